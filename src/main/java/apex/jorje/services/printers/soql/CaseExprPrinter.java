/*
 * Prints a SOQL TYPEOF column: the polymorphic field, each WHEN branch with its field list, an
 * optional ELSE list, then END. The sub-printers are put together once in the constructor from the
 * shared identifier and field identifier printers. The single static instance is reused by every
 * caller.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.Identifier;
import apex.jorje.data.soql.CaseExpr;
import apex.jorje.data.soql.ElseExpr;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.WhenExpr;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.ast.IdentifierPrinter;
import apex.jorje.services.printers.ast.OptionalPrinter;

import java.util.List;
import java.util.Optional;

/**
 * Prints a TYPEOF column, e.g. "TYPEOF What WHEN Account THEN Phone, Name ELSE Name END".
 */
public class CaseExprPrinter implements Printer<CaseExpr> {
    /**
     * Built at class load from the shared singleton printers.
     */
    private static final Printer<CaseExpr> INSTANCE =
            new CaseExprPrinter(FieldIdentifierPrinter.get(), IdentifierPrinter.get());

    private final Printer<FieldIdentifier> fieldIdentifierPrinter;
    private final Printer<List<WhenExpr>> whenListPrinter;
    private final Printer<Optional<ElseExpr>> optionalElse;

    private CaseExprPrinter(Printer<FieldIdentifier> fieldIdentifierPrinter, Printer<Identifier> identifierPrinter) {
        this.fieldIdentifierPrinter = fieldIdentifierPrinter;
        // Field lists inside WHEN and ELSE are joined with ", ", e.g. "Phone, Name".
        Printer<List<Identifier>> identifiersPrinter = ListPrinter.create(identifierPrinter, ", ", "", "");
        // Prints one branch, e.g. "WHEN Account THEN Phone, Name".
        Printer<WhenExpr> whenPrinter = (x, ctx) -> "WHEN " + identifierPrinter.print(x.op, ctx)
                + " THEN " + identifiersPrinter.print(x.identifiers, ctx);
        // Each branch is led by a space, so two branches give " WHEN Account THEN Phone WHEN
        // Contact THEN Email"; no branches prints "".
        this.whenListPrinter = ListPrinter.create(whenPrinter, " ", " ", "");
        // An absent ELSE prints "", a present one " ELSE " and its fields.
        this.optionalElse = OptionalPrinter.create(
                (x, ctx) -> identifiersPrinter.print(x.identifiers, ctx), "", " ELSE ", "");
    }

    public static Printer<CaseExpr> get() {
        return INSTANCE;
    }

    @Override
    public String print(CaseExpr x, PrintContext ctx) {
        // " END" is added even when there are no branches, giving e.g. "TYPEOF What END".
        return "TYPEOF " + fieldIdentifierPrinter.print(x.op, ctx)
                + whenListPrinter.print(x.whenBranches, ctx)
                + optionalElse.print(x.elseBranch, ctx)
                + " END";
    }
}
