/*
 * Creates a fresh print context, with query depth 0 and no entity, for each print run.
 */
package apex.jorje.services.printers;

public final class PrintContexts {
    private PrintContexts() {
    }

    public static PrintContext empty() {
        return new PrintContext();
    }
}
