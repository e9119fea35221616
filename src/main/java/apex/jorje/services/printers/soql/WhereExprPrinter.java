/*
 * Prints a SOQL WHERE condition tree back to query text. print dispatches on the condition's
 * variant. Leaf comparisons join a left side (a field, field arithmetic or a distance function),
 * the operator from QueryOpPrinter and a right side with single spaces. Compound and NOT nodes
 * recurse into this same printer. AND and OR groups are printed by list printers that hold a
 * reference to this instance, so each nested group gets its own parentheses. Subqueries are
 * fetched from a supplier at print time and parenthesised.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.DistanceFunctionExpr;
import apex.jorje.data.soql.Field;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.Query;
import apex.jorje.data.soql.QueryExpr;
import apex.jorje.data.soql.QueryOp;
import apex.jorje.data.soql.WhereCalcOp;
import apex.jorje.data.soql.WhereCompoundOp;
import apex.jorje.data.soql.WhereExpr;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import com.google.common.base.Supplier;

import java.util.List;

public class WhereExprPrinter implements Printer<WhereExpr> {
    private static final Printer<WhereExpr> INSTANCE =
            new WhereExprPrinter(
                    QueryPrinter.get(),
                    FieldPrinter.get(),
                    FieldIdentifierPrinter.get(),
                    QueryExprPrinter.get(),
                    QueryOpPrinter.get(),
                    DistanceFunctionExprPrinter.get());

    /**
     * Maps the arithmetic operator of a field-calculation condition to "+" or "-".
     */
    private static final WhereCalcOp.MatchBlock<String> WHERE_CALC_OP =
            new WhereCalcOp.MatchBlock<String>() {
                public String _case(WhereCalcOp.WhereCalcPlus x) {
                    return "+";
                }

                public String _case(WhereCalcOp.WhereCalcMinus x) {
                    return "-";
                }
            };

    private final Supplier<Printer<Query>> queryPrinter;
    private final Printer<FieldIdentifier> fieldIdentifierPrinter;
    private final Printer<QueryOp> queryOpPrinter;
    /**
     * Prints the right side of multi-value conditions. It is created with ", ", "(" and ")", so
     * the values come out as a parenthesised list separated by commas.
     */
    private final Printer<List<QueryExpr>> listQueryExpr;
    private final Printer<QueryExpr> queryExprPrinter;
    private final Printer<DistanceFunctionExpr> distanceFunctionExprPrinter;
    /**
     * Selects the AND or the OR list printer for a compound condition. It is built in the
     * constructor because both list printers need this instance.
     */
    private final WhereCompoundOp.MatchBlock<Printer<List<WhereExpr>>> whereCompoundPrinter;
    private final Printer<Field> fieldPrinter;

    private WhereExprPrinter(
            Supplier<Printer<Query>> queryPrinter,
            Printer<Field> fieldPrinter,
            Printer<FieldIdentifier> fieldIdentifierPrinter,
            Printer<QueryExpr> queryExprPrinter,
            Printer<QueryOp> queryOpPrinter,
            Printer<DistanceFunctionExpr> distanceFunctionExprPrinter) {
        this.queryPrinter = queryPrinter;
        this.fieldPrinter = fieldPrinter;
        this.fieldIdentifierPrinter = fieldIdentifierPrinter;
        this.queryExprPrinter = queryExprPrinter;
        this.queryOpPrinter = queryOpPrinter;
        this.distanceFunctionExprPrinter = distanceFunctionExprPrinter;
        listQueryExpr = ListPrinter.create(queryExprPrinter, ", ", "(", ")");

        // Passing this from inside the constructor lets each list element, itself a WhereExpr, be
        // printed by this class again. The list printers are used only later from print, after
        // every field has been assigned.
        Printer<List<WhereExpr>> listAndExpr = ListPrinter.create(this, " AND ", "(", ")");
        Printer<List<WhereExpr>> listOrExpr = ListPrinter.create(this, " OR ", "(", ")");

        whereCompoundPrinter =
                new WhereCompoundOp.MatchBlock<Printer<List<WhereExpr>>>() {
                    public Printer<List<WhereExpr>> _case(WhereCompoundOp.QueryAnd x) {
                        return listAndExpr;
                    }

                    public Printer<List<WhereExpr>> _case(WhereCompoundOp.QueryOr x) {
                        return listOrExpr;
                    }
                };
    }

    public static Printer<WhereExpr> get() {
        return INSTANCE;
    }

    @Override
    public String print(WhereExpr x, PrintContext ctx) {
        return x.match(new WhereExpr.MatchBlock<String>() {
            public String _case(WhereExpr.WhereCalcExpr x) {
                // Shape is field1, calc, field2, op, expr. For example, a WhereCalcPlus node
                // prints as "<field1> + <field2> <op> <expr>".
                String calc = x.calc.match(WHERE_CALC_OP);
                return fieldIdentifierPrinter.print(x.field1, ctx) + " "
                        + calc + " "
                        + fieldIdentifierPrinter.print(x.field2, ctx) + " "
                        + queryOpPrinter.print(x.op, ctx) + " "
                        + queryExprPrinter.print(x.expr, ctx);
            }

            public String _case(WhereExpr.WhereDistanceExpr x) {
                return distanceFunctionExprPrinter.print(x.distance, ctx) + " "
                        + queryOpPrinter.print(x.op, ctx) + " "
                        + queryExprPrinter.print(x.expr, ctx);
            }

            public String _case(WhereExpr.WhereOpExpr x) {
                return fieldPrinter.print(x.field, ctx) + " "
                        + queryOpPrinter.print(x.op, ctx) + " "
                        + queryExprPrinter.print(x.expr, ctx);
            }

            // Same shape as WhereOpExpr, but the right side is a list printed with listQueryExpr.
            public String _case(WhereExpr.WhereOpExprs x) {
                return fieldPrinter.print(x.field, ctx) + " "
                        + queryOpPrinter.print(x.op, ctx) + " "
                        + listQueryExpr.print(x.expr, ctx);
            }

            // The inner query follows the operator inside parentheses, as in "<field> <op>
            // (<subquery>)".
            public String _case(WhereExpr.WhereInnerExpr x) {
                return fieldPrinter.print(x.field, ctx) + " "
                        + queryOpPrinter.print(x.op, ctx)
                        + " (" + queryPrinter.get().print(x.inner, ctx) + ")";
            }

            public String _case(WhereExpr.WhereCompoundExpr x) {
                // Chooses the AND or OR list printer and prints every child condition with it. For
                // example, an AND of a and an OR of b and c prints as "(a AND (b OR c))", because
                // each group is given its own parentheses.
                return x.op.match(whereCompoundPrinter).print(x.expr, ctx);
            }

            public String _case(WhereExpr.WhereUnaryExpr x) {
                // Calls the outer print recursively, so NOT and its operand are wrapped together
                // in parentheses. A leaf gives "(NOT a = 1)", and a compound operand gives "(NOT
                // (a AND b))".
                return "(NOT " + print(x.expr, ctx) + ")";
            }
        });
    }
}
