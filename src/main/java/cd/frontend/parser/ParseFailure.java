/*
 * Carries the source line of a failed parse along with its message, so callers and tests can check
 * where it failed.
 */
package cd.frontend.parser;

/** A Javali unit that cannot be parsed; line is -1 where no source position is known. */
public class ParseFailure extends RuntimeException {
	public final int line;

	public ParseFailure(int line, String message) {
		super(message);
		this.line = line;
	}
}
