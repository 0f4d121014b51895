package com.zallador.gcs.wm.codereview.sensors;

/**
 * Minimal sensor that saves one fixed measure from listen.
 */
public class SampleSensor extends Sensor {

	@Override
	protected void listen() {
		Double pi = new Double(3.142);
		
		saveMeasure("pi", "SampleSensor", Double.toString(pi));

	}

}
