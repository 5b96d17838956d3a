// Tokens of Javali. JavaliAstVisitor reads token types by number, so the rules keep this order:
// 1 to 37 punctuation, operators and keywords ('null' = 29), then 38 to 42 as marked below.
lexer grammar JavaliLexer;

LBRACE : '{' ;
RBRACE : '}' ;
LPAREN : '(' ;
RPAREN : ')' ;
LBRACKET : '[' ;
RBRACKET : ']' ;
SEMI : ';' ;
COMMA : ',' ;
DOT : '.' ;
ASSIGN : '=' ;
PLUS : '+' ;
MINUS : '-' ;
TIMES : '*' ;
DIV : '/' ;
MOD : '%' ;
NOT : '!' ;
LT : '<' ;
LE : '<=' ;
GT : '>' ;
GE : '>=' ;
EQ : '==' ;
NE : '!=' ;
AND : '&&' ;
OR : '||' ;
CLASS : 'class' ;
EXTENDS : 'extends' ;
VOID : 'void' ;
THIS : 'this' ;
NULL : 'null' ;
NEW : 'new' ;
READ : 'read' ;
WRITE : 'write' ;
WRITELN : 'writeln' ;
IF : 'if' ;
ELSE : 'else' ;
WHILE : 'while' ;
RETURN : 'return' ;

PrimitiveType : 'int' | 'boolean' ;           // 38
DecimalIntLiteral : [0-9]+ ;                   // 39
HexIntLiteral : '0' [xX] [0-9a-fA-F]+ ;        // 40
BooleanLiteral : 'true' | 'false' ;           // 41
Ident : [a-zA-Z_] [a-zA-Z0-9_]* ;              // 42

WS : [ \t\r\n]+ -> skip ;
LineComment : '//' ~[\r\n]* -> skip ;
BlockComment : '/*' .*? '*/' -> skip ;
