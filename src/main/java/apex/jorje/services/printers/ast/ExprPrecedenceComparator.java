/*
 * Ranks Apex expressions by how tightly their operators bind, from 0 for assignment up to 11 for
 * primaries such as variables, literals, calls and queries. The score method is what the
 * expression printer uses to decide where parentheses go; compare only orders two expressions by
 * those scores. A higher score binds tighter, so in "a + b * c" the product scores 8 against the
 * sum's 7 and needs no brackets. Any binary or boolean operator missing from the switches raises
 * an exception instead of getting a score.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.ast.Expr;

import java.util.Comparator;

class ExprPrecedenceComparator implements Comparator<Expr> {
    /**
     * Holds no state, so one instance serves every caller; the private constructor keeps it the
     * only one.
     */
    static final ExprPrecedenceComparator INSTANCE = new ExprPrecedenceComparator();

    /**
     * Only the relative order of these scores matters: the printer brackets a child whose score is
     * below its parent's.
     */
    private static final Integer PRIMARY = 11;
    private static final Integer POSTFIX = 10;
    private static final Integer PREFIX = 9;
    private static final Integer MULTIPLY_DIVIDE = 8;
    private static final Integer ADD_SUBTRACT = 7;
    private static final Integer SHIFT = 6;
    private static final Integer COMPARISON = 5;
    private static final Integer BITWISE = 4;
    private static final Integer AND = 3;
    private static final Integer OR = 2;
    private static final Integer TERNARY = 1;
    private static final Integer ASSIGNMENT = 0;

    private ExprPrecedenceComparator() {
    }

    @Override
    public int compare(Expr l, Expr r) {
        // Returns a negative number when l binds looser than r, e.g. an addition (7) against a
        // multiplication (8).
        return score(l).compareTo(score(r));
    }

    /**
     * Scores only the outermost node; the operands of a binary or boolean expression do not affect
     * the result.
     */
    Integer score(Expr expr) {
        return expr.match(new Expr.MatchBlock<Integer>() {
            @Override
            public Integer _case(Expr.AssignmentExpr x) {
                return ASSIGNMENT;
            }

            @Override
            public Integer _case(Expr.TernaryExpr x) {
                return TERNARY;
            }

            @Override
            public Integer _case(Expr.PrefixExpr x) {
                return PREFIX;
            }

            // Bitwise xor, and and or share one score, so mixing them under each other always adds
            // brackets through the equal-precedence rule on either operand rather than using finer
            // precedence.
            @Override
            public Integer _case(Expr.BinaryExpr x) {
                // Arithmetic is split into two levels so that multiplication and division outrank
                // addition and subtraction, and all three shifts sit below both.
                switch (x.op) {
                    case ADDITION:
                    case SUBTRACTION:
                        return ADD_SUBTRACT;
                    case MULTIPLICATION:
                    case DIVISION:
                        return MULTIPLY_DIVIDE;
                    case LEFT_SHIFT:
                    case RIGHT_SHIFT:
                    case UNSIGNED_RIGHT_SHIFT:
                        return SHIFT;
                    case XOR:
                    case AND:
                    case OR:
                        return BITWISE;
                    default:
                        // Any other operator fails here with the operator in the message rather
                        // than getting a default score.
                        throw new UnsupportedOperationException("unknown op: " + x.op);
                }
            }

            @Override
            public Integer _case(Expr.CastExpr x) {
                // A cast shares the prefix score, so a cast of "-a" prints as "(Integer)-a" with
                // no brackets between them.
                return PREFIX;
            }

            @Override
            public Integer _case(Expr.InstanceOf x) {
                // instanceof is placed with the comparison operators, above the bitwise and
                // boolean and/or levels.
                return COMPARISON;
            }

            @Override
            public Integer _case(Expr.BooleanExpr x) {
                // Boolean and sits above or (3 against 2), so "a || b && c" prints without
                // brackets while "(a || b) && c" keeps them.
                switch (x.op) {
                    case DOUBLE_EQUAL:
                    case TRIPLE_EQUAL:
                    case NOT_TRIPLE_EQUAL:
                    case NOT_EQUAL:
                    case ALT_NOT_EQUAL:
                    case LESS_THAN:
                    case GREATER_THAN:
                    case LESS_THAN_EQUAL:
                    case GREATER_THAN_EQUAL:
                        return COMPARISON;
                    case AND:
                        return AND;
                    case OR:
                        return OR;
                    default:
                        throw new UnsupportedOperationException("unknown op: " + x.op);
                }
            }

            @Override
            public Integer _case(Expr.TriggerVariableExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.PackageVersionExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.PostfixExpr x) {
                // Postfix scores just below primaries and above prefix, so "(-a)++" keeps its
                // brackets while "-a++" needs none.
                return POSTFIX;
            }

            @Override
            public Integer _case(Expr.ArrayExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.VariableExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.MethodCallExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.JavaMethodCallExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.JavaVariableExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.SuperMethodCallExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.SuperVariableExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.ThisMethodCallExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.ThisVariableExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.ClassRefExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.LiteralExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.NewExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.NestedExpr x) {
                // A nested expression already prints its own parentheses, so it scores as a
                // primary and is never bracketed again.
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.SoqlExpr x) {
                return PRIMARY;
            }

            @Override
            public Integer _case(Expr.SoslExpr x) {
                return PRIMARY;
            }
        });
    }
}
