/*
 * Turns one Apex statement into source text, prefixing most cases with the indent string that the
 * factory gave at construction. print dispatches on the Stmnt variant. Simple statements such as
 * return, throw, break and the DML forms become one keyword line ending in ";". Compound ones hand
 * their bodies to the factory's optional nested statement printer, or, for do loops, back to print
 * itself. Conditions, operands and the if, catch, when and declaration parts go to other printers
 * from the same factory, so the indentation depends on which factory created this printer.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.ast.CatchBlock;
import apex.jorje.data.ast.ElseBlock;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.FinallyBlock;
import apex.jorje.data.ast.IfBlock;
import apex.jorje.data.ast.Stmnt;
import apex.jorje.data.ast.WhenBlock;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;
import apex.jorje.services.printers.PrinterFactory;

import java.util.List;
import java.util.Optional;

public class StmntPrinter implements Printer<Stmnt> {

    /**
     * Fixed for each printer instance; output at another depth needs a printer from a different
     * factory, not a change to this field.
     */
    private final String indent;
    private final PrinterFactory factory;

    public StmntPrinter(PrinterFactory factory) {
        this.indent = factory.indent();
        this.factory = factory;
    }

    @Override
    public String print(Stmnt x, PrintContext ctx) {
        return x.match(new Stmnt.MatchBlock<String>() {
            @Override
            public String _case(Stmnt.BlockStmnt x) {
                // The block is wrapped in Optional.of so it can go through the same optional
                // nested statement printer that the loop cases use for their Optional bodies.
                return indent + factory.optionalNestedStmntPrinter().print(Optional.of(x), ctx);
            }

            @Override
            public String _case(Stmnt.ExpressionStmnt x) {
                return indent + factory.exprPrinter().print(x.expr, ctx) + ";";
            }

            @Override
            public String _case(Stmnt.ReturnStmnt x) {
                // A value gets one leading space, giving "return x;"; without one the statement
                // reads "return;".
                final Printer<Optional<Expr>> optionalExpr = OptionalPrinter.create(factory.exprPrinter(), "", " ", "");
                return indent + "return" + optionalExpr.print(x.expr, ctx) + ";";
            }

            @Override
            public String _case(Stmnt.ThrowStmnt x) {
                return indent + "throw " + factory.exprPrinter().print(x.expr, ctx) + ";";
            }

            @Override
            public String _case(Stmnt.BreakStmnt x) {
                return indent + "break;";
            }

            @Override
            public String _case(Stmnt.ContinueStmnt x) {
                return indent + "continue;";
            }

            @Override
            public String _case(Stmnt.DmlInsertStmnt x) {
                return indent + "insert " + factory.exprPrinter().print(x.expr, ctx) + ";";
            }

            @Override
            public String _case(Stmnt.DmlUpdateStmnt x) {
                return indent + "update " + factory.exprPrinter().print(x.expr, ctx) + ";";
            }

            @Override
            public String _case(Stmnt.DmlUpsertStmnt x) {
                // A present field identifier gets one leading space, giving "upsert accs Ext_Id__c;".
                final Printer<Optional<FieldIdentifier>> optionalFieldIdentifier = OptionalPrinter
                        .create(factory.fieldIdentifierPrinter(), "", " ", "");
                return indent + "upsert " + factory.exprPrinter().print(x.expr, ctx) + optionalFieldIdentifier.print(x.id, ctx)
                        + ";";
            }

            @Override
            public String _case(Stmnt.DmlDeleteStmnt x) {
                return indent + "delete " + factory.exprPrinter().print(x.expr, ctx) + ";";
            }

            @Override
            public String _case(Stmnt.DmlUndeleteStmnt x) {
                return indent + "undelete " + factory.exprPrinter().print(x.expr, ctx) + ";";
            }

            @Override
            public String _case(Stmnt.DmlMergeStmnt x) {
                // One space separates the two merge operands: "merge master dup;".
                return indent + "merge " + factory.exprPrinter().print(x.expr1, ctx) + " "
                        + factory.exprPrinter().print(x.expr2, ctx) + ";";
            }

            @Override
            public String _case(Stmnt.WhileLoop x) {
                // The condition follows "while(" with no space, and x.stmnt is already Optional,
                // so it goes straight to the nested printer after ") ".
                return indent + "while(" + factory.exprPrinter().print(x.condition, ctx) + ") "
                        + factory.optionalNestedStmntPrinter().print(x.stmnt, ctx);
            }

            @Override
            public String _case(Stmnt.DoLoop x) {
                // The body is printed by this same method, so it carries this printer's indent; a
                // semicolon ends the statement after the condition.
                return indent + "do\n" + print(x.stmnt, ctx) + "while(" + factory.exprPrinter().print(x.condition, ctx)
                        + ");";
            }

            @Override
            public String _case(Stmnt.IfElseBlock x) {
                // The first if block is preceded by "if " and each later one is joined with "else
                // if ".
                final Printer<List<IfBlock>> ifBlockListPrinter = ListPrinter.create(factory.ifBlockPrinter(), "else if ", "if ", "");
                final Printer<Optional<ElseBlock>> optionalElseBlock = OptionalPrinter.create(factory.elseBlockPrinter(), "", "", "");
                return indent + ifBlockListPrinter.print(x.ifBlocks, ctx) + optionalElseBlock.print(x.elseBlock, ctx);
            }

            @Override
            public String _case(Stmnt.RunAsBlock x) {
                // The call is written in lowercase as "system.runas(", and the body follows ")"
                // with no space.
                return indent + "system.runas(" + factory.exprListPrinter().print(x.inputParameters, ctx) + ")"
                        + factory.optionalNestedStmntPrinter().print(Optional.of(x.stmnt), ctx);
            }

            @Override
            public String _case(Stmnt.TryCatchFinallyBlock x) {
                // The same "catch " text serves as both opening and separator, so every catch
                // block, the first included, is preceded by it.
                final Printer<List<CatchBlock>> catchBlockListPrinter = ListPrinter.create(factory.catchBlockPrinter(), "catch ", "catch ", "");
                final Printer<Optional<FinallyBlock>> optionalFinallyBlock = OptionalPrinter.create(factory.finallyBlockPrinter(), "", "", "");
                return indent + "try " + factory.optionalNestedStmntPrinter().print(Optional.of(x.tryBlock), ctx)
                    + catchBlockListPrinter.print(x.catchBlocks, ctx) + optionalFinallyBlock.print(x.finallyBlock, ctx);
            }

            @Override
            public String _case(Stmnt.VariableDeclStmnt x) {
                // No indent is added in this case; the declaration printer's output is returned
                // unchanged.
                return factory.variableDeclsPrinter().print(x.variableDecls, ctx);
            }

            @Override
            public String _case(Stmnt.ForLoop x) {
                // Unlike the while case, "for (" has a space before the parenthesis.
                return indent + "for (" + factory.forControlPrinter().print(x.forControl, ctx) + ") "
                        + factory.optionalNestedStmntPrinter().print(x.stmnt, ctx);
            }

            @Override
            public String _case(Stmnt.SwitchStmnt x) {
                // When blocks are separated by newlines, and the whole body sits between "{\n" and
                // "\n}", the closing brace at this statement's indent.
                final Printer<List<WhenBlock>> whenBlockPrinter = ListPrinter.create(factory.whenBlockPrinter(), "\n", "", "");
                return indent + "switch on " + factory.exprPrinter().print(x.expr, ctx) + " {\n"
                        + whenBlockPrinter.print(x.whenBlocks, ctx) + "\n" + indent + "}";
            }
        });
    }
}
