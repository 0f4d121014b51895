package com.zallador.gcs.wm.codereview.options;

import com.zallador.gcs.wm.codereview.configuration.RuleOptions;
import com.zallador.gcs.wm.codereview.configuration.bindings.CodeCheckConfiguration;
import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

/**
 * Loads the options file named by the JVM property code.review.options.
 */
public class ConfigLoader {

	private CodeCheckConfiguration reviewInput = null;

	/**
	 * An unset or empty code.review.options is pointed at the default codereview.xml of the
	 * install root.
	 */
	public void prepare() {
		String options = System.getProperty("code.review.options");
		// trim makes a whitespace-only value count as empty as well.
		if (options == null || options.trim().length() == 0) {
			// Written back into the system property so loadOptions and the log line below see the
			// same path.
			System.setProperty("code.review.options", IOUtilities.getExecRootFilePath("codereview.xml"));
		}
		LogWriter.info("Options File     [" + System.getProperty("code.review.options") + "]");
	}

	public RuleOptions loadOptions() {
		// Without prepare first, an unset property reaches RuleOptions as null.
		RuleOptions ruleOptions = new RuleOptions(System.getProperty("code.review.options"));
		this.reviewInput = ruleOptions.getConfiguration();
		return ruleOptions;
	}

	public CodeCheckConfiguration getReviewInput() {
		return reviewInput;
	}
}
