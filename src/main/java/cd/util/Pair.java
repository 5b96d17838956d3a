/*
 * Holds two values and prints them as (first, second), for example (int, x) for a parameter.
 */
package cd.util;

/** Two values kept together, such as a formal parameter's type and name. */
public class Pair<A, B> {
	private final A first;
	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
