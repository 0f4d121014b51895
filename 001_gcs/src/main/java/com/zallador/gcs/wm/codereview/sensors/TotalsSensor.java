/*
 * Produces package-wide totals. It takes the size of each asset list the parser gathered and
 * counts the enabled checks by their RAG status. Every value is saved with a null service name, so
 * these measures are not tied to any single service. Each listen call overwrites the fields with
 * the latest counts.
 */
package com.zallador.gcs.wm.codereview.sensors;

import com.zallador.gcs.wm.codereview.configuration.bindings.Check;
import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser;

import java.util.List;

public class TotalsSensor extends Sensor {
	/**
	 * These counters are overwritten, not added to, on every listen call, so they hold only the
	 * counts from the most recent run.
	 */
	private int noServices = 0;
	private int noFlowServices = 0;
	private int noMapServices = 0;
	private int noJavaServices = 0;
	private int noODataServices = 0;
	private int noFolders = 0;
	private int noDocuments = 0;
	private int noSchemas = 0;
	private int noFfDictionarys = 0;
	private int noFfSchemas = 0;
	private int noBlaze = 0;
	private int noXsl = 0;
	private int noAdapters = 0;
	private int noTriggers = 0;
	private int noWSDs = 0;
    private int noConnections = 0;
	private int noRestResources = 0;
	private int noRestDescriptors = 0;
	

	@Override
	public void listen() {

		// Each count is simply the size of the parser's list for that asset type.
		noServices = WebMethodsISParser.getAllServicesNodeNDFList().size();
		noFlowServices = WebMethodsISParser.getServiceNodeNDFList().size();
		noJavaServices = WebMethodsISParser.getJavaNodeNDFList().size();
		noMapServices = WebMethodsISParser.getMapServiceNodeNDFList().size();
		noODataServices = WebMethodsISParser.getOdataServiceNodeNDFList().size();
		noFolders = WebMethodsISParser.getFolderList().size();
		noDocuments = WebMethodsISParser.getDocumentList().size();
		noSchemas = WebMethodsISParser.getSchemaList().size();
		noFfDictionarys = WebMethodsISParser.getFfDictionaryList().size();
		noFfSchemas = WebMethodsISParser.getFfSchemaList().size();
		noBlaze = WebMethodsISParser.getBlazeList().size();
		noXsl = WebMethodsISParser.getXslList().size();
		noAdapters = WebMethodsISParser.getAdapterList().size();
		noTriggers = WebMethodsISParser.getTriggerList().size();
		noWSDs = WebMethodsISParser.getWsdList().size();
		noConnections = WebMethodsISParser.getConnectionList().size();
		noRestResources = WebMethodsISParser.getRestResourceNodeNDFList().size();
		noRestDescriptors = WebMethodsISParser.getRestDescriptorList().size();

		
		
		// The null first argument marks these as totals rather than measures for a named service.
		saveMeasure(null, "Flow Services", Integer.toString(noFlowServices));
		saveMeasure(null, "Java Services", Integer.toString(noJavaServices));
		saveMeasure(null, "Documents", Integer.toString(noDocuments));
		saveMeasure(null, "Schemas", Integer.toString(noSchemas));
		saveMeasure(null, "FF Dictionaries", Integer.toString(noFfDictionarys));
		saveMeasure(null, "FF Schemas", Integer.toString(noFfSchemas));
		saveMeasure(null, "Blaze", Integer.toString(noBlaze));
		saveMeasure(null, "Xsl", Integer.toString(noXsl));
		saveMeasure(null, "Adapters", Integer.toString(noAdapters));
		saveMeasure(null, "Triggers", Integer.toString(noTriggers));
		saveMeasure(null, "WSDs", Integer.toString(noWSDs));
		saveMeasure(null, "Connections", Integer.toString(noConnections));
		saveMeasure(null, "Map Services", Integer.toString(noMapServices));
		saveMeasure(null, "OData Services", Integer.toString(noODataServices));
		saveMeasure(null, "Rest Resources", Integer.toString(noRestResources));
		saveMeasure(null, "Rest Descriptors", Integer.toString(noRestDescriptors));
		saveMeasure(null, "Folders", Integer.toString(noFolders));
		
		
		int totalChecks = 0;
		int totalPassed = 0;
		int totalWarning = 0;
		int totalFailed = 0;
		
		List<Check> allChecks = getChecks();
		for(Check aCheck : allChecks) {
			// Disabled checks are left out of every total. Statuses outside -1 to 1 still add to
			// totalChecks but to no category. For statuses 1, 1, 0, -1 and 2, the totals are 5
			// checks, 2 passed, 1 warning and 1 failed. Each enabled check needs a non-null
			// results summary for the switch to read.
			if(aCheck.isEnabled()) {
				totalChecks++;
				
				// RAG status: -1 failed, 0 warning, 1 passed
				switch (aCheck.getResults().getSummary().getRagStatus()) {
	            case -1:
	            	totalFailed++;
	            	break;
	            case 0:
	            	totalWarning++;
	            	break;
	            case 1:
	            	totalPassed++;
	            	break;
	            default:
	            	break;
				}
			}
		}
		
		// These are saved only after every check has been examined, so the four values always
		// describe the same set of checks.
		saveMeasure(null, "TotalChecks", Integer.toString(totalChecks));
		saveMeasure(null, "TotalWarning", Integer.toString(totalWarning));
		saveMeasure(null, "TotalFailed", Integer.toString(totalFailed));
		saveMeasure(null, "TotalPassed", Integer.toString(totalPassed));
	}

	

	public static void main(String[] args) {

	}
}
