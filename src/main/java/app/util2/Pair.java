/*
 * Mutable holder of two values in public fields; the no-argument constructor leaves both null.
 */
package app.util2;

public class Pair<A, B> {
	public A first;
	public B second;
	
	public Pair() {
		first  = null;
		second = null;
	}

	public Pair(A first, B second) {
		this.first  = first;
		this.second = second;
	}
}
