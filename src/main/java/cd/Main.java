/*
 * Reads each file named on the command line, lexes and parses it as Javali, and prints every class
 * declaration the AST visitor collected, one per line. The lexer and the parser share one listener
 * that throws ParseFailure, so the first syntax error ends the whole run with exit code 1. Files
 * before the failing one have already been printed, and later ones are never read.
 */
package cd;

import cd.frontend.parser.JavaliAstVisitor;
import cd.frontend.parser.JavaliLexer;
import cd.frontend.parser.JavaliParser;
import cd.frontend.parser.ParseFailure;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

/** Reads Javali source files and prints the AST of each class, one a line. */
public final class Main {
	/** Turns lexer and parser syntax errors into a ParseFailure with their line. */
	private static final BaseErrorListener FAIL_ON_SYNTAX_ERROR = new BaseErrorListener() {
		// The listener holds no state, so the lexer and the parser share one instance. Throwing
		// here stops ANTLR at the first error instead of letting it recover and go on.
		@Override
		public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, String msg, RecognitionException e) {
			throw new ParseFailure(line, "line " + line + ":" + charPositionInLine + " " + msg);
		}
	};

	public static void main(String[] args) throws IOException {
		for(String file : args) {
			try {
				// An IOException from reading the file is not caught and leaves main.
				for(Object classDecl : parse(CharStreams.fromPath(Paths.get(file)))) {
					System.out.println(classDecl);
				}
			} catch(ParseFailure failure) {
				System.err.println(file + ": " + failure.getMessage());
				System.exit(1);
			}
		}
	}

	/** Lexes and parses one unit and returns its classDecls. */
	public static List parse(CharStream input) {
		JavaliLexer lexer = new JavaliLexer(input);
		// Dropping the default listeners keeps ANTLR from also printing each error to the console
		// before ours throws.
		lexer.removeErrorListeners();
		lexer.addErrorListener(FAIL_ON_SYNTAX_ERROR);
		// CommonTokenStream pulls tokens from the lexer on demand, so a lexer error can surface
		// during parser.unit().
		JavaliParser parser = new JavaliParser(new CommonTokenStream(lexer));
		parser.removeErrorListeners();
		parser.addErrorListener(FAIL_ON_SYNTAX_ERROR);
		JavaliAstVisitor visitor = new JavaliAstVisitor();
		// unit() parses the whole input, and visiting the tree fills the visitor's classDecls
		// list.
		visitor.visit(parser.unit());
		return visitor.classDecls;
	}
}
