/*
 * Ranks the reviewed packages by overall quality. For each package it finds the overallQualityPct
 * result in any SummaryTotals results group of its sensors. It then orders the packages from
 * highest to lowest and saves each one to the qualitytable group, keyed by its 1-based rank.
 */
package com.zallador.gcs.wm.codereview.sensors;

import com.zallador.gcs.wm.codereview.configuration.bindings.ResultsType;
import com.zallador.gcs.wm.codereview.configuration.bindings.Review;
import com.zallador.gcs.wm.codereview.configuration.bindings.Sensors;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PackageOrder extends Sensor {
	
	@Override
	protected void listen() {
		
		List<Review.Package> packages = getPackages();
		// The map is keyed by package name, so if one package reports overallQualityPct more than
		// once, the last value read wins.
		HashMap<String, Integer> packageQuality = new HashMap<String, Integer>(); 

		for(Review.Package aPackage : packages) {
			
			for(Sensors.Sensor sensor : aPackage.getCodeCheckConfiguration().getSensors().getSensor()) {
				for(Sensors.Sensor.ResultsGroup resultGroup : sensor.getResultsGroup()) {
					if(resultGroup.getName().equals("SummaryTotals")) {
						for(ResultsType result : resultGroup.getResults()) {
							if(result.getName() != null && result.getName().equals("overallQualityPct")) {
								// A value that is not an integer throws NumberFormatException.
								// Nothing here catches it, so it propagates out of listen.
								Integer qualityInt = Integer.valueOf(result.getValue());

								packageQuality.put(aPackage.getName(), qualityInt);
							}
						}
					}
				}
				
			}
			
		}
		
		HashMap<String, Integer> sortedMap = sortByValues(packageQuality);
		
		// Ranks start at 1, following the descending order of sortedMap. For example, with A=80
		// and B=95, B is saved as rank "1" and A as rank "2".
		int i = 0;
		for(String packageName : sortedMap.keySet()) {
			int aValue = sortedMap.get(packageName);
			i++;
			saveGroupMeasure("qualitytable", Integer.toString(i), packageName, aValue);
		
		}
		
		
		

	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static HashMap sortByValues(HashMap map) { 
	       List list = new LinkedList(map.entrySet());
	       // Sort entries by value, highest first
	       Collections.sort(list, new Comparator() {
	            public int compare(Object o1, Object o2) {
	               return ((Comparable) ((Map.Entry) (o2)).getValue())
	                  .compareTo(((Map.Entry) (o1)).getValue());
	            }
	       });

	       // Copy the sorted list into a LinkedHashMap to preserve the insertion order
	       HashMap sortedHashMap = new LinkedHashMap();
	       for (Iterator it = list.iterator(); it.hasNext();) {
	              Map.Entry entry = (Map.Entry) it.next();
	              sortedHashMap.put(entry.getKey(), entry.getValue());
	       } 
	       return sortedHashMap;
	  }
	
	
}
