/*
 * Checks the field names in each document of the package. The first rule parameter is an XPath
 * that selects values from the document file, and the second is a regular expression each value
 * must match in full. One result is added per value, keyed as the document name and the value
 * joined by a semicolon. A document that yields no values gets one failing Empty Document result.
 */
package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser.NodeType;
import com.zallador.gcs.wm.codereview.utils.FlowUtilities;
import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;
import com.zallador.gcs.wm.codereview.utils.xml.XMLUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocumentChecker extends Operation {

	private String xpathSelector = null;
	private String regexp = null;

	public void performCheckOperation() {
		if (getParameters().size() < 2) {
			throw new RuntimeException(
					"Parameters not correctly supplied for rule. [1] = Xpath List Selector [2] = Regexp");
		}

		// get parameters
		xpathSelector = getParameters().get(0);
		regexp = getParameters().get(1);

		List services = getDocumentList();

		Iterator it = services.iterator();
		while (it.hasNext()) {
			String filePath = (String) it.next();
			byte[] srcBytes = IOUtilities.getFile(filePath);

			try {
				String name = FlowUtilities.getServiceName(filePath);
				// The file bytes are decoded with the platform default charset.
				String[] fields = XMLUtilities.xpathStringList(new String(
						srcBytes), xpathSelector);
				for (int i = 0; i < fields.length; i++) {
					String field = fields[i];
					// String.matches needs the whole value to match, so a pattern that fits only
					// part of a name fails.
					addTestResults(field.matches(regexp), name + ";" + field,
							regexp, NodeType.DOCUMENT);
				}

				// if no document fields are contained in doc, add failure
				if (fields.length <= 0) {
					addTestResults(false, name, "Empty Document",
							NodeType.DOCUMENT);
				}

			} catch (Exception e) {
				LogWriter.severe("Error evaluating document xpath", e);
				// Any failure ends the whole run, so documents after the failing one are not
				// checked.
				throw new RuntimeException(e);
			}
		}
	}

	public static void main(String args[]) {
		DocumentChecker is = new DocumentChecker();
		final List<String> params = new ArrayList<String>();
		params.add("//value[@name=\"field_name\"]");
		params.add("^[a-z]+(?:[A-Z][a-z]+)*$");
		is.initialize("1", "DocumentTest",
				"C:\\ZallaDor97\\IntegrationServer\\instances\\default\\packages\\DocumentTest",
				params, null, null, null, false, null);
		is.performOperation();
	}
}
