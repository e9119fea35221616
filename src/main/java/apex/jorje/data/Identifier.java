package apex.jorje.data;

/**
 * A name as written in the source, such as a variable, type or field name.
 */
public final class Identifier {
    /**
     * Kept exactly as written; IdentifierPrinter prints it unchanged.
     */
    private final String value;

    public Identifier(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
