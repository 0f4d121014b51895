/*
 * Measures the size and structure of each service. For Java services it counts the non-blank lines
 * of the base64-encoded body stored in the service's frag file. For flow services it runs XPath
 * counts over the flow XML: the number of each step type, the number of disabled elements, and how
 * deeply LOOP, BRANCH and RETRY steps nest directly under the top-level FLOW. listen runs the Java
 * pass before the flow pass. Every value is saved with saveMeasure under the service name, and a
 * failure on one service is logged without stopping the loop over the rest.
 */
package com.zallador.gcs.wm.codereview.sensors;

import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser;
import com.zallador.gcs.wm.codereview.utils.FlowUtilities;
import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;
import com.zallador.gcs.wm.codereview.utils.xml.XMLUtilities;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

public class CodeLines extends Sensor {
	
	@Override
	public void listen() {

		javaServices();
		flowServices();
	}
	
	public void flowServices() {

		for (String node : WebMethodsISParser.getServiceNodeNDFList()) {
			byte[] flowBytes = IOUtilities.getFile(FlowUtilities.getFlowXmlName(node));
			// The bytes are decoded with the platform default charset, because no charset is
			// passed to the String constructor.
			String flowXML = new String(flowBytes);
			int noMap = 0;
			int noMapCopies = 0;
			int noBranch = 0;
			int noLoop = 0;
			int noRetry = 0;
			int noSeq = 0;
			int noExit = 0;
			int noInvoke = 0;
			int noDisabled = 0;
			int repeatN3 = 0;
			int repeatN1 = 0;
			int repeatN2 = 0;
			int loopN3 = 0;
			int loopN1 = 0;
			int loopN2 = 0;
			int branchN3 = 0;
			int branchN1 = 0;
			int branchN2 = 0;
			
			try {
				// A map counts here only if it has no DISABLED attribute at all. The MAPCOPY count
				// below excludes only maps whose DISABLED is 'true', so a map marked
				// DISABLED='false' adds its copies there but is not counted as a map here.
				noMap = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(//MAP[@MODE='STANDALONE' and not(@DISABLED)])"));
				// Counts MAPCOPY elements at any depth below each qualifying MAP, so copies inside
				// nested maps are included too.
				noMapCopies = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(//MAP[not(@DISABLED='true')]//MAPCOPY)"));
				noBranch = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(//BRANCH[not(@DISABLED)])"));
				noLoop = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(//LOOP[not(@DISABLED)])"));
				noRetry = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(//RETRY[not(@DISABLED)])"));
				noSeq = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(//SEQUENCE[not(@DISABLED)])"));
				noExit = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(//EXIT[not(@DISABLED)])"));
				noInvoke = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(//INVOKE[not(@DISABLED)])"));
				// Counts disabled elements of every type, not only the step types counted above.
				noDisabled = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(//*[@DISABLED='true'])"));
			
				// The nesting counts follow only direct-child chains from FLOW, so a LOOP wrapped
				// in a SEQUENCE is not counted. For FLOW > LOOP > LOOP, where the inner LOOP has
				// no LOOP child, loopN2 is 1, loopN1 is 0 because the outer LOOP has a LOOP child,
				// and loopN3 is 0.
				loopN3 = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(FLOW/LOOP/LOOP/LOOP)"));
				loopN2 = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(/FLOW/LOOP/LOOP[not(child::LOOP)])"));
				loopN1 = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(FLOW/LOOP[not(child::LOOP)])"));
	
				// Branch nesting uses the same three XPath patterns as the loop counts above.
				// Level 3 counts any third-level BRANCH, whatever lies beneath it.
				branchN3 = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(FLOW/BRANCH/BRANCH/BRANCH)"));
				branchN2 = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(/FLOW/BRANCH/BRANCH[not(child::BRANCH)])"));
				branchN1 = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(FLOW/BRANCH[not(child::BRANCH)])"));
	
				repeatN3 = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(FLOW/RETRY/RETRY/RETRY)"));
				repeatN2 = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(/FLOW/RETRY/RETRY[not(child::RETRY)])"));
				repeatN1 = Integer.parseInt(XMLUtilities.xpath(flowXML, "count(FLOW/RETRY[not(child::RETRY)])"));
				
				
				// The saves come only after every XPath result has been parsed, so if any one
				// query fails, none of this service's measures are saved.
				saveMeasure(FlowUtilities.getServiceName(node), "noMap", Integer.toString(noMap));
				saveMeasure(FlowUtilities.getServiceName(node), "noMapCopies", Integer.toString(noMapCopies));
				saveMeasure(FlowUtilities.getServiceName(node), "noBranch", Integer.toString(noBranch));
				saveMeasure(FlowUtilities.getServiceName(node), "noLoop", Integer.toString(noLoop));
				saveMeasure(FlowUtilities.getServiceName(node), "noRetry", Integer.toString(noRetry));
				saveMeasure(FlowUtilities.getServiceName(node), "noSeq", Integer.toString(noSeq));
				saveMeasure(FlowUtilities.getServiceName(node), "noExit", Integer.toString(noExit));
				saveMeasure(FlowUtilities.getServiceName(node), "noInvoke", Integer.toString(noInvoke));
				saveMeasure(FlowUtilities.getServiceName(node), "noDisabled", Integer.toString(noDisabled));
				
				saveMeasure(FlowUtilities.getServiceName(node), "Loop-n3", Integer.toString(loopN3));
				saveMeasure(FlowUtilities.getServiceName(node), "Loop-n2", Integer.toString(loopN2));
				saveMeasure(FlowUtilities.getServiceName(node), "Loop-n1", Integer.toString(loopN1));
				
				saveMeasure(FlowUtilities.getServiceName(node), "Branch-n3", Integer.toString(branchN3));
				saveMeasure(FlowUtilities.getServiceName(node), "Branch-n2", Integer.toString(branchN2));
				saveMeasure(FlowUtilities.getServiceName(node), "Branch-n1", Integer.toString(branchN1));
				
				saveMeasure(FlowUtilities.getServiceName(node), "Repeat-n3", Integer.toString(repeatN3));
				saveMeasure(FlowUtilities.getServiceName(node), "Repeat-n2", Integer.toString(repeatN2));
				saveMeasure(FlowUtilities.getServiceName(node), "Repeat-n1", Integer.toString(repeatN1));
				
			} catch (Exception e) {
				// The error is logged and the loop moves on to the next flow service.
				LogWriter.severe("Error in CodeLines Sensor", e);
			}

		}
		
	}

	public void javaServices() {

		for (String node : WebMethodsISParser.getJavaNodeNDFList()) {
			
			String javaFragName = FlowUtilities.getFragName(node);
			// This placeholder is always replaced or skipped, because a missing file leads to
			// continue below.
			byte[] javaFragBinary = new byte[0]; // Default to Empty Java Frag
			
			if(IOUtilities.fileExists(javaFragName)) {
				javaFragBinary = IOUtilities.getFile(javaFragName);
			} else {
				// A Java service without a frag file still gets a Lines measure of 0, saved
				// through the overload that takes an int, so it appears in the results.
				LogWriter.warning("Found Java Service with no code [" + node + "] java frag file ["+javaFragName+"]");
				saveMeasure(FlowUtilities.getServiceName(node), "Lines", 0);
				continue;
			}
			
			try {
				String javaFragXML = new String(javaFragBinary);
				// The source is the base64 text of the value element named body. It is decoded to
				// bytes and then turned into text with the default charset.
				byte[] javaCodeBinary = DatatypeConverter.parseBase64Binary(XMLUtilities.xpath(javaFragXML, "//value[@name='body']"));
				String javaFullCodeText = new String(javaCodeBinary);
				// Splitting on "\n" leaves "\r" on Windows line endings, but the trim below
				// removes it. For example, "a\r\n\r\n  b\n" splits into "a\r", "\r", "  b" and
				// gives a count of 2.
				String[] codeLines = javaFullCodeText.split("\n");

				List codeLineList = new ArrayList();
				
				for(int index = 0;index < codeLines.length; index++) {
					String aCodeLine = codeLines[index];
					if(aCodeLine == null)
						aCodeLine = "";
					aCodeLine = aCodeLine.trim();
					// Only whitespace-only lines are dropped, so comment lines and lone braces
					// still count as code lines.
					if(aCodeLine.length() > 0) {
						codeLineList.add(aCodeLine);
					}
				}
				saveMeasure(FlowUtilities.getServiceName(node), "Lines", Integer.toString(codeLineList.size()));
			} catch (Exception e) {
				LogWriter.severe("Error in CodeLines Sensor", e);
			}

		}

		
	}

	public static void main(String[] args) {
		
	}
}
