package apex.jorje.data.ast;

/**
 * The event a trigger runs on; toString gives its source text.
 */
public enum TriggerUsage {
    /**
     * Each text holds both words with one space, e.g. "before insert", as written in a trigger
     * header.
     */
    BEFORE_INSERT("before insert"),
    BEFORE_UPDATE("before update"),
    BEFORE_DELETE("before delete"),
    AFTER_INSERT("after insert"),
    AFTER_UPDATE("after update"),
    AFTER_DELETE("after delete"),
    AFTER_UNDELETE("after undelete");

    private final String text;

    TriggerUsage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
