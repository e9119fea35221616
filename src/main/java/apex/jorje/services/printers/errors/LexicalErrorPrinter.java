/*
 * Turns each kind of lexical error into a message for the user. Callers get the one shared
 * instance through get, and print hands the error to MATCHER. MATCHER has one case for each error
 * variant, and each case picks a label key and passes that variant's fields to
 * I18nSupport.getLabel. Collections of symbols are first joined into one string, and the date and
 * time cases add a format hint that is itself read from labels. The PrintContext is never read, so
 * the text depends only on the error value.
 */
package apex.jorje.services.printers.errors;

import apex.common.base.MoreStrings;
import apex.jorje.data.errors.LexicalError;
import apex.jorje.services.I18nSupport;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.Collection;
import java.util.function.Supplier;

public class LexicalErrorPrinter implements Printer<LexicalError> {
    /**
     * With a private constructor and the static INSTANCE, get is the only way to reach the
     * printer; it holds no state, so one instance serves every caller.
     */
    private LexicalErrorPrinter() {
    }

    private static final LexicalErrorPrinter INSTANCE = new LexicalErrorPrinter();

    /**
     * Collects a set of symbols into one string with MoreStrings.ON_COMMA_AND_SPACE, so the whole
     * set fills a single label argument.
     */
    private static String join(Collection<String> elements) {
        return elements.stream().collect(MoreStrings.ON_COMMA_AND_SPACE);
    }

    public static Printer<LexicalError> get() {
        return INSTANCE;
    }

    /**
     * A Supplier, so the label is looked up each time a message is built rather than once when the
     * class loads; the time and date-time cases both use it.
     */
    private static final Supplier<String> TIME_STRING = () -> I18nSupport.getLabel("time.string");

    /**
     * Used by the date and date-time cases and read at each use, like TIME_STRING.
     */
    private static final Supplier<String> DATE_STRING = () -> I18nSupport.getLabel("date.string");

    /**
     * A stateless visitor with one case per LexicalError variant, shared across all calls to
     * print.
     */
    private static final LexicalError.MatchBlock<String> MATCHER =
            new LexicalError.MatchBlock<String>() {
                @Override
                public String _case(LexicalError.UnexpectedLexicalError x) {
                    return I18nSupport.getLabel("unexpected.syntax.error", x.message);
                }

                @Override
                public String _case(LexicalError.UnrecognizedSymbol x) {
                    return I18nSupport.getLabel(
                            "unrecognized.symbol.not.valid.apex.identifier",
                            x.symbol);
                }

                @Override
                public String _case(LexicalError.UnexpectedSymbol x) {
                    // found is passed before expected; swapping them would put each value in the
                    // other's slot in the label.
                    return I18nSupport.getLabel("unexpected.symbol.expected.found", x.found, x.expected);
                }

                @Override
                public String _case(LexicalError.SymbolNotInExpectedSet x) {
                    // The expected set is joined before it is passed, so the label gets a single
                    // string argument.
                    return I18nSupport.getLabel("unexpected.symbol.set", x.found, join(x.expected));
                }

                @Override
                public String _case(LexicalError.SymbolInUnexpectedSet x) {
                    // Mirrors the case above, but lists the symbols that were not allowed.
                    return I18nSupport.getLabel("unexpected.symbol.not.set", x.found, join(x.unexpected));
                }

                @Override
                public String _case(LexicalError.SymbolNotInRange x) {
                    return I18nSupport
                            .getLabel("unexpected.symbol.range", x.found, x.begin, x.end);
                }

                @Override
                public String _case(LexicalError.UnterminatedString x) {
                    return I18nSupport.getLabel("missing.closing.quote", x.quote);
                }

                @Override
                public String _case(LexicalError.UnterminatedComment x) {
                    return I18nSupport.getLabel("missing.closing.mark", x.closeComment);
                }

                @Override
                public String _case(LexicalError.InvalidIdentifier x) {
                    return I18nSupport
                            .getLabel("invalid.apex.identifier", x.identifier);
                }

                @Override
                public String _case(LexicalError.InvalidControlChar x) {
                    // The character is passed twice: as hex padded to at least four uppercase
                    // digits, so 9 gives "0009" and 31 gives "001F", and then as the raw value.
                    return I18nSupport
                            .getLabel("invalid.control.character", String.format("%04X", x.character), x.character);
                }

                @Override
                public String _case(LexicalError.InvalidSymbol x) {
                    return I18nSupport
                            .getLabel("invalid.apex.symbol", x.symbol);
                }

                @Override
                public String _case(LexicalError.InvalidTime x) {
                    return I18nSupport.getLabel("invalid.time", x.time, TIME_STRING.get());
                }

                @Override
                public String _case(LexicalError.InvalidDate x) {
                    return I18nSupport.getLabel("invalid.date", x.date, DATE_STRING.get());
                }

                @Override
                public String _case(LexicalError.InvalidDateTime x) {
                    // Both hints are supplied, date before time, after the offending text.
                    return I18nSupport.getLabel("invalid.date.time", x.dateTime, DATE_STRING.get(),
                            TIME_STRING.get());
                }
            };

    /**
     * match runs the case for the error's runtime variant; ctx is not used.
     */
    public String print(LexicalError x, PrintContext ctx) {
        return x.match(MATCHER);
    }

}
