/*
 * Prints one item of a SOQL SELECT list: a CASE expression, a field column, a parenthesised
 * subquery or a distance function, each followed by its optional alias. print dispatches on the
 * item's variant and delegates to the matching element printer, passing the same PrintContext
 * through. Column items also report to the context whether either of their wrapping functions is
 * an aggregate. The subquery printer is held as a supplier and is fetched only when a subquery is
 * printed.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.Identifier;
import apex.jorje.data.soql.DistanceFunctionExpr;
import apex.jorje.data.soql.Field;
import apex.jorje.data.soql.Query;
import apex.jorje.data.soql.SelectExpr;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.ast.IdentifierPrinter;
import apex.jorje.services.printers.ast.OptionalPrinter;

import com.google.common.base.Supplier;
import com.google.common.collect.Sets;

import java.util.Optional;
import java.util.Set;

public class SelectExprPrinter implements Printer<SelectExpr> {
    private static final Printer<SelectExpr> INSTANCE =
            new SelectExprPrinter(
                    QueryPrinter.get(),
                    IdentifierPrinter.get(),
                    FieldPrinter.get(),
                    DistanceFunctionExprPrinter.get());
    /**
     * Names are compared after the function identifier is uppercased, so "count" and "Count" both
     * match "COUNT".
     */
    private static final Set<String> AGGREGATE_FUNCTIONS =
            Sets.newHashSet("AVG", "COUNT", "COUNT_DISTINCT", "MIN", "MAX", "SUM");

    private final Supplier<Printer<Query>> queryPrinter;
    private final Printer<Field> fieldPrinter;
    private final Printer<DistanceFunctionExpr> distanceFunctionExprPrinter;
    /**
     * Built once in the constructor from the identifier printer and appended after the text of
     * every variant.
     */
    private final Printer<Optional<Identifier>> optionalAlias;

    private SelectExprPrinter(
            Supplier<Printer<Query>> queryPrinter,
            Printer<Identifier> identifierPrinter,
            Printer<Field> fieldPrinter,
            Printer<DistanceFunctionExpr> distanceFunctionExprPrinter) {
        this.queryPrinter = queryPrinter;
        this.fieldPrinter = fieldPrinter;
        this.distanceFunctionExprPrinter = distanceFunctionExprPrinter;
        optionalAlias = OptionalPrinter.create(identifierPrinter, "", " ", "");
    }

    public static Printer<SelectExpr> get() {
        return INSTANCE;
    }

    @Override
    public String print(SelectExpr x, PrintContext ctx) {
        return x.match(
                new SelectExpr.MatchBlock<String>() {
                    public String _case(SelectExpr.SelectCaseExpr x) {
                        // CASE expressions go through CaseExprPrinter's shared instance directly
                        // rather than through an injected printer.
                        return CaseExprPrinter.get().print(x.expr, ctx) + optionalAlias.print(x.alias, ctx);
                    }

                    public String _case(SelectExpr.SelectColumnExpr x) {
                        // Each of the field's two optional functions is checked separately, so the
                        // context receives one check per function. A missing function passes
                        // false.
                        ctx.checkAggregate(isAggregate(x.field.function1));
                        ctx.checkAggregate(isAggregate(x.field.function2));
                        return fieldPrinter.print(x.field, ctx) + optionalAlias.print(x.alias, ctx);
                    }

                    public String _case(SelectExpr.SelectInnerQuery x) {
                        // The nested query is wrapped in parentheses and then followed by the
                        // alias, giving "(<subquery>)<alias>".
                        return "(" + queryPrinter.get().print(x.query, ctx) + ")" + optionalAlias.print(x.alias, ctx);
                    }

                    public String _case(SelectExpr.SelectDistanceExpr x) {
                        return distanceFunctionExprPrinter.print(x.expr, ctx) + optionalAlias.print(x.alias, ctx);
                    }
                });
    }

    /**
     * Returns true only when a function is present and its uppercased name is in
     * AGGREGATE_FUNCTIONS. For example, "sum" gives true, any other name gives false, and an empty
     * Optional gives false.
     */
    private boolean isAggregate(Optional<Identifier> function) {
        return function.map(value -> AGGREGATE_FUNCTIONS.contains(value.getValue().toUpperCase())).orElse(false);
    }
}
