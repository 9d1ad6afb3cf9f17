/*
 * Mutable holder of three values in public fields; the no-argument constructor leaves all of them
 * null, and set replaces all three at once.
 */
package app.util2;

public class Triple<A, B, C> {
	public A first;
	public B second;
	public C third;

	public Triple() {
		first = null;
		second = null;
		third = null;
	}

	public Triple(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public void set(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
