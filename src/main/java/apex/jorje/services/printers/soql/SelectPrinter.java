/*
 * Prints a SOQL SELECT clause: "SELECT " followed either by the column items or by COUNT(). Each
 * column item is printed by SelectExprPrinter, and the items are separated by ", ".
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.SelectClause;
import apex.jorje.data.soql.SelectExpr;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.List;

public class SelectPrinter implements Printer<SelectClause> {
    private static final Printer<SelectClause> INSTANCE = new SelectPrinter(SelectExprPrinter.get());
    private final Printer<List<SelectExpr>> exprListPrinter;

    private SelectPrinter(Printer<SelectExpr> selectExprPrinter) {
        // Created with the separator ", " and two empty strings, so the items are joined with a
        // comma and a space.
        exprListPrinter = ListPrinter.create(selectExprPrinter, ", ", "", "");
    }

    public static Printer<SelectClause> get() {
        return INSTANCE;
    }

    @Override
    public String print(SelectClause x, PrintContext ctx) {
        return "SELECT " + x.match(new SelectClause.MatchBlock<String>() {
            public String _case(SelectClause.SelectColumnClause x) {
                return exprListPrinter.print(x.exprs, ctx);
            }

            public String _case(SelectClause.SelectCountClause x) {
                // Marks the context as a count query before returning the fixed text. The column
                // branch never sets this flag.
                ctx.setIsCountQuery(true);
                return "COUNT()";
            }
        });
    }
}
