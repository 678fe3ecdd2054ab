/*
 * Integer status codes that SensorProxy passes to a leaf's setStatus.
 */
package cat.sensor.core;

class Status {
    public static final int RUNNING = 0;
    public static final int DOWN = 1;
    public static final int UNKNOWN = 2;
    public static final int REMOTE = 3;
}
