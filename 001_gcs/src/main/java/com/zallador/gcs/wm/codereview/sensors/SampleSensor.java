/*
 * Saves the fixed value 3.142 as one measure through saveMeasure.
 */
package com.zallador.gcs.wm.codereview.sensors;

public class SampleSensor extends Sensor {

	@Override
	protected void listen() {
		saveMeasure("pi", "SampleSensor", Double.toString(3.142));

	}

}
