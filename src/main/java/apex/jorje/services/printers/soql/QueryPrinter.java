/*
 * Turns a parsed query tree into text by handing each clause to its own printer and joining the
 * non-empty results with single spaces. The clause printers are built once, when the shared
 * supplier first creates this printer, and are reused for every query it prints. All of them
 * receive the same print context. The context is moved one query level deeper before any clause
 * prints and back after the join, so a query printed inside another sees a greater depth than its
 * parent.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.FromClause;
import apex.jorje.data.soql.LimitClause;
import apex.jorje.data.soql.OffsetClause;
import apex.jorje.data.soql.OrderByExpr;
import apex.jorje.data.soql.Query;
import apex.jorje.data.soql.QueryOption;
import apex.jorje.data.soql.SelectClause;
import apex.jorje.data.soql.TrackingType;
import apex.jorje.data.soql.UsingExpr;
import apex.jorje.data.soql.WhereExpr;
import apex.jorje.data.soql.WithClause;
import apex.jorje.data.soql.WithIdentifierClause;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.ast.OptionalPrinter;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Prints a whole query, its clauses in order joined by one space, one query level deeper in the
 * context while it prints.
 */
public class QueryPrinter implements Printer<Query> {
    /**
     * Built on first use: the select and where printers take this supplier while they are built.
     */
    private static final Supplier<Printer<Query>> INSTANCE = Suppliers.memoize(QueryPrinter::new);

    /**
     * Each get() here runs once, when the memoized supplier builds the single instance, so these
     * printers are held for every later query.
     */
    private final Printer<SelectClause> selectPrinter = SelectPrinter.get();
    private final Printer<FromClause> fromClausePrinter = FromClausePrinter.get();
    /**
     * The list printers take the separator, then the prefix, then the suffix. An empty list prints
     * nothing, so no bare USING or ORDER BY keyword appears; printing SELECT COUNT() FROM Account
     * in the expression tests depends on this.
     */
    private final Printer<List<UsingExpr>> usingPrinter = ListPrinter.create(UsingExprPrinter.get(), ", ", "USING ", "");
    /**
     * Only a present WHERE gets the keyword in front. An empty optional gives the empty first
     * argument, which the filter below drops.
     */
    private final Printer<Optional<WhereExpr>> wherePrinter = OptionalPrinter.create(WhereExprPrinter.get(), "", "WHERE ", "");
    /**
     * These printers add no text of their own, so any keyword for WITH, limit, offset, tracking or
     * option has to come from the nested printer.
     */
    private final Printer<Optional<WithClause>> withPrinter = OptionalPrinter.create(WithPrinter.get(), "", "", "");
    private final Printer<List<WithIdentifierClause>> withIdentifiersPrinter = ListPrinter.create(WithIdentifierPrinter.get(), " ", "", "");
    private final Printer<List<OrderByExpr>> orderByPrinter = ListPrinter.create(OrderByExprPrinter.get(), ", ", "ORDER BY ", "");
    private final Printer<Optional<LimitClause>> limitPrinter = OptionalPrinter.create(LimitPrinter.get(), "", "", "");
    private final Printer<Optional<OffsetClause>> offsetPrinter = OptionalPrinter.create(OffsetPrinter.get(), "", "", "");
    private final Printer<Optional<TrackingType>> trackingPrinter = OptionalPrinter.create(TrackingTypePrinter.get(), "", "", "");
    private final Printer<Optional<QueryOption>> optionPrinter = OptionalPrinter.create(QueryOptionPrinter.get(), "", "", "");

    /**
     * Private, so the memoized supplier holds the only instance.
     */
    private QueryPrinter() {
    }

    public static Supplier<Printer<Query>> get() {
        return INSTANCE;
    }

    @Override
    public String print(Query x, PrintContext ctx) {
        ctx.incrementQueryDepth();
        // Stream.of takes its arguments in order, so the select list prints before FROM records
        // the entity, and an inner query in it is already one level deeper.
        String query = Stream.of(
                        selectPrinter.print(x.select, ctx),
                        fromClausePrinter.print(x.from, ctx),
                        usingPrinter.print(x.using, ctx),
                        wherePrinter.print(x.where, ctx),
                        withPrinter.print(x.with, ctx),
                        withIdentifiersPrinter.print(x.withIdentifiers, ctx),
                        orderByPrinter.print(x.orderBy, ctx),
                        limitPrinter.print(x.limit, ctx),
                        offsetPrinter.print(x.offset, ctx),
                        trackingPrinter.print(x.tracking, ctx),
                        optionPrinter.print(x.option, ctx))
                .filter(clause -> !clause.isEmpty())
                .collect(Collectors.joining(" "));
        // Lowered only after the whole query is joined, so the enclosing query keeps the depth it
        // had. The increment and decrement must stay paired, or later queries on this context
        // print at the wrong depth.
        ctx.decrementQueryDepth();
        return query;
    }
}
