/*
 * Prints a SOQL USING expression in one of three shapes. Every part of each shape is an identifier
 * printed by the shared IdentifierPrinter.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.Identifier;
import apex.jorje.data.soql.UsingExpr;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.ast.IdentifierPrinter;

public class UsingExprPrinter implements Printer<UsingExpr> {
    private static final Printer<UsingExpr> INSTANCE = new UsingExprPrinter(IdentifierPrinter.get());
    private final Printer<Identifier> identifierPrinter;

    private UsingExprPrinter(Printer<Identifier> identifierPrinter) {
        this.identifierPrinter = identifierPrinter;
    }

    public static Printer<UsingExpr> get() {
        return INSTANCE;
    }

    @Override
    public String print(UsingExpr x, PrintContext ctx) {
        return x.match(new UsingExpr.MatchBlock<String>() {
            // Plain form: name and field are separated by a single space, as in "name field".
            public String _case(UsingExpr.Using x) {
                return identifierPrinter.print(x.name, ctx) + " " + identifierPrinter.print(x.field, ctx);
            }

            // Equals form puts no spaces around "=", giving "name=field".
            public String _case(UsingExpr.UsingEquals x) {
                return identifierPrinter.print(x.name, ctx) + "=" + identifierPrinter.print(x.field, ctx);
            }

            // Id form nests the id and field pair in parentheses after the name, giving
            // "name(id=field)".
            public String _case(UsingExpr.UsingId x) {
                return identifierPrinter.print(x.name, ctx) + "("
                        + identifierPrinter.print(x.id, ctx) + "="
                        + identifierPrinter.print(x.field, ctx) + ")";
            }
        });
    }
}
