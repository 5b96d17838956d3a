/*
 * Runs Javali snippets through Main.parse and compares the printed class declarations with
 * expected text. Each test therefore checks both the tree's shape and Ast.toString. assertBody
 * wraps statements in a one-method class, so only the body Seq differs between cases. failures
 * checks the line stored in ParseFailure. baseVisitorOverrides drives the generated base visitor
 * directly, with ANTLR's default listeners left in place.
 */
package cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cd.frontend.parser.JavaliBaseVisitor;
import cd.frontend.parser.JavaliLexer;
import cd.frontend.parser.JavaliParser;
import cd.frontend.parser.ParseFailure;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.junit.Test;

/** Parses Javali units through Main.parse, as the program does, and checks the printed AST. */
public class MainTest {
	private static String parse(String source) {
		StringBuilder printed = new StringBuilder();
		// Each class is followed by a newline, so expected strings end in "\n" per class.
		for(Object classDecl : Main.parse(CharStreams.fromString(source))) {
			printed.append(classDecl).append('\n');
		}
		return printed.toString();
	}

	/** Parses the statements as the body of a method and checks the printed body. */
	private static void assertBody(String expected, String statements) {
		// A class without extends prints Object as its superclass, and a method with no local
		// declarations prints Seq([]).
		assertEquals("ClassDecl(A, Object, [MethodDecl(void, m, [], Seq([]), Seq(" + expected + "))])\n",
			parse("class A { void m() { " + statements + " } }"));
	}

	@Test
	public void declarations() {
		// Members keep source order with fields and methods interleaved. "int a, b;" yields two
		// VarDecls, and local declarations fill the method's first Seq.
		assertEquals("ClassDecl(A, Object, [VarDecl(int, a), VarDecl(int, b), "
				+ "MethodDecl(void, m, [(int, x), (B[], y)], Seq([VarDecl(int[], l), VarDecl(B, k)]), Seq([])), "
				+ "VarDecl(C, c), MethodDecl(int, r, [], Seq([]), Seq([])), VarDecl(boolean, d)])\n"
				+ "ClassDecl(B, A, [])\n",
			parse("class A { int a, b; void m(int x, B[] y) { int[] l; B k; } C c; int r() { } boolean d; }\n"
				+ "class B extends A { }"));
	}

	@Test
	public void statements() {
		// A call without a receiver gets ThisRef(), braces become Seq, "return;" becomes
		// ReturnStmt(null), and an if without else gets Nop().
		assertBody("[Assign(Var(x), Var(y)), "
				+ "MethodCall(MethodCallExpr(ThisRef(), f, [IntConst(1)])), "
				+ "MethodCall(MethodCallExpr(Field(Var(o), p), g, [])), "
				+ "IfElse(Var(b), Seq([IfElse(Var(c), Seq([ReturnStmt(null)]), Nop())]), Seq([BuiltInWriteln()])), "
				+ "WhileLoop(Var(b), Seq([BuiltInWrite(Var(x)), WhileLoop(Var(c), Seq([]))])), "
				+ "ReturnStmt(Var(x))]",
			"x = y; f(1); o.p.g(); if (b) { if (c) { return; } } else { writeln(); } "
				+ "while (b) { write(x); while (c) { } } return x;");
	}

	@Test
	public void expressions() {
		// Subtraction is left-associative: 1 - 2 - X parses as (1 - 2) - X, with X = ((3 * (4 +
		// 31)) / 5) % 6, and hex 0x1F prints as IntConst(31). || binds looser than &&. "c == d !=
		// e < f" groups as (c == d) != (e < f). Unary operators bind tighter than +. The cast
		// applies to the whole "this.f[i]", and array type names keep their brackets.
		assertBody("[Assign(Var(x), BinaryOp(BinaryOp(IntConst(1), B_MINUS, IntConst(2)), B_MINUS, "
				+ "BinaryOp(BinaryOp(BinaryOp(IntConst(3), B_TIMES, BinaryOp(IntConst(4), B_PLUS, IntConst(31))), "
				+ "B_DIV, IntConst(5)), B_MOD, IntConst(6)))), "
				+ "Assign(Var(b), BinaryOp(Var(a), B_OR, BinaryOp(Var(b), B_AND, "
				+ "BinaryOp(BinaryOp(Var(c), B_EQUAL, Var(d)), B_NOT_EQUAL, BinaryOp(Var(e), B_LESS_THAN, Var(f)))))), "
				+ "Assign(Var(b), BinaryOp(UnaryOp(U_BOOL_NOT, Var(a)), B_OR, BinaryOp(BinaryOp(UnaryOp(U_MINUS, Var(b)), "
				+ "B_PLUS, UnaryOp(U_PLUS, Var(c))), B_GREATER_OR_EQUAL, BooleanConst(false)))), "
				+ "Assign(Var(x), Cast(Index(Field(ThisRef(), f), Var(i)), C[])), "
				+ "Assign(Var(x), MethodCallExpr(MethodCallExpr(Var(o), m, [IntConst(1), NullConst()]), n, [])), "
				+ "Assign(Var(x), MethodCallExpr(ThisRef(), f, [Var(a), BooleanConst(true)])), "
				+ "Assign(Var(x), NewObject(C)), Assign(Var(x), NewArray(int[], Var(n))), Assign(Var(x), BuiltInRead())]",
			"x = 1 - 2 - 3 * (4 + 0x1F) / 5 % 6; b = a || b && c == d != e < f; b = !a || -b + +c >= false; "
				+ "x = (C[]) this.f[i]; x = o.m(1, null).n(); x = f(a, true); x = new C(); x = new int[n]; x = read();");
	}

	@Test
	public void failures() {
		// 2147483648 is one above the int maximum and fails with line -1; hex 0x80000000 is the
		// same value and fails the same way.
		assertEquals(-1, assertThrows(ParseFailure.class, () -> parse("class A { void m() { x = 2147483648; } }")).line);
		assertEquals(-1, assertThrows(ParseFailure.class, () -> parse("class A { int m() { return 0x80000000; } }")).line);
		// The parse fails at ";" on the second source line, and lines count from 1.
		assertEquals(2, assertThrows(ParseFailure.class, () -> parse("class A {\n void m() { x = ; } }")).line);
		// "#" is rejected by the lexer, which reports through the same listener.
		assertEquals(1, assertThrows(ParseFailure.class, () -> parse("class A { # }")).line);
	}

	/** A subclass of JavaliBaseVisitor overrides the nodes it handles, lists and blocks included. */
	@Test
	public void baseVisitorOverrides() {
		List<String> seen = new ArrayList<>();
		// The input is valid, so no errors reach the default listeners this parser keeps.
		new JavaliBaseVisitor() {
			@Override
			public Object visitMemberList(JavaliParser.MemberListContext ctx) {
				seen.add(ctx.getText());
				return visitChildren(ctx);
			}

			@Override
			public Object visitType(JavaliParser.TypeContext ctx) {
				seen.add(ctx.getText());
				return visitChildren(ctx);
			}

			@Override
			public Object visitFormalParamList(JavaliParser.FormalParamListContext ctx) {
				seen.add(ctx.getText());
				return visitChildren(ctx);
			}

			@Override
			public Object visitStmtBlock(JavaliParser.StmtBlockContext ctx) {
				seen.add(ctx.getText());
				return visitChildren(ctx);
			}
		}.visit(new JavaliParser(new CommonTokenStream(new JavaliLexer(CharStreams.fromString(
			"class A { B b; void m(int x) { while (x) { x = 1; } } }")))).unit());
		// getText joins tokens without whitespace, hence "Bb;...". visitChildren makes the walk
		// preorder, with memberList first. The return type void is not visited as a type, and only
		// the while loop's braces are a stmtBlock, not the method body.
		assertEquals(List.of("Bb;voidm(intx){while(x){x=1;}}", "B", "intx", "int", "{x=1;}"), seen);
	}
}
