/*
 * Prints a field identifier as its chain of entities and then the field, joined by dots, through
 * one shared instance.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

/**
 * Prints a field path with its entities before it, e.g. "Account.Owner.Name".
 */
public class FieldIdentifierPrinter implements Printer<FieldIdentifier> {
    private static final Printer<FieldIdentifier> INSTANCE = new FieldIdentifierPrinter();

    private FieldIdentifierPrinter() {
    }

    public static Printer<FieldIdentifier> get() {
        return INSTANCE;
    }

    @Override
    public String print(FieldIdentifier x, PrintContext ctx) {
        // Recurses through each entity before adding ".": Name under Owner under Account gives
        // "Account.Owner.Name". No entity prints only the field.
        return x.entity.map(entity -> print(entity, ctx) + ".").orElse("") + x.field.getValue();
    }
}
