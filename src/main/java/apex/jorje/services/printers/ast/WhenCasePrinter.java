/*
 * Prints the label of a when arm: an enum case as its identifiers joined by ", ", and a literal
 * case as its expression. The identifier printer and expression printer are passed in directly
 * rather than taken from a factory. The joined identifier printer is built once in the constructor
 * and reused on every call.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.Identifier;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.WhenCase;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.List;

public class WhenCasePrinter implements Printer<WhenCase> {

    private final Printer<List<Identifier>> identifiersPrinter;
    private final Printer<Expr> exprPrinter;

    public WhenCasePrinter(Printer<Identifier> identifierPrinter, Printer<Expr> exprPrinter) {
        // The joined printer uses no opening or closing text, so identifiers RED and GREEN print
        // as "RED, GREEN".
        this.identifiersPrinter = ListPrinter.create(identifierPrinter, ", ", "", "");
        this.exprPrinter = exprPrinter;
    }

    @Override
    public String print(WhenCase x, PrintContext ctx) {
        return x.match(new WhenCase.MatchBlock<String>() {
            @Override
            public String _case(WhenCase.EnumCase x) {
                return identifiersPrinter.print(x.identifiers, ctx);
            }

            @Override
            public String _case(WhenCase.LiteralCase x) {
                // Literal values go through the general expression printer, so a literal such as 5
                // or 'a' prints exactly as any other expression would.
                return exprPrinter.print(x.expr, ctx);
            }
        });
    }
}
