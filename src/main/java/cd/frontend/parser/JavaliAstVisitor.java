/*
 * Builds the AST of a Javali program from an ANTLR parse tree, collecting one Ast.ClassDecl per
 * visited class into classDecls. The outer visitor handles declarations and statements, gathering
 * them in the shared lists varDecls, methodDecls and stmts, which visitClassDecl and
 * visitMethodDecl drain and reset, so classes and methods must be visited one at a time.
 * Expressions are handed to a fresh ExprVisitor, which leaves its result in its expr field.
 * Statements with nested blocks swap in a new stmts list while visiting the block so inner
 * statements do not leak into the enclosing sequence.
 */
package cd.frontend.parser;

import cd.ir.Ast;
import cd.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.antlr.v4.runtime.Token;

public final class JavaliAstVisitor extends JavaliBaseVisitor {
	/**
	 * Result of the whole visit: one entry is appended per class, in visit order, and is never
	 * cleared by this class.
	 */
	public List classDecls = new ArrayList();
	/**
	 * Members of the class being visited: fields moved over from varDecls plus finished method
	 * declarations; emptied after each class.
	 */
	private List methodDecls = new ArrayList();
	/**
	 * Holds field declarations until a method or the class end moves them to methodDecls, then
	 * holds a method's locals until that method is built.
	 */
	private List varDecls = new ArrayList();
	/**
	 * Statements of the block currently being visited; while and if swap this reference
	 * temporarily, so always read it after such a visit returns.
	 */
	private List stmts = new ArrayList();

	/**
	 * Returns an empty list for a method with no parameter list; otherwise pairs each parameter's
	 * type name with its name, in source order.
	 */
	private List formalParams(JavaliParser.FormalParamListContext paramList) {
		List params = new ArrayList();
		if(paramList == null) {
			return params;
		}
		int numParams;
		// The token count fixes how many parameters are read, and the same index is used for both
		// the Ident token and the TypeContext.
		int i = numParams = paramList.getTokens(42).size();
		while(i > 0) {
			// Counts i down while idx counts up: with three parameters, i goes 3, 2, 1 and idx
			// goes 0, 1, 2.
			int idx = numParams - i--;
			String paramName = paramList.getToken(JavaliParser.Ident, idx).getText();
			JavaliParser.TypeContext type = (JavaliParser.TypeContext)paramList.getRuleContext(JavaliParser.TypeContext.class, idx);
			String paramType;
			// Primitive types are taken as written; reference types go through typeName so array
			// types get their "[]" suffix.
			if(type.getToken(JavaliParser.PrimitiveType, 0) != null) {
				paramType = type.getToken(JavaliParser.PrimitiveType, 0).getText();
			} else {
				paramType = typeName((JavaliParser.ReferenceTypeContext)type.getRuleContext(JavaliParser.ReferenceTypeContext.class, 0));
			}
			params.add(new Pair(paramType, paramName));
		}
		return params;
	}

	/**
	 * Resolves a reference type to its text: a plain class name, or an array's element name (class
	 * or primitive) with "[]" appended, such as "int[]".
	 */
	private static String typeName(JavaliParser.ReferenceTypeContext referenceCtx) {
		String name;
		if(referenceCtx.getToken(JavaliParser.Ident, 0) != null) {
			name = referenceCtx.getToken(JavaliParser.Ident, 0).getText();
		} else if(referenceCtx.arrayType().getToken(JavaliParser.Ident, 0) != null) {
			name = referenceCtx.arrayType().getToken(JavaliParser.Ident, 0).getText() + "[]";
		} else {
			name = referenceCtx.arrayType().getToken(JavaliParser.PrimitiveType, 0).getText() + "[]";
		}
		return name;
	}

	@Override
	public Object visitAssignmentStmt(JavaliParser.AssignmentStmtContext assignment) {
		JavaliParser.AssignmentStmtContext assignmentctx = (JavaliParser.AssignmentStmtContext)assignment;
		// Target and value each get their own ExprVisitor, because each visit overwrites the
		// visitor's expr.
		ExprVisitor visitor = new ExprVisitor();
		visitor.visit((JavaliParser.IdentAccessContext)assignmentctx.getRuleContext(JavaliParser.IdentAccessContext.class, 0));
		Ast.Expr lhs = visitor.expr;
		visitor = new ExprVisitor();
		visitor.visit((JavaliParser.AssignmentRHSContext)assignmentctx.getRuleContext(JavaliParser.AssignmentRHSContext.class, 0));
		Ast.Expr rhs = visitor.expr;
		stmts.add(new Ast.Assign(lhs, rhs));
		return null;
	}

	@Override
	public Object visitMethodDecl(JavaliParser.MethodDeclContext decl) {
		JavaliParser.MethodDeclContext methodctx = (JavaliParser.MethodDeclContext)decl;
		// variables collected so far are class fields; move them to the member list
		methodDecls.addAll(varDecls);
		varDecls.clear();
		// Holds only if the previous method cleared its statements and no statement was visited
		// outside a method.
		assert(stmts.isEmpty());
		// Fills varDecls with the locals and stmts with the body statements of this method.
		visitChildren(methodctx);
		String returnTypeName;
		if(methodctx.heading.returnType != null) {
			returnTypeName = methodctx.heading.returnType.getText();
		} else {
			// A heading without a returnType is taken as a void method.
			returnTypeName = "void";
		}
		Ast.MethodDecl ast = new Ast.MethodDecl(
			returnTypeName,
			methodctx.heading.name.getText(),
			formalParams((JavaliParser.FormalParamListContext)((JavaliParser.MethodHeadingContext)methodctx.getRuleContext(JavaliParser.MethodHeadingContext.class, 0)).getRuleContext(JavaliParser.FormalParamListContext.class, 0)),
			new Ast.Seq(varDecls),
			new Ast.Seq(stmts)
		);
		methodDecls.add(ast);
		// Reset so the next method, or the trailing fields of the class, start from empty lists.
		varDecls.clear();
		stmts.clear();
		return null;
	}

	@Override
	public Object visitVarDecl(JavaliParser.VarDeclContext decl) {
		JavaliParser.VarDeclContext declctx = (JavaliParser.VarDeclContext)decl;
		String type = ((JavaliParser.TypeContext)declctx.getRuleContext(JavaliParser.TypeContext.class, 0)).getText();
		// One declaration can name several variables; each becomes its own Ast.VarDecl sharing the
		// same type text.
		Iterator iter = declctx.names.iterator();
		while(iter.hasNext()) {
			Token name = (Token)iter.next();
			varDecls.add(new Ast.VarDecl(type, name.getText()));
		}

		return null;
	}

	@Override
	public Object visitWhileStmt(JavaliParser.WhileStmtContext whilectx) {
		JavaliParser.WhileStmtContext ctx = (JavaliParser.WhileStmtContext)whilectx;
		ExprVisitor condVisitor = new ExprVisitor();
		condVisitor.visit((JavaliParser.ExprContext)ctx.getRuleContext(JavaliParser.ExprContext.class, 0));
		// The body is visited into a fresh list, and the outer list is restored before the loop
		// itself is appended to it.
		List outerStmts = stmts;
		stmts = new ArrayList();
		visit(ctx.getRuleContext(JavaliParser.StmtBlockContext.class, 0));
		List seqStmts = stmts;
		stmts = outerStmts;
		stmts.add(new Ast.WhileLoop(condVisitor.expr, new Ast.Seq(seqStmts)));
		return null;
	}

	@Override
	public Object visitWriteStmt(JavaliParser.WriteStmtContext writectx) {
		JavaliParser.WriteStmtContext ctx = (JavaliParser.WriteStmtContext)writectx;
		Object writeStatement = null;
		String keyword = ctx.keyword.getText();
		// The hash case picks a branch and equals confirms it. "write" takes an expression
		// argument, while "writeln" takes none.
		switch(keyword.hashCode()) {
			case 113399775: {
				if(keyword.equals("write")) {
					ExprVisitor exprVisitor = new ExprVisitor();
					exprVisitor.visit((JavaliParser.ExprContext)ctx.getRuleContext(JavaliParser.ExprContext.class, 0));
					writeStatement = new Ast.BuiltInWrite(exprVisitor.expr);
				}
				break;
			}
			case 1603004833: {
				if(keyword.equals("writeln")) {
					writeStatement = new Ast.BuiltInWriteln();
				}
				break;
			}
			default:
				break;
		}

		// A keyword matching neither branch leaves writeStatement null, and the null is appended
		// as is.
		stmts.add(writeStatement);
		return null;
	}

	@Override
	public Object visitMethodCallStmt(JavaliParser.MethodCallStmtContext methodCallCtx) {
		JavaliParser.MethodCallStmtContext ctx = (JavaliParser.MethodCallStmtContext)methodCallCtx;
		ExprVisitor exprVisitor = new ExprVisitor();
		Ast.Expr receiver;
		// A call without an explicit receiver expression is made on this.
		if(ctx.expr() != null) {
			exprVisitor.visit(ctx.expr());
			receiver = exprVisitor.expr;
		} else {
			receiver = new Ast.ThisRef();
		}
		// actualParams restores expr after visiting the arguments, so sharing exprVisitor with the
		// receiver visit does not disturb it.
		Ast.MethodCallExpr methodCallExpr = new Ast.MethodCallExpr(receiver, ctx.getToken(JavaliParser.Ident, 0).getText(), exprVisitor.actualParams((JavaliParser.ActualParamListContext)ctx.getRuleContext(JavaliParser.ActualParamListContext.class, 0)));
		stmts.add(new Ast.MethodCall(methodCallExpr));
		return null;
	}

	@Override
	public Object visitIfStmt(JavaliParser.IfStmtContext ifctx) {
		JavaliParser.IfStmtContext ctx = (JavaliParser.IfStmtContext)ifctx;
		ExprVisitor conditionVisitor = new ExprVisitor();
		conditionVisitor.visit((JavaliParser.ExprContext)ctx.getRuleContext(JavaliParser.ExprContext.class, 0));
		// The then and else branches each get their own list; the outer list is restored only
		// after both are visited.
		List outerStmts = stmts;
		stmts = new ArrayList();
		visit(ctx.thenStmt);
		List thenBlockstmts = stmts;
		Ast.IfElse statement;
		if(ctx.elseStmt != null) {
			stmts = new ArrayList();
			visit(ctx.elseStmt);
			List elseBlockStmts = stmts;
			statement = new Ast.IfElse(conditionVisitor.expr, new Ast.Seq(thenBlockstmts), new Ast.Seq(elseBlockStmts));
		} else {
			// A missing else branch becomes an Ast.Nop, so every IfElse has two branches.
			statement = new Ast.IfElse(conditionVisitor.expr, new Ast.Seq(thenBlockstmts), new Ast.Nop());
		}
		stmts = outerStmts;
		stmts.add(statement);
		return null;
	}

	@Override
	public Object visitReturnStmt(JavaliParser.ReturnStmtContext returnctx) {
		JavaliParser.ReturnStmtContext ctx = (JavaliParser.ReturnStmtContext)returnctx;
		ExprVisitor returnvaluevisitor = new ExprVisitor();
		// Without a return value expr stays null, so the ReturnStmt carries a null expression.
		if(ctx.expr() != null) {
			returnvaluevisitor.visit(ctx.expr());
		}
		Ast.ReturnStmt returnstmt = new Ast.ReturnStmt(returnvaluevisitor.expr);
		stmts.add(returnstmt);
		return null;
	}

	@Override
	public Object visitClassDecl(JavaliParser.ClassDeclContext ctx) {
		// Both lists must be empty on entry, which holds only if the previous class was fully
		// processed here.
		assert(methodDecls.isEmpty());
		assert(varDecls.isEmpty());
		visitChildren(ctx);
		// Fields declared after the last method (or in a class with no methods) are still in
		// varDecls and are moved here.
		methodDecls.addAll(varDecls);
		varDecls.clear();
		String superClassName;
		if(ctx.superName != null) {
			superClassName = ctx.superName.getText();
		} else {
			// A class without an extends clause gets "Object" as its superclass name.
			superClassName = "Object";
		}
		Ast.ClassDecl decl = new Ast.ClassDecl(ctx.name.getText(), superClassName, methodDecls);
		methodDecls.clear();
		classDecls.add(decl);
		return null;
	}

	/**
	 * Turns one expression subtree into an Ast.Expr. Each visit method stores its result in expr
	 * instead of returning it, so composite nodes must copy expr into a local before visiting the
	 * next child.
	 */
	final class ExprVisitor extends JavaliBaseVisitor {
		public Ast.Expr expr;

		ExprVisitor() {
			super();
			expr = null;
		}

		/**
		 * Builds a literal node from the term's token type. A token type not listed leaves expr as
		 * it was.
		 */
		private Void constant(JavaliParser.TermContext termCtx) {
			String text = termCtx.token.getText();
			try {
				int tokenType = termCtx.token.getType();
				switch(tokenType) {
					case JavaliParser.DecimalIntLiteral: {
						expr = new Ast.IntConst(Integer.valueOf(text, 10).intValue());
						break;
					}
					case JavaliParser.HexIntLiteral: {
						// substring(2) drops the two-character prefix before parsing base 16.
						expr = new Ast.IntConst(Integer.valueOf(text.substring(2), 16).intValue());
						break;
					}
					case JavaliParser.NULL: {
						expr = new Ast.NullConst();
						break;
					}
					case JavaliParser.BooleanLiteral: {
						expr = new Ast.BooleanConst(text.equals("true"));
						break;
					}
					default:
						break;
				}

				return null;
			} catch(NumberFormatException e) {
				// Values out of int range, such as decimal 2147483648, are reported as a
				// ParseFailure with -1 in place of a position.
				throw new ParseFailure(-1, "Illegal constant: " + text);
			}
		}

		/**
		 * Evaluates each argument in order and returns their nodes. Because each visit overwrites
		 * expr, the value on entry is saved and restored, so a receiver already held in expr
		 * survives.
		 */
		List actualParams(JavaliParser.ActualParamListContext ctx) {
			List params = new ArrayList();
			if(ctx == null) {
				return params;
			}
			Ast.Expr lastExpression = expr;
			Iterator iter = ctx.getRuleContexts(JavaliParser.ExprContext.class).iterator();
			while(iter.hasNext()) {
				JavaliParser.ExprContext expr = (JavaliParser.ExprContext)iter.next();
				visit(expr);
				params.add(this.expr);
			}
			expr = lastExpression;
			return params;
		}

		@Override
		public Object visitVARIABLE(JavaliParser.VARIABLEContext varctx) {
			JavaliParser.VARIABLEContext ctx = (JavaliParser.VARIABLEContext)varctx;
			expr = new Ast.Var(ctx.getToken(JavaliParser.Ident, 0).getText());
			return null;
		}

		@Override
		public Object visitUNARY_OP(JavaliParser.UNARY_OPContext unaryctx) {
			JavaliParser.UNARY_OPContext ctx = (JavaliParser.UNARY_OPContext)unaryctx;
			// Visiting the children first leaves the operand in expr, which is then wrapped; an
			// unmatched operator leaves the bare operand.
			visitChildren(ctx);
			String op = ctx.op.getText();
			switch(op.hashCode()) {
				case 33: {
					if(!op.equals("!")) {
						break;
					}
					expr = new Ast.UnaryOp(Ast.UnaryOp.UOp.U_BOOL_NOT, expr);
					break;
				}
				case 43: {
					if(!op.equals("+")) {
						break;
					}
					expr = new Ast.UnaryOp(Ast.UnaryOp.UOp.U_PLUS, expr);
					break;
				}
				case 45: {
					if(!op.equals("-")) {
						break;
					}
					expr = new Ast.UnaryOp(Ast.UnaryOp.UOp.U_MINUS, expr);
					break;
				}
				default:
					break;
			}

			return null;
		}

		@Override
		public Object visitFIELD_SELECTOR(JavaliParser.FIELD_SELECTORContext fieldctx) {
			JavaliParser.FIELD_SELECTORContext ctx = (JavaliParser.FIELD_SELECTORContext)fieldctx;
			// The object part is visited first, and its node becomes the target of the field
			// access.
			visit((JavaliParser.IdentAccessContext)ctx.getRuleContext(JavaliParser.IdentAccessContext.class, 0));
			Ast.Expr lhs = expr;
			expr = new Ast.Field(lhs, ctx.getToken(JavaliParser.Ident, 0).getText());
			return null;
		}

		@Override
		public Object visitReadExpr(JavaliParser.ReadExprContext readctx) {
			JavaliParser.ReadExprContext ctx = (JavaliParser.ReadExprContext)readctx;
			String name = ctx.name.getText();
			// Only the name "read" produces a node; any other name leaves expr unchanged.
			if(name.equals("read")) {
				expr = new Ast.BuiltInRead();
			}

			return null;
		}

		@Override
		public Object visitCAST(JavaliParser.CASTContext castctx) {
			JavaliParser.CASTContext ctx = (JavaliParser.CASTContext)castctx;
			String destType = typeName((JavaliParser.ReferenceTypeContext)ctx.getRuleContext(JavaliParser.ReferenceTypeContext.class, 0));
			visit((JavaliParser.ExprContext)ctx.getRuleContext(JavaliParser.ExprContext.class, 0));
			expr = new Ast.Cast(expr, destType);
			return null;
		}

		@Override
		public Object visitELEM_SELECTOR(JavaliParser.ELEM_SELECTORContext elemctx) {
			JavaliParser.ELEM_SELECTORContext ctx = (JavaliParser.ELEM_SELECTORContext)elemctx;
			// The array part is saved before the index expression is visited, since that visit
			// replaces expr.
			visit((JavaliParser.IdentAccessContext)ctx.getRuleContext(JavaliParser.IdentAccessContext.class, 0));
			Ast.Expr lhs = expr;
			visit((JavaliParser.ExprContext)ctx.getRuleContext(JavaliParser.ExprContext.class, 0));
			Ast.Expr rhs = expr;
			expr = new Ast.Index(lhs, rhs);
			return null;
		}

		@Override
		public Object visitTerm(JavaliParser.TermContext terminalctx) {
			JavaliParser.TermContext ctx = (JavaliParser.TermContext)terminalctx;
			return constant(ctx);
		}

		@Override
		public Object visitQUALIFIED_METHODCALL(JavaliParser.QUALIFIED_METHODCALLContext methodcallctx) {
			JavaliParser.QUALIFIED_METHODCALLContext ctx = (JavaliParser.QUALIFIED_METHODCALLContext)methodcallctx;
			// The receiver is read from expr before actualParams runs; the save and restore inside
			// it keeps this ordering safe.
			this.visit((JavaliParser.IdentAccessContext)ctx.getRuleContext(JavaliParser.IdentAccessContext.class, 0));
			Ast.Expr receiver = this.expr;
			List args = this.actualParams((JavaliParser.ActualParamListContext)ctx.getRuleContext(JavaliParser.ActualParamListContext.class, 0));
			String methodName = ctx.getToken(JavaliParser.Ident, 0).getText();
			this.expr = new Ast.MethodCallExpr(receiver, methodName, args);
			return null;
		}

		@Override
		public Object visitUNQUALIFIED_METHODCALL(JavaliParser.UNQUALIFIED_METHODCALLContext methodcallctx) {
			JavaliParser.UNQUALIFIED_METHODCALLContext ctx = (JavaliParser.UNQUALIFIED_METHODCALLContext)methodcallctx;
			List args = actualParams((JavaliParser.ActualParamListContext)ctx.getRuleContext(JavaliParser.ActualParamListContext.class, 0));
			Ast.Expr receiver = new Ast.ThisRef();
			String methodName = ctx.getToken(JavaliParser.Ident, 0).getText();
			expr = new Ast.MethodCallExpr(receiver, methodName, args);
			return null;
		}

		@Override
		public Object visitTHIS(JavaliParser.THISContext thisctx) {
			expr = new Ast.ThisRef();
			return null;
		}

		@Override
		public Object visitBINARY_OP(JavaliParser.BINARY_OPContext binaryctx) {
			JavaliParser.BINARY_OPContext ctx = (JavaliParser.BINARY_OPContext)binaryctx;
			// Left operand first, saved to lhs, then the right operand. For "a - b", lhs is Var a,
			// rhs is Var b, and the node is B_MINUS(a, b).
			this.visit(ctx.expr(0));
			Ast.Expr lhs = this.expr;
			this.visit(ctx.expr(1));
			Ast.Expr rhs = this.expr;
			String op = ctx.op.getText();
			// Each hash case is confirmed with equals; an operator matching no case leaves expr as
			// the right operand.
			switch(op.hashCode()) {
				case 37:
					if(!op.equals("%")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_MOD, rhs);
					break;
				case 42:
					if(!op.equals("*")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_TIMES, rhs);
					break;
				case 43:
					if(!op.equals("+")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_PLUS, rhs);
					break;
				case 45:
					if(!op.equals("-")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_MINUS, rhs);
					break;
				case 47:
					if(!op.equals("/")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_DIV, rhs);
					break;
				case 60:
					if(!op.equals("<")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_LESS_THAN, rhs);
					break;
				case 62:
					if(!op.equals(">")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_GREATER_THAN, rhs);
					break;
				case 1084:
					if(!op.equals("!=")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_NOT_EQUAL, rhs);
					break;
				case 1216:
					if(!op.equals("&&")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_AND, rhs);
					break;
				case 1921:
					if(!op.equals("<=")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_LESS_OR_EQUAL, rhs);
					break;
				case 1952:
					if(!op.equals("==")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_EQUAL, rhs);
					break;
				case 1983:
					if(!op.equals(">=")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_GREATER_OR_EQUAL, rhs);
					break;
				case 3968:
					if(!op.equals("||")) {
						break;
					}

					this.expr = new Ast.BinaryOp(lhs, Ast.BinaryOp.BOp.B_OR, rhs);
					break;
			}

			return null;
		}

		@Override
		public Object visitNewExpr(JavaliParser.NewExprContext newctx) {
			JavaliParser.NewExprContext ctx = (JavaliParser.NewExprContext)newctx;
			// If a size expression is present, visiting the children leaves it in expr to serve as
			// the array length; "new int[n]" becomes NewArray("int[]", Var n).
			visitChildren(ctx);
			String typeName = ctx.name.getText();
			if(ctx.getRuleContext(JavaliParser.ExprContext.class, 0) != null) {
				expr = new Ast.NewArray(typeName + "[]", expr);
			} else {
				expr = new Ast.NewObject(typeName);
			}
			return null;
		}
	}
}
