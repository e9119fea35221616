package apex.jorje.data.ast;

/**
 * The kind of value a literal expression holds.
 */
public enum LiteralType {
    STRING,
    INTEGER,
    LONG,
    DOUBLE,
    DECIMAL,
    /**
     * TRUE, FALSE and NULL each stand for one fixed value; the example builds NULL with a null
     * value.
     */
    TRUE,
    FALSE,
    NULL
}
