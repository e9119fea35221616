/*
 * Hands out printers for every kind of declaration, statement and expression at one indent level.
 * Each call builds a new printer bound to this factory, so anything it prints uses this factory's
 * indent. Containers (class bodies and nested statements) print their contents through
 * nestedPrinterFactory, which is how indentation deepens one level per nesting. SOQL, SOSL, field
 * identifier and error printers come from shared singletons rather than being tied to the indent.
 */
package apex.jorje.services.printers;

import apex.jorje.data.Identifier;
import apex.jorje.data.ast.BlockMember;
import apex.jorje.data.ast.CatchBlock;
import apex.jorje.data.ast.ClassDecl;
import apex.jorje.data.ast.ElseBlock;
import apex.jorje.data.ast.EnumDecl;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.FinallyBlock;
import apex.jorje.data.ast.ForControl;
import apex.jorje.data.ast.IfBlock;
import apex.jorje.data.ast.InterfaceDecl;
import apex.jorje.data.ast.MethodDecl;
import apex.jorje.data.ast.Modifier;
import apex.jorje.data.ast.NameValueParameter;
import apex.jorje.data.ast.NewObject;
import apex.jorje.data.ast.ParameterRef;
import apex.jorje.data.ast.Stmnt;
import apex.jorje.data.ast.TypeRef;
import apex.jorje.data.ast.VariableDecl;
import apex.jorje.data.ast.VariableDecls;
import apex.jorje.data.ast.WhenBlock;
import apex.jorje.data.ast.WhenCase;
import apex.jorje.data.errors.UserError;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.Query;
import apex.jorje.data.sosl.Search;
import apex.jorje.services.printers.ast.EnumDeclPrinter;
import apex.jorje.services.printers.ast.ExprPrinter;
import apex.jorje.services.printers.ast.ForControlPrinter;
import apex.jorje.services.printers.ast.IdentifierPrinter;
import apex.jorje.services.printers.ast.NewObjectPrinter;
import apex.jorje.services.printers.ast.OptionalPrinter;
import apex.jorje.services.printers.ast.StmntPrinter;
import apex.jorje.services.printers.ast.WhenBlockPrinter;
import apex.jorje.services.printers.ast.WhenCasePrinter;
import apex.jorje.services.printers.errors.UserErrorPrinter;
import apex.jorje.services.printers.soql.FieldIdentifierPrinter;
import apex.jorje.services.printers.soql.QueryPrinter;
import apex.jorje.services.printers.sosl.SearchPrinter;

import java.util.List;
import java.util.Optional;

/**
 * Makes the printers for one indent level; each call builds a printer bound to this factory, and
 * nestedPrinterFactory gives the factory one level deeper.
 */
public class PrinterFactory {
    /**
     * Four spaces added per nesting level.
     */
    private static final String INDENT = "    ";

    /**
     * Leading whitespace written before declarations and closing braces at this level.
     */
    private final String indent;

    /**
     * Package-private, so factories come from PrinterUtil's root or from nesting.
     */
    PrinterFactory(String indent) {
        this.indent = indent;
    }

    public String indent() {
        return indent;
    }

    /**
     * Builds a new factory on each call; from the root "" this gives "    ", then "        " one
     * level further.
     */
    public PrinterFactory nestedPrinterFactory() {
        return new PrinterFactory(indent + INDENT);
    }

    public Printer<Identifier> identifierPrinter() {
        return IdentifierPrinter.get();
    }

    /**
     * Joins names with "." and no wrapper, e.g. [System, debug] prints "System.debug".
     */
    public Printer<List<Identifier>> identifiersPrinter() {
        return ListPrinter.create(identifierPrinter(), ".", "", "");
    }

    public Printer<List<Identifier>> dottedIdentifier() {
        return identifiersPrinter();
    }

    /**
     * Writes each modifier's text plus a space with no separator, so [PUBLIC, STATIC] prints
     * "public static " and an empty list prints "", leaving the next word flush.
     */
    public Printer<List<Modifier>> modifiersPrinter() {
        return ListPrinter.create((x, ctx) -> x + " ", "", "", "");
    }

    public Printer<TypeRef> typeRefPrinter() {
        return new Printer<TypeRef>() {
            @Override
            public String print(TypeRef x, PrintContext ctx) {
                // Type arguments reuse this same printer, so nesting recurses, e.g. Map<String,
                // List<Integer>>. No arguments prints nothing.
                return identifiersPrinter().print(x.names, ctx) + ListPrinter.create(this, ", ", "<", ">").print(x.typeArguments, ctx);
            }
        };
    }

    /**
     * A new ExprPrinter bound to this factory, so nested expression output follows this indent.
     */
    public Printer<Expr> exprPrinter() {
        return new ExprPrinter(this);
    }

    public Printer<List<Expr>> exprListPrinter() {
        return ListPrinter.create(exprPrinter(), ", ", "", "");
    }

    public Printer<NewObject> newObjectPrinter() {
        return new NewObjectPrinter(this);
    }

    /**
     * Prints a constructor argument, e.g. "LastName = acc.Name".
     */
    public Printer<NameValueParameter> nameValueParameter() {
        return (x, ctx) -> identifierPrinter().print(x.name, ctx) + " = " + exprPrinter().print(x.value, ctx);
    }

    public Printer<Stmnt> stmntPrinter() {
        return new StmntPrinter(this);
    }

    /**
     * Absent prints ";"; a block prints its statements one level deeper, with its closing brace at
     * this indent; any other statement goes on the next line, one level deeper.
     */
    public Printer<Optional<Stmnt>> optionalNestedStmntPrinter() {
        // Taken from the nested factory, so statements inside print one indent level deeper than
        // this factory.
        Printer<Stmnt> nestedStmnt = nestedPrinterFactory().stmntPrinter();
        // Every statement is followed by a newline, and an empty list prints "".
        Printer<List<Stmnt>> nestedStmnts = ListPrinter.create(nestedStmnt, "\n", "", "\n");
        // A block prints its opening brace on the same line and its closing brace at this
        // factory's indent. At indent "    " an empty block gives "{\n    }". A single statement
        // instead starts on a new line.
        return (x, ctx) -> x.map(stmnt -> stmnt instanceof Stmnt.BlockStmnt
                        ? "{\n" + nestedStmnts.print(((Stmnt.BlockStmnt) stmnt).stmnts, ctx) + indent + "}"
                        : "\n" + nestedStmnt.print(stmnt, ctx))
                .orElse(";");
    }

    public Printer<IfBlock> ifBlockPrinter() {
        // Prints the condition in parentheses and then the body; the "if" keyword is not written
        // here, e.g. "(name != null) {...}".
        return (x, ctx) -> "(" + exprPrinter().print(x.expr, ctx) + ") " + optionalNestedStmntPrinter().print(Optional.of(x.stmnt), ctx);
    }

    public Printer<ElseBlock> elseBlockPrinter() {
        return (x, ctx) -> "else " + optionalNestedStmntPrinter().print(Optional.of(x.stmnt), ctx);
    }

    public Printer<CatchBlock> catchBlockPrinter() {
        // Prints a catch's type and variable in parentheses before the body, e.g. "(Exception e)
        // {...}".
        return (x, ctx) -> "(" + typeRefPrinter().print(x.type, ctx) + " " + identifierPrinter().print(x.variableName, ctx) + ") "
                + optionalNestedStmntPrinter().print(Optional.of(x.stmnt), ctx);
    }

    public Printer<FinallyBlock> finallyBlockPrinter() {
        return (x, ctx) -> "finally " + optionalNestedStmntPrinter().print(Optional.of(x.stmnt), ctx);
    }

    public Printer<ForControl> forControlPrinter() {
        return new ForControlPrinter(this);
    }

    public Printer<WhenBlock> whenBlockPrinter() {
        return new WhenBlockPrinter(this);
    }

    public Printer<WhenCase> whenCasePrinter() {
        return new WhenCasePrinter(identifierPrinter(), exprPrinter());
    }

    /**
     * Prints at this indent, e.g. "private Integer a = 1, b;".
     */
    public Printer<VariableDecls> variableDeclsPrinter() {
        // An absent initializer prints "", a present one " = " and the expression.
        Printer<Optional<Expr>> assignment = OptionalPrinter.create(exprPrinter(), "", " = ", "");
        // Prints one declarator, e.g. "count = 0".
        Printer<VariableDecl> declPrinter = (x, ctx) -> identifierPrinter().print(x.name, ctx) + assignment.print(x.assignment, ctx);
        // At indent "    " this gives "    private Integer count = 0;"; several declarators share
        // the type, joined by ", ".
        return (x, ctx) -> indent + modifiersPrinter().print(x.modifiers, ctx) + typeRefPrinter().print(x.type, ctx) + " "
                + ListPrinter.create(declPrinter, ", ", "", "").print(x.decls, ctx) + ";";
    }

    /**
     * No return type prints as void, and no body as ";".
     */
    public Printer<MethodDecl> methodDeclPrinter() {
        // Prints one parameter as type then name, e.g. "String name".
        Printer<ParameterRef> parameterPrinter = (x, ctx) -> typeRefPrinter().print(x.type, ctx) + " " + identifierPrinter().print(x.name, ctx);
        // The space before the body appears only when a body is present. Without one, the line
        // ends straight in ";", e.g. "abstract void run();".
        return (x, ctx) -> indent + modifiersPrinter().print(x.modifiers, ctx)
                + x.type.map(type -> typeRefPrinter().print(type, ctx)).orElse("void") + " "
                + identifierPrinter().print(x.name, ctx)
                + "(" + ListPrinter.create(parameterPrinter, ", ", "", "").print(x.parameters, ctx) + ")"
                + (x.stmnt.isPresent() ? " " : "") + optionalNestedStmntPrinter().print(x.stmnt, ctx);
    }

    public Printer<ClassDecl> classDeclPrinter() {
        // A missing superclass prints nothing and an empty interface list prints nothing, so a
        // plain class reads "public with sharing class Greeter {".
        return (x, ctx) -> indent + modifiersPrinter().print(x.modifiers, ctx) + "class " + identifierPrinter().print(x.name, ctx)
                + OptionalPrinter.create(typeRefPrinter(), "", " extends ", "").print(x.superClass, ctx)
                + ListPrinter.create(typeRefPrinter(), ", ", " implements ", "").print(x.interfaces, ctx)
                + membersPrinter().print(x.members, ctx);
    }

    public Printer<InterfaceDecl> interfaceDeclPrinter() {
        return (x, ctx) -> indent + modifiersPrinter().print(x.modifiers, ctx) + "interface " + identifierPrinter().print(x.name, ctx)
                + membersPrinter().print(x.members, ctx);
    }

    public Printer<EnumDecl> enumDeclPrinter() {
        return new EnumDeclPrinter(this);
    }

    /**
     * A declaration's body: its members one level deeper, then the closing brace at this indent.
     */
    private Printer<List<BlockMember>> membersPrinter() {
        // Members come from the nested factory's printer, so fields and methods get that factory's
        // deeper indent; each member ends with a newline.
        Printer<List<BlockMember>> members = ListPrinter.create(nestedPrinterFactory().blockMemberPrinter(), "\n", "", "\n");
        // An empty body prints " {\n" followed by this indent and "}".
        return (x, ctx) -> " {\n" + members.print(x, ctx) + indent + "}";
    }

    public Printer<BlockMember> blockMemberPrinter() {
        // Picks the printer for the member's kind from this factory. Because membersPrinter calls
        // this on the nested factory, an inner class's own members end up one level deeper again.
        return (x, ctx) -> x.match(new BlockMember.MatchBlock<String>() {
            @Override
            public String _case(BlockMember.StmntBlockMember x) {
                return stmntPrinter().print(x.stmnt, ctx);
            }

            @Override
            public String _case(BlockMember.FieldMember x) {
                return variableDeclsPrinter().print(x.variableDecls, ctx);
            }

            @Override
            public String _case(BlockMember.MethodMember x) {
                return methodDeclPrinter().print(x.methodDecl, ctx);
            }

            @Override
            public String _case(BlockMember.InnerClassMember x) {
                return classDeclPrinter().print(x.body, ctx);
            }

            @Override
            public String _case(BlockMember.InnerInterfaceMember x) {
                return interfaceDeclPrinter().print(x.body, ctx);
            }

            @Override
            public String _case(BlockMember.InnerEnumMember x) {
                return enumDeclPrinter().print(x.body, ctx);
            }
        });
    }

    public Printer<Query> queryPrinter() {
        // Resolves the query printer through QueryPrinter's accessor rather than building one per
        // factory, so it is not tied to this indent.
        return QueryPrinter.get().get();
    }

    public Printer<Search> searchPrinter() {
        return SearchPrinter.get();
    }

    public Printer<FieldIdentifier> fieldIdentifierPrinter() {
        return FieldIdentifierPrinter.get();
    }

    public Printer<UserError> userErrorPrinter() {
        return UserErrorPrinter.get();
    }
}
