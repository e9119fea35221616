/*
 * Checks how whole compilation units print: classes with their headers and members, nested
 * classes, enums, interfaces, triggers, anonymous blocks and the invalid unit. Each case builds a
 * tree with the shared builders plus three local ones. It then compares the full text, so
 * indentation, line breaks and separators are all pinned.
 */
package apex.jorje.services.printers.ast;

import apex.jorje.data.ast.BinaryOp;
import apex.jorje.data.ast.BlockMember;
import apex.jorje.data.ast.ClassDecl;
import apex.jorje.data.ast.CompilationUnit;
import apex.jorje.data.ast.EnumDecl;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.InterfaceDecl;
import apex.jorje.data.ast.MethodDecl;
import apex.jorje.data.ast.Modifier;
import apex.jorje.data.ast.ParameterRef;
import apex.jorje.data.ast.Stmnt;
import apex.jorje.data.ast.TriggerUsage;
import apex.jorje.data.ast.VariableDecl;
import apex.jorje.data.ast.VariableDecls;
import apex.jorje.services.printers.PrintContexts;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Optional;

import static apex.jorje.services.printers.Trees.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

class CompilationUnitPrinterTest {
    /**
     * A new CompilationUnitPrinter is built on the shared factory for each call. The empty context
     * makes printing start at the outermost level.
     */
    private static String print(CompilationUnit unit) {
        return new CompilationUnitPrinter(factory()).print(unit, PrintContexts.empty());
    }

    /**
     * Fields here are always private, so every expected field row starts with private.
     */
    private static BlockMember field(String type, String name, Optional<Expr> value) {
        return new BlockMember.FieldMember(new VariableDecls(List.of(Modifier.PRIVATE), type(type),
                List.of(new VariableDecl(id(name), value))));
    }

    /**
     * An empty return type prints as void. No modifiers are given, so method rows start with the
     * type.
     */
    private static BlockMember method(Optional<String> type, String name, Optional<Stmnt> body, ParameterRef... parameters) {
        return new BlockMember.MethodMember(new MethodDecl(List.of(), type.map(t -> type(t)), id(name), List.of(parameters), body));
    }

    /**
     * The enum is always public and named Size; only its constants vary.
     */
    private static EnumDecl enumDecl(String... constants) {
        return new EnumDecl(List.of(Modifier.PUBLIC), id("Size"), List.of(constants).stream().map(c -> id(c)).toList());
    }

    @Test
    void printsAClassUnit() {
        // Modifiers print in list order, then extends, then implements, with the interfaces joined
        // by a comma and a space.
        ClassDecl shop = new ClassDecl(List.of(Modifier.PUBLIC, Modifier.WITH_SHARING), id("Shop"), Optional.of(type("Base")),
                List.of(type("Priced"), type("Comparable", type("Shop"))), List.of(
                field("Integer", "count", Optional.of(num(0))),
                method(Optional.of("Integer"), "total",
                        Optional.of(block(new Stmnt.ReturnStmnt(Optional.of(new Expr.BinaryExpr(var("a"), BinaryOp.ADDITION, var("b")))))),
                        new ParameterRef(type("Integer"), id("a")), new ParameterRef(type("Integer"), id("b"))),
                method(Optional.empty(), "reset", Optional.of(block(run(call("clear"))))),
                new BlockMember.InnerEnumMember(enumDecl("SMALL", "LARGE"))));
        // Members sit one level, four spaces, inside the class, and their bodies one level more.
        // Enum constants are separated by a comma and a line break, with no comma after the last.
        assertEquals("public with sharing class Shop extends Base implements Priced, Comparable<Shop> {\n"
                + "    private Integer count = 0;\n"
                + "    Integer total(Integer a, Integer b) {\n"
                + "        return a + b;\n"
                + "    }\n"
                + "    void reset() {\n"
                + "        clear();\n"
                + "    }\n"
                + "    public enum Size {\n"
                + "        SMALL,\n"
                + "        LARGE\n"
                + "    }\n"
                + "}", print(new CompilationUnit.ClassDeclUnit(shop)));
    }

    @Test
    void nestsMembersOneLevelPerDeclaration() {
        ClassDecl inner = new ClassDecl(List.of(), id("Inner"), Optional.empty(), List.of(), List.of(
                new BlockMember.InnerClassMember(new ClassDecl(List.of(), id("Deep"), Optional.empty(), List.of(),
                        List.of(field("Integer", "x", Optional.empty()))))));
        // Each enclosing class adds four spaces, so Deep's field sits three levels in.
        assertEquals("class Outer {\n"
                + "    class Inner {\n"
                + "        class Deep {\n"
                + "            private Integer x;\n"
                + "        }\n"
                + "    }\n"
                + "}", print(new CompilationUnit.ClassDeclUnit(new ClassDecl(List.of(), id("Outer"), Optional.empty(), List.of(),
                List.of(new BlockMember.InnerClassMember(inner))))));
    }

    @Test
    void printsEnumsInterfacesTriggersAndBlocks() {
        // An enum with no constants still prints both braces, each on its own row.
        assertEquals("public enum Size {\n}", print(new CompilationUnit.EnumDeclUnit(enumDecl())));
        assertEquals("public enum Size {\n    S\n}", print(new CompilationUnit.EnumDeclUnit(enumDecl("S"))));
        // A method with no body prints as a signature ending in a semicolon.
        assertEquals("interface Priced {\n    Decimal price();\n}", print(new CompilationUnit.InterfaceDeclUnit(
                new InterfaceDecl(List.of(), id("Priced"), List.of(method(Optional.of("Decimal"), "price", Optional.empty()))))));

        List<BlockMember> members = List.of(new BlockMember.StmntBlockMember(run(call("a"))),
                new BlockMember.StmntBlockMember(run(call("b"))));
        List<TriggerUsage> usages = List.of(TriggerUsage.BEFORE_INSERT, TriggerUsage.AFTER_UPDATE);
        // The true flag adds bulk before the usages. The usages print in list order as lowercase
        // timing and operation, joined by a comma and a space.
        assertEquals("trigger T on Account bulk (before insert, after update) {\n    a();\n    b();\n}",
                print(new CompilationUnit.TriggerDeclUnit(id("T"), ids("Account"), true, usages, members)));
        // With the flag false, bulk is left out, and an empty member list gives an empty body.
        assertEquals("trigger T on Account (before insert, after update) {\n}",
                print(new CompilationUnit.TriggerDeclUnit(id("T"), ids("Account"), false, usages, List.of())));
        // An anonymous block prints its statements one per row, with no braces and no indent.
        assertEquals("a();\nb();", print(new CompilationUnit.AnonymousBlockUnit(members)));
        // The invalid unit prints as a fixed phrase.
        assertEquals("invalid decl unit", print(new CompilationUnit.InvalidDeclUnit()));
    }
}
