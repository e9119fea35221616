/*
 * Checks the SOQL query printer from factory() by building query trees and comparing the exact
 * text it prints. Trees come from the Trees helpers and a few local builders. Several tests also
 * read back the PrintContext that was passed to print afterwards: the entity, the aggregate,
 * count-query and for-update flags, and the query depth. The where(WhereExpr) helper wraps a
 * condition in a fixed one-column Account query and cuts off the known prefix, so each condition
 * form can be compared on its own.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.Identifier;
import apex.jorje.data.soql.CaseExpr;
import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.soql.DataCategory;
import apex.jorje.data.soql.DataCategoryOperator;
import apex.jorje.data.soql.DistanceFunctionExpr;
import apex.jorje.data.soql.ElseExpr;
import apex.jorje.data.soql.Field;
import apex.jorje.data.soql.FromClause;
import apex.jorje.data.soql.FromExpr;
import apex.jorje.data.soql.Geolocation;
import apex.jorje.data.soql.LimitClause;
import apex.jorje.data.soql.NumberClause;
import apex.jorje.data.soql.OffsetClause;
import apex.jorje.data.soql.Order;
import apex.jorje.data.soql.OrderByExpr;
import apex.jorje.data.soql.OrderNull;
import apex.jorje.data.soql.Query;
import apex.jorje.data.soql.QueryExpr;
import apex.jorje.data.soql.QueryLiteral;
import apex.jorje.data.soql.QueryOp;
import apex.jorje.data.soql.QueryOption;
import apex.jorje.data.soql.SelectClause;
import apex.jorje.data.soql.SelectExpr;
import apex.jorje.data.soql.TrackingType;
import apex.jorje.data.soql.UsingExpr;
import apex.jorje.data.soql.WhenExpr;
import apex.jorje.data.soql.WhereCalcOp;
import apex.jorje.data.soql.WhereCompoundOp;
import apex.jorje.data.soql.WhereExpr;
import apex.jorje.data.soql.WithClause;
import apex.jorje.data.soql.WithIdentifierClause;
import apex.jorje.data.soql.WithKeyValue;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.PrintContexts;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Optional;

import static apex.jorje.services.printers.Trees.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class QueryPrinterTest {
    /**
     * Shared empty identifier used wherever an alias or other optional name is absent, so the
     * printed column or FROM entity gets no trailing name.
     */
    private static final Optional<Identifier> NONE = Optional.empty();

    /**
     * Builds a field wrapped in up to two functions, outer first: fn("FORMAT", "MAX", "Amount")
     * prints as FORMAT(MAX(Amount)). A null name leaves that level out through
     * Optional.ofNullable, so fn(null, null, f) is the bare field.
     */
    private static Field fn(String function1, String function2, String field) {
        return new Field(field(field), Optional.ofNullable(function1).map(f -> id(f)), Optional.ofNullable(function2).map(f -> id(f)));
    }

    private static SelectClause select(SelectExpr... exprs) {
        return new SelectClause.SelectColumnClause(List.of(exprs));
    }

    /**
     * A plain, unaliased column with no function around it.
     */
    private static SelectExpr col(String field) {
        return new SelectExpr.SelectColumnExpr(fn(null, null, field), NONE);
    }

    private static QueryExpr value(QueryLiteral literal) {
        return new QueryExpr.LiteralExpr(literal);
    }

    /**
     * Single-value comparison of field, operator and value; the multi-value and subquery forms are
     * built directly in the tests.
     */
    private static WhereExpr where(String field, QueryOp op, QueryExpr value) {
        return new WhereExpr.WhereOpExpr(fn(null, null, field), op, value);
    }

    /**
     * Mixes a numeric latitude with a bound longitude so one expression covers both number forms;
     * every test expects it as DISTANCE(Loc__c, GEOLOCATION(37.5, :lng), 'mi').
     */
    private static DistanceFunctionExpr distance() {
        return new DistanceFunctionExpr(field("Loc__c"), new Geolocation.GeolocationLiteral(
                new NumberClause.NumberLiteral(37.5), new NumberClause.NumberExpr(new ColonExpr(var("lng")))), "mi");
    }

    /**
     * The context is filled in as a side effect of printing, so callers that inspect it must keep
     * their own reference to it.
     */
    private static String print(Query query, PrintContext ctx) {
        return factory().queryPrinter().print(query, ctx);
    }

    /**
     * Prints the condition inside SELECT Id FROM Account WHERE ... with an empty context, then
     * drops that prefix by its length, leaving only the condition text; this depends on the
     * printer emitting exactly that prefix.
     */
    private static String where(WhereExpr where) {
        return print(query(select(col("Id")), "Account", Optional.of(where)), PrintContexts.empty()).substring("SELECT Id FROM Account WHERE ".length());
    }

    @Test
    void printsAFullQueryAndReportsIt() {
        // TYPEOF with two WHEN branches and an ELSE; a branch's field list is joined with a comma,
        // as in THEN Phone, Name.
        SelectExpr typeOf = new SelectExpr.SelectCaseExpr(new CaseExpr(field("What"),
                List.of(new WhenExpr(id("Account"), List.of(id("Phone"))), new WhenExpr(id("Lead"), List.of(id("Phone"), id("Name")))),
                Optional.of(new ElseExpr(List.of(id("Name"))))), NONE);
        // Fills every clause slot of Query in order: select, from, using, where, with value, with
        // identifiers, order by, limit, offset, tracking and option.
        Query query = new Query(select(col("Owner.Name"), new SelectExpr.SelectColumnExpr(fn("FORMAT", "MAX", "Amount"), Optional.of(id("total"))),
                new SelectExpr.SelectInnerQuery(query(select(col("Id")), "Contacts", Optional.empty()), Optional.of(id("cs"))),
                typeOf, new SelectExpr.SelectDistanceExpr(distance(), Optional.of(id("d")))),
                new FromClause(List.of(new FromExpr(field("Account"), Optional.of(id("a"))))),
                List.of(new UsingExpr.Using(id("SCOPE"), id("mine"))),
                Optional.of(where("Name", new QueryOp.QueryLike(), value(new QueryLiteral.QueryString("A%")))),
                Optional.of(new WithClause.WithValue(field("UserId"), new QueryExpr.ApexExpr(new ColonExpr(var("uid"))))),
                List.of(new WithIdentifierClause.WithIdentifier(id("SECURITY_ENFORCED"))),
                List.of(new OrderByExpr.OrderByValue(fn(null, null, "Name"), new Order.OrderDesc(), new OrderNull.OrderNullLast())),
                Optional.of(new LimitClause.LimitValue(10)), Optional.of(new OffsetClause.OffsetExpr(new ColonExpr(var("skip")))),
                Optional.of(new TrackingType.ForView()), Optional.of(new QueryOption.LockRows()));
        PrintContext ctx = PrintContexts.empty();
        assertEquals("SELECT Owner.Name, FORMAT(MAX(Amount)) total, (SELECT Id FROM Contacts) cs, "
                + "TYPEOF What WHEN Account THEN Phone WHEN Lead THEN Phone, Name ELSE Name END, "
                + "DISTANCE(Loc__c, GEOLOCATION(37.5, :lng), 'mi') d FROM Account a USING SCOPE mine WHERE Name LIKE 'A%' "
                + "WITH UserId = :uid WITH SECURITY_ENFORCED ORDER BY Name DESC NULLS LAST LIMIT 10 OFFSET :skip FOR VIEW FOR UPDATE",
                print(query, ctx));
        // The outer FROM entity is recorded, not the Contacts subquery in the select list.
        assertEquals("Account", ctx.getEntity().field.getValue());
        // Expected true for this select, which holds the function column FORMAT(MAX(Amount)), even
        // though there is no GROUP BY.
        assertTrue(ctx.isAggregate());
        // LockRows prints as FOR UPDATE and also raises the for-update flag.
        assertTrue(ctx.isForUpdate());
        assertFalse(ctx.isCountQuery());
        // Depth is back to zero once the nested SELECT in the select list has been printed.
        assertEquals(0, ctx.getQueryDepth());
    }

    @Test
    void printsEachWhereForm() {
        WhereExpr a = where("A", new QueryOp.QueryEqual(), value(new QueryLiteral.QueryNumber(BigDecimal.ONE)));
        WhereExpr b = where("B", new QueryOp.QueryNotEqual(), value(new QueryLiteral.QueryNull()));
        WhereExpr c = new WhereExpr.WhereOpExprs(fn(null, null, "C"), new QueryOp.QueryNotIn(),
                List.of(value(new QueryLiteral.QueryString("x")), value(new QueryLiteral.QueryString("y"))));
        // The outer AND and the nested OR each get their own parentheses, and their members are
        // joined with the operator word.
        assertEquals("(A = 1 AND (B != NULL OR C NOT IN ('x', 'y')))", where(new WhereExpr.WhereCompoundExpr(new WhereCompoundOp.QueryAnd(),
                List.of(a, new WhereExpr.WhereCompoundExpr(new WhereCompoundOp.QueryOr(), List.of(b, c))))));
        // Negation puts the NOT and its operand inside one pair of parentheses.
        assertEquals("(NOT A = 1)", where(new WhereExpr.WhereUnaryExpr(a)));
        assertEquals("Id IN (SELECT AccountId FROM Case)", where(new WhereExpr.WhereInnerExpr(fn(null, null, "Id"), new QueryOp.QueryIn(),
                query(select(col("AccountId")), "Case", Optional.empty()))));
        // A calculated comparison prints without parentheses, as A - B >= 0.
        assertEquals("A - B >= 0", where(new WhereExpr.WhereCalcExpr(field("A"), new WhereCalcOp.WhereCalcMinus(), field("B"),
                new QueryOp.QueryGreaterThanEqual(), value(new QueryLiteral.QueryNumber(BigDecimal.ZERO)))));
        assertEquals("DISTANCE(Loc__c, GEOLOCATION(37.5, :lng), 'mi') < 20", where(new WhereExpr.WhereDistanceExpr(distance(),
                new QueryOp.QueryLessThan(), value(new QueryLiteral.QueryNumber(BigDecimal.valueOf(20))))));
    }

    @Test
    void printsEachLiteral() {
        // Entries line up with values by index, twelve each. The expected strings show that 2.50
        // keeps its scale of two, the UTC date-time prints Z, the +05:30 offset prints as given,
        // and the time gains milliseconds and a Z.
        String[] expected = {"'it'", "2.50", "2024-01-31", "2024-01-31T10:00:00Z", "2024-01-31T10:00:00+05:30", "10:00:00.000Z",
                "TRUE", "FALSE", "NULL", "LAST_N_DAYS:7", "USD100", ":acc.Id"};
        List<QueryExpr> values = List.of(value(new QueryLiteral.QueryString("it")), value(new QueryLiteral.QueryNumber(new BigDecimal("2.50"))),
                value(new QueryLiteral.QueryDate(LocalDate.of(2024, 1, 31))),
                value(new QueryLiteral.QueryDateTime(OffsetDateTime.of(2024, 1, 31, 10, 0, 0, 0, ZoneOffset.UTC))),
                value(new QueryLiteral.QueryDateTime(OffsetDateTime.of(2024, 1, 31, 10, 0, 0, 0, ZoneOffset.ofHoursMinutes(5, 30)))),
                value(new QueryLiteral.QueryTime(LocalTime.of(10, 0))), value(new QueryLiteral.QueryTrue()),
                value(new QueryLiteral.QueryFalse()), value(new QueryLiteral.QueryNull()),
                value(new QueryLiteral.QueryDateFormula("LAST_N_DAYS:7")), value(new QueryLiteral.QueryMultiCurrency("USD100")),
                new QueryExpr.ApexExpr(new ColonExpr(var("acc.Id"))));
        // Each literal goes through the same X = ... condition, so only the value text differs
        // between cases.
        for (int i = 0; i < expected.length; i++) {
            assertEquals("X = " + expected[i], where(where("X", new QueryOp.QueryEqual(), values.get(i))));
        }
    }

    @Test
    void printsTheTrailingClausesInOrder() {
        // The category values are given as Europe__c, Asia__c but expected as (Asia__c,
        // Europe__c), so the printer is expected to sort them.
        DataCategory geo = new DataCategory(field("Geo__c"), new DataCategoryOperator.DataCategoryAboveOrBelow(),
                List.of(field("Europe__c"), field("Asia__c")));
        DataCategory product = new DataCategory(field("Product__c"), new DataCategoryOperator.DataCategoryAt(), List.of(field("Desktop__c")));
        // Empty USING list and no WHERE, so the output runs straight from FROM to the WITH
        // clauses.
        Query query = new Query(select(col("Id")), new FromClause(List.of(new FromExpr(field("Article"), NONE))), List.of(), Optional.empty(),
                Optional.of(new WithClause.WithDataCategories(List.of(geo, product))),
                List.of(new WithIdentifierClause.WithIdentifier(id("A")), new WithIdentifierClause.WithIdentifierTuple(id("B"),
                        List.of(new WithKeyValue.StringKeyValue(id("s"), "x"), new WithKeyValue.NumberKeyValue(id("n"), 2),
                                new WithKeyValue.BooleanKeyValue(id("f"), true)))),
                List.of(new OrderByExpr.OrderByDistance(distance(), new Order.OrderAsc(), new OrderNull.OrderNullFirst()),
                        new OrderByExpr.OrderByValue(fn(null, null, "Name"), new Order.OrderAsc(), new OrderNull.OrderNullLast())),
                Optional.of(new LimitClause.LimitExpr(new ColonExpr(var("n")))), Optional.of(new OffsetClause.OffsetValue(5)),
                Optional.of(new TrackingType.ForReference()), Optional.of(new QueryOption.IncludeDeleted()));
        PrintContext ctx = PrintContexts.empty();
        // Key-value booleans print lowercase (f=true), unlike the TRUE literal in conditions, and
        // IncludeDeleted prints as ALL ROWS.
        assertEquals("SELECT Id FROM Article WITH DATA CATEGORY Geo__c ABOVE_OR_BELOW (Asia__c, Europe__c) AND Product__c AT (Desktop__c) "
                + "WITH A WITH B (s='x', n=2, f=true) ORDER BY DISTANCE(Loc__c, GEOLOCATION(37.5, :lng), 'mi') ASC NULLS FIRST, "
                + "Name ASC NULLS LAST LIMIT :n OFFSET 5 FOR REFERENCE ALL ROWS", print(query, ctx));
        // There is no lock option and no function column here, so both flags stay false.
        assertFalse(ctx.isForUpdate());
        assertFalse(ctx.isAggregate());
    }

    @Test
    void reportsTheTopLevelQueryOnly() {
        // One context is reused for two prints, to show that the first query's facts are kept.
        PrintContext ctx = PrintContexts.empty();
        // COUNT() query on Contact whose WHERE holds a subquery on Account.
        print(query(new SelectClause.SelectCountClause(), "Contact", Optional.of(new WhereExpr.WhereInnerExpr(fn(null, null, "AccountId"),
                new QueryOp.QueryIn(), query(select(col("Id")), "Account", Optional.empty())))), ctx);
        // The subquery's entity does not replace the outer one.
        assertEquals("Contact", ctx.getEntity().field.getValue());
        assertTrue(ctx.isCountQuery());
        // A count clause sets the count flag but not the aggregate flag.
        assertFalse(ctx.isAggregate());

        // A second top-level print into the same context leaves the recorded entity as Contact.
        print(query(select(col("Id")), "Lead", Optional.empty()), ctx);
        assertEquals("Contact", ctx.getEntity().field.getValue());

        PrintContext aggregate = PrintContexts.empty();
        // The opposite case: a count function applied to a field, beside a plain column, sets
        // aggregate but not count-query.
        print(query(select(new SelectExpr.SelectColumnExpr(fn("count", null, "Id"), NONE), col("Name")), "Lead", Optional.empty()), aggregate);
        assertTrue(aggregate.isAggregate());
        assertFalse(aggregate.isCountQuery());
        assertEquals(0, aggregate.getQueryDepth());

        PrintContext inner = PrintContexts.empty();
        // With a subquery in the select list, the entity is the outer Account, not Contacts.
        print(query(select(new SelectExpr.SelectInnerQuery(query(select(col("Id")), "Contacts", Optional.empty()), NONE)), "Account",
                Optional.empty()), inner);
        assertEquals("Account", inner.getEntity().field.getValue());
    }
}
