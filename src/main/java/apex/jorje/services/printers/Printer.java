package apex.jorje.services.printers;

/**
 * Turns a tree node back into text.
 */
public interface Printer<T> {
    /**
     * ctx carries state through one print run, so nested prints must pass the same ctx on.
     */
    String print(T x, PrintContext ctx);
}
