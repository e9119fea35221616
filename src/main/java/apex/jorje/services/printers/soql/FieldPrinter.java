/*
 * Prints a SOQL field wrapped in up to two function calls, with function2 innermost and function1
 * around it. The field path itself comes from the shared field identifier printer.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.Identifier;
import apex.jorje.data.soql.Field;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.Optional;

/**
 * Prints a field inside its functions, function1 outermost, e.g. "FORMAT(MAX(Amount))".
 */
public class FieldPrinter implements Printer<Field> {
    private static final Printer<Field> INSTANCE = new FieldPrinter(FieldIdentifierPrinter.get());

    private final Printer<FieldIdentifier> fieldIdentifierPrinter;

    private FieldPrinter(Printer<FieldIdentifier> fieldIdentifierPrinter) {
        this.fieldIdentifierPrinter = fieldIdentifierPrinter;
    }

    public static Printer<Field> get() {
        return INSTANCE;
    }

    @Override
    public String print(Field x, PrintContext ctx) {
        // The call for function2 runs first, so FORMAT over MAX over Amount gives "MAX(Amount)"
        // and then "FORMAT(MAX(Amount))". With only function1 set, it gives "FORMAT(Amount)".
        return call(x.function1, call(x.function2, fieldIdentifierPrinter.print(x.field, ctx)));
    }

    /**
     * An absent function returns the argument unchanged, so no parentheses are added.
     */
    private static String call(Optional<Identifier> function, String argument) {
        return function.map(name -> name.getValue() + "(" + argument + ")").orElse(argument);
    }
}
