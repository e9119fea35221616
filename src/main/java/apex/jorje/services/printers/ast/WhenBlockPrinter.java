/*
 * Prints one arm of an Apex switch statement: a list of values, a typed binding, or the else arm.
 * Each call asks the factory it was built with for a nested factory. It then takes the indent, the
 * case and type printers and the body printer from that nested factory, so the arm is laid out
 * with the nested factory's indent rather than the switch statement's own.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.ast.WhenBlock;
import apex.jorje.data.ast.WhenCase;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.PrinterFactory;

import java.util.List;
import java.util.Optional;

public class WhenBlockPrinter implements Printer<WhenBlock> {

    private static final String WHEN = "when ";
    private static final String WHEN_ELSE = "when else ";

    private final PrinterFactory factory;

    public WhenBlockPrinter(PrinterFactory factory) {
        this.factory = factory;
    }

    @Override
    public String print(WhenBlock x, PrintContext ctx) {
        // Created anew on every print call rather than cached in a field.
        final PrinterFactory nestedFactory = factory.nestedPrinterFactory();
        final String indent = nestedFactory.indent();
        return x.match(new WhenBlock.MatchBlock<String>() {
            @Override
            public String _case(WhenBlock.ValueWhen x) {
                // Several cases on one arm are joined with ", ", as in "when 1, 2" followed by the
                // body.
                final Printer<List<WhenCase>> whenPrinter = ListPrinter.create(nestedFactory.whenCasePrinter(), ", ", "", "");
                return indent + WHEN + whenPrinter.print(x.whenCases, ctx) + " "
                            + nestedFactory.optionalNestedStmntPrinter().print(Optional.of(x.stmnt), ctx);
            }

            @Override
            public String _case(WhenBlock.TypeWhen x) {
                // A type binding prints the type, a space and the variable name, e.g. "when
                // Account a", and then the body after one more space.
                return indent + WHEN + nestedFactory.typeRefPrinter().print(x.typeRef, ctx) + " "
                            + nestedFactory.identifierPrinter().print(x.name, ctx) + " "
                            + nestedFactory.optionalNestedStmntPrinter().print(Optional.of(x.stmnt), ctx);
            }

            @Override
            public String _case(WhenBlock.ElseWhen x) {
                // WHEN_ELSE ends in a space, so the body follows it directly.
                return indent + WHEN_ELSE
                            + nestedFactory.optionalNestedStmntPrinter().print(Optional.of(x.stmnt), ctx);
            }
        });
    }
}
