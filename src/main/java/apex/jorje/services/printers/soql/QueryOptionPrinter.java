/*
 * Prints a SOQL query option as FOR UPDATE or ALL ROWS and records on the PrintContext whether row
 * locking was requested. print runs two match blocks over the same option: one yields the lock
 * flag and the other yields the keyword text.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.QueryOption;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class QueryOptionPrinter implements Printer<QueryOption> {
    private static final Printer<QueryOption> INSTANCE = new QueryOptionPrinter();

    private QueryOptionPrinter() {
    }

    public static Printer<QueryOption> get() {
        return INSTANCE;
    }

    @Override
    public String print(QueryOption x, PrintContext ctx) {
        // The flag is set on every call, true for LockRows and false for IncludeDeleted, before
        // the text is produced. x must be non-null because it is dereferenced here.
        ctx.setForUpdate(x.match(IS_FOR_UPDATE));
        return x.match(QUERY_OPTION);
    }

    private static final QueryOption.MatchBlock<Boolean> IS_FOR_UPDATE =
            new QueryOption.MatchBlock<Boolean>() {
                public Boolean _case(QueryOption.LockRows x) {
                    return true;
                }

                public Boolean _case(QueryOption.IncludeDeleted x) {
                    return false;
                }
            };

    private static final QueryOption.MatchBlock<String> QUERY_OPTION =
            new QueryOption.MatchBlock<String>() {
                public String _case(QueryOption.LockRows x) {
                    return "FOR UPDATE";
                }

                public String _case(QueryOption.IncludeDeleted x) {
                    return "ALL ROWS";
                }
            };
}
