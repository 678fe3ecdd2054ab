/*
 * Owns the sensor, history and sig managers and wires them together. Each sensor, whether present
 * at construction or added later through addSensor, gets the history manager and the sig manager's
 * monitor as listeners.
 */
package cat.context;

import cat.hist.HistoryManager;
import cat.sensor.core.Sensor;
import cat.sensor.core.SensorManager;
import cat.sig.SigManager;

/**
 * Title:        Context ToolKit
 */

public class ContextManager
{
	private SensorManager sensorManager;
	private HistoryManager historyManager;
	private SigManager sigManager;

	public ContextManager()
	{
		sensorManager = new SensorManager();
		historyManager = new HistoryManager();
		sigManager = new SigManager();

		init();
	}

	/**
	 * Covers only the sensors the sensor manager holds at this point; later sensors need
	 * addSensor.
	 */
	public void init()
	{
		Sensor [] sensors = sensorManager.getAllSensors();

		for (int i = 0; i < sensors.length; i ++)
		{
			sensors[i].addSensorListener(historyManager);
                  sensors[i].addSensorListener(sigManager.getMonitor());
		}
	}

	/**
	 * The listeners are attached before the sensor is stored under its ID.
	 */
	public void addSensor(Sensor sensor)
	{
		sensor.addSensorListener(historyManager);
            sensor.addSensorListener(sigManager.getMonitor());

		sensorManager.addSensor(sensor.getID(), sensor);
	}

	public SensorManager getSensorManager()
	{
		return sensorManager;
	}

	public HistoryManager getHistoryManager()
	{
		return historyManager;
	}

	public SigManager getSigManager() { return sigManager; }
}
