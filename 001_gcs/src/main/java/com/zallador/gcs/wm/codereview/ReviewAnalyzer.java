/*
 * Reads the check list once and changes nothing in the configuration. Each check is logged as
 * enabled or disabled while the enabled ones are counted, and separator lines frame the block.
 */
package com.zallador.gcs.wm.codereview;

import com.zallador.gcs.wm.codereview.configuration.bindings.Check;
import com.zallador.gcs.wm.codereview.configuration.bindings.CodeCheckConfiguration;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

/**
 * Logs the review about to run: one line per check and the number of enabled checks.
 */
public class ReviewAnalyzer {

	public void analyze(CodeCheckConfiguration reviewInput) {
		LogWriter.info(LogWriter.SEPARATOR);
		LogWriter.info("Review Configuration [version " + reviewInput.getVersion() + "]");
		int enabled = 0;
		for (Check c : reviewInput.getChecks().getCheck()) {
			// isEnabled reports true when the attribute is missing, so unmarked checks are
			// counted.
			if (c.isEnabled()) {
				enabled++;
			}
			LogWriter.info("Check [" + c.getId() + "] " + c.getName() + " [" + c.getImplementation().getClazz() + "] " + (c.isEnabled() ? "enabled" : "disabled"));
		}
		LogWriter.info("Enabled Checks   [" + enabled + "]");
		LogWriter.info(LogWriter.SEPARATOR);
	}
}
