/*
 * Builds the syntax tree of a small Apex class by hand, prints it with the library's printers,
 * then prints the query entity held in the print context and a syntax error's position and
 * message. The helpers at the top shorten building names, types, variable references and SOQL
 * field names. main nests them into a query, three statements and a class declaration, then prints
 * the class with the root factory. It reuses that same context for the entity print, so the entity
 * print has to come after the class print.
 */
import apex.jorje.data.Identifier;
import apex.jorje.data.Location;
import apex.jorje.data.ast.BlockMember;
import apex.jorje.data.ast.BooleanOp;
import apex.jorje.data.ast.ClassDecl;
import apex.jorje.data.ast.CompilationUnit;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.ForControl;
import apex.jorje.data.ast.ForInit;
import apex.jorje.data.ast.IfBlock;
import apex.jorje.data.ast.LiteralType;
import apex.jorje.data.ast.MethodDecl;
import apex.jorje.data.ast.Modifier;
import apex.jorje.data.ast.NameValueParameter;
import apex.jorje.data.ast.NewObject;
import apex.jorje.data.ast.ParameterRef;
import apex.jorje.data.ast.PostfixOp;
import apex.jorje.data.ast.Stmnt;
import apex.jorje.data.ast.TypeRef;
import apex.jorje.data.ast.VariableDecl;
import apex.jorje.data.ast.VariableDecls;
import apex.jorje.data.errors.SyntaxError;
import apex.jorje.data.errors.UserError;
import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.soql.Field;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.FromClause;
import apex.jorje.data.soql.FromExpr;
import apex.jorje.data.soql.Query;
import apex.jorje.data.soql.QueryExpr;
import apex.jorje.data.soql.QueryOp;
import apex.jorje.data.soql.SelectClause;
import apex.jorje.data.soql.SelectExpr;
import apex.jorje.data.soql.WhereExpr;
import apex.jorje.services.exception.ParseException;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.PrintContexts;
import apex.jorje.services.printers.PrinterFactory;
import apex.jorje.services.printers.PrinterUtil;
import apex.jorje.services.printers.ast.CompilationUnitPrinter;

import java.util.List;
import java.util.Optional;

/**
 * Builds a small Apex class with the library's tree types and prints it, then prints the entity
 * its query read and the message of a syntax error.
 */
public class PrintExample {
    /**
     * Wraps raw text as a name node; the identifier printer writes it back unchanged.
     */
    private static Identifier id(String name) {
        return new Identifier(name);
    }

    /**
     * One name and an empty type-argument list, so typeRefPrinter prints only the name, e.g.
     * "Integer" with no "<>".
     */
    private static TypeRef type(String name) {
        return new TypeRef(List.of(id(name)), List.of());
    }

    /**
     * One identifier per argument, in order, with the leading Optional left empty; var("acc",
     * "Name") gives the two-part reference acc.Name.
     */
    private static Expr var(String... names) {
        return new Expr.VariableExpr(Optional.empty(), List.of(names).stream().map(Identifier::new).toList());
    }

    /**
     * No entity, so FieldIdentifierPrinter prints just the name, e.g. "Account" rather than a
     * dotted path.
     */
    private static FieldIdentifier field(String name) {
        return new FieldIdentifier(Optional.empty(), id(name));
    }

    public static void main(String[] args) {
        // The SOQL tree for selecting Id and Name from Account where Name equals the bind :name.
        // The remaining empty lists and Optionals leave every other clause of the query out.
        Query query = new Query(
                new SelectClause.SelectColumnClause(List.of(
                        new SelectExpr.SelectColumnExpr(new Field(field("Id"), Optional.empty(), Optional.empty()), Optional.empty()),
                        new SelectExpr.SelectColumnExpr(new Field(field("Name"), Optional.empty(), Optional.empty()), Optional.empty()))),
                new FromClause(List.of(new FromExpr(field("Account"), Optional.empty()))), List.of(),
                Optional.of(new WhereExpr.WhereOpExpr(new Field(field("Name"), Optional.empty(), Optional.empty()),
                        new QueryOp.QueryEqual(), new QueryExpr.ApexExpr(new ColonExpr(var("name"))))),
                Optional.empty(), List.of(), List.of(), Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());

        // The tree for if (name != null) { count++ }, with no else block.
        Stmnt ifStmnt = new Stmnt.IfElseBlock(List.of(new IfBlock(
                new Expr.BooleanExpr(var("name"), BooleanOp.NOT_EQUAL, new Expr.LiteralExpr(LiteralType.NULL, null)),
                new Stmnt.BlockStmnt(List.of(new Stmnt.ExpressionStmnt(new Expr.PostfixExpr(var("count"), PostfixOp.INC)))))),
                Optional.empty());
        // An insert of a new Contact whose LastName is set from acc.Name, the loop variable of the
        // for statement below.
        Stmnt insert = new Stmnt.DmlInsertStmnt(new Expr.NewExpr(new NewObject.NewKeyValue(type("Contact"),
                List.of(new NameValueParameter(id("LastName"), var("acc", "Name"))))));
        // An enhanced for over the query's results with loop variable acc of type Account; the
        // body block holds only the insert.
        Stmnt forStmnt = new Stmnt.ForLoop(
                new ForControl.EnhancedForControl(Optional.of(type("Account")), new ForInit(List.of(id("acc")), Optional.of(new Expr.SoqlExpr(query)))),
                Optional.of(new Stmnt.BlockStmnt(List.of(insert))));

        // "public with sharing class Greeter" with the field "private Integer count = 0" and a
        // method whose absent return type prints as void, giving "public void greet(String name)"
        // around the if and for.
        ClassDecl greeter = new ClassDecl(List.of(Modifier.PUBLIC, Modifier.WITH_SHARING), id("Greeter"), Optional.empty(), List.of(), List.of(
                new BlockMember.FieldMember(new VariableDecls(List.of(Modifier.PRIVATE), type("Integer"),
                        List.of(new VariableDecl(id("count"), Optional.of(new Expr.LiteralExpr(LiteralType.INTEGER, 0)))))),
                new BlockMember.MethodMember(new MethodDecl(List.of(Modifier.PUBLIC), Optional.empty(), id("greet"),
                        List.of(new ParameterRef(type("String"), id("name"))),
                        Optional.of(new Stmnt.BlockStmnt(List.of(ifStmnt, forStmnt)))))));

        // The root factory, whose indent is "", so top-level declarations start at column zero.
        PrinterFactory factory = PrinterUtil.get().getFactory();
        // A fresh context with query depth 0 and no entity; it is shared by both prints below.
        PrintContext ctx = PrintContexts.empty();
        System.out.println(new CompilationUnitPrinter(factory).print(new CompilationUnit.ClassDeclUnit(greeter), ctx));
        // Only the class print above received ctx, so any entity here is one that print stored;
        // this line must stay after it.
        System.out.println("Query entity: " + factory.fieldIdentifierPrinter().print(ctx.getEntity(), ctx));

        // A syntax error for an unexpected "else" token, built with a null cause.
        ParseException error = ParseException.create(
                new UserError.Syntax(new Location(4, 12), new SyntaxError.UnexpectedToken("else")), null);
        // Reads the error's location fields and its user-facing text directly from the exception.
        System.out.println("Error at " + error.getLoc().line + ":" + error.getLoc().column + ": " + error.getError());
    }
}
