/*
 * Checks the text the expression printer produces: brackets chosen by operator precedence and
 * position, each expression kind, literal suffixes and the object creators. Each case builds a
 * tree with the shared builders and compares exact strings, so spacing is pinned as well.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.ast.AssignmentOp;
import apex.jorje.data.ast.BinaryOp;
import apex.jorje.data.ast.BooleanOp;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.LiteralType;
import apex.jorje.data.ast.MapLiteralKeyValue;
import apex.jorje.data.ast.NameValueParameter;
import apex.jorje.data.ast.NewObject;
import apex.jorje.data.ast.PostfixOp;
import apex.jorje.data.ast.PrefixOp;
import apex.jorje.data.ast.TypeRef;
import apex.jorje.data.ast.VersionRef;
import apex.jorje.data.soql.Query;
import apex.jorje.data.soql.SelectClause;
import apex.jorje.data.sosl.FindClause;
import apex.jorje.data.sosl.FindValue;
import apex.jorje.data.sosl.Search;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import static apex.jorje.services.printers.Trees.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ExprPrinterTest {
    /**
     * Arithmetic and bitwise operators go through BinaryExpr. Comparisons and logical operators go
     * through BooleanExpr.
     */
    private static Expr bin(Expr left, BinaryOp op, Expr right) {
        return new Expr.BinaryExpr(left, op, right);
    }

    private static Expr bool(Expr left, BooleanOp op, Expr right) {
        return new Expr.BooleanExpr(left, op, right);
    }

    private static String create(NewObject creator) {
        return print(new Expr.NewExpr(creator));
    }

    @Test
    void printsACompoundExpression() {
        Expr total = new Expr.MethodCallExpr(Optional.of(var("order")), ids("total"), List.of());
        // Builds (order.total() > 10) || !vip, starting from the innermost part.
        Expr condition = bool(bool(total, BooleanOp.GREATER_THAN, num(10)), BooleanOp.OR, new Expr.PrefixExpr(PrefixOp.NOT, var("vip")));
        Expr price = bin(bin(var("base"), BinaryOp.ADDITION, var("tax")), BinaryOp.MULTIPLICATION, new Expr.ArrayExpr(var("rates"), num(0)));
        // The ternary's condition and the assignment's right side take no brackets, while the
        // addition under the multiplication does.
        assertEquals("p = order.total() > 10 || !vip ? (base + tax) * rates[0] : null", print(new Expr.AssignmentExpr(var("p"),
                AssignmentOp.EQUALS, new Expr.TernaryExpr(condition, price, lit(LiteralType.NULL, null)))));
    }

    @Test
    void bracketsByPrecedence() {
        Expr a = var("a");
        Expr b = var("b");
        Expr c = var("c");
        // An operand of lower precedence gets brackets; one of higher precedence on the right does
        // not.
        assertEquals("(a + b) * c", print(bin(bin(a, BinaryOp.ADDITION, b), BinaryOp.MULTIPLICATION, c)));
        assertEquals("a + b * c", print(bin(a, BinaryOp.ADDITION, bin(b, BinaryOp.MULTIPLICATION, c))));
        // AND binds tighter than OR. An OR operand of AND is bracketed, and an AND operand of OR
        // is not, on either side.
        assertEquals("(a || b) && c", print(bool(bool(a, BooleanOp.OR, b), BooleanOp.AND, c)));
        assertEquals("a && b || c", print(bool(bool(a, BooleanOp.AND, b), BooleanOp.OR, c)));
        assertEquals("a || b && c", print(bool(a, BooleanOp.OR, bool(b, BooleanOp.AND, c))));
        // Nested subtraction is bracketed even when it is the left operand.
        assertEquals("(a - b) - c", print(bin(bin(a, BinaryOp.SUBTRACTION, b), BinaryOp.SUBTRACTION, c)));
        // Assignment nests to the right without brackets.
        assertEquals("a = b = c", print(new Expr.AssignmentExpr(a, AssignmentOp.EQUALS, new Expr.AssignmentExpr(b, AssignmentOp.EQUALS, c))));
        // A prefix operator brackets a binary operand and also another prefix expression, giving
        // -(-a) rather than --a.
        assertEquals("-(a + b)", print(new Expr.PrefixExpr(PrefixOp.NEGATIVE, bin(a, BinaryOp.ADDITION, b))));
        assertEquals("-(-a)", print(new Expr.PrefixExpr(PrefixOp.NEGATIVE, new Expr.PrefixExpr(PrefixOp.NEGATIVE, a))));

        Expr sum = bin(a, BinaryOp.ADDITION, b);
        // A cast brackets a binary operand. A cast used as a receiver is bracketed itself, and so
        // is a binary receiver of a call.
        assertEquals("(Decimal)(a + b)", print(new Expr.CastExpr(type("Decimal"), sum)));
        assertEquals("((Account)rec).Name", print(new Expr.VariableExpr(Optional.of(new Expr.CastExpr(type("Account"), var("rec"))), ids("Name"))));
        assertEquals("(a + b).format()", print(new Expr.MethodCallExpr(Optional.of(sum), ids("format"), List.of())));

        // On the right, an operand of the same precedence is bracketed too: a - (b - c), a / (b *
        // c), a == (b == c).
        assertEquals("a - (b - c)", print(bin(a, BinaryOp.SUBTRACTION, bin(b, BinaryOp.SUBTRACTION, c))));
        assertEquals("a / (b * c)", print(bin(a, BinaryOp.DIVISION, bin(b, BinaryOp.MULTIPLICATION, c))));
        assertEquals("a & (b | c)", print(bin(a, BinaryOp.AND, bin(b, BinaryOp.OR, c))));
        assertEquals("a == (b == c)", print(bool(a, BooleanOp.DOUBLE_EQUAL, bool(b, BooleanOp.DOUBLE_EQUAL, c))));
        // A compound assignment's right side is not bracketed. Both operands of its multiplication
        // are: the sum because of precedence, and the division because it is a right operand of
        // equal precedence.
        assertEquals("total += (a + b) * (c / 2)", print(new Expr.AssignmentExpr(var("total"), AssignmentOp.ADDITION_EQUALS,
                bin(sum, BinaryOp.MULTIPLICATION, bin(c, BinaryOp.DIVISION, num(2))))));
    }

    @Test
    void printsEachExpressionKind() {
        // Each case pins one kind's exact form, down to the spaces around the colon in the java
        // forms.
        assertEquals("i++", print(new Expr.PostfixExpr(var("i"), PostfixOp.INC)));
        assertEquals("(Integer)x", print(new Expr.CastExpr(type("Integer"), var("x"))));
        assertEquals("x instanceof Account", print(new Expr.InstanceOf(var("x"), type("Account"))));
        assertEquals("a.b().c", print(new Expr.VariableExpr(Optional.of(call("a.b")), ids("c"))));
        assertEquals("java : a.b(x)", print(new Expr.JavaMethodCallExpr(ids("a.b"), List.of(var("x")))));
        assertEquals("java : a.b", print(new Expr.JavaVariableExpr(ids("a.b"))));
        assertEquals("super(x)", print(new Expr.SuperMethodCallExpr(List.of(var("x")))));
        assertEquals("super", print(new Expr.SuperVariableExpr()));
        assertEquals("this(x, y)", print(new Expr.ThisMethodCallExpr(List.of(var("x"), var("y")))));
        assertEquals("this", print(new Expr.ThisVariableExpr()));
        assertEquals("List<Account>.class", print(new Expr.ClassRefExpr(type("List", type("Account")))));
        assertEquals("Trigger.new", print(new Expr.TriggerVariableExpr(id("new"))));
        // Package.Version prints a structured version as its two numbers joined by a dot, or else
        // the word Request.
        assertEquals("Package.Version.1.2", print(new Expr.PackageVersionExpr(new VersionRef.StructuredVersion(1, 2))));
        assertEquals("Package.Version.Request", print(new Expr.PackageVersionExpr(new VersionRef.RequestVersion())));
        // A nested expression keeps a space inside each bracket, unlike the brackets added for
        // precedence.
        assertEquals("( x )", print(new Expr.NestedExpr(var("x"))));
        // Only the select list and table are set. The empty clauses add nothing, and the query is
        // wrapped in square brackets.
        Query query = query(new SelectClause.SelectCountClause(), "Account", Optional.empty());
        assertEquals("[SELECT COUNT() FROM Account]", print(new Expr.SoqlExpr(query)));
        // A search with no division and no WITH clauses prints just its FIND part, also inside
        // square brackets.
        assertEquals("[FIND 'acme']", print(new Expr.SoslExpr(new Search(new FindClause(new FindValue.FindString("acme")), Optional.empty(), List.of()))));
    }

    @Test
    void printsLiterals() {
        // Strings get single quotes, longs an L and doubles a D. Integers print bare, and the
        // decimal keeps its scale, so 1.50 stays 1.50.
        assertEquals("'it'", print(lit(LiteralType.STRING, "it")));
        assertEquals("5L", print(lit(LiteralType.LONG, 5L)));
        assertEquals("2.5D", print(lit(LiteralType.DOUBLE, 2.5)));
        assertEquals("7", print(num(7)));
        assertEquals("1.50", print(lit(LiteralType.DECIMAL, new BigDecimal("1.50"))));
        assertEquals("true", print(lit(LiteralType.TRUE, true)));
        assertEquals("false", print(lit(LiteralType.FALSE, false)));
    }

    @Test
    void printsCreators() {
        List<TypeRef> strings = List.of(type("String"));
        // An init with no argument prints empty parentheses; with one, the argument goes inside.
        assertEquals("new List<String>()", create(new NewObject.NewListInit(strings, Optional.empty())));
        assertEquals("new Set<String>(xs)", create(new NewObject.NewSetInit(strings, Optional.of(var("xs")))));
        assertEquals("new Map<Id, Account>(accs)", create(new NewObject.NewMapInit(List.of(type("Id"), type("Account")), Optional.of(var("accs")))));
        assertEquals("new List<String>{'a', 'b'}", create(new NewObject.NewListLiteral(strings,
                List.of(lit(LiteralType.STRING, "a"), lit(LiteralType.STRING, "b")))));
        // An empty literal still prints its braces.
        assertEquals("new Set<String>{}", create(new NewObject.NewSetLiteral(strings, List.of())));
        // Map entries print as key => value, joined by a comma and a space.
        assertEquals("new Map<String, Integer>{a => 1, b => 2}", create(new NewObject.NewMapLiteral(List.of(type("String"), type("Integer")),
                List.of(new MapLiteralKeyValue(var("a"), num(1)), new MapLiteralKeyValue(var("b"), num(2))))));
        // Field settings print as name = value inside the parentheses.
        assertEquals("new Account(Name = x, Type = y)", create(new NewObject.NewKeyValue(type("Account"),
                List.of(new NameValueParameter(id("Name"), var("x")), new NameValueParameter(id("Type"), var("y"))))));
        // A dotted type prints with its dots, and the arguments follow in parentheses.
        assertEquals("new Foo.Bar(1, 2)", create(new NewObject.NewStandard(type("Foo.Bar"), List.of(num(1), num(2)))));
    }
}
