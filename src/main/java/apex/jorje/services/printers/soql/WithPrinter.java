/*
 * Prints a SOQL WITH clause in one of two forms: a field compared to a value, or a DATA CATEGORY
 * filter. In the filter form, the category entries are printed by DataCategoryPrinter and joined
 * with " AND ". The result always starts with "WITH ".
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.DataCategory;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.QueryExpr;
import apex.jorje.data.soql.WithClause;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.List;

public class WithPrinter implements Printer<WithClause> {
    private static final Printer<WithClause> INSTANCE =
            new WithPrinter(FieldIdentifierPrinter.get(), QueryExprPrinter.get(), DataCategoryPrinter.get());
    private final Printer<FieldIdentifier> fieldIdentifierPrinter;
    private final Printer<QueryExpr> queryExprPrinter;
    private final Printer<List<DataCategory>> listDataCategory;

    private WithPrinter(
            Printer<FieldIdentifier> fieldIdentifierPrinter,
            Printer<QueryExpr> queryExprPrinter,
            Printer<DataCategory> dataCategoryPrinter) {
        this.fieldIdentifierPrinter = fieldIdentifierPrinter;
        this.queryExprPrinter = queryExprPrinter;
        // Created with " AND " and two empty strings, so the category entries are joined with "
        // AND ", as in "A AND B".
        listDataCategory = ListPrinter.create(dataCategoryPrinter, " AND ", "", "");
    }

    public static Printer<WithClause> get() {
        return INSTANCE;
    }

    @Override
    public String print(WithClause x, PrintContext ctx) {
        // The match block is typed Object, so "WITH " plus the result relies on string conversion
        // of the String that each case returns.
        return "WITH " + x.match(new WithClause.MatchBlock<Object>() {
            public Object _case(WithClause.WithValue x) {
                // Value form prints "<name> = <expr>", with a space on each side of "=", unlike
                // the key=value pairs in WithIdentifierPrinter.
                return fieldIdentifierPrinter.print(x.name, ctx)
                        + " = " + queryExprPrinter.print(x.expr, ctx);
            }

            public Object _case(WithClause.WithDataCategories x) {
                return "DATA CATEGORY " + listDataCategory.print(x.categories, ctx);
            }
        });
    }
}
