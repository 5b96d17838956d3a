// Syntax of Javali. Labels and alternative names are the ones JavaliAstVisitor reads.
parser grammar JavaliParser;

options { tokenVocab = JavaliLexer; }

unit : classDecl+ EOF ;

classDecl : 'class' name=Ident ('extends' superName=Ident)? '{' memberList '}' ;

memberList : (varDecl | methodDecl)* ;

varDecl : type names+=Ident (',' names+=Ident)* ';' ;

methodDecl : heading=methodHeading '{' varDecl* stmt* '}' ;

methodHeading : (returnType=type | 'void') name=Ident '(' formalParamList? ')' ;

formalParamList : type Ident (',' type Ident)* ;

stmt : assignmentStmt | methodCallStmt | ifStmt | whileStmt | returnStmt | writeStmt ;

stmtBlock : '{' stmt* '}' ;

assignmentStmt : identAccess '=' assignmentRHS ';' ;

assignmentRHS : expr | newExpr | readExpr ;

methodCallStmt : (expr '.')? Ident '(' actualParamList? ')' ';' ;

ifStmt : 'if' '(' expr ')' thenStmt=stmtBlock ('else' elseStmt=stmtBlock)? ;

whileStmt : 'while' '(' expr ')' stmtBlock ;

returnStmt : 'return' expr? ';' ;

writeStmt
	: keyword='write' '(' expr ')' ';'
	| keyword='writeln' '(' ')' ';'
	;

newExpr
	: 'new' name=Ident '(' ')'
	| 'new' name=(Ident | PrimitiveType) '[' expr ']'
	;

readExpr : name='read' '(' ')' ;

actualParamList : expr (',' expr)* ;

identAccess
	: Ident                                              # VARIABLE
	| 'this'                                             # THIS
	| Ident '(' actualParamList? ')'                     # UNQUALIFIED_METHODCALL
	| identAccess '.' Ident                              # FIELD_SELECTOR
	| identAccess '[' expr ']'                           # ELEM_SELECTOR
	| identAccess '.' Ident '(' actualParamList? ')'     # QUALIFIED_METHODCALL
	;

// Earlier alternatives bind tighter; binary operators associate to the left.
expr
	: (term | identAccess | '(' expr ')')                # MISC
	| op=('+' | '-' | '!') expr                          # UNARY_OP
	| '(' referenceType ')' expr                         # CAST
	| expr op=('*' | '/' | '%') expr                     # BINARY_OP
	| expr op=('+' | '-') expr                           # BINARY_OP
	| expr op=('<' | '<=' | '>' | '>=') expr             # BINARY_OP
	| expr op=('==' | '!=') expr                         # BINARY_OP
	| expr op='&&' expr                                  # BINARY_OP
	| expr op='||' expr                                  # BINARY_OP
	;

term : token=(DecimalIntLiteral | HexIntLiteral | BooleanLiteral | 'null') ;

type : PrimitiveType | referenceType ;

referenceType : Ident | arrayType ;

arrayType : (Ident | PrimitiveType) '[' ']' ;
