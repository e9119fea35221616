/*
 * Renders Apex object-creation expressions as source text, dispatching through a MatchBlock on the
 * eight NewObject variants. The list, set and map variants print a fixed keyword and the generic
 * type list, then either a parenthesised optional argument or a braced literal. The key-value and
 * standard variants print the type reference followed by a parameter list. Reusable sub-printers
 * are built once in the constructor, while the expression-list printer is fetched from the factory
 * on each call.
 */
package apex.jorje.services.printers.ast;

import apex.common.base.MoreStrings;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.NameValueParameter;
import apex.jorje.data.ast.NewObject;
import apex.jorje.data.ast.TypeRef;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.PrinterFactory;

import java.util.List;
import java.util.Optional;

public class NewObjectPrinter implements Printer<NewObject> {

    private final PrinterFactory factory;
    private final Printer<Expr> exprPrinter;
    private final Printer<TypeRef> typeRefPrinter;
    private final Printer<Optional<Expr>> optionalExpr;
    private final Printer<List<TypeRef>> typeListPrinter;
    private final Printer<List<NameValueParameter>> sObjectParameterListPrinter;

    public NewObjectPrinter(PrinterFactory factory) {
        this.factory = factory;
        this.exprPrinter = factory.exprPrinter();
        this.typeRefPrinter = factory.typeRefPrinter();
        // Adds no text of its own, so the callers supply the surrounding parentheses themselves.
        this.optionalExpr = OptionalPrinter.create(exprPrinter, "", "", "");
        // Generic arguments are joined with ", " inside angle brackets, so String and Integer
        // become "<String, Integer>".
        this.typeListPrinter = ListPrinter.create(typeRefPrinter, ", ", "<", ">");
        // Used only by the NewKeyValue case; it separates the name-value parameters with ", " and
        // wraps them in parentheses.
        this.sObjectParameterListPrinter = ListPrinter.create(factory.nameValueParameter(), ", ", "(", ")");
    }

    @Override
    public String print(NewObject x, PrintContext ctx) {
        return x.match(new NewObject.MatchBlock<String>() {
            @Override
            public String _case(NewObject.NewListInit x) {
                // A list built from another collection prints as, e.g., "List<Integer>(src)"; the
                // set and map init cases follow the same shape.
                return "List" + typeListPrinter.print(x.types, ctx) + "(" + optionalExpr.print(x.expr, ctx) + ")";
            }

            @Override
            public String _case(NewObject.NewListLiteral x) {
                return "List" + typeListPrinter.print(x.types, ctx) + "{"
                        + factory.exprListPrinter().print(x.values, ctx) + "}";
            }

            @Override
            public String _case(NewObject.NewSetInit x) {
                return "Set" + typeListPrinter.print(x.types, ctx) + "(" + optionalExpr.print(x.expr, ctx) + ")";
            }

            @Override
            public String _case(NewObject.NewSetLiteral x) {
                return "Set" + typeListPrinter.print(x.types, ctx) + "{" + factory.exprListPrinter().print(x.values, ctx)
                        + "}";
            }

            @Override
            public String _case(NewObject.NewMapInit x) {
                return "Map" + typeListPrinter.print(x.types, ctx) + "(" + optionalExpr.print(x.expr, ctx) + ")";
            }

            @Override
            public String _case(NewObject.NewMapLiteral x) {
                // Each entry renders as "key => value", e.g. "'a' => 1". The entries are then
                // combined by the collector, which supplies the separators and braces.
                return "Map" + typeListPrinter.print(x.types, ctx) + x.pairs.stream()
                        .map(keyValue -> exprPrinter.print(keyValue.key, ctx) + " => "
                                + exprPrinter.print(keyValue.value, ctx))
                        .collect(MoreStrings.ON_COMMA_AND_SPACE_ENCLOSING_CURLY_BRACES);
            }

            @Override
            public String _case(NewObject.NewKeyValue x) {
                // No parentheses are added here, because the parameter list printer already wraps
                // its output.
                return typeRefPrinter.print(x.type, ctx) + sObjectParameterListPrinter.print(x.keyValues, ctx);
            }

            @Override
            public String _case(NewObject.NewStandard x) {
                // Unlike the key-value case, explicit parentheses surround the constructor
                // arguments from the expression-list printer.
                return typeRefPrinter.print(x.type, ctx) + "(" + factory.exprListPrinter().print(x.inputParameters, ctx)
                        + ")";
            }
        });
    }
}
