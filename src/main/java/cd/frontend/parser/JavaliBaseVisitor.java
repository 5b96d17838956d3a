/*
 * Supplies a default traversal for every parse-tree context type declared in JavaliVisitor. Each
 * visit method passes its node to ANTLR's visitChildren, which walks the node's children in order
 * and visits each one through this same visitor. It then folds the returned values with
 * aggregateResult. With ANTLR's defaults the fold starts at null and keeps only the last child's
 * value, so a subtree with no overrides yields null. Subclasses override only the contexts they
 * care about. Every method left alone keeps descending, so deeper nodes still reach the overridden
 * methods below them.
 */
package cd.frontend.parser;

import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * Fixing the type argument to Object matches the Object return of every method in JavaliVisitor; a
 * subclass that wants a narrower result type has to cast at the call site.
 */
public class JavaliBaseVisitor extends AbstractParseTreeVisitor<Object> implements JavaliVisitor {
  @Override
  public Object visitNewExpr(@NotNull JavaliParser.NewExprContext ctx) {
    // A null ctx is not guarded here: visitChildren reads the node's child count, so passing null
    // fails with a NullPointerException instead of returning null.
    return visitChildren(ctx);
  }

  @Override
  public Object visitFormalParamList(@NotNull JavaliParser.FormalParamListContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitBINARY_OP(@NotNull JavaliParser.BINARY_OPContext ctx) {
    // Suppose a node has three children whose visits return A, B and C. The default aggregation
    // returns C, so the earlier children's results are dropped unless this method or
    // aggregateResult is overridden.
    return visitChildren(ctx);
  }

  @Override
  public Object visitMISC(@NotNull JavaliParser.MISCContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitReferenceType(@NotNull JavaliParser.ReferenceTypeContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitMethodDecl(@NotNull JavaliParser.MethodDeclContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitType(@NotNull JavaliParser.TypeContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitAssignmentRHS(@NotNull JavaliParser.AssignmentRHSContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitMemberList(@NotNull JavaliParser.MemberListContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitUNARY_OP(@NotNull JavaliParser.UNARY_OPContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitELEM_SELECTOR(@NotNull JavaliParser.ELEM_SELECTORContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitVARIABLE(@NotNull JavaliParser.VARIABLEContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitTerm(@NotNull JavaliParser.TermContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitActualParamList(@NotNull JavaliParser.ActualParamListContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitAssignmentStmt(@NotNull JavaliParser.AssignmentStmtContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitCAST(@NotNull JavaliParser.CASTContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitArrayType(@NotNull JavaliParser.ArrayTypeContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitWhileStmt(@NotNull JavaliParser.WhileStmtContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitClassDecl(@NotNull JavaliParser.ClassDeclContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitReadExpr(@NotNull JavaliParser.ReadExprContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitWriteStmt(@NotNull JavaliParser.WriteStmtContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitReturnStmt(@NotNull JavaliParser.ReturnStmtContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitMethodCallStmt(@NotNull JavaliParser.MethodCallStmtContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitQUALIFIED_METHODCALL(@NotNull JavaliParser.QUALIFIED_METHODCALLContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitStmtBlock(@NotNull JavaliParser.StmtBlockContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * Descending from here reaches every node beneath this context, because shouldVisitNextChild
   * returns true by default; overriding that check is the way to stop a walk early.
   */
  @Override
  public Object visitUnit(@NotNull JavaliParser.UnitContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitIfStmt(@NotNull JavaliParser.IfStmtContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitUNQUALIFIED_METHODCALL(@NotNull JavaliParser.UNQUALIFIED_METHODCALLContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitMethodHeading(@NotNull JavaliParser.MethodHeadingContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitTHIS(@NotNull JavaliParser.THISContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitVarDecl(@NotNull JavaliParser.VarDeclContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitStmt(@NotNull JavaliParser.StmtContext ctx) {
    return visitChildren(ctx);
  }

  @Override
  public Object visitFIELD_SELECTOR(@NotNull JavaliParser.FIELD_SELECTORContext ctx) {
    // A context with no children returns defaultResult, which is null unless a subclass overrides
    // it.
    return visitChildren(ctx);
  }


}
