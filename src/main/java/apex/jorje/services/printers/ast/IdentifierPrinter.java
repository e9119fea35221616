/*
 * Prints an identifier as its stored text, unchanged, through one shared instance; the context is
 * not used.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.Identifier;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class IdentifierPrinter implements Printer<Identifier> {
    private static final Printer<Identifier> INSTANCE = new IdentifierPrinter();

    private IdentifierPrinter() {
    }

    public static Printer<Identifier> get() {
        return INSTANCE;
    }

    @Override
    public String print(Identifier x, PrintContext ctx) {
        // No quoting or escaping is applied to the text.
        return x.getValue();
    }
}
