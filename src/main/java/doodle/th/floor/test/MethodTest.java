/*
 * Each method prints one fixed marker line carrying its own number.
 */
package doodle.th.floor.test;

public class MethodTest {
	public void f1() {
		System.out.println("f ---------- 1");
	}
	public void f2() {
		System.out.println("f ---------- 2");
	}
	public void f3() {
		System.out.println("f ---------- 3");
	}
}
