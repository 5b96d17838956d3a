/*
 * Declares one visit method for each parse-tree context type in JavaliParser, each returning
 * Object. It fixes the type argument of the inherited JavaliParserVisitor to Object, so callers
 * see a single non-generic visitor type. The parameter type decides which method handles a node.
 * JavaliBaseVisitor is a concrete class that implements this interface, so adding a method here
 * without a matching method there stops it from compiling.
 */
package cd.frontend.parser;

import org.antlr.v4.runtime.misc.NotNull;

/**
 * Because the result type is pinned to Object here, an implementation cannot choose a different
 * result type and must cast the values it gets back from visit calls.
 */
public interface JavaliVisitor extends JavaliParserVisitor<Object> {
  Object visitNewExpr(@NotNull JavaliParser.NewExprContext ctx);

  Object visitFormalParamList(@NotNull JavaliParser.FormalParamListContext ctx);

  Object visitBINARY_OP(@NotNull JavaliParser.BINARY_OPContext ctx);

  Object visitMISC(@NotNull JavaliParser.MISCContext ctx);

  Object visitReferenceType(@NotNull JavaliParser.ReferenceTypeContext ctx);

  Object visitMethodDecl(@NotNull JavaliParser.MethodDeclContext ctx);

  Object visitType(@NotNull JavaliParser.TypeContext ctx);

  Object visitAssignmentRHS(@NotNull JavaliParser.AssignmentRHSContext ctx);

  Object visitMemberList(@NotNull JavaliParser.MemberListContext ctx);

  Object visitUNARY_OP(@NotNull JavaliParser.UNARY_OPContext ctx);

  Object visitELEM_SELECTOR(@NotNull JavaliParser.ELEM_SELECTORContext ctx);

  Object visitVARIABLE(@NotNull JavaliParser.VARIABLEContext ctx);

  Object visitTerm(@NotNull JavaliParser.TermContext ctx);

  Object visitActualParamList(@NotNull JavaliParser.ActualParamListContext ctx);

  Object visitAssignmentStmt(@NotNull JavaliParser.AssignmentStmtContext ctx);

  Object visitCAST(@NotNull JavaliParser.CASTContext ctx);

  Object visitArrayType(@NotNull JavaliParser.ArrayTypeContext ctx);

  Object visitWhileStmt(@NotNull JavaliParser.WhileStmtContext ctx);

  Object visitClassDecl(@NotNull JavaliParser.ClassDeclContext ctx);

  Object visitReadExpr(@NotNull JavaliParser.ReadExprContext ctx);

  Object visitWriteStmt(@NotNull JavaliParser.WriteStmtContext ctx);

  Object visitReturnStmt(@NotNull JavaliParser.ReturnStmtContext ctx);

  Object visitMethodCallStmt(@NotNull JavaliParser.MethodCallStmtContext ctx);

  Object visitQUALIFIED_METHODCALL(@NotNull JavaliParser.QUALIFIED_METHODCALLContext ctx);

  Object visitStmtBlock(@NotNull JavaliParser.StmtBlockContext ctx);

  Object visitUnit(@NotNull JavaliParser.UnitContext ctx);

  Object visitIfStmt(@NotNull JavaliParser.IfStmtContext ctx);

  Object visitUNQUALIFIED_METHODCALL(@NotNull JavaliParser.UNQUALIFIED_METHODCALLContext ctx);

  Object visitMethodHeading(@NotNull JavaliParser.MethodHeadingContext ctx);

  Object visitTHIS(@NotNull JavaliParser.THISContext ctx);

  Object visitVarDecl(@NotNull JavaliParser.VarDeclContext ctx);

  Object visitStmt(@NotNull JavaliParser.StmtContext ctx);

  Object visitFIELD_SELECTOR(@NotNull JavaliParser.FIELD_SELECTORContext ctx);
}
