/*
 * Checks the text the statement printer produces for each statement kind, with the exact spaces,
 * line breaks and four-space indentation per nesting level. Each case builds its tree with the
 * shared builders, and A and B are the statements a(); and b(); reused as bodies.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.ast.BooleanOp;
import apex.jorje.data.ast.CatchBlock;
import apex.jorje.data.ast.ElseBlock;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.FinallyBlock;
import apex.jorje.data.ast.ForControl;
import apex.jorje.data.ast.ForInit;
import apex.jorje.data.ast.ForInits;
import apex.jorje.data.ast.IfBlock;
import apex.jorje.data.ast.LiteralType;
import apex.jorje.data.ast.Modifier;
import apex.jorje.data.ast.PostfixOp;
import apex.jorje.data.ast.Stmnt;
import apex.jorje.data.ast.VariableDecl;
import apex.jorje.data.ast.VariableDecls;
import apex.jorje.data.ast.WhenBlock;
import apex.jorje.data.ast.WhenCase;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Optional;

import static apex.jorje.services.printers.Trees.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

class StmntPrinterTest {
    private static final Stmnt A = run(call("a"));
    private static final Stmnt B = run(call("b"));

    /**
     * Every for loop here gets an empty block body, so each expected text ends with an empty pair
     * of braces on two rows.
     */
    private static Stmnt forLoop(ForControl control) {
        return new Stmnt.ForLoop(control, Optional.of(block()));
    }

    @Test
    void printsNestedBlocksOneLevelDeeperEach() {
        // The if holds a block inside a block, and the else holds a bare statement rather than a
        // block.
        Stmnt ifElse = new Stmnt.IfElseBlock(List.of(new IfBlock(var("ok"), block(block(A)))), Optional.of(new ElseBlock(B)));
        // Each block adds four spaces, and a block directly inside another block still gets its
        // own braces. A bare else statement goes on the next row, indented one level past the
        // else.
        assertEquals("{\n"
                + "    while(go) {\n"
                + "        if (ok) {\n"
                + "            {\n"
                + "                a();\n"
                + "            }\n"
                + "        }else \n"
                + "            b();\n"
                + "    }\n"
                + "}", print(block(new Stmnt.WhileLoop(var("go"), Optional.of(block(ifElse))))));
    }

    @Test
    void printsSimpleAndDmlStatements() {
        // A return with no value prints no space before the semicolon.
        assertEquals("return;", print(new Stmnt.ReturnStmnt(Optional.empty())));
        assertEquals("return x;", print(new Stmnt.ReturnStmnt(Optional.of(var("x")))));
        assertEquals("throw e;", print(new Stmnt.ThrowStmnt(var("e"))));
        assertEquals("break;", print(new Stmnt.BreakStmnt()));
        assertEquals("continue;", print(new Stmnt.ContinueStmnt()));
        // Each DML kind prints its keyword, one space and then the expression.
        assertEquals("insert accs;", print(new Stmnt.DmlInsertStmnt(var("accs"))));
        assertEquals("update accs;", print(new Stmnt.DmlUpdateStmnt(var("accs"))));
        assertEquals("delete accs;", print(new Stmnt.DmlDeleteStmnt(var("accs"))));
        assertEquals("undelete accs;", print(new Stmnt.DmlUndeleteStmnt(var("accs"))));
        assertEquals("upsert accs;", print(new Stmnt.DmlUpsertStmnt(var("accs"), Optional.empty())));
        // The upsert key field follows the expression after one space.
        assertEquals("upsert accs External_Id__c;",
                print(new Stmnt.DmlUpsertStmnt(var("accs"), Optional.of(field("External_Id__c")))));
        // Merge prints both expressions, separated by a space.
        assertEquals("merge master dup;", print(new Stmnt.DmlMergeStmnt(var("master"), var("dup"))));
        // Modifiers print in order, then the type, then each declarator joined by a comma and a
        // space, with = value only where a value is set.
        assertEquals("private static Integer a = 1, b;", print(new Stmnt.VariableDeclStmnt(new VariableDecls(
                List.of(Modifier.PRIVATE, Modifier.STATIC), type("Integer"),
                List.of(new VariableDecl(id("a"), Optional.of(num(1))), new VariableDecl(id("b"), Optional.empty()))))));
    }

    @Test
    void printsLoops() {
        // There is no space after while, and an absent body prints as a lone semicolon after a
        // space.
        assertEquals("while(go) ;", print(new Stmnt.WhileLoop(var("go"), Optional.empty())));
        // do stands alone on its row, and while follows the closing brace directly.
        assertEquals("do\n{\n    a();\n}while(go);", print(new Stmnt.DoLoop(block(A), var("go"))));
        assertEquals("for (Account acc : accs) {\n}", print(forLoop(new ForControl.EnhancedForControl(
                Optional.of(type("Account")), new ForInit(ids("acc"), Optional.of(var("accs")))))));
        // Without a type, the loop variable prints alone.
        assertEquals("for (acc : accs) {\n}", print(forLoop(new ForControl.EnhancedForControl(
                Optional.empty(), new ForInit(ids("acc"), Optional.of(var("accs")))))));
        ForInits inits = new ForInits(Optional.of(type("Integer")),
                List.of(new ForInit(ids("i"), Optional.of(num(0))), new ForInit(ids("j"), Optional.empty())));
        // One type heads all the initialisers, and each has its own optional value.
        assertEquals("for (Integer i = 0, j; i < n; i++) {\n}", print(forLoop(new ForControl.CStyleForControl(Optional.of(inits),
                Optional.of(new Expr.BooleanExpr(var("i"), BooleanOp.LESS_THAN, var("n"))),
                Optional.of(new Expr.PostfixExpr(var("i"), PostfixOp.INC))))));
        // With all three parts absent, only the two semicolons are left.
        assertEquals("for (;;) {\n}", print(forLoop(new ForControl.CStyleForControl(Optional.empty(), Optional.empty(), Optional.empty()))));
    }

    @Test
    void printsIfRunAsAndTryBlocks() {
        // Each later branch prints as else if right after the closing brace, with else last.
        assertEquals("if (x) {\n    a();\n}else if (y) {\n}else {\n    b();\n}", print(new Stmnt.IfElseBlock(
                List.of(new IfBlock(var("x"), block(A)), new IfBlock(var("y"), block())), Optional.of(new ElseBlock(block(B))))));
        assertEquals("if (x) {\n}", print(new Stmnt.IfElseBlock(List.of(new IfBlock(var("x"), block())), Optional.empty())));
        // runas prints in lowercase, with no space before the opening brace.
        assertEquals("system.runas(u){\n    a();\n}", print(new Stmnt.RunAsBlock(List.of(var("u")), block(A))));
        // Catch blocks follow in list order, each right after the previous closing brace, and
        // finally comes last when present.
        assertEquals("try {\n    a();\n}catch (DmlException e) {\n}catch (Exception e) {\n}finally {\n    b();\n}",
                print(new Stmnt.TryCatchFinallyBlock(block(A), List.of(new CatchBlock(type("DmlException"), id("e"), block()),
                        new CatchBlock(type("Exception"), id("e"), block())), Optional.of(new FinallyBlock(block(B))))));
        // Without a finally block, the text ends with the last catch.
        assertEquals("try {\n}catch (Exception e) {\n}", print(new Stmnt.TryCatchFinallyBlock(block(),
                List.of(new CatchBlock(type("Exception"), id("e"), block())), Optional.empty())));
    }

    @Test
    void printsSwitchWhenBlocksInsideTheSwitch() {
        // One when of each kind: literal values, enum names, a type with a variable, and else.
        Stmnt switchStmnt = new Stmnt.SwitchStmnt(var("v"), List.of(
                new WhenBlock.ValueWhen(List.of(new WhenCase.LiteralCase(num(1)),
                        new WhenCase.LiteralCase(lit(LiteralType.STRING, "x"))), block(A)),
                new WhenBlock.ValueWhen(List.of(new WhenCase.EnumCase(List.of(id("RED"), id("BLUE")))), block()),
                new WhenBlock.TypeWhen(type("Account"), id("acc"), block(B)),
                new WhenBlock.ElseWhen(block())));
        // When blocks sit one level inside the switch, and their bodies one level more. Values and
        // enum names are joined by a comma and a space.
        assertEquals("{\n"
                + "    switch on v {\n"
                + "        when 1, 'x' {\n"
                + "            a();\n"
                + "        }\n"
                + "        when RED, BLUE {\n"
                + "        }\n"
                + "        when Account acc {\n"
                + "            b();\n"
                + "        }\n"
                + "        when else {\n"
                + "        }\n"
                + "    }\n"
                + "}", print(block(switchStmnt)));
    }
}
