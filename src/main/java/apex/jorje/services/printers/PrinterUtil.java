package apex.jorje.services.printers;

/**
 * Holds the top-level printer factory, the one with no indent.
 */
public class PrinterUtil {
    private static final PrinterUtil INSTANCE = new PrinterUtil();

    /**
     * The one shared factory; its indent is "", so top-level declarations start at column 0.
     */
    private final PrinterFactory factory = new PrinterFactory("");

    private PrinterUtil() {
    }

    public static PrinterUtil get() {
        return INSTANCE;
    }

    public PrinterFactory getFactory() {
        return factory;
    }
}
