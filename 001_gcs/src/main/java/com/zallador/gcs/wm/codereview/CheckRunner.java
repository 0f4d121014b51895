/*
 * Wraps one configured check as a Runnable so it can run on its own thread. run() creates the
 * Operation named in the check's implementation and passes it the check id, package name, code
 * directory, the check's own parameter and exclusion lists, the three maps handed to the
 * constructor unchanged, and the ignoreFailure flag. It then runs the operation and copies its
 * results onto the Check. Any Exception from loading, initializing or running the operation is
 * caught and replaced by a one-test failed result, so no exception leaves run().
 */
package com.zallador.gcs.wm.codereview;

import com.zallador.gcs.wm.codereview.configuration.bindings.Check;
import com.zallador.gcs.wm.codereview.configuration.bindings.Report;
import com.zallador.gcs.wm.codereview.configuration.bindings.Results;
import com.zallador.gcs.wm.codereview.configuration.bindings.Summary;
import com.zallador.gcs.wm.codereview.operations.Operation;
import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs one check on the executor: loads its operation by class name, runs it and stores the
 * results on the check.
 */
public class CheckRunner implements Runnable {

	private Check check;
	private String packageName;
	private String codeDirectory;
	private HashMap parameters;
	private HashMap parameterTypes;
	private HashMap parameterDescriptions;

	public CheckRunner(Check check, String packageName, String codeDirectory, HashMap parameters, HashMap parameterTypes, HashMap parameterDescriptions) {
		this.check = check;
		this.packageName = packageName;
		this.codeDirectory = codeDirectory;
		this.parameters = parameters;
		this.parameterTypes = parameterTypes;
		this.parameterDescriptions = parameterDescriptions;
	}

	public void run() {
		String className = check.getImplementation().getClazz();
		LogWriter.info("Check [" + check.getId() + "] " + check.getName() + " [" + className + "]");
		try {
			// Needs an accessible no-argument constructor. A missing class or one that is not an
			// Operation fails here and goes to the catch block.
			Operation operation = (Operation)Class.forName(className).newInstance();

			// Operation iterates the exclusions, so a check without any gets an empty list.
			List exclusions = new ArrayList();
			if (check.getImplementation().getExclusions() != null) {
				exclusions = check.getImplementation().getExclusions().getExclusion();
			}
			List params = new ArrayList();
			if (check.getImplementation().getParameters() != null) {
				params = check.getImplementation().getParameters().getParameter();
			}

			// initialize has to come before performOperation, because it is the only place the
			// operation gets the check id, package, directory and parameters it works on.
			operation.initialize(check.getId(), packageName, codeDirectory, params, parameters, parameterTypes, parameterDescriptions, check.isIgnoreFailure(), exclusions);
			operation.performOperation();
			check.setResults(operation.getResults());
		} catch (Exception e) {
			LogWriter.severe("An Error Occurred executing check [" + check.getId() + "] " + className, e);
			// The check is left failed with the error as its one test, so the review still completes.
			Report.Test test = new Report.Test();
			// The one synthetic test is numbered as the check's first, so check "C7" yields test
			// id "C7.1".
			test.setCheckId(check.getId() + ".1");
			test.setPassed(false);
			test.setService(className);
			test.setValue(e.toString());
			test.setType(WebMethodsISParser.NodeType.UNKNOWN.toString());
			test.setRagStatus(-1);

			Results results = new Results();
			results.setReport(new Report());
			results.getReport().getTest().add(test);
			// The totals match the single failing test added above: one test in all, one failed.
			Summary summary = new Summary();
			summary.setTotal(1);
			summary.setFail(1);
			summary.setRagStatus(-1);
			results.setSummary(summary);
			check.setResults(results);
		}
	}
}
