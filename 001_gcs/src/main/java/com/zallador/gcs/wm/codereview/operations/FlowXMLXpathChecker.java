/*
 * Every rule parameter is an XPath expression. performCheckOperation copies them into the check
 * list and passes each flow XML file, with its 1-based position, to checkFlowFile. That method
 * evaluates the checks in order against the whole file text and adds one result per file. The
 * result is either a failure naming the first check that did not return true, or a pass naming the
 * last check.
 */
package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser.NodeType;
import com.zallador.gcs.wm.codereview.utils.FlowUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;
import com.zallador.gcs.wm.codereview.utils.xml.XMLUtilities;

import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs each configured XPath check against every flow XML file of the
 * package.
 */
public class FlowXMLXpathChecker extends Operation {

	private List checks;

	public void performCheckOperation() {
		if (getParameters().size() <= 0) {
			System.err.println("Parameters incorrect for rule");
			throw new RuntimeException(
					"Parameters not correctly supplied for rule");
		}
		// put the xpaths to check in a list
		this.checks = new ArrayList();
		// The list is rebuilt on each run, so checks from an earlier run with other parameters do
		// not carry over.
		for (int i = 0; i < getParameters().size(); i++) {
			this.checks.add(getParameters().get(i));
		}

		// go through the list of service source
		// >> read in the file
		// >> and perform the checks on the file
		int counter = 0;
		Iterator it = getFlowXmlFileList().iterator();

		while (it.hasNext()) {
			counter++;
			String filename = (String) it.next();
			LogWriter.trace("Checking [" + filename + "]");
			checkFlowFile(counter, filename);
		}
	}

	private void checkFlowFile(int counter, String filePath) {
		Path path = FileSystems.getDefault().getPath(filePath);
		boolean checkPassed = true;
		String lastCheckString = "";
		try {
			byte[] fileBytes = Files.readAllBytes(path);
			String document = new String(fileBytes);

			Iterator checkIterator = checks.iterator();

			while (checkIterator.hasNext()) {
				LogWriter.trace("XPath statement: " + lastCheckString);
				String xpathCheck = (String) checkIterator.next();
				String xpathResult = XMLUtilities.xpath(document, xpathCheck);
				// Only a result of true, in any case, passes; numbers or empty results from the
				// XPath count as failure.
				checkPassed = Boolean.parseBoolean(xpathResult);
				lastCheckString = xpathCheck;
				// add result
				if (!checkPassed) {
					addTestResults(checkPassed,
							FlowUtilities.getServiceName(filePath),
							xpathCheck, NodeType.FLOWSERVICE);
					// Leaving at the first failure means later checks are not run for this file,
					// and the pass branch below is skipped because checkPassed is false.
					break;
				}
			}

			if (checkPassed) {
				addTestResults(checkPassed,
						FlowUtilities.getServiceName(filePath), lastCheckString);
			}
		} catch (Exception ex) {
			LogWriter.severe(
					"An Error Occurred evaluating the check: " + counter, ex);
			// A read or XPath error stops the whole run, so files after this one are not checked.
			throw new RuntimeException(ex);
		}
	}

	public static void main(String args[]) {
		FlowXMLXpathChecker xc = new FlowXMLXpathChecker();
		List<String> params = new ArrayList<String>();
		params.add("count(//INVOKE[@SERVICE='pub.client.ftp:login' and not(//@FIELD='/timeout;1;0')])=0");
		xc.initialize("1", "IotDemo",
				"C:\\Jenkins\\jobs\\IotDemo\\workspace\\IotDemo", params, null,
				null, null, false, null);
		xc.performOperation();
	}
}
