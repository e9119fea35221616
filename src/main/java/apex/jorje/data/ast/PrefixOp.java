package apex.jorje.data.ast;

/**
 * A prefix operator; toString gives its source text.
 */
public enum PrefixOp {
    /**
     * Same texts as BinaryOp.ADDITION and SUBTRACTION; the enum type tells unary from binary use.
     */
    POSITIVE("+"),
    NEGATIVE("-"),
    NOT("!"),
    INC("++"),
    DEC("--");

    private final String text;

    PrefixOp(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
