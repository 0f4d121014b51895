/*
 * Sums numeric results from getResults() in two ways. Per item, the values of nine known measure
 * names are added into a map and saved as that item's totalLines. Across all items, each of those
 * names is added into its own field. The field totals are then saved as group measures under
 * FlowCodeTotals: Java, Flow and combined line counts, plus a breakdown for each construct.
 */
package com.zallador.gcs.wm.codereview.decorators;

import com.zallador.gcs.wm.codereview.configuration.bindings.ResultsType;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FlowTotals extends Decorator {

	private int lines = 0;
	private int maps = 0;
	private int branches = 0;
	private int loops = 0;
	private int repeats = 0;
	private int sequences = 0;
	private int exits = 0;
	private int invokes = 0;
	private int mapCopies = 0;

	public void decorate() {
		// loop through all the results and add then up
		HashMap map = new HashMap();
		for (ResultsType result : getResults()) {
			Integer count = (Integer) map.get(result.getItem());
			if (count == null) {
				count = 0;
			}

			// Every result's value is parsed here, before its name is checked, so a non-numeric
			// value under any name throws NumberFormatException and stops decorate.
			int value = Integer.parseInt(result.getValue());
			switch (result.getName()) {
			case "Lines":
				lines += value;
				break;
			case "noMap":
				maps += value;
				break;
			case "noBranch":
				branches += value;
				break;
			case "noLoop":
				loops += value;
				break;
			case "noRetry":
				repeats += value;
				break;
			case "noSeq":
				sequences += value;
				break;
			case "noExit":
				exits += value;
				break;
			case "noInvoke":
				invokes += value;
				break;
			case "noMapCopies":
				mapCopies += value;
				break;
			}

			if (result.getName().equals("Lines")
					|| result.getName().equals("noMap")
					|| result.getName().equals("noBranch")
					|| result.getName().equals("noLoop")
					|| result.getName().equals("noRetry")
					|| result.getName().equals("noSeq")
					|| result.getName().equals("noExit")
					|| result.getName().equals("noInvoke")
					|| result.getName().equals("noMapCopies")) {
				count += Integer.parseInt(result.getValue());
			}
			// The put runs for every result, so an item whose results carry none of the nine names
			// still gets a totalLines of 0.
			map.put(result.getItem(), count);
		}

		// save total lines of code
		for (String item : (Set<String>) map.keySet()) {
			Integer count = (Integer) map.get(item);
			saveMeasure(item, "totalLines", count);

		}

		int flowLines = maps + branches + loops + repeats + sequences + exits
				+ invokes + mapCopies;

		saveGroupMeasure("FlowCodeTotals", "Services", "CodeLines", flowLines
				+ lines);
		saveGroupMeasure("FlowCodeTotals", "Java", "CodeLines", lines);
		saveGroupMeasure("FlowCodeTotals", "Flow", "CodeLines", flowLines);

		// Save the breakdown measurements
		saveGroupMeasure("FlowCodeTotals", "Branch", "Flow-breakdown", branches);
		saveGroupMeasure("FlowCodeTotals", "Loop", "Flow-breakdown", loops);
		saveGroupMeasure("FlowCodeTotals", "Repeat", "Flow-breakdown", repeats);
		saveGroupMeasure("FlowCodeTotals", "Sequence", "Flow-breakdown",
				sequences);
		saveGroupMeasure("FlowCodeTotals", "Exit", "Flow-breakdown", exits);
		saveGroupMeasure("FlowCodeTotals", "Invoke", "Flow-breakdown", invokes);
		saveGroupMeasure("FlowCodeTotals", "Map", "Flow-breakdown", maps);
		saveGroupMeasure("FlowCodeTotals", "Map-copy", "Flow-breakdown",
				mapCopies);
	}

	public static void main(String args[]) {
	}
}
