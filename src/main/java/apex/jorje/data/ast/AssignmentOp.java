/*
 * Assignment operators that each keep their source text, so printing an operator yields what was
 * written, e.g. ADDITION_EQUALS prints as "+=".
 */
package apex.jorje.data.ast;

/**
 * An assignment operator; toString gives its source text.
 */
public enum AssignmentOp {
    EQUALS("="),
    ADDITION_EQUALS("+="),
    SUBTRACTION_EQUALS("-="),
    MULTIPLICATION_EQUALS("*="),
    DIVISION_EQUALS("/="),
    AND_EQUALS("&="),
    OR_EQUALS("|="),
    XOR_EQUALS("^="),
    LEFT_SHIFT_EQUALS("<<="),
    RIGHT_SHIFT_EQUALS(">>="),
    UNSIGNED_RIGHT_SHIFT_EQUALS(">>>=");

    private final String text;

    AssignmentOp(String text) {
        this.text = text;
    }

    /**
     * Printers join operators by string concatenation, which calls this, so changing it changes
     * the printed source.
     */
    @Override
    public String toString() {
        return text;
    }
}
