/*
 * Reports, for each service found with a node.ndf file, whether its value named by the first
 * parameter equals one of the remaining parameters. performCheckOperation splits the parameters
 * into propertyName and expectedValues, then passes each file with a 1-based counter to
 * checkServiceFile. That method tests the allowed values in order with an XPath comparison and
 * records one result per service.
 */
package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.exceptions.CodeReviewRuntimeException;
import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser;
import com.zallador.gcs.wm.codereview.utils.FlowUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;
import com.zallador.gcs.wm.codereview.utils.xml.XMLUtilities;

import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Checks all services in a package to ensure the values of custom service
 * properties are within an accepted list of options
 */

public class ServiceProperties extends Operation {

	private String propertyName;
	private List expectedValues;

	@Override
	public void performCheckOperation() {

		// A property name and at least one allowed value are required, so the value loop in
		// checkServiceFile runs at least once.
		if (getParameters().size() < 2)
			throw new RuntimeException("Parameters not correctly supplied for rule");

		this.propertyName = getParameters().get(0);
		this.expectedValues = new ArrayList();

		// With parameters pipeline_option, 1, 0 the property is pipeline_option and the allowed
		// values are 1 and 0.
		for (int c = 1; c < getParameters().size(); c++) {
			this.expectedValues.add(getParameters().get(c));
		}

		int counter = 0;
		List flowFiles = getAllServicesWithImplNodeNDFList();

		for (Iterator x = flowFiles.iterator(); x.hasNext();) {
			counter++;
			String flowFile = (String) x.next();
			LogWriter.debug("Checking NodeNDF [" + flowFile + "]");
			checkServiceFile(counter, flowFile);
		}

	}

	/**
	 * Checks the service file to ensure the property value is one of the
	 * allowed values
	 */
	private void checkServiceFile(int id, String fileName) {
		String result = "";
		Path file = FileSystems.getDefault().getPath(fileName);

		boolean valueAllowed = true;
		try {

			Files.readAllLines(file, StandardCharsets.UTF_8);
			byte[] bytes = Files.readAllBytes(file);
			String nodeNDFContents = new String(bytes, StandardCharsets.UTF_8);
			for (Iterator x = expectedValues.iterator(); x.hasNext();) {
				String expectedValue = (String) x.next();

				// Compares the value elements with that name attribute against the string, e.g.
				// //value[@name='pipeline_option']='1', which is true when any such element's text
				// equals it; a missing property makes every comparison false.
				result = XMLUtilities.xpath(nodeNDFContents,
						"//value[@name='" + this.propertyName + "']" + "='" + expectedValue + "'");
				valueAllowed = Boolean.parseBoolean(result);
				if (valueAllowed) {
					break;
				}
			}
			// The message is the last XPath result string, from the matching value or from the
			// last value tried.
			addTestResults(valueAllowed, FlowUtilities.getServiceName(fileName), result,
					WebMethodsISParser.NodeType.FLOWSERVICE);

		} catch (Exception e) {
			// Any read or parse failure is wrapped with the file's counter and name.
			throw new CodeReviewRuntimeException(id, fileName, e);
		}

	}

	public static void main(String[] args) {
		ServiceProperties s = new ServiceProperties();
		List parameterList = new ArrayList();

		parameterList.add("pipeline_option");
		parameterList.add("1");
		parameterList.add("0");

		s.initialize("1", "IotDemo", "C:\\temp\\myTest", parameterList, null, null, null, false, null);
		s.performOperation();

	}

}
