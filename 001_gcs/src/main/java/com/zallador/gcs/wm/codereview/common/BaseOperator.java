package com.zallador.gcs.wm.codereview.common;

import com.zallador.gcs.wm.codereview.configuration.bindings.Check;
import com.zallador.gcs.wm.codereview.configuration.bindings.ResultsType;
import com.zallador.gcs.wm.codereview.configuration.bindings.Review;
import com.zallador.gcs.wm.codereview.configuration.bindings.Sensors;

import java.util.ArrayList;
import java.util.List;

/*********************************************
 * 
 * Base operator holding results, result groups, checks, decorators and packages.
 *
 */
public class BaseOperator {
	
	/**
	 * Starts as an empty list so saveMeasure works before any initialize call. Checks and results
	 * groups start empty the same way.
	 */
	private List<ResultsType> results = new ArrayList<ResultsType>();
	private List<Check> checks = new ArrayList<Check>();
	private List<Sensors.Sensor.ResultsGroup> resultsGroup = new ArrayList<Sensors.Sensor.ResultsGroup>();
	/**
	 * Decorators and packages stay null until set, so callers of their getters must allow for
	 * null.
	 */
	private List<Sensors.Sensor.Definition.Decorator> decorators;
	private List<Review.Package> packages;
	
	/**
	 * Returns the live list, so measures added later also appear in a list obtained earlier.
	 */
	public List<ResultsType> getResults() {
		return results;
	}
	
	public List<Sensors.Sensor.ResultsGroup> getResultsGroup() {
		return resultsGroup;
	}
	
	/**
	 * Specify the list of checks.
	 * 
	 * @param checks
	 */
	public void setChecks(List<Check> checks) {
		// Stores the caller's list itself, not a copy, so later changes on either side are shared.
		this.checks = checks;
	}
	
	public List<Sensors.Sensor.Definition.Decorator> getDecorators() {
		return decorators;
	}
	
	public void setDecorators(List<Sensors.Sensor.Definition.Decorator> decorators) {
		this.decorators = decorators;
	}
	/**
	 * Use to set the initial list of results.
	 * 
	 * @param results
	 */
	public void setResults(List<ResultsType> results) {
		this.results = results;
	}

	public void setResultsGroup(List<Sensors.Sensor.ResultsGroup> resultsGroup) {
		this.resultsGroup = resultsGroup;
	}

	public List<Review.Package> getPackages() {
		return packages;
	}

	public void setPackages(List<Review.Package> packages) {
		this.packages = packages;
	}

	public List<Check> getChecks() {
		return checks;
	}
	/**
	 * This method used in initializing the decorator.
	 * @param results
	 * @param resultsGroup
	 */
	public void initializeDecorator(List<ResultsType> results, List<Sensors.Sensor.ResultsGroup> resultsGroup) {
		// Keeps the caller's lists by reference, so saveMeasure and saveGroupMeasure write
		// straight into them.
		this.results  = results;
		this.resultsGroup = resultsGroup;
	}

	public void initializeReviewSensor(List<Sensors.Sensor.Definition.Decorator> reviewSensorDecorators,  List<Review.Package> packages) { 
		this.setDecorators(reviewSensorDecorators);
		this.setPackages(packages);
	}

	public void initializeSensor(List<Sensors.Sensor.Definition.Decorator> decorators, List<Check> checks) {
		
		// Fresh empty lists drop any measures saved before, so each sensor starts with no results.
		this.setResults(new ArrayList<ResultsType>());
		this.setDecorators(decorators);
		this.setChecks(checks);
		this.setResultsGroup(new ArrayList<Sensors.Sensor.ResultsGroup>());
	}

	/**
	 * Subclasses can override this to make both save methods create a subtype of ResultsType.
	 */
	protected ResultsType resultsFactory() {
		return new ResultsType(); // Create default implementations of the results.
	}
	
	/***************************************************************************************************************************************
	 * Used to fetch the results from operator class.
	 * 
	 * @return
	 */
	public List<ResultsType> getSensorResults() {
		return this.results;
	}
	/**
	 * Save a measure.
	 * 
	 * @param item
	 * @param name
	 * @param value
	 */
	public void saveMeasure(String item, String name, int value) {
		// For example, a value of 3 is stored as the string "3".
		saveMeasure(item, name, Integer.toString(value));	
	}
	/**
	 * Save a measure.
	 * 
	 * @param item
	 * @param name
	 * @param value
	 */
	public void saveMeasure(String item, String name, String value) {
		// Create a results type and add it to the current list of results.
		// Note that these measures are added to the measures already in the list.
		// If you do not want this then a new 'empty' list of results needs to be set first.
		ResultsType results = resultsFactory();
		results.setItem(item);
		results.setName(name);
		results.setValue(value);
		// Appends without looking for duplicates, so saving the same item and name twice leaves
		// two entries.
		this.results.add(results);
		
	}
	/**
	 * Save group measure.
	 * 
	 * @param groupName
	 * @param item
	 * @param name
	 * @param value
	 */
	public void saveGroupMeasure(String groupName, String item, String name, int value) {
		saveGroupMeasure(groupName,item,name,Integer.toString(value));
	}
	/**
	 * Save group measure
	 * 
	 * @param groupName
	 * @param item
	 * @param name
	 * @param value
	 */
	public void saveGroupMeasure(String groupName, String item, String name, String value) {
		// Locate results group
		Sensors.Sensor.ResultsGroup group = null;
		// Linear search by name; the first group with a matching name wins.
		for (Sensors.Sensor.ResultsGroup g : this.resultsGroup) {
			if (g.getName().equals(groupName)) {
				group = g;
				break;
			}
		}
		// An unknown name creates a new group at the end of the list, so later calls with that
		// name reuse it.
		if (group == null) {
			group = new Sensors.Sensor.ResultsGroup();
			group.setName(groupName);
			this.resultsGroup.add(group);
		}

		ResultsType results = resultsFactory();
		results.setItem(item);
		results.setName(name);
		results.setValue(value);
		group.getResults().add(results);
	}
	
	
}
