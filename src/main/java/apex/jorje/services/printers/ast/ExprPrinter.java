/*
 * Turns an expression tree back into source text with only the parentheses that precedence
 * requires. print scores the node once, then each case prints its children through bracket.
 * bracket scores the child and wraps it in parentheses when it binds looser than the parent or,
 * where the case asks, equally tightly. Type references, identifiers, argument lists, object
 * creation, queries and searches are delegated to printers from the shared factory. Because
 * bracket calls back into print, the recursion runs down the whole tree.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.LiteralType;
import apex.jorje.data.ast.VersionRef;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.PrinterFactory;

import java.util.Objects;
import java.util.Optional;

public class ExprPrinter implements Printer<Expr> {
    private final PrinterFactory factory;

    public ExprPrinter(PrinterFactory factory) {
        this.factory = factory;
    }

    /**
     * The qualifier is compared with the score of the expression that holds it, a primary, so a
     * qualifier that binds looser than a primary is bracketed.
     */
    private String printDottedExpr(final Optional<Expr> x, Integer score, PrintContext ctx) {
        return x.map(expr -> bracket(expr, score, false, ctx) + ".")
                .orElse("");
    }

    @Override
    public String print(Expr x, PrintContext ctx) {
        // The score is computed for the outer node here and captured by every case below as the
        // parent precedence.
        final Integer score = ExprPrecedenceComparator.INSTANCE.score(x);

        return x.match(new Expr.MatchBlock<String>() {

            @Override
            public String _case(Expr.AssignmentExpr x) {
                // The left side is bracketed at equal score but the right is not, so a
                // right-nested chain prints as "a = b = c" while an assignment on the left keeps
                // its brackets.
                return bracket(x.left, score, true, ctx) + " " + x.op + " " + bracket(x.right, score, false, ctx);
            }

            @Override
            public String _case(Expr.TernaryExpr x) {
                // Only the condition is bracketed at equal score, so a ternary in either branch
                // prints bare, as in "a ? b : c ? d : e".
                return bracket(x.condition, score, true, ctx) + " ? " + bracket(x.trueExpr, score, false, ctx) + " : " +
                        bracket(x.falseExpr, score, false, ctx);
            }

            @Override
            public String _case(Expr.PrefixExpr x) {
                // A nested prefix expression is bracketed, so "-(-a)" never reads as "--a".
                return x.op + bracket(x.expr, score, x.expr instanceof Expr.PrefixExpr, ctx);
            }

            @Override
            public String _case(Expr.BinaryExpr x) {
                // Unlike assignment, binary operators bracket an equal-precedence operand on either
                // side: "(a - b) - c" and "a - (b - c)" both keep their brackets.
                return bracket(x.left, score, true, ctx) + " " + x.op + " " + bracket(x.right, score, true, ctx);
            }

            @Override
            public String _case(Expr.CastExpr x) {
                // The operand is bracketed against the cast's score, so a lower-precedence operand
                // such as "a + b" prints as "(Decimal)(a + b)".
                return "(" + factory.typeRefPrinter().print(x.type, ctx) + ")" + bracket(x.expr, score, false, ctx);
            }

            @Override
            public String _case(Expr.InstanceOf x) {
                // The tested expression is bracketed when it is itself a comparison, e.g. "(a < b)
                // instanceof Object".
                return bracket(x.expr, score, true, ctx) + " instanceof " + factory.typeRefPrinter().print(x.type, ctx);
            }

            @Override
            public String _case(Expr.BooleanExpr x) {
                // Both sides are bracketed at equal score, so a comparison under a comparison, or
                // an and under an and, keeps its brackets.
                return bracket(x.left, score, true, ctx) + " " + x.op + " " + bracket(x.right, score, true, ctx);
            }

            @Override
            public String _case(Expr.TriggerVariableExpr x) {
                return "Trigger." + factory.identifierPrinter().print(x.variable, ctx);
            }

            @Override
            public String _case(Expr.PackageVersionExpr x) {
                return "Package.Version." + x.version.match(new VersionRef.MatchBlock<String>() {
                    @Override
                    public String _case(VersionRef.StructuredVersion x) {
                        // A structured version prints as major and minor joined by a dot, e.g. 2
                        // and 1 give "Package.Version.2.1".
                        return x.major + "." + x.minor;
                    }

                    @Override
                    public String _case(VersionRef.RequestVersion x) {
                        return "Request";
                    }
                });
            }

            @Override
            public String _case(Expr.PostfixExpr x) {
                // The operand is bracketed only when it binds looser than the postfix operator, so
                // "-a" becomes "(-a)++".
                return bracket(x.expr, score, false, ctx) + x.op;
            }

            @Override
            public String _case(Expr.ArrayExpr x) {
                // The index sits between square brackets, so it is printed directly with no
                // precedence check, while the array expression itself is bracketed if it binds
                // looser than a primary.
                return bracket(x.expr, score, false, ctx) + "[" + print(x.index, ctx) + "]";
            }

            @Override
            public String _case(Expr.VariableExpr x) {
                return printDottedExpr(x.dottedExpr, score, ctx) + factory.dottedIdentifier().print(x.names, ctx);
            }

            @Override
            public String _case(Expr.MethodCallExpr x) {
                return printDottedExpr(x.dottedExpr, score, ctx) + factory.dottedIdentifier().print(x.names, ctx) + "(" + factory.exprListPrinter().print(x.inputParameters, ctx) + ")";
            }

            @Override
            public String _case(Expr.JavaMethodCallExpr x) {
                return "java : " + factory.dottedIdentifier().print(x.names, ctx) + "(" + factory.exprListPrinter().print(x.inputParameters, ctx) + ")";
            }

            @Override
            public String _case(Expr.JavaVariableExpr x) {
                return "java : " + factory.dottedIdentifier().print(x.names, ctx);
            }

            @Override
            public String _case(Expr.SuperMethodCallExpr x) {
                return "super(" + factory.exprListPrinter().print(x.inputParameters, ctx) + ")";
            }

            @Override
            public String _case(Expr.SuperVariableExpr x) {
                return "super";
            }

            @Override
            public String _case(Expr.ThisMethodCallExpr x) {
                return "this(" + factory.exprListPrinter().print(x.inputParameters, ctx) + ")";
            }

            @Override
            public String _case(Expr.ThisVariableExpr x) {
                return "this";
            }

            @Override
            public String _case(Expr.ClassRefExpr x) {
                return factory.typeRefPrinter().print(x.type, ctx) + ".class";
            }

            @Override
            public String _case(Expr.LiteralExpr x) {
                // Objects.toString turns a null literal into "null". String literals are wrapped
                // in single quotes, doubles get a "D" suffix and longs an "L", so a long 5 prints
                // as "5L"; other types print the value's text unchanged.
                String value = Objects.toString(x.literal);

                if (x.type == LiteralType.STRING) {
                    return "'" + value + "'";
                } else if (x.type == LiteralType.DOUBLE) {
                    return value + "D";
                } else if (x.type == LiteralType.LONG) {
                    return value + "L";
                } else {
                    return value;
                }
            }

            @Override
            public String _case(Expr.NewExpr x) {
                return "new " + factory.newObjectPrinter().print(x.creator, ctx);
            }

            @Override
            public String _case(Expr.NestedExpr x) {
                // The node's own parentheses are printed with inner spaces, and its contents are
                // printed without a precedence check since they are already enclosed.
                return "( " + print(x.expr, ctx) + " )";
            }

            @Override
            public String _case(Expr.SoqlExpr x) {
                // Query and search bodies come from their own printers and are wrapped in square
                // brackets.
                return "[" + factory.queryPrinter().print(x.query, ctx) + "]";
            }

            @Override
            public String _case(Expr.SoslExpr x) {
                return "[" + factory.searchPrinter().print(x.search, ctx) + "]";
            }
        });
    }

    /**
     * Brackets when the child scores lower than the parent, or equal with bracketOnEquals set.
     * Under a subtraction (7), a multiplication child (8) gets nothing, an addition child (7) on
     * either side keeps its brackets, and an assignment child (0) is always bracketed.
     */
    private String bracket(Expr expr, Integer outerPrecedence, boolean bracketOnEquals, PrintContext ctx) {
        Integer innerPrecedence = ExprPrecedenceComparator.INSTANCE.score(expr);

        int comparison = innerPrecedence.compareTo(outerPrecedence);
        boolean needsBracket = comparison < 0 || (comparison == 0 && bracketOnEquals);

        return needsBracket ? "(" + print(expr, ctx) + ")" : print(expr, ctx);
    }
}
