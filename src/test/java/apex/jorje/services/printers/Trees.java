/*
 * Test helpers that build small syntax and query trees from dotted names. They also print
 * expressions and statements through the shared printer factory, using an empty context.
 */
package apex.jorje.services.printers;

import apex.jorje.data.Identifier;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.LiteralType;
import apex.jorje.data.ast.Stmnt;
import apex.jorje.data.ast.TypeRef;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.FromClause;
import apex.jorje.data.soql.FromExpr;
import apex.jorje.data.soql.Query;
import apex.jorje.data.soql.SelectClause;
import apex.jorje.data.soql.WhereExpr;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Short builders for the trees that the tests print.
 */
public final class Trees {
    private Trees() {
    }

    public static Identifier id(String name) {
        return new Identifier(name);
    }

    /** "a.b.c" gives the identifiers a, b and c. */
    public static List<Identifier> ids(String dotted) {
        // split takes a regular expression, so the dot is escaped. A string made only of dots
        // yields no identifiers.
        return Arrays.stream(dotted.split("\\.")).map(Identifier::new).collect(Collectors.toList());
    }

    /**
     * Type arguments are nested TypeRefs, so type("List", type("Account")) prints as
     * List<Account>.
     */
    public static TypeRef type(String dotted, TypeRef... arguments) {
        return new TypeRef(ids(dotted), List.of(arguments));
    }

    /**
     * There is no receiver expression; the whole dotted path is the name.
     */
    public static Expr var(String dotted) {
        return new Expr.VariableExpr(Optional.empty(), ids(dotted));
    }

    public static Expr lit(LiteralType type, Object value) {
        return new Expr.LiteralExpr(type, value);
    }

    public static Expr num(int value) {
        return lit(LiteralType.INTEGER, value);
    }

    /**
     * Like var, this builds a call with no receiver, so call("a.b") prints as a.b().
     */
    public static Expr call(String dotted, Expr... arguments) {
        return new Expr.MethodCallExpr(Optional.empty(), ids(dotted), List.of(arguments));
    }

    public static Stmnt run(Expr expr) {
        return new Stmnt.ExpressionStmnt(expr);
    }

    public static Stmnt block(Stmnt... stmnts) {
        return new Stmnt.BlockStmnt(List.of(stmnts));
    }

    /** "Account.Owner.Name" gives Name with Owner, then Account, as its entities. */
    public static FieldIdentifier field(String dotted) {
        // Starts from null so the first name gets an empty entity, and each later name wraps the
        // field built so far. A string of only dots leaves the loop unrun, and null is returned.
        FieldIdentifier field = null;
        for (Identifier name : ids(dotted)) {
            field = new FieldIdentifier(Optional.ofNullable(field), name);
        }
        return field;
    }

    /** A query with only its select list, table and optional WHERE. */
    public static Query query(SelectClause select, String table, Optional<WhereExpr> where) {
        // Every other clause is an empty list or an empty optional, so none of them prints.
        return new Query(select, new FromClause(List.of(new FromExpr(field(table), Optional.empty()))), List.of(), where,
                Optional.empty(), List.of(), List.of(), Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());
    }

    public static PrinterFactory factory() {
        // The factory is fetched from PrinterUtil on every call rather than kept.
        return PrinterUtil.get().getFactory();
    }

    public static String print(Expr x) {
        return factory().exprPrinter().print(x, PrintContexts.empty());
    }

    public static String print(Stmnt x) {
        return factory().stmntPrinter().print(x, PrintContexts.empty());
    }
}
