/*
 * Prints a FROM clause as the keyword followed by its expressions, separated by commas. It also
 * records the outer query's main table in the shared PrintContext, so later printers can read it
 * from there.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.FromClause;
import apex.jorje.data.soql.FromExpr;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.List;

public class FromClausePrinter implements Printer<FromClause> {
    private FromClausePrinter(Printer<FromExpr> fromExprPrinter) {
        // Empty prefix and suffix, because the "FROM " keyword is added in print.
        this.listFromExprPrinter = ListPrinter.create(fromExprPrinter, ", ", "", "");
    }

    private final Printer<List<FromExpr>> listFromExprPrinter;

    private static final Printer<FromClause> INSTANCE =
            new FromClausePrinter(FromExprPrinter.get());

    public static Printer<FromClause> get() {
        return INSTANCE;
    }

    public String print(FromClause x, final PrintContext ctx) {
        // Records the table only at query depth 1 and only if no entity is set yet, so the first
        // outer FROM wins and nested queries never overwrite it. In that case exprs must be
        // non-empty, or get(0) throws IndexOutOfBoundsException.
        if (ctx.getQueryDepth() == 1 && ctx.getEntity() == null) {
            FromExpr topLevelExpr = x.exprs.get(0);
            ctx.setEntity(topLevelExpr.table);
        }

        return "FROM " + listFromExprPrinter.print(x.exprs, ctx);
    }
}
