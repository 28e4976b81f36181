/*
 * Holds four public static int fields, all starting at 1, and an empty main.
 */
package doodle.th.floor.test;

public class Test{
	
	
	public static int a = 1;
	public static int b = 1;
	public static int c = 1;
	public static int d = 1;
	public static void main(String[] args) {
	}

}
