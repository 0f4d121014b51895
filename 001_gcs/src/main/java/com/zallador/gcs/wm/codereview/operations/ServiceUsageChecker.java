/*
 * Fails each flow service whose flow XML invokes a service matching any configured regular
 * expression, and passes the rest. performCheckOperation copies every parameter as a pattern and
 * passes each flow file with a 1-based counter to checkFlowFile. That method clears the shared
 * invokedServices list and lets XOM parse the file through InvokeCollector, which appends the
 * SERVICE attribute of every INVOKE element. It then tests the collected names against the
 * patterns.
 */
package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser;
import com.zallador.gcs.wm.codereview.utils.FlowUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.io.ByteArrayInputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nu.xom.Builder;
import nu.xom.Element;
import nu.xom.NodeFactory;
import nu.xom.Nodes;

public class ServiceUsageChecker extends Operation {

	/**
	 * Reset for each file and filled by InvokeCollector during parsing, so it holds only the
	 * current file's invocations.
	 */
	ArrayList invokedServices = null;
	private List servicePatterns = null;

	@Override
	public void performCheckOperation() {
		// At least one pattern is required.
		if (getParameters().size() <= 0) {
			System.err.println("Parameters incorrect for rule");
			throw new RuntimeException("Parameters not correctly supplied for rule");
		}

		this.servicePatterns = new ArrayList();

		for (int c = 0; c < getParameters().size(); c++)
			this.servicePatterns.add(getParameters().get(c));

		int counter = 0;

		List flowFiles = getFlowXmlFileList();

		for (Iterator x = flowFiles.iterator(); x.hasNext();) {
			counter++;
			String flowFile = (String) x.next();
			LogWriter.trace("Checking [" + flowFile + "]");
			checkFlowFile(counter, flowFile);
		}
	}

	/**
	 * Checks the services invoked in the flow against the configured service
	 * patterns
	 */
	private void checkFlowFile(int id, String fileName) {

		Path file = FileSystems.getDefault().getPath(fileName);
		boolean serviceMatch = true;
		try {
			// Must be reset before build, because the collector appends to this field while the
			// document is parsed.
			invokedServices = new ArrayList();

			byte[] bytes = Files.readAllBytes(file);

			InvokeCollector ic = new InvokeCollector();
			Builder parser = new Builder(ic);
			parser.build(new ByteArrayInputStream(bytes));

			for (Iterator y = servicePatterns.iterator(); y.hasNext();) {
				String servicePattern = (String) y.next();

				for (Iterator x = invokedServices.iterator(); x.hasNext();) {
					String service = (String) x.next();
					// String.matches needs the whole name to match, so pub.flow:setResponse
					// matches that exact name, with each dot matching any character.
					if (service.matches(servicePattern)) {
						serviceMatch = false;
						break;
					}
				}
				// The first pattern with any match produces a single failure naming that pattern,
				// and later patterns are not tried.
				if (!serviceMatch) {
					addTestResults(false, FlowUtilities.getServiceName(fileName), servicePattern,
							WebMethodsISParser.NodeType.FLOWSERVICE);
					break;
				}
			}

			if (serviceMatch) {
				// The pass message is the pattern itself when exactly one was configured.
				addTestResults(true, FlowUtilities.getServiceName(fileName),
						(servicePatterns.size() == 1 ? (String) servicePatterns.get(0) : "No matching services"),
						WebMethodsISParser.NodeType.FLOWSERVICE);
			}

		} catch (Exception e) {
			// Failures are logged with the file's counter and rethrown unchecked.
			LogWriter.severe("An Error Occurred evaluating the check: " + id, e);
			throw new RuntimeException(e);
		}

	}

	private class InvokeCollector extends NodeFactory {

		@Override
		public Nodes finishMakingElement(Element element) {
			// Records each INVOKE element's SERVICE attribute as the element closes; returning the
			// element unchanged keeps the parsed tree normal.
			if (element.getQualifiedName().equals("INVOKE")) {
				invokedServices.add(element.getAttributeValue("SERVICE"));
			}
			return new Nodes(element);
		}
	}

	public static void main(String[] args) {
		ServiceUsageChecker ms = new ServiceUsageChecker();
		ArrayList parameterList = new ArrayList();
		parameterList.add("pub.flow:setResponse");
		ms.initialize("1", "IotDemo", "C:\\Jenkins\\jobs\\IotDemo\\workspace\\IotDemo", parameterList, null, null, null,
				false, null);
		ms.performOperation();
	}

}
