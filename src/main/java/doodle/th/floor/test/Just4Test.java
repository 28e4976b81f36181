/*
 * Prints 1 followed by a double-quote mark to standard output.
 */
package doodle.th.floor.test;

public class Just4Test {

	public static void main(String[] args) {
		System.out.println("1\"");
	}

}
