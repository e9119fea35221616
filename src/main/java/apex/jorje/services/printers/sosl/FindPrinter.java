/*
 * Renders a SOSL FIND clause as text: a literal search term is wrapped in single quotes, and a
 * bound expression is handed to the shared colon-expression printer along with the caller's
 * context. get() returns one instance, created when the class loads.
 */
package apex.jorje.services.printers.sosl;

import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.sosl.FindClause;
import apex.jorje.data.sosl.FindValue;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.soql.ColonExprPrinter;

public class FindPrinter implements Printer<FindClause> {
  private static final Printer<FindClause> INSTANCE =
      new FindPrinter(ColonExprPrinter.get());

  private final Printer<ColonExpr> colonExprPrinter;

  private FindPrinter(Printer<ColonExpr> colonExprPrinter) {
    this.colonExprPrinter = colonExprPrinter;
  }

  public static Printer<FindClause> get() {
    return INSTANCE;
  }

  @Override
  public String print(final FindClause x, final PrintContext ctx) {
    // The match block's result is typed Object and turned into text by string concatenation, so a
    // literal abc yields FIND 'abc'.
    return "FIND " + x.search.match(
        new FindValue.MatchBlock<Object>() {
          @Override
          public Object _case(FindValue.FindString x) {
            return "'" + x.value + "'";
          }

          @Override
          public Object _case(FindValue.FindExpr x) {
            return colonExprPrinter.print(x.expr, ctx);
          }
        });
  }
}
