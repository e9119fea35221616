/*
 * Shared collectors that join character sequences with ", ", either bare or wrapped in parentheses
 * or curly braces.
 */
package apex.common.base;

import java.util.stream.Collector;
import java.util.stream.Collectors;

/**
 * Collectors that join strings the way the printers lay out lists.
 */
public final class MoreStrings {
    private MoreStrings() {
    }

    public static final Collector<CharSequence, ?, String> ON_COMMA_AND_SPACE = Collectors.joining(", ");

    /**
     * Collectors.joining still adds the wrapper on an empty stream, giving "()", unlike
     * ListPrinter, which gives "".
     */
    public static final Collector<CharSequence, ?, String> ON_COMMA_AND_SPACE_ENCLOSING_PARENTHESISES =
            Collectors.joining(", ", "(", ")");

    public static final Collector<CharSequence, ?, String> ON_COMMA_AND_SPACE_ENCLOSING_CURLY_BRACES =
            Collectors.joining(", ", "{", "}");
}
