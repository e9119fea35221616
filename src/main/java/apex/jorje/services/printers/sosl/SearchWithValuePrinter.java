/*
 * Turns a SOSL WITH clause value into its comparison text by matching on its variant through one
 * stateless match block that all calls share. String values become an equality or an IN list of
 * quoted strings. Booleans become = true or = false, and a target value becomes a parenthesised
 * pair.
 */
package apex.jorje.services.printers.sosl;

import apex.common.base.MoreStrings;
import apex.jorje.data.sosl.SearchWithClauseValue;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.Optional;
import java.util.function.Function;

public class SearchWithValuePrinter implements Printer<SearchWithClauseValue> {
  private static final Printer<SearchWithClauseValue> INSTANCE =
      new SearchWithValuePrinter();

  /**
   * Wraps a string in single quotes and passes null through as null. Concatenation then writes
   * that null as the word null, so a single null value prints as = null.
   */
  private static final Function<String, String> STRING_VALUE_FORMATTER = s -> Optional.ofNullable(s)
      .map(s1 -> "'" + s1 + "'")
      .orElse(null);

  private static final SearchWithClauseValue.MatchBlock<String> VALUE_MATCHER =
      new SearchWithClauseValue.MatchBlock<String>() {
        @Override
        public String _case(SearchWithClauseValue.SearchWithStringValue x) {
          assert !x.values.isEmpty() : "with clause must have non empty values";
          // One value gives an equality and several give a list. For example, [a] prints = 'a',
          // while [a, b] maps to 'a' and 'b' and is joined by the shared comma-and-space
          // parenthesising collector after IN.
          return x.values.size() == 1 ?
              "= " + STRING_VALUE_FORMATTER.apply(x.values.get(0)) :
              "IN " + x.values.stream().map(STRING_VALUE_FORMATTER)
                  .collect(MoreStrings.ON_COMMA_AND_SPACE_ENCLOSING_PARENTHESISES);
        }

        @Override
        public String _case(SearchWithClauseValue.SearchWithTrueValue x) {
          return "= true";
        }

        @Override
        public String _case(SearchWithClauseValue.SearchWithFalseValue x) {
          return "= false";
        }

        @Override
        public String _case(SearchWithClauseValue.SearchWithTargetValue x) {
          // Both the target's value and the raw value are inserted without quotes, giving (target
          // = value).
          return "(" + x.target.getValue()
              + " = " + x.value
              + ")";
        }
      };

  private SearchWithValuePrinter() {
  }

  public static Printer<SearchWithClauseValue> get() {
    return INSTANCE;
  }

  @Override
  public String print(final SearchWithClauseValue x,
      final PrintContext ctx) {
    return x.match(VALUE_MATCHER);
  }
}
