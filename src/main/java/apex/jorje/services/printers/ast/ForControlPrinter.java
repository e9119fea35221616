/*
 * Renders the header of an Apex for loop, the text that StmntPrinter's ForLoop case places between
 * "for (" and ") ". The print method dispatches on the ForControl variant through a MatchBlock.
 * The enhanced form yields "type name : collection" and the C-style form yields
 * "inits;condition;control". Sub-parts go to printers from the shared factory, and the
 * type-reference printer is fetched once at construction.
 */
package apex.jorje.services.printers.ast;

import apex.common.base.MoreStrings;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.ForControl;
import apex.jorje.data.ast.TypeRef;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.PrinterFactory;

import java.util.Optional;

public class ForControlPrinter implements Printer<ForControl> {

    private final PrinterFactory factory;
    private final Printer<TypeRef> typeRefPrinter;

    public ForControlPrinter(PrinterFactory factory) {
        this.factory = factory;
        this.typeRefPrinter = factory.typeRefPrinter();
    }

    @Override
    public String print(ForControl x, PrintContext ctx) {
        // Built on each call and used by the C-style branch for condition and control. Following
        // the spacing that StmntPrinter's upsert case shows, a present expression gets one leading
        // space, so a header reads "Integer i = 0; i < 10; i++".
        final Printer<Optional<Expr>> optionalExpr = OptionalPrinter.create(factory.exprPrinter(), "", " ", "");
        return x.match(new ForControl.MatchBlock<String>() {
            @Override
            public String _case(ForControl.EnhancedForControl x) {
                StringBuilder builder = new StringBuilder();
                x.type.ifPresent(value -> builder.append(typeRefPrinter.print(value, ctx)).append(" "));
                // The collection expression is required here: if it is empty and assertions are
                // off, the get() below throws NoSuchElementException.
                assert x.init.expr.isPresent() : "this should not be empty";
                builder.append(factory.identifiersPrinter().print(x.init.name, ctx)).append(" : ");
                builder.append(factory.exprPrinter().print(x.init.expr.get(), ctx));
                return builder.toString();
            }

            @Override
            public String _case(ForControl.CStyleForControl x) {
                StringBuilder builder = new StringBuilder();
                Printer<Optional<Expr>> assignmentOptionalExpr = OptionalPrinter.create(factory.exprPrinter(), "", " = ", "");
                x.inits.ifPresent(value -> {
                    value.type.ifPresent(type -> builder.append(typeRefPrinter.print(type, ctx)).append(" "));
                    // Each declarator prints as its name plus, when it has an initializer, " = "
                    // and the expression. The comma-and-space collector then joins them, e.g.
                    // "Integer i = 0, j".
                    builder.append(value.inits.stream().map(init -> factory.identifiersPrinter().print(init.name, ctx) + assignmentOptionalExpr.print(init.expr, ctx)).collect(MoreStrings.ON_COMMA_AND_SPACE));
                });
                // Both semicolons are always written, even with no inits, condition or control.
                builder.append(";");
                builder.append(optionalExpr.print(x.condition, ctx));
                builder.append(";");
                builder.append(optionalExpr.print(x.control, ctx));
                return builder.toString();
            }
        });
    }
}
