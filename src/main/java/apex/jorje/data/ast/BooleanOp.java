package apex.jorje.data.ast;

/**
 * A comparison or logical operator; toString gives its source text.
 */
public enum BooleanOp {
    DOUBLE_EQUAL("=="),
    TRIPLE_EQUAL("==="),
    NOT_TRIPLE_EQUAL("!=="),
    NOT_EQUAL("!="),
    /**
     * A second spelling of !=, kept as its own constant so printing gives back the form that was
     * written.
     */
    ALT_NOT_EQUAL("<>"),
    LESS_THAN("<"),
    GREATER_THAN(">"),
    LESS_THAN_EQUAL("<="),
    GREATER_THAN_EQUAL(">="),
    AND("&&"),
    OR("||");

    private final String text;

    BooleanOp(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
