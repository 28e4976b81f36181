/*
 * Supplies an array of time points for a timed sequence of events.
 */
package doodle.th.floor.listener;

public interface SequenceEvents {
	float[] getTimePoints();
}
