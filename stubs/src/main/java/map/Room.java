package map;

import java.io.Serializable;

/**
 * Stand-in for the iSIM library's map.Room: the readings of a simulated room.
 */
public class Room implements Serializable {

	private double temperature, humidity, light, sound;

	public Room(double temperature, double humidity, double light, double sound) {
		this.temperature = temperature;
		this.humidity = humidity;
		this.light = light;
		this.sound = sound;
	}

	public double getTemperature() { return temperature; }

	/** The light level. */
	public double getVisibility() { return light; }

	public double getSound() { return sound; }
}
