package com.zallador.gcs.wm.codereview.decorators;

import com.zallador.gcs.wm.codereview.configuration.bindings.ResultsType;

import java.math.BigDecimal;
import java.util.List;

public class SummaryTotals extends Decorator {
	@Override
	public void decorate() {

		// gather the test results
		int warningCount = 0, failCount = 0, passCount = 0, totalCount = 0;
		// A missing name leaves its count at 0. A repeated name keeps the last value.
		for (ResultsType result : getResults()) {
			if (result.getName().equals("TotalWarning")) {
				warningCount = Integer.parseInt(result.getValue());
			}

			if (result.getName().equals("TotalFailed")) {
				failCount = Integer.parseInt(result.getValue());
			}
			if (result.getName().equals("TotalPassed")) {
				passCount = Integer.parseInt(result.getValue());
			}

			if (result.getName().equals("TotalChecks")) {
				totalCount = Integer.parseInt(result.getValue());
			}
		}

		// build overall percentage
		// = 100 * ((passCount + warningCount / 2) / totalCount)

		BigDecimal percentPassedFactor = new BigDecimal(passCount);
		BigDecimal percentWarningFactor = new BigDecimal(warningCount);
		BigDecimal totalCountFactor = new BigDecimal(totalCount);

		// calculate the 0.5 portion of the warnings
		percentWarningFactor = percentWarningFactor.divide(new BigDecimal(2),
				2, BigDecimal.ROUND_HALF_DOWN);
		percentPassedFactor = percentPassedFactor.add(percentWarningFactor);
		// The ratio is rounded to two decimals before the multiply, so the result is a whole
		// percentage. Example: 7 passed, 3 warnings, 12 checks gives 8.50/12 = 0.71, which is 71.
		// A TotalChecks of 0 leaves nothing to take a percentage of, so the quality is 0.
		percentPassedFactor = totalCount == 0 ? BigDecimal.ZERO : percentPassedFactor.divide(totalCountFactor, 2,
				BigDecimal.ROUND_HALF_UP);
		percentPassedFactor = percentPassedFactor
				.multiply(new BigDecimal(100));

		int overallQuality = percentPassedFactor.intValue();
		saveGroupMeasure("SummaryTotals", null, "overallQualityPct",
				overallQuality);

	}

	public static void main(String args[]) {
	}
}
