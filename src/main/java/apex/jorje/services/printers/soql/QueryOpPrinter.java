/*
 * Turns a SOQL comparison operator node into its query text through one shared instance that holds
 * no state. print dispatches on the operator's variant through the QUERY_OP match block, which
 * maps each of the fourteen cases it handles to a fixed token such as "=", "LIKE" or "NOT IN". The
 * PrintContext is neither read nor changed.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.QueryOp;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class QueryOpPrinter implements Printer<QueryOp> {
    /**
     * Single shared instance. The constructor is private, so get() is the only way to obtain one.
     */
    private static final Printer<QueryOp> INSTANCE = new QueryOpPrinter();

    private QueryOpPrinter() {
    }

    public static Printer<QueryOp> get() {
        return INSTANCE;
    }

    @Override
    public String print(QueryOp x, PrintContext ctx) {
        // A null operator prints as the empty string, so callers that concatenate the result need
        // no null check of their own.
        return x == null ? "" : x.match(QUERY_OP);
    }

    /**
     * Shared match block with no state. The match picks the _case overload for the operator's
     * variant: QueryNotIn yields "NOT IN" with the space included, while QueryIn yields "IN".
     */
    private static final QueryOp.MatchBlock<String> QUERY_OP =
            new QueryOp.MatchBlock<String>() {
                public String _case(QueryOp.QueryIncludes x) {
                    return "INCLUDES";
                }

                public String _case(QueryOp.QueryExcludes x) {
                    return "EXCLUDES";
                }

                public String _case(QueryOp.QueryEqual x) {
                    return "=";
                }

                public String _case(QueryOp.QueryDoubleEqual x) {
                    return "==";
                }

                public String _case(QueryOp.QueryTripleEqual x) {
                    return "===";
                }

                public String _case(QueryOp.QueryNotEqual x) {
                    return "!=";
                }

                public String _case(QueryOp.QueryNotTripleEqual x) {
                    return "!==";
                }

                public String _case(QueryOp.QueryLike x) {
                    return "LIKE";
                }

                public String _case(QueryOp.QueryLessThanEqual x) {
                    return "<=";
                }

                public String _case(QueryOp.QueryGreaterThanEqual x) {
                    return ">=";
                }

                public String _case(QueryOp.QueryLessThan x) {
                    return "<";
                }

                public String _case(QueryOp.QueryGreaterThan x) {
                    return ">";
                }

                public String _case(QueryOp.QueryIn x) {
                    return "IN";
                }

                public String _case(QueryOp.QueryNotIn x) {
                    return "NOT IN";
                }
            };
}
