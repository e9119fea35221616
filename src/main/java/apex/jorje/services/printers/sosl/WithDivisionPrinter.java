/*
 * Renders a SOSL WITH DIVISION clause. The division is either a literal, printed in single quotes,
 * or a bound expression, printed by the shared colon-expression printer with the caller's context.
 * A single instance is created at class load and returned by get().
 */
package apex.jorje.services.printers.sosl;

import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.sosl.DivisionValue;
import apex.jorje.data.sosl.WithDivisionClause;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.soql.ColonExprPrinter;

public class WithDivisionPrinter implements Printer<WithDivisionClause> {
  private static final Printer<WithDivisionClause> INSTANCE =
      new WithDivisionPrinter(ColonExprPrinter.get());

  private final Printer<ColonExpr> colonExprPrinter;

  private WithDivisionPrinter(Printer<ColonExpr> colonExprPrinter) {
    this.colonExprPrinter = colonExprPrinter;
  }

  public static Printer<WithDivisionClause> get() {
    return INSTANCE;
  }

  @Override
  public String print(final WithDivisionClause x,
      final PrintContext ctx) {
    // Every result starts with the fixed prefix, so a literal West gives WITH DIVISION = 'West'.
    return "WITH DIVISION = " + x.value.match(
        new DivisionValue.MatchBlock<String>() {
          @Override
          public String _case(DivisionValue.DivisionLiteral x) {
            return "'" + x.literal + "'";
          }

          @Override
          public String _case(DivisionValue.DivisionExpr x) {
            return colonExprPrinter.print(x.expr, ctx);
          }
        });
  }
}
