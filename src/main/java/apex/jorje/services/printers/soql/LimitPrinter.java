/*
 * Prints a LIMIT clause as the keyword followed by either a fixed value or a bound expression. The
 * fixed value is printed with its own toString. The expression form is delegated to the colon
 * expression printer with the same context.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.soql.LimitClause;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class LimitPrinter implements Printer<LimitClause> {
    /**
     * Takes the colon expression printer as a parameter; INSTANCE passes the shared one.
     */
    private LimitPrinter(Printer<ColonExpr> colonExprPrinter) {
        this.colonExprPrinter = colonExprPrinter;
    }

    private final Printer<ColonExpr> colonExprPrinter;

    private static final Printer<LimitClause> INSTANCE = new LimitPrinter(ColonExprPrinter.get());

    public static Printer<LimitClause> get() {
        return INSTANCE;
    }

    public String print(LimitClause x, final PrintContext ctx) {
        // The keyword and one space always come first. The LimitValue case prints its i field with
        // toString, which throws NullPointerException if i is null. The LimitExpr case delegates
        // to the colon expression printer.
        return "LIMIT " + x.match(new LimitClause.MatchBlock<String>() {
                    @Override
                    public String _case(LimitClause.LimitValue x) {
                        return x.i.toString();
                    }

                    @Override
                    public String _case(LimitClause.LimitExpr x) {
                        return colonExprPrinter.print(x.expr, ctx);
                    }
                }
        );
    }
}
