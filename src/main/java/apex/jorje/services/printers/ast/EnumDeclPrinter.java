/*
 * Prints an enum declaration as its modifiers, the keyword, its name and a braced list of constant
 * names, one per line.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.Identifier;
import apex.jorje.data.ast.EnumDecl;
import apex.jorje.data.ast.Modifier;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.PrinterFactory;

import java.util.List;
import java.util.stream.Collectors;

public class EnumDeclPrinter implements Printer<EnumDecl> {
    private final PrinterFactory factory;
    private final Printer<List<Modifier>> modifiersPrinter;
    private final Printer<Identifier> identifierPrinter;

    public EnumDeclPrinter(PrinterFactory factory) {
        this.factory = factory;
        this.modifiersPrinter = factory.modifiersPrinter();
        this.identifierPrinter = factory.identifierPrinter();
    }

    @Override
    public String print(EnumDecl x, PrintContext ctx) {
        StringBuilder builder = new StringBuilder(factory.indent());

        builder.append(modifiersPrinter.print(x.modifiers, ctx))
                .append("enum ")
                .append(identifierPrinter.print(x.name, ctx))
                .append(" {\n");

        // Each constant gets the nested factory's indent, and they are joined by ",\n", so the
        // last one carries no comma; for constants A and B the body reads "<indent>A,\n<indent>B".
        String enums = x.members.stream()
                .map(identifier -> factory.nestedPrinterFactory().indent() + factory.identifierPrinter().print(identifier, ctx))
                .collect(Collectors.joining(",\n"));

        // The newline after the last constant is added only when there is at least one, so an
        // empty enum closes with "}" right after "{\n".
        builder.append(enums).append(enums.isEmpty() ? "" : "\n");
        builder.append(factory.indent());
        builder.append("}");

        return builder.toString();
    }

}
