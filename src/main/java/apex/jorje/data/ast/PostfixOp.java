package apex.jorje.data.ast;

/**
 * A postfix operator; toString gives its source text.
 */
public enum PostfixOp {
    /**
     * Same texts as PrefixOp.INC and DEC; the enum type tells the two placements apart.
     */
    INC("++"),
    DEC("--");

    private final String text;

    PostfixOp(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
