/*
 * Prints a SOQL WITH clause that is either a bare identifier or an identifier followed by a
 * parenthesised list of key=value pairs. Two static match blocks do the work. The clause block
 * prints the identifier and, for a tuple, maps each pair through the key-value block and joins the
 * results.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.WithIdentifierClause;
import apex.jorje.data.soql.WithKeyValue;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.stream.Collectors;

public class WithIdentifierPrinter implements Printer<WithIdentifierClause> {

    private static final WithKeyValue.MatchBlock<String> KEY_VALUE_MATCHER = new WithKeyValue.MatchBlock<String>() {

        @Override
        public String _case(WithKeyValue.StringKeyValue x) {
            // String values are wrapped in single quotes. Number and boolean values are appended
            // by string concatenation without quotes.
            return x.identifier.getValue() + "='" + x.value + "'";
        }

        @Override
        public String _case(WithKeyValue.NumberKeyValue x) {
            return x.identifier.getValue() + "=" + x.value;
        }

        @Override
        public String _case(WithKeyValue.BooleanKeyValue x) {
            return x.identifier.getValue() + "=" + x.value;
        }
    };

    private static final WithIdentifierClause.MatchBlock<String> WITH_IDENTIFIER_MATCHER =
            new WithIdentifierClause.MatchBlock<String>() {

                @Override
                public String _case(WithIdentifierClause.WithIdentifier x) {
                    return x.identifier.getValue();
                }

                @Override
                public String _case(WithIdentifierClause.WithIdentifierTuple x) {
                    // Joining with the prefix " (" and the suffix ")" gives, for example, "name
                    // (a='x', b=2)". An empty pair list still yields "name ()", because joining
                    // emits the prefix and suffix even for an empty stream.
                    String keyValues = x.keyValues.stream()
                            .map(keyValue -> keyValue.match(KEY_VALUE_MATCHER))
                            .collect(Collectors.joining(", ", " (", ")"));
                    return x.identifier.getValue() + keyValues;
                }
            };
    /**
     * The match blocks are read only at print time, so declaring this instance after them has no
     * effect on its construction.
     */
    private static final Printer<WithIdentifierClause> INSTANCE = new WithIdentifierPrinter();

    public static Printer<WithIdentifierClause> get() {
        return INSTANCE;
    }

    @Override
    public String print(WithIdentifierClause withIdentifier, PrintContext ctx) {
        return "WITH " + withIdentifier.match(WITH_IDENTIFIER_MATCHER);
    }
}
