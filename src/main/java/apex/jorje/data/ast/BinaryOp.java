package apex.jorje.data.ast;

/**
 * An arithmetic, shift or bitwise operator; toString gives its source text.
 */
public enum BinaryOp {
    /**
     * Comparisons and the logical && and || live in BooleanOp, not here.
     */
    ADDITION("+"),
    SUBTRACTION("-"),
    MULTIPLICATION("*"),
    DIVISION("/"),
    LEFT_SHIFT("<<"),
    RIGHT_SHIFT(">>"),
    UNSIGNED_RIGHT_SHIFT(">>>"),
    XOR("^"),
    AND("&"),
    OR("|");

    private final String text;

    BinaryOp(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
