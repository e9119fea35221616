/*
 * Declaration modifiers that each keep their source text; modifiersPrinter writes each one through
 * toString followed by a space.
 */
package apex.jorje.data.ast;

/**
 * A declaration modifier keyword; toString gives its source text.
 */
public enum Modifier {
    PUBLIC("public"),
    PRIVATE("private"),
    PROTECTED("protected"),
    GLOBAL("global"),
    STATIC("static"),
    FINAL("final"),
    ABSTRACT("abstract"),
    VIRTUAL("virtual"),
    OVERRIDE("override"),
    TRANSIENT("transient"),
    TEST_METHOD("testMethod"),
    WEB_SERVICE("webService"),
    /**
     * The two-word text is written as one modifier, so [PUBLIC, WITH_SHARING] prints as "public
     * with sharing ".
     */
    WITH_SHARING("with sharing"),
    WITHOUT_SHARING("without sharing");

    private final String text;

    Modifier(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
