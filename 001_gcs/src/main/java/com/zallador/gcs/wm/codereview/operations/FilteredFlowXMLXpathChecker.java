/*
 * Runs a chain of XPath checks against the flow XML of only those services whose name matches a
 * regular expression. The first rule parameter is that filter, and every later one is an XPath
 * expression expected to evaluate to true. performCheckOperation builds the check list, then hands
 * each matching file to checkFlowFile, which adds one result per file.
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

public class FilteredFlowXMLXpathChecker extends Operation {

	private List checks;
	private String serviceFilter = null;

	public void performCheckOperation() {
		if (getParameters().size() < 2) {
			LogWriter.severe("Parameters incorrect for rule");
			throw new RuntimeException(
					"Parameters not correctly supplied for rule");
		}

		// Filter Pattern
		serviceFilter = getParameters().get(0);

		// The check list is rebuilt on each run from parameter 1 onward, so the size test above
		// guarantees at least one entry.
		this.checks = new ArrayList();
		for (int i = 1; i < getParameters().size(); i++) {
			this.checks.add(getParameters().get(i));
		}

		// go through the list of service source
		// >> read in the file
		// >> and perform the checks on the file
		int counter = 0;
		Iterator it = getFlowXmlFileList().iterator();

		while (it.hasNext()) {
			// The counter rises for every file, filtered out or not, so the number in an error
			// message is the file's position in the whole list.
			counter++;
			String filename = (String) it.next();
			LogWriter.trace(filename);

			LogWriter.trace(FlowUtilities.getServiceName(filename));
			LogWriter.trace(serviceFilter);
			LogWriter.trace(Boolean.toString(FlowUtilities.getServiceName(
					filename).matches(serviceFilter)));
			if (FlowUtilities.getServiceName(filename).matches(serviceFilter)) {
				LogWriter.trace("Checking xpath for: " + filename);
				checkFlowFile(counter, filename);
			}
		}
	}

	private void checkFlowFile(int counter, String filePath) {
		Path path = FileSystems.getDefault().getPath(filePath);
		boolean checkPassed = true;

		try {

			byte[] fileBytes = Files.readAllBytes(path);
			String document = new String(fileBytes);

			// loop through all the checks on each file
			Iterator checkIterator = checks.iterator();
			String lastCheckString = "";
			while (checkIterator.hasNext()) {
				String xpathCheck = (String) checkIterator.next();
				String xpathResult = XMLUtilities.xpath(document, xpathCheck);
				// Boolean.parseBoolean gives true only for the text true in any case, so any other
				// XPath result, such as a number, counts as failed.
				checkPassed = Boolean.parseBoolean(xpathResult);
				lastCheckString = xpathCheck;

				// add result
				if (!checkPassed) {
					addTestResults(checkPassed,
							FlowUtilities.getServiceName(filePath),
							xpathCheck, NodeType.FLOWSERVICE);

					// exit check loop if failure occurs
					break;
				}

			}

			// Checks stop at the first failure, which is reported with its own XPath. When all
			// checks pass, one passing result is added naming the last check, so each file gets
			// exactly one result.
			if (checkPassed) {
				addTestResults(checkPassed,
						FlowUtilities.getServiceName(filePath), lastCheckString,
						NodeType.FLOWSERVICE);
			}

		} catch (Exception ex) {
			LogWriter.severe(
					"An Error Occurred evaluating the check: " + counter, ex);
			throw new RuntimeException(ex);
		}

	}

	public static void main(String args[]) {
		FilteredFlowXMLXpathChecker xc = new FilteredFlowXMLXpathChecker();
		final List<String> params = new ArrayList<String>();
		params.add("^com\\.softwareag.*\\S*\\.pub\\:\\S*");
		params.add("count(//SEQUENCE[@EXIT-ON='SUCCESS' and SEQUENCE[@EXIT-ON='FAILURE'] and SEQUENCE[@EXIT-ON='DONE']]) > 0");

		xc.initialize(
				"1",
				"SAGCodeReviewTest",
				"c:\\ZallaDor98\\IntegrationServer\\instances\\default\\packages\\SAGCodeReviewTest",
				params, null, null, null, false, null);
		xc.performOperation();
	}
}
