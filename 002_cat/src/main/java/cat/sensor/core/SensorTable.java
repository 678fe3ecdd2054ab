/*
 * Declares an empty package-private class with no members or behavior.
 */
package cat.sensor.core;

class SensorTable {
}
