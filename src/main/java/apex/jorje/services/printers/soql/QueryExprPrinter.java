/*
 * Prints a value used in a query, either a literal or a bound expression. The literal goes to the
 * query literal printer and the bound expression to the colon expression printer, both with the
 * caller's context. The shared instance holds both printers.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.soql.QueryExpr;
import apex.jorje.data.soql.QueryLiteral;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class QueryExprPrinter implements Printer<QueryExpr> {
    private QueryExprPrinter(Printer<QueryLiteral> queryLiteralPrinter,
                             Printer<ColonExpr> colonExprPrinter) {
        this.queryLiteralPrinter = queryLiteralPrinter;
        this.colonExprPrinter = colonExprPrinter;
    }

    private final Printer<QueryLiteral> queryLiteralPrinter;

    private final Printer<ColonExpr> colonExprPrinter;

    /**
     * Built from the shared literal and colon expression printers, so every query value uses the
     * same formatting.
     */
    private static final Printer<QueryExpr> INSTANCE =
            new QueryExprPrinter(
                    QueryLiteralPrinter.get(),
                    ColonExprPrinter.get());

    public static Printer<QueryExpr> get() {
        return INSTANCE;
    }

    public String print(QueryExpr x, final PrintContext ctx) {
        // The match block is created per call because it captures ctx; each case passes on only
        // the inner value.
        return x.match(new QueryExpr.MatchBlock<String>() {
            @Override
            public String _case(QueryExpr.LiteralExpr x) {
                return queryLiteralPrinter.print(x.literal, ctx);
            }

            @Override
            public String _case(QueryExpr.ApexExpr x) {
                return colonExprPrinter.print(x.expr, ctx);
            }
        });
    }
}
