/*
 * Generic factory with one method that returns a built value of type T.
 */
package doodle.th.floor.listener;

public interface Builder<T> {
	public T build();
}
