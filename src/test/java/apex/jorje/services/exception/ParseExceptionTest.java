/*
 * Checks that a parse error wrapped in an exception keeps its message, its user error, its cause
 * and its location. It also checks that every lexical and syntax error kind prints a complete
 * message that differs from all the others.
 */
package apex.jorje.services.exception;

import apex.jorje.data.Location;
import apex.jorje.data.errors.LexicalError;
import apex.jorje.data.errors.SyntaxError;
import apex.jorje.data.errors.UserError;
import apex.jorje.services.printers.PrintContexts;
import apex.jorje.services.printers.errors.UserErrorPrinter;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

class ParseExceptionTest {
    /**
     * The first test reads 3 and 7 back from the exception's location to prove the location is
     * kept.
     */
    private static final Location LOC = new Location(3, 7);

    @Test
    void wrapsALexicalError() {
        UserError error = new UserError.Lexical(LOC, new LexicalError.InvalidControlChar(9));
        Throwable cause = new IllegalStateException();
        // Held as the base CompilationException, so the checks below cast back to ParseException
        // to reach the user error and location.
        CompilationException e = ParseException.create(error, cause);
        // Control character 9 is shown both as U+0009 and in decimal.
        assertEquals("Invalid control character U+0009 (9).", e.getError());
        assertSame(error, ((ParseException) e).getUserError());
        assertSame(cause, e.getCause());
        assertEquals(3, ((ParseException) e).getLoc().line);
        assertEquals(7, ((ParseException) e).getLoc().column);
    }

    @Test
    void wrapsASyntaxError() {
        // A null cause is accepted.
        ParseException e = ParseException.create(new UserError.Syntax(new Location(1, 2), new SyntaxError.MissingSyntax("}", ";")), null);
        assertEquals("At '}', missing ';'.", e.getError());
        assertEquals(2, e.getLoc().column);
    }

    @Test
    void printsEveryErrorWithItsArguments() {
        // Thirteen lexical kinds, followed by ten syntax kinds in the next list. The index checks
        // at the end depend on this order.
        List<LexicalError> lexical = List.of(new LexicalError.UnexpectedLexicalError("lexical"), new LexicalError.UnrecognizedSymbol('#'),
                new LexicalError.UnexpectedSymbol('a', 'b'), new LexicalError.SymbolNotInExpectedSet('a', List.of("b", "c")),
                new LexicalError.SymbolInUnexpectedSet('a', List.of("b")), new LexicalError.SymbolNotInRange('a', 'b', 'c'),
                new LexicalError.UnterminatedString('\''), new LexicalError.UnterminatedComment("*/"), new LexicalError.InvalidIdentifier("1a"),
                new LexicalError.InvalidSymbol("~"), new LexicalError.InvalidTime("25:00"), new LexicalError.InvalidDate("2024-13-01"),
                new LexicalError.InvalidDateTime("2024-01-01T"));
        List<SyntaxError> syntax = List.of(new SyntaxError.MismatchedSyntax("a", "b"), new SyntaxError.UnmatchedSyntax("a", "b"),
                new SyntaxError.UnexpectedSyntaxError("syntax"), new SyntaxError.UnexpectedToken("t"), new SyntaxError.UnexpectedEof(),
                new SyntaxError.IllegalStringLiteral("m"), new SyntaxError.IllegalIntegerLiteral(), new SyntaxError.IllegalLongLiteral(),
                new SyntaxError.IllegalDoubleLiteral(), new SyntaxError.IllegalDecimalLiteral());
        List<String> messages = new ArrayList<>();
        // Lexical messages are added first, so indices 0 to 12 follow the lexical list in order
        // and the syntax messages come after them.
        lexical.forEach(error -> messages.add(UserErrorPrinter.get().print(new UserError.Lexical(LOC, error), PrintContexts.empty())));
        syntax.forEach(error -> messages.add(UserErrorPrinter.get().print(new UserError.Syntax(LOC, error), PrintContexts.empty())));
        // A left brace followed by a digit would be a numbered placeholder left unfilled. The (?s)
        // flag lets the pattern span line breaks.
        messages.forEach(message -> assertFalse(message.matches("(?s).*\\{\\d.*"), message));
        // No two kinds may share a message. On failure, every message is shown, one per row.
        assertEquals(messages.size(), messages.stream().distinct().count(), String.join("\n", messages));
        // Index 3 is SymbolNotInExpectedSet, whose expected list prints joined by a comma and a
        // space.
        assertEquals("Unexpected symbol 'a', was expecting one of: b, c.", messages.get(3));
        assertEquals("Missing closing quote ''' of a string.", messages.get(6));
        // Index 12 is the last lexical kind, InvalidDateTime.
        assertEquals("Invalid date and time '2024-01-01T', it is written as YYYY-MM-DDThh:mm:ss.SSSZ.", messages.get(12));
    }
}
