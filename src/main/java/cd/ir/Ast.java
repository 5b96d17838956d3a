/*
 * AST nodes are thin subclasses whose constructors pass their parts, in order, to the base class.
 * The base class keeps the parts only for printing. toString recurses through the parts: nested
 * nodes print themselves, lists print as [a, b], and null prints as "null". Statements extend Ast
 * directly, while expressions extend Expr. This means a constructor that takes Expr accepts only
 * expression nodes, while IfElse and WhileLoop bodies take any Ast.
 */
package cd.ir;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

/**
 * The abstract syntax tree of a Javali unit. Each node prints as its kind followed by its parts
 * in order, e.g. Assign(Var(x), IntConst(1)).
 */
public abstract class Ast {
	private final List<Object> parts;

	Ast(Object... parts) {
		// Arrays.asList wraps the varargs array, so a node with no parts prints as Kind(). A List
		// part is held by reference, so later changes to it show in the output; only Seq and
		// ClassDecl copy theirs.
		this.parts = Arrays.asList(parts);
	}

	@Override
	public String toString() {
		// getSimpleName gives the bare nested name, for example "IntConst" rather than
		// "Ast$IntConst". The joiner's prefix and suffix still apply when there are no parts.
		StringJoiner text = new StringJoiner(", ", getClass().getSimpleName() + "(", ")");
		for(Object part : parts) {
			// String.valueOf keeps null parts printable, as in ReturnStmt(null).
			text.add(String.valueOf(part));
		}
		return text.toString();
	}

	public abstract static class Expr extends Ast {
		Expr(Object... parts) {
			super(parts);
		}
	}

	public static class IntConst extends Expr {
		public IntConst(int value) {
			super(value);
		}
	}

	public static class BooleanConst extends Expr {
		public BooleanConst(boolean value) {
			super(value);
		}
	}

	public static class NullConst extends Expr {
	}

	public static class ThisRef extends Expr {
	}

	public static class BuiltInRead extends Expr {
	}

	public static class Var extends Expr {
		public Var(String name) {
			super(name);
		}
	}

	public static class Field extends Expr {
		public Field(Expr arg, String fieldName) {
			super(arg, fieldName);
		}
	}

	public static class Index extends Expr {
		public Index(Expr array, Expr index) {
			super(array, index);
		}
	}

	public static class Cast extends Expr {
		public Cast(Expr arg, String typeName) {
			super(arg, typeName);
		}
	}

	public static class NewObject extends Expr {
		public NewObject(String typeName) {
			super(typeName);
		}
	}

	public static class NewArray extends Expr {
		public NewArray(String typeName, Expr size) {
			super(typeName, size);
		}
	}

	public static class MethodCallExpr extends Expr {
		/**
		 * The args list is kept by reference.
		 */
		public MethodCallExpr(Expr receiver, String methodName, List<?> args) {
			super(receiver, methodName, args);
		}
	}

	public static class UnaryOp extends Expr {
		/**
		 * Printing uses the constant names as they are, for example UnaryOp(U_MINUS, Var(b)).
		 */
		public enum UOp { U_PLUS, U_MINUS, U_BOOL_NOT }

		public UnaryOp(UOp op, Expr arg) {
			super(op, arg);
		}
	}

	public static class BinaryOp extends Expr {
		public enum BOp {
			B_TIMES, B_DIV, B_MOD, B_PLUS, B_MINUS, B_AND, B_OR, B_EQUAL, B_NOT_EQUAL,
			B_LESS_THAN, B_LESS_OR_EQUAL, B_GREATER_THAN, B_GREATER_OR_EQUAL
		}

		public BinaryOp(Expr left, BOp op, Expr right) {
			super(left, op, right);
		}
	}

	public static class Assign extends Ast {
		public Assign(Expr left, Expr right) {
			super(left, right);
		}
	}

	public static class BuiltInWrite extends Ast {
		public BuiltInWrite(Expr arg) {
			super(arg);
		}
	}

	public static class BuiltInWriteln extends Ast {
	}

	public static class MethodCall extends Ast {
		public MethodCall(MethodCallExpr call) {
			super(call);
		}
	}

	public static class IfElse extends Ast {
		/**
		 * The tests show Nop() as otherwise when the source has no else.
		 */
		public IfElse(Expr condition, Ast then, Ast otherwise) {
			super(condition, then, otherwise);
		}
	}

	public static class WhileLoop extends Ast {
		public WhileLoop(Expr condition, Ast body) {
			super(condition, body);
		}
	}

	/** arg is null for a return without a value. */
	public static class ReturnStmt extends Ast {
		public ReturnStmt(Expr arg) {
			super(arg);
		}
	}

	public static class Nop extends Ast {
	}

	/** Keeps a copy of its list, which the caller may clear and reuse. */
	public static class Seq extends Ast {
		public Seq(List<?> nodes) {
			super(new ArrayList<>(nodes));
		}
	}

	public static class VarDecl extends Ast {
		public VarDecl(String type, String name) {
			super(type, name);
		}
	}

	public static class MethodDecl extends Ast {
		/**
		 * formalParams is kept by reference, unlike members and Seq contents, which are copied.
		 */
		public MethodDecl(String returnType, String name, List<?> formalParams, Seq decls, Seq body) {
			super(returnType, name, formalParams, decls, body);
		}
	}

	/** Keeps a copy of its member list, which the caller may clear and reuse. */
	public static class ClassDecl extends Ast {
		public ClassDecl(String name, String superClass, List<?> members) {
			// The copy matters because the printed members reflect this list at construction time,
			// not whatever the caller later puts in its reused list.
			super(name, superClass, new ArrayList<>(members));
		}
	}
}
