/*
 * Checks the fields of each service signature. The first rule parameter is an XPath selecting
 * values from every service's node NDF file, and the second is a regular expression each value
 * must match in full. Each value adds one FLOWSERVICE result, keyed as the service name and the
 * value joined by a semicolon.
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

public class FlowSignatureChecker extends Operation {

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

		List services = getAllServicesNodeNDFList();

		Iterator it = services.iterator();
		while (it.hasNext()) {
			String filePath = (String) it.next();
			byte[] srcBytes = IOUtilities.getFile(filePath);

			try {
				String name = FlowUtilities.getServiceName(filePath);
				String[] fields = XMLUtilities.xpathStringList(new String(
						srcBytes), xpathSelector);
				for (int i = 0; i < fields.length; i++) {
					String field = fields[i];
					// A service whose selector yields no values adds no result at all, unlike the
					// document check.
					addTestResults(field.matches(regexp), name + ";" + field,
							regexp, NodeType.FLOWSERVICE);
				}
			} catch (Exception e) {
				LogWriter.severe("Error evaluating service xpath selector", e);
				// An XPath or parsing error ends the whole run, leaving later services unchecked.
				throw new RuntimeException(e);
			}
		}
	}

	public static void main(String args[]) {
		FlowSignatureChecker is = new FlowSignatureChecker();
		final List<String> params = new ArrayList<String>();
		params.add("//Values//record[@name='svc_sig']//value[@name='field_name']");
		// This pattern has no anchors, but String.matches still needs the whole field name to
		// match.
		params.add("[a-z]{1}[a-zA-Z1-9]*");
		is.initialize("1", "DocumentTest",
				"C:\\ZallaDor97\\IntegrationServer\\instances\\default\\packages\\DocumentTest",
				params, null, null, null, false, null);
		is.performOperation();
	}
}
