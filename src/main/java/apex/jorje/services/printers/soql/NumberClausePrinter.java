/*
 * Prints a number clause either as a literal number or as a bound expression. The literal form
 * goes through Objects.toString. The expression form goes to the colon expression printer. The
 * distance printer uses it for latitude and longitude.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.soql.NumberClause;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.Objects;

public class NumberClausePrinter implements Printer<NumberClause> {
    private NumberClausePrinter(Printer<ColonExpr> colonExprPrinter) {
        this.colonExprPrinter = colonExprPrinter;
    }

    private final Printer<ColonExpr> colonExprPrinter;

    /**
     * A shared instance built with the shared colon expression printer.
     */
    private static final Printer<NumberClause> INSTANCE = new NumberClausePrinter(ColonExprPrinter.get());

    public static Printer<NumberClause> get() {
        return INSTANCE;
    }

    public String print(NumberClause x, final PrintContext ctx) {
        // The match block is created per call because it captures ctx.
        return x.match(new NumberClause.MatchBlock<String>() {
            @Override
            public String _case(NumberClause.NumberLiteral x) {
                // Objects.toString gives the text "null" for a null number instead of throwing.
                return Objects.toString(x.number);
            }

            @Override
            public String _case(NumberClause.NumberExpr x) {
                return colonExprPrinter.print(x.expr, ctx);
            }
        });
    }
}
