/*
 * Prints a user error by sending it to the lexical or the syntax printer, chosen by its variant.
 * The wrapped error and the same context are passed on unchanged. Both inner printers are the
 * shared singletons, fixed when this class is initialized.
 */
package apex.jorje.services.printers.errors;

import apex.jorje.data.errors.LexicalError;
import apex.jorje.data.errors.SyntaxError;
import apex.jorje.data.errors.UserError;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class UserErrorPrinter implements Printer<UserError> {
    /**
     * Set once in the constructor; the lexical and syntax printers handle every message, and this
     * class only routes to them.
     */
    private final Printer<LexicalError> lexicalErrorPrinter;
    private final Printer<SyntaxError> syntaxErrorPrinter;

    private UserErrorPrinter(Printer<LexicalError> lexicalErrorPrinter,
                             Printer<SyntaxError> syntaxErrorPrinter) {
        this.lexicalErrorPrinter = lexicalErrorPrinter;
        this.syntaxErrorPrinter = syntaxErrorPrinter;
    }

    /**
     * Built from the other printers' get methods, so all three printers share those instances.
     */
    private static final UserErrorPrinter INSTANCE =
            new UserErrorPrinter(
                    LexicalErrorPrinter.get(),
                    SyntaxErrorPrinter.get());

    public static Printer<UserError> get() {
        return INSTANCE;
    }

    public String print(UserError x, PrintContext ctx) {
        // A new match block is created on each call because it captures ctx; inside it, x refers
        // to the unwrapped variant, not the outer parameter.
        return x.match(new UserError.MatchBlock<String>() {
            @Override
            public String _case(UserError.Lexical x) {
                return lexicalErrorPrinter.print(x.error, ctx);
            }

            @Override
            public String _case(UserError.Syntax x) {
                return syntaxErrorPrinter.print(x.error, ctx);
            }
        });
    }
}
