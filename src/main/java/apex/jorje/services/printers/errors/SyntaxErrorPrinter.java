/*
 * Turns each kind of parser syntax error into a message for the user. It is built like the lexical
 * printer: a private singleton, reached through get, passes each error to one stateless visitor.
 * That visitor maps each variant to a label key and passes its fields to I18nSupport.getLabel.
 * Several cases pass no arguments, so their message is the label text alone. The PrintContext is
 * ignored.
 */
package apex.jorje.services.printers.errors;

import apex.jorje.data.errors.SyntaxError;
import apex.jorje.services.I18nSupport;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class SyntaxErrorPrinter implements Printer<SyntaxError> {
    /**
     * With a private constructor, get and INSTANCE are the only way to reach this stateless
     * printer.
     */
    private SyntaxErrorPrinter() {
    }

    private static final SyntaxErrorPrinter INSTANCE = new SyntaxErrorPrinter();

    public static Printer<SyntaxError> get() {
        return INSTANCE;
    }

    /**
     * One case per SyntaxError variant; the three cases that compare what was found with what was
     * wanted all pass actual first and expected second.
     */
    private static final SyntaxError.MatchBlock<String> MATCHER =
            new SyntaxError.MatchBlock<String>() {
                @Override
                public String _case(SyntaxError.MismatchedSyntax x) {
                    return I18nSupport.getLabel("mismatched.syntax", x.actual, x.expected);
                }

                @Override
                public String _case(SyntaxError.MissingSyntax x) {
                    return I18nSupport.getLabel("missing.syntax", x.actual, x.expected);
                }

                @Override
                public String _case(SyntaxError.UnmatchedSyntax x) {
                    return I18nSupport.getLabel("unmatched.syntax", x.actual, x.expected);
                }

                @Override
                public String _case(SyntaxError.UnexpectedSyntaxError x) {
                    // Uses the same label key as the lexical printer's UnexpectedLexicalError
                    // case, so both errors render through one message.
                    return I18nSupport.getLabel("unexpected.syntax.error", x.message);
                }

                @Override
                public String _case(SyntaxError.UnexpectedToken x) {
                    return I18nSupport.getLabel("unexpected.token", x.token);
                }

                @Override
                public String _case(SyntaxError.UnexpectedEof x) {
                    // No argument is passed, so the message gives no position or token.
                    return I18nSupport.getLabel("unexpected.eof");
                }

                @Override
                public String _case(SyntaxError.IllegalStringLiteral x) {
                    return I18nSupport.getLabel("illegal.string.literal", x.message);
                }

                @Override
                public String _case(SyntaxError.IllegalIntegerLiteral x) {
                    // The offending literal is not passed to the label, so this message and the
                    // other illegal-literal messages do not show the value.
                    return I18nSupport.getLabel("illegal.integer.literal");
                }

                @Override
                public String _case(SyntaxError.IllegalLongLiteral x) {
                    return I18nSupport.getLabel("illegal.long.literal");
                }

                @Override
                public String _case(SyntaxError.IllegalDoubleLiteral x) {
                    return I18nSupport.getLabel("illegal.double.literal");
                }

                @Override
                public String _case(SyntaxError.IllegalDecimalLiteral x) {
                    return I18nSupport.getLabel("illegal.decimal.literal");
                }
            };

    /**
     * Dispatches on the runtime variant; ctx is unused.
     */
    public String print(SyntaxError x, PrintContext ctx) {
        return x.match(MATCHER);
    }

}
