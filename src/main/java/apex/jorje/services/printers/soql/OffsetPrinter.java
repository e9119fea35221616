/*
 * Prints an OFFSET clause as the keyword followed by a fixed value or a bound expression. It is
 * built the same way as the LIMIT printer. The fixed value uses its own toString, and the
 * expression goes to the colon expression printer.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.soql.OffsetClause;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class OffsetPrinter implements Printer<OffsetClause> {
    /**
     * Takes the colon expression printer as a parameter; INSTANCE passes the shared one.
     */
    private OffsetPrinter(Printer<ColonExpr> colonExprPrinter) {
        this.colonExprPrinter = colonExprPrinter;
    }

    private final Printer<ColonExpr> colonExprPrinter;

    private static final Printer<OffsetClause> INSTANCE = new OffsetPrinter(ColonExprPrinter.get());

    public static Printer<OffsetClause> get() {
        return INSTANCE;
    }

    public String print(OffsetClause x, final PrintContext ctx) {
        // The keyword and one space always come first. The OffsetValue case prints its i field
        // with toString, which throws NullPointerException if i is null. The OffsetExpr case
        // delegates with the same ctx.
        return "OFFSET " + x.match(new OffsetClause.MatchBlock<String>() {
                    @Override
                    public String _case(OffsetClause.OffsetValue x) {
                        return x.i.toString();
                    }

                    @Override
                    public String _case(OffsetClause.OffsetExpr x) {
                        return colonExprPrinter.print(x.expr, ctx);
                    }
                }
        );
    }
}
