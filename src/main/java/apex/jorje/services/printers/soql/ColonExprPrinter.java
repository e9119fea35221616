/*
 * Prints a SOQL bind as ":" followed by the Apex expression, printed with the root factory's
 * expression printer.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.ColonExpr;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.PrinterUtil;

/**
 * Prints a bind of an Apex expression, e.g. ":acc.Id".
 */
public class ColonExprPrinter implements Printer<ColonExpr> {
    private static final Printer<ColonExpr> INSTANCE = new ColonExprPrinter();

    private ColonExprPrinter() {
    }

    public static Printer<ColonExpr> get() {
        return INSTANCE;
    }

    @Override
    public String print(ColonExpr x, PrintContext ctx) {
        // Uses the root factory with indent "" whatever factory called it, and passes the caller's
        // context through.
        return ":" + PrinterUtil.get().getFactory().exprPrinter().print(x.expr, ctx);
    }
}
