/*
 * Prints a data category filter as the category type, an operator keyword, and a parenthesized,
 * comma-separated list of categories. The categories are sorted by their printed text before
 * printing, so the output does not depend on their input order. One field identifier printer
 * prints the type, prints each list element, and supplies the sort key.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.DataCategory;
import apex.jorje.data.soql.DataCategoryOperator;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.PrintContexts;
import apex.jorje.services.printers.Printer;

import com.google.common.collect.Ordering;

import java.util.List;

public class DataCategoryPrinter implements Printer<DataCategory> {
    /**
     * Builds the list printer and the sort order from the same field identifier printer, so the
     * text that is sorted matches the text that is shown.
     */
    private DataCategoryPrinter(Printer<FieldIdentifier> fieldIdentifierPrinter) {
        this.fieldIdentifierPrinter = fieldIdentifierPrinter;
        this.listFieldIdentifier = ListPrinter.create(fieldIdentifierPrinter, ", ", "(", ")");
        // Compares printed forms with String.compareTo under an empty context, so the order is
        // case-sensitive: "Zeta" sorts before "alpha" because 'Z' (90) is less than 'a' (97).
        this.ordering = new Ordering<FieldIdentifier>() {
            @Override
            public int compare(FieldIdentifier left, FieldIdentifier right) {
                return fieldIdentifierPrinter.print(left, PrintContexts.empty())
                        .compareTo(fieldIdentifierPrinter.print(right, PrintContexts.empty()));
            }
        };
    }

    private final Printer<FieldIdentifier> fieldIdentifierPrinter;

    private final Printer<List<FieldIdentifier>> listFieldIdentifier;

    private final Ordering<FieldIdentifier> ordering;

    private static final Printer<DataCategory> INSTANCE =
            new DataCategoryPrinter(FieldIdentifierPrinter.get());

    public static Printer<DataCategory> get() {
        return INSTANCE;
    }

    /**
     * Maps each operator variant to its fixed keyword; a stateless visitor shared by all calls.
     */
    private static final DataCategoryOperator.MatchBlock<String> OP_PRINTER =
            new DataCategoryOperator.MatchBlock<String>() {
                @Override
                public String _case(DataCategoryOperator.DataCategoryAt x) {
                    return "AT";
                }

                @Override
                public String _case(DataCategoryOperator.DataCategoryAbove x) {
                    return "ABOVE";
                }

                @Override
                public String _case(DataCategoryOperator.DataCategoryBelow x) {
                    return "BELOW";
                }

                @Override
                public String _case(DataCategoryOperator.DataCategoryAboveOrBelow x) {
                    return "ABOVE_OR_BELOW";
                }
            };

    public String print(DataCategory x, final PrintContext ctx) {
        String op = x.op.match(OP_PRINTER);
        // For example, type Geography__c, operator ABOVE and categories [Europe, Asia] print as
        // "Geography__c ABOVE (Asia, Europe)". immutableSortedCopy leaves x.categories unchanged
        // and throws NullPointerException if any element is null.
        return fieldIdentifierPrinter.print(x.type, ctx)
                + " " + op + " "
                + listFieldIdentifier.print(ordering.immutableSortedCopy(x.categories), ctx);
    }
}
