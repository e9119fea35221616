/*
 * Prints each kind of query literal as query text. Strings are wrapped in single quotes. Numbers
 * use toString, and dates, date-times and times go through the shared DateTimeFormats printers.
 * Booleans and null become uppercase keywords, while date formulas and currency literals are
 * emitted unchanged. The printer is a stateless singleton, and print ignores its context.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.QueryLiteral;
import apex.jorje.services.datetimes.DateTimeFormats;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class QueryLiteralPrinter implements Printer<QueryLiteral> {
    /**
     * With a private constructor, get and INSTANCE are the only way to reach this stateless
     * printer.
     */
    private QueryLiteralPrinter() {
    }

    private static final QueryLiteral.MatchBlock<String> QUERY_LITERAL =
            new QueryLiteral.MatchBlock<String>() {
                @Override
                public String _case(QueryLiteral.QueryString x) {
                    // The stored text is placed between single quotes as it is, so abc prints as
                    // 'abc'.
                    return "'" + x.literal + "'";
                }

                @Override
                public String _case(QueryLiteral.QueryNumber x) {
                    return x.literal.toString();
                }

                @Override
                public String _case(QueryLiteral.QueryDate x) {
                    // The date, date-time and time cases each use their own DateTimeFormats
                    // formatter, so changing those formatters changes every printed temporal
                    // literal.
                    return DateTimeFormats.PRINT_DATE.format(x.literal);
                }

                @Override
                public String _case(QueryLiteral.QueryDateTime x) {
                    return DateTimeFormats.PRINT_DATE_TIME.format(x.literal);
                }

                @Override
                public String _case(QueryLiteral.QueryTime x) {
                    return DateTimeFormats.PRINT_TIME.format(x.literal);
                }

                @Override
                public String _case(QueryLiteral.QueryTrue x) {
                    // Boolean and null literals always print in uppercase, whatever casing the
                    // source used.
                    return "TRUE";
                }

                @Override
                public String _case(QueryLiteral.QueryFalse x) {
                    return "FALSE";
                }

                @Override
                public String _case(QueryLiteral.QueryNull x) {
                    return "NULL";
                }

                @Override
                public String _case(QueryLiteral.QueryDateFormula x) {
                    // The stored formula text is returned without quotes, unlike string literals.
                    return x.dateFormula;
                }

                @Override
                public String _case(QueryLiteral.QueryMultiCurrency x) {
                    // Returned exactly as stored, with no quotes or number formatting.
                    return x.literal;
                }
            };

    private static final Printer<QueryLiteral> INSTANCE = new QueryLiteralPrinter();

    public static Printer<QueryLiteral> get() {
        return INSTANCE;
    }

    /**
     * Dispatches on the literal's runtime variant; ctx is unused.
     */
    public String print(QueryLiteral x, PrintContext ctx) {
        return x.match(QUERY_LITERAL);
    }
}
