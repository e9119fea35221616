/*
 * Prints a FROM entry as its table path followed by an optional alias. The table goes through the
 * shared field identifier printer and the alias through an OptionalPrinter over the identifier
 * printer. One static instance serves every caller.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.Identifier;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.FromExpr;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.ast.IdentifierPrinter;
import apex.jorje.services.printers.ast.OptionalPrinter;

import java.util.Optional;

/**
 * Prints a table with its optional alias, e.g. "Account a".
 */
public class FromExprPrinter implements Printer<FromExpr> {
    /**
     * Assembled once at class load from the shared singletons.
     */
    private static final Printer<FromExpr> INSTANCE =
            new FromExprPrinter(FieldIdentifierPrinter.get(), IdentifierPrinter.get());

    private final Printer<FieldIdentifier> fieldIdentifierPrinter;
    private final Printer<Optional<Identifier>> optionalAlias;

    private FromExprPrinter(Printer<FieldIdentifier> fieldIdentifierPrinter, Printer<Identifier> identifierPrinter) {
        this.fieldIdentifierPrinter = fieldIdentifierPrinter;
        // An absent alias prints "", a present one a space and the name, e.g. " a".
        this.optionalAlias = OptionalPrinter.create(identifierPrinter, "", " ", "");
    }

    public static Printer<FromExpr> get() {
        return INSTANCE;
    }

    @Override
    public String print(FromExpr x, PrintContext ctx) {
        // Gives "Account a" with an alias and "Account" without one; a dotted table keeps its
        // dots, e.g. "Account.Contacts".
        return fieldIdentifierPrinter.print(x.table, ctx) + optionalAlias.print(x.alias, ctx);
    }
}
