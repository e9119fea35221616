/*
 * Prints one ORDER BY item: either a field or a DISTANCE expression, followed by the sort
 * direction and the null placement. The two suffixes come from shared stateless visitors, each of
 * which returns its keyword with a leading space, so plain string concatenation spaces the item
 * correctly. Every item printed here carries an explicit direction and an explicit null placement.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.DistanceFunctionExpr;
import apex.jorje.data.soql.Field;
import apex.jorje.data.soql.Order;
import apex.jorje.data.soql.OrderByExpr;
import apex.jorje.data.soql.OrderNull;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class OrderByExprPrinter implements Printer<OrderByExpr> {
    /**
     * Takes both printers as parameters; INSTANCE supplies the shared field and distance printers.
     */
    private OrderByExprPrinter(Printer<Field> fieldPrinter,
                               Printer<DistanceFunctionExpr> distanceFunctionExprPrinter) {
        this.fieldPrinter = fieldPrinter;
        this.distanceFunctionExprPrinter = distanceFunctionExprPrinter;
    }

    private final Printer<Field> fieldPrinter;

    private final Printer<DistanceFunctionExpr> distanceFunctionExprPrinter;

    private static final Printer<OrderByExpr> INSTANCE =
            new OrderByExprPrinter(
                    FieldPrinter.get(),
                    DistanceFunctionExprPrinter.get());

    public static Printer<OrderByExpr> get() {
        return INSTANCE;
    }

    /**
     * Each keyword starts with a space so it can be appended directly after the field text.
     */
    private static final Order.MatchBlock<String> ORDER_MATCH =
            new Order.MatchBlock<String>() {
                @Override
                public String _case(Order.OrderAsc x) {
                    return " ASC";
                }

                @Override
                public String _case(Order.OrderDesc x) {
                    return " DESC";
                }
            };

    /**
     * Also starts with a space, because it follows the direction keyword.
     */
    private static final OrderNull.MatchBlock<String> NULL_ORDER_MATCH =
            new OrderNull.MatchBlock<String>() {
                @Override
                public String _case(OrderNull.OrderNullLast x) {
                    return " NULLS LAST";
                }

                @Override
                public String _case(OrderNull.OrderNullFirst x) {
                    return " NULLS FIRST";
                }
            };

    public String print(OrderByExpr x, final PrintContext ctx) {
        // Both cases append the direction and then the null placement; for example, field Name in
        // descending order with nulls last prints as "Name DESC NULLS LAST". order and nullOrder
        // must not be null, because match is called on each of them.
        return x.match(new OrderByExpr.MatchBlock<String>() {
            @Override
            public String _case(OrderByExpr.OrderByDistance x) {
                // The distance form reuses the DISTANCE printer, so it prints as "DISTANCE(...)
                // ASC NULLS FIRST" and similar.
                return distanceFunctionExprPrinter.print(x.distance, ctx)
                        + x.order.match(ORDER_MATCH)
                        + x.nullOrder.match(NULL_ORDER_MATCH);
            }

            @Override
            public String _case(OrderByExpr.OrderByValue x) {
                return fieldPrinter.print(x.field, ctx)
                        + x.order.match(ORDER_MATCH)
                        + x.nullOrder.match(NULL_ORDER_MATCH);
            }
        });
    }
}
