/*
 * Checks a package's connection files against its role, chosen by the first rule parameter. When
 * that parameter is TRUE, ignoring case and surrounding spaces, the package must hold connections
 * and nothing else. Otherwise the package must hold no connections. Each run that gets past the
 * parameter test adds exactly one result of type UNKNOWN.
 */
package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser.NodeType;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.util.ArrayList;
import java.util.List;

public class ConnectionsChecker extends Operation {

	private boolean connectionsOnly = false;

	public void performCheckOperation() {

		// An empty parameter list stops the rule with an exception before any result is added.
		if (getParameters().size() <= 0) {
			throw new RuntimeException(
					"Parameters not correctly supplied for rule");
		}

		String connectionFilter = getParameters().get(0);
		connectionsOnly = false;
		if (connectionFilter != null
				&& connectionFilter.trim().equalsIgnoreCase("TRUE")) {
			connectionsOnly = true;
		}

		// count connections
		List connectionFiles = getConnectionList();

		if (connectionsOnly) {
			if (connectionFiles == null || connectionFiles.size() <= 0) {
				addTestResults(false, "Connections",
						"No connections found in connections only package",
						NodeType.UNKNOWN);
			} else {
				String word = "assets";
				// Other assets are the node NDF files beyond the connection files. Example: 5 NDF
				// files and 3 connections give 2 and the plural word, while 1 leftover gives
				// asset.
				int otherAssets = getNodeNDFFileList().size() - connectionFiles.size();
				if (otherAssets < 2)
					word = "asset";

				if (otherAssets > 0) {
					addTestResults(false, "Connections", otherAssets
							+ " non connection " + word
							+ " found in connections only package",
							NodeType.UNKNOWN);
				} else {
					addTestResults(true, "Connections",
							"No other assts found in connections only package",
							NodeType.UNKNOWN);
				}
			}
		} else {
			if (connectionFiles == null || connectionFiles.size() <= 0) {
				addTestResults(true, "Connections",
						"No connections exist in package", NodeType.UNKNOWN);
			} else {
				addTestResults(false, "Connections",
						"Found " + connectionFiles.size()
								+ " connection(s) in package", NodeType.UNKNOWN);
			}
		}
	}

	public static void main(String args[]) {
		ConnectionsChecker asc = new ConnectionsChecker();
		LogWriter.setLogLevel("TRACE");
		final List<String> params = new ArrayList<String>();
		params.add("true");
		params.add("connections");
		// Runs the check in connections-only mode against a local package directory, with trace
		// logging.
		asc.initialize("1", "SampleTests",
				"C:\\temp\\SampleEnv\\SampleEnv", params, null, null,
				null, false, null);

		asc.performOperation();
	}
}
