/*
 * Prints a search as its FIND text followed directly by an optional division and any WITH clauses,
 * each piece bringing its own leading space. The nested printers are fixed in one shared instance
 * and composed in the constructor.
 */
package apex.jorje.services.printers.sosl;

import apex.jorje.data.Identifier;
import apex.jorje.data.sosl.FindClause;
import apex.jorje.data.sosl.Search;
import apex.jorje.data.sosl.SearchWithClause;
import apex.jorje.data.sosl.SearchWithClauseValue;
import apex.jorje.data.sosl.WithDivisionClause;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.ast.IdentifierPrinter;
import apex.jorje.services.printers.ast.OptionalPrinter;

import java.util.List;
import java.util.Optional;

/**
 * Prints a search, e.g. "FIND 'acme' WITH DIVISION = 'West' WITH SNIPPET (target_length = 120)".
 */
public class SearchPrinter implements Printer<Search> {
    /**
     * Built eagerly when the class loads; no supplier is involved.
     */
    private static final Printer<Search> INSTANCE =
            new SearchPrinter(FindPrinter.get(), WithDivisionPrinter.get(), IdentifierPrinter.get(), SearchWithValuePrinter.get());

    private final Printer<FindClause> findPrinter;
    private final Printer<Optional<WithDivisionClause>> optionalDivision;
    private final Printer<List<SearchWithClause>> withsPrinter;

    private SearchPrinter(Printer<FindClause> findPrinter,
                          Printer<WithDivisionClause> withDivisionPrinter,
                          Printer<Identifier> identifierPrinter,
                          Printer<SearchWithClauseValue> searchWithValuePrinter) {
        this.findPrinter = findPrinter;
        // A present division gets a leading space. An absent one prints nothing, as the test
        // expecting [FIND 'acme'] shows.
        this.optionalDivision = OptionalPrinter.create(withDivisionPrinter, "", " ", "");
        // A clause with no value, such as "WITH HIGHLIGHT", ends at its name.
        Printer<Optional<SearchWithClauseValue>> optionalValue = OptionalPrinter.create(searchWithValuePrinter, "", " ", "");
        // Prints WITH, then the clause name, then the value if there is one. In the example above,
        // SNIPPET is the name and the bracketed part is the value.
        Printer<SearchWithClause> withPrinter = (x, ctx) -> "WITH " + identifierPrinter.print(x.name, ctx)
                + optionalValue.print(x.value, ctx);
        // Clauses are separated by one space and the list starts with one, so nothing needs adding
        // after the FIND or division text.
        this.withsPrinter = ListPrinter.create(withPrinter, " ", " ", "");
    }

    public static Printer<Search> get() {
        return INSTANCE;
    }

    @Override
    public String print(Search x, PrintContext ctx) {
        // Plain concatenation: the spaces come from the prefixes set up in the constructor.
        return findPrinter.print(x.find, ctx) + optionalDivision.print(x.division, ctx) + withsPrinter.print(x.withs, ctx);
    }
}
