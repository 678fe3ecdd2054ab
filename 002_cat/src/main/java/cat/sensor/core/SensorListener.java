/*
 * Receives sensor events through update; it extends Runnable, so implementers also provide run.
 */
package cat.sensor.core;

public interface SensorListener extends Runnable {
	public void update(Object event);
}
