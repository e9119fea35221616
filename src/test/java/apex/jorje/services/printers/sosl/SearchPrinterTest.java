/*
 * Checks the SOSL search printer from factory() by printing Search trees with an empty context and
 * comparing the exact text. The cases cover the find term, the division clause and the list of
 * WITH clauses, including literal and bound forms.
 */
package apex.jorje.services.printers.sosl;

import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.sosl.DivisionValue;
import apex.jorje.data.sosl.FindClause;
import apex.jorje.data.sosl.FindValue;
import apex.jorje.data.sosl.Search;
import apex.jorje.data.sosl.SearchWithClause;
import apex.jorje.data.sosl.SearchWithClauseValue;
import apex.jorje.data.sosl.WithDivisionClause;
import apex.jorje.services.printers.PrintContexts;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Optional;

import static apex.jorje.services.printers.Trees.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

class SearchPrinterTest {
    /**
     * Shared literal search term, printed quoted as FIND 'acme'.
     */
    private static final FindClause FIND = new FindClause(new FindValue.FindString("acme"));

    private static String print(Search search) {
        return factory().searchPrinter().print(search, PrintContexts.empty());
    }

    /**
     * A null value becomes an empty Optional, which prints the WITH name alone, as in WITH
     * HIGHLIGHT.
     */
    private static SearchWithClause with(String name, SearchWithClauseValue value) {
        return new SearchWithClause(id(name), Optional.ofNullable(value));
    }

    @Test
    void printsAFullSearch() {
        // A single string value prints with =, and a target value prints as (name = number).
        assertEquals("FIND 'acme' WITH DIVISION = 'West' WITH METADATA = 'LABELS' WITH SNIPPET (target_length = 120)",
                print(new Search(FIND, Optional.of(new WithDivisionClause(new DivisionValue.DivisionLiteral("West"))), List.of(
                        with("METADATA", new SearchWithClauseValue.SearchWithStringValue(List.of("LABELS"))),
                        with("SNIPPET", new SearchWithClauseValue.SearchWithTargetValue(id("target_length"), 120))))));
    }

    @Test
    void printsBindsAndEachWithValue() {
        // The same bind object serves as both the find term and the division, and each prints as
        // :term.
        ColonExpr bind = new ColonExpr(var("term"));
        assertEquals("FIND :term WITH DIVISION = :term", print(new Search(new FindClause(new FindValue.FindExpr(bind)),
                Optional.of(new WithDivisionClause(new DivisionValue.DivisionExpr(bind))), List.of())));
        // Two string values switch the form to IN ('a', 'b'), and the true and false values print
        // lowercase.
        assertEquals("FIND 'acme' WITH NETWORK IN ('a', 'b') WITH SPELL_CORRECTION = true WITH PRICEBOOKID = false WITH HIGHLIGHT",
                print(new Search(FIND, Optional.empty(), List.of(
                        with("NETWORK", new SearchWithClauseValue.SearchWithStringValue(List.of("a", "b"))),
                        with("SPELL_CORRECTION", new SearchWithClauseValue.SearchWithTrueValue()),
                        with("PRICEBOOKID", new SearchWithClauseValue.SearchWithFalseValue()),
                        with("HIGHLIGHT", null)))));
    }
}
