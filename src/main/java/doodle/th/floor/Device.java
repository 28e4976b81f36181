/*
 * Mutable holder for the platform's SDK level and the desity value.
 */
package doodle.th.floor;

public class Device {
	public int sdkInt;
	public float desity;
}
