package com.zallador.gcs.wm.codereview.decorators;

import com.zallador.gcs.wm.codereview.configuration.bindings.ResultsType;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Adds up each item's result values, then scores its line total, its loop, branch and repeat
 * totals per level, and its map copies against five-step threshold tables. The highest score (1 to
 * 5) is saved as complexityFactor-java or complexityFactor-flow.
 */
public class FlowComplexity extends Decorator {
	/**
	 * Each table holds five ascending upper bounds. The score is the index of the first bound the
	 * value does not exceed, or 5 past the last one. Example: 25 Java lines scores 2.
	 */
	private int[] javaThresholds = { 10, 20, 30, 40, 50 };
	private int[] flowThresholds = { 1, 10, 20, 30, 50 };
	private int[] level1Thresholds = { 0, 1, 2, 3, 4 };
	/**
	 * Repeated bounds make scores jump: a level-2 total of 0 scores 0, but a total of 1 scores 2.
	 */
	private int[] level2Thresholds = { 0, 0, 1, 2, 3 };
	private int[] level3Thresholds = { 0, 0, 0, 1, 2 };
	private int[] mapCopyThresholds = { 10, 15, 20, 40, 50 };

	@Override
	public void decorate() {
		// loop through all the results and add then up
		HashMap map = new HashMap();

		for (ResultsType result : getResults()) {
			// Keys are item names. The per-item total sums every result value except noDisabled,
			// including the Loop, Branch, Repeat and noMapCopies values, and becomes the item's
			// "lines".
			Integer count = (Integer) map.get(result.getItem());
			if (count == null) {
				count = 0;
			}

			// A noDisabled result still creates the item's entry, so an item with only that result
			// is scored with 0 lines. Every other value must parse as an int.
			if (!result.getName().equals("noDisabled")) {
				count += Integer.parseInt(result.getValue());
			}
			map.put(result.getItem(), count);
		}

		// The subjects come from HashMap keys, so the order in which measures are saved is not
		// defined.
		final List<ComplexityInput> complexitySubjects = collectInputs(map,
				getResults());

		for (final ComplexityInput complexityParams : complexitySubjects) {
			LogWriter.debug("Calculating Complexity For ["
					+ complexityParams.item + "]");
			// Initialize rule scores
			int lineCountRuleScore = 0;
			int branchCount1RuleScore = 0;
			int branchCount2RuleScore = 0;
			int branchCount3RuleScore = 0;
			int mapCopiesRuleScore = 0;

			if (complexityParams.kind.equalsIgnoreCase("JAVA")) {
				// Java Programs
				// COMPLEXITY GUIDELINE
				// >> 1-10 is BEST
				// 11-20 is OK
				// 21-30 is NOT BAD
				// 31-40 is THEY'VE HAD BETTER
				// 41-50 UH OH
				lineCountRuleScore = getComplexityRuleScore(
						complexityParams.lines, javaThresholds);
			} else {
				// Flow Programs
				lineCountRuleScore = getComplexityRuleScore(
						complexityParams.lines, flowThresholds);
			}
			// Tricky Concept Here... The above line count rule will set the
			// flowComplexityScore to Zero but IF Statemens, Repeat statements
			// Loops, and Branches can increase the complexity score even if
			// the above simple line count rule comes back zero. So the rule
			// below is always at least one
			lineCountRuleScore = (lineCountRuleScore == 0) ? 1
					: lineCountRuleScore;

			// Add up and reduce the total scores
			int branchAllScores = complexityParams.loop1
					+ complexityParams.branch1 + complexityParams.repeat1;
			// Level 1, 2 and 3 totals are each scored against their own, stricter table.
			int branchMediumScores = complexityParams.loop2
					+ complexityParams.branch2 + complexityParams.repeat2;
			int branchHighScores = complexityParams.loop3
					+ complexityParams.branch3 + complexityParams.repeat3;

			// Score the level 1 loop, branch and repeat counts
			branchCount1RuleScore = getComplexityRuleScore(branchAllScores,
					level1Thresholds);
			// Score the level 2 loop, branch and repeat counts
			branchCount2RuleScore = getComplexityRuleScore(branchMediumScores,
					level2Thresholds);
			// Score the level 3 loop, branch and repeat counts
			branchCount3RuleScore = getComplexityRuleScore(branchHighScores,
					level3Thresholds);
			mapCopiesRuleScore = getComplexityRuleScore(
					complexityParams.mapCopies, mapCopyThresholds);

			// Put them all together
			int[] scores = new int[] { lineCountRuleScore,
					branchCount1RuleScore, branchCount2RuleScore,
					branchCount3RuleScore, mapCopiesRuleScore };

			// Get the maximum
			Arrays.sort(scores);
			// After the ascending sort, index 4 holds the maximum, so the array must keep exactly
			// five scores.
			int complexityScore = scores[4];

			LogWriter.debug("Complexity Score is: " + complexityScore);
			String measureName = "complexityFactor-";
			if (complexityParams.kind.equalsIgnoreCase("java")) {
				measureName += "java";
			} else {
				measureName += "flow";
			}

			saveMeasure(complexityParams.item, measureName, complexityScore);
		}
	}

	/**
	 * The fallback of 5 equals the table length. A table with more bounds would give two values
	 * the same score.
	 */
	private static int getComplexityRuleScore(int value, int[] scores) {
		for (int i = 0; i < scores.length; i++) {
			if (value <= scores[i]) {
				return i;
			}
		}
		return 5;
	}

	/**
	 * Matches item and name ignoring case and returns the first hit, or null when nothing matches.
	 */
	private static ResultsType findResult(String item, String param,
			List<ResultsType> results) {
		for (ResultsType result : results) {
			if (result.getItem().equalsIgnoreCase(item)
					&& result.getName().equalsIgnoreCase(param)) {
				return result;
			}
		}
		return null;
	}

	private List collectInputs(HashMap map, final List<ResultsType> results) {
		List<ComplexityInput> collectionItems = new ArrayList<ComplexityInput>();
		for (Iterator i = map.keySet().iterator(); i.hasNext();) {
			ComplexityInput input = new ComplexityInput();

			String item = (String) i.next();

			int lines = (Integer) map.get(item);
			LogWriter.debug("LINES - " + item + " [" + Integer.toString(lines)
					+ "]");

			int loop1 = 0, loop2 = 0, loop3 = 0, branch1 = 0, branch2 = 0, branch3 = 0, repeat1 = 0, repeat2 = 0, repeat3 = 0, mapCopies = 0;
			// The presence of Loop-n3 marks a flow item. All nine other names must then exist for
			// that item, because the chained getValue() runs on whatever findResult returns.
			if (findResult(item, "Loop-n3", results) != null) {
				// Must be a flow service
				loop3 = Integer.parseInt(findResult(item, "Loop-n3", results)
						.getValue());
				loop2 = Integer.parseInt(findResult(item, "Loop-n2", results)
						.getValue());
				loop1 = Integer.parseInt(findResult(item, "Loop-n1", results)
						.getValue());
				branch3 = Integer.parseInt(findResult(item, "Branch-n3",
						results).getValue());
				branch2 = Integer.parseInt(findResult(item, "Branch-n2",
						results).getValue());
				branch1 = Integer.parseInt(findResult(item, "Branch-n1",
						results).getValue());
				repeat3 = Integer.parseInt(findResult(item, "Repeat-n3",
						results).getValue());
				repeat2 = Integer.parseInt(findResult(item, "Repeat-n2",
						results).getValue());
				repeat1 = Integer.parseInt(findResult(item, "Repeat-n1",
						results).getValue());
				mapCopies = Integer.parseInt(findResult(item, "noMapCopies",
						results).getValue());

				input.kind = "FLOW";
			} else {
				// Java Extension
				input.kind = "JAVA";
			}

			// Collect
			input.item = item;
			input.lines = lines;
			input.branch1 = branch1;
			input.branch2 = branch2;
			input.branch3 = branch3;
			input.loop1 = loop1;
			input.loop2 = loop2;
			input.loop3 = loop3;
			input.repeat1 = repeat1;
			input.repeat2 = repeat2;
			input.repeat3 = repeat3;
			input.mapCopies = mapCopies;

			collectionItems.add(input);
		}
		return collectionItems;
	}

	/**
	 * The measures of one item that collectInputs gathers for scoring.
	 */
	private static class ComplexityInput {
		String item;
		String kind;
		int lines;
		int loop1, loop2, loop3;
		int branch1, branch2, branch3;
		int repeat1, repeat2, repeat3;
		int mapCopies;
	}

	public static void main(String args[]) {
		FlowComplexity fc = new FlowComplexity();

		// Prints 4: 41 is above 30 and not above 50.
		System.out.println(getComplexityRuleScore(41, fc.flowThresholds));
	}
}
