/*
 * Abstract base for a sensor. A subclass computes and saves its measures in listen, and sense then
 * runs decorate, which builds each configured decorator by reflection and gives it the gathered
 * results. The initialise methods hand the decorators, checks or packages to BaseOperator, and the
 * getters used later read them back from there.
 */
package com.zallador.gcs.wm.codereview.sensors;

import com.zallador.gcs.wm.codereview.common.BaseOperator;
import com.zallador.gcs.wm.codereview.configuration.bindings.Check;
import com.zallador.gcs.wm.codereview.configuration.bindings.ResultsType;
import com.zallador.gcs.wm.codereview.configuration.bindings.Review;
import com.zallador.gcs.wm.codereview.configuration.bindings.Sensors;
import com.zallador.gcs.wm.codereview.decorators.Decorator;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.util.Iterator;
import java.util.List;

public abstract class Sensor extends BaseOperator {

	public void initialise(List<Sensors.Sensor.Definition.Decorator> decorators, List<Check> checks,
			List<ResultsType> results) {
		this.initializeSensor(decorators, checks);
	}

	public void initialiseReview(List<Sensors.Sensor.Definition.Decorator> decorators, List<Review.Package> pkgs) {
		this.initializeReviewSensor(decorators, pkgs);
	}

	public void initialise(List<Sensors.Sensor.Definition.Decorator> decorators, List<Check> checks) {
		this.initializeSensor(decorators, checks);
	}

	protected abstract void listen();

	/**
	 * Each decorator is handled on its own. If a class fails to load, cast, or run, the error is
	 * logged and the remaining decorators still execute.
	 */
	protected void decorate() {

		Iterator decoratorIterator = getDecorators().iterator();
		while (decoratorIterator.hasNext()) {
			// This is reset for each decorator so that the log line names the class that failed,
			// or is empty when the failure happens before getClazz.
			String className = "";

			try {

				Sensors.Sensor.Definition.Decorator decorator = (Sensors.Sensor.Definition.Decorator) decoratorIterator.next();
				className = decorator.getClazz();

				LogWriter.info("Decorator Name [" + decorator.getName() + "]");
				LogWriter.info("Decorator Impl [" + className + "]");

				// The class must have a public no-argument constructor and be a Decorator;
				// otherwise the exception or ClassCastException is caught below.
				Decorator decoratorImpl = (Decorator) Class.forName(className).newInstance();
				decoratorImpl.initialise(getResults(), getResultsGroup());
				decoratorImpl.decorate();

			} catch (Exception e) {
				LogWriter.severe("Error calling Decorator: " + className, e);
			}
		}

	}

	public void sense() {

		// listen must come before decorate, because decorators receive the results that listen has
		// just saved.
		this.listen();
		this.decorate();

	}

}
