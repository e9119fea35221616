/*
 * Renders a compilation unit back to source-like text by matching on its kind. Trigger units are
 * assembled here from their name, target, bulk flag, usages and members. Enum, class and interface
 * units hand their body to the matching printer from the shared factory. Anonymous blocks print
 * their members in order, and an invalid unit prints a fixed placeholder. The factory supplies the
 * indentation and every nested printer, so the output depth follows whichever factory this printer
 * was built with.
 */
package apex.jorje.services.printers.ast;

import apex.common.base.MoreStrings;
import apex.jorje.data.Identifier;
import apex.jorje.data.ast.BlockMember;
import apex.jorje.data.ast.CompilationUnit;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.PrinterFactory;

import java.util.List;

public class CompilationUnitPrinter implements Printer<CompilationUnit> {
    private final PrinterFactory factory;

    private final Printer<Identifier> identifierPrinter;

    public CompilationUnitPrinter(PrinterFactory factory) {
        this.factory = factory;

        this.identifierPrinter = factory.identifierPrinter();
    }

    @Override
    public String print(CompilationUnit x, PrintContext ctx) {
        return x.match(new CompilationUnit.MatchBlock<String>() {
            @Override
            public String _case(CompilationUnit.TriggerDeclUnit x) {
                StringBuilder builder = new StringBuilder();

                builder.append(factory.indent());

                builder.append("trigger ");
                builder.append(identifierPrinter.print(x.name, ctx));

                builder.append(" on ");
                builder.append(factory.identifiersPrinter().print(x.target, ctx));

                builder.append(" ");

                // "bulk " carries its own trailing space so the usages follow directly after it,
                // and nothing is added when the flag is off.
                builder.append(x.isBulk ? "bulk " : "");
                // Each usage is turned into text with its toString, and the strings are joined by
                // the MoreStrings collector.
                builder.append(x.usages.stream().map(Object::toString).collect(MoreStrings.ON_COMMA_AND_SPACE_ENCLOSING_PARENTHESISES));
                builder.append(" {\n");

                // Members use the block member printer of the nested factory, while the braces use
                // this factory's indent, so the body takes the nested indentation and the braces
                // keep this one.
                Printer<List<BlockMember>> listMemberPrinter = ListPrinter.create(factory.nestedPrinterFactory().blockMemberPrinter(), "\n", "", "\n");

                builder.append(listMemberPrinter.print(x.members, ctx));

                builder.append(factory.indent());
                builder.append("}");

                return builder.toString();
            }

            @Override
            public String _case(CompilationUnit.AnonymousBlockUnit x) {
                // Unlike a trigger body, these members use this factory's own block member printer
                // and get no enclosing braces.
                return ListPrinter.create(factory.blockMemberPrinter(), "\n", "", "").print(x.members, ctx);
            }

            @Override
            public String _case(CompilationUnit.EnumDeclUnit x) {
                return factory.enumDeclPrinter().print(x.body, ctx);
            }

            @Override
            public String _case(CompilationUnit.ClassDeclUnit x) {
                return factory.classDeclPrinter().print(x.body, ctx);
            }

            @Override
            public String _case(CompilationUnit.InterfaceDeclUnit x) {
                return factory.interfaceDeclPrinter().print(x.body, ctx);
            }

            @Override
            public String _case(CompilationUnit.InvalidDeclUnit x) {
                return "invalid decl unit";
            }
        });
    }
}
