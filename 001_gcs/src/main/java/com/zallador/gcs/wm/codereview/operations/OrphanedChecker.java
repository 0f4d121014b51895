/*
 * Finds the package's services that no entry point reaches. Every service name starts as an orphan
 * candidate. walkService then follows invokes depth-first from several roots: the services whose
 * name fully matches the first parameter, DSP `%invoke` tags, trigger services, and manifest
 * startup and shutdown services. Each name it reaches is recorded in usedServices, which also
 * serves as the visited set. Any candidate left after removing the used names is reported as a
 * failure; if none is left, one passing result is recorded.
 */
package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser.NodeType;
import com.zallador.gcs.wm.codereview.utils.FlowUtilities;
import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;
import com.zallador.gcs.wm.codereview.utils.xml.XMLUtilities;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;

/**
* Step 1: Walk through the public services matching the configured expression
* Step 2: For each of the services walk the flow service and the java service
*         to find used artifacts (recref variables in flows mainly).
* Step 3: Do step 2 against all DSP pages to find invocations of services from within the pages themselves.
* Step 4: Do step 2 against the triggers.
* Step 5: Do step 2 against the startup/shutdown services
* Step 6: Compare and find assets that have not been walked.
 */
public class OrphanedChecker extends Operation {

  /**
   * Parameters after the regex, so checkArgs.get(0) is parameter 1. Indexes 0 and 1 are flow
   * invoke XPaths, 2 is the record-reference XPath, 3 is the Java call pattern, 4 is the
   * messaging-trigger XPath and 5 is the JMS-trigger XPath.
   */
  private List checkArgs;

  /**
   * Used with String.matches, so it must match the whole service name, not just a part of it.
   */
  private String serviceRegex = null;
  /**
   * Holds service node paths, not names, because walkService takes a path.
   */
  private List publicServices = new ArrayList();
  private List dspFiles = new ArrayList();

  /**
   * Names of every service in the package; used names are removed after the walk.
   */
  private List orphanCandidates = new ArrayList();
  /**
   * Names reached by the walk. walkService adds a name before recursing, so cycles stop.
   */
  private List usedServices = new ArrayList();

  public OrphanedChecker() {
    

  }

 
  @Override
public void performCheckOperation() {
    
    // Only the regex is checked here; the checkArgs indexes are read later during the walk.
    if (getParameters().size() <= 0) {
      LogWriter.severe("Parameters incorrect for rule");
      throw new RuntimeException("Parameters not correctly supplied for rule");
    }

    serviceRegex = getParameters().get(0);


    checkArgs = new ArrayList();
    for (int i=1; i < getParameters().size(); i++) {
      checkArgs.add(getParameters().get(i));
    }
    
    // Candidates must be collected before any walk, since the subtraction below takes the used
    // names away from this full list.
    collectAllServices();

    collectPublicServices(); //step_1

    loadDspFiles();

    walkPublicServices();//Do step 2 for all public services.

    walkDspPages();

    walkTriggers();

    walkManifestServices();

    Collections.sort(usedServices);
		Collections.sort(orphanCandidates);
		
		// remove(Object) drops the first equal entry. For example, candidates [a, b, c] minus used
		// [a, c] leave b, which is reported as an orphan.
		for (int i = 0; i <= usedServices.size() - 1; i++)
		{
			if (orphanCandidates.contains(usedServices.get(i)))
			{
				orphanCandidates.remove(usedServices.get(i));
				LogWriter.trace("Used Service: " + usedServices.get(i));
			}
		}
		
		if (orphanCandidates.size() > 0)
		{
		  for (int i = 0; i<= orphanCandidates.size()-1; i++)
		  {
		    LogWriter.trace("Identified Orphan: " + orphanCandidates.get(i));
		    // The orphan's service name serves as the locator, so each orphan gets its own failed
		    // result.
		    this.addTestResults(false, (String)orphanCandidates.get(i), "No invocations Found", NodeType.FLOWSERVICE);
		  }
	  }
	  else
	  {
	    this.addTestResults(true, "Package", "No orphaned items discovered", NodeType.UNKNOWN);
	  }
  }

 
  private void walkPublicServices() {
    for (int i=0; i < publicServices.size(); i++) {
      LogWriter.trace("PUBLIC Service Found: " + publicServices.get(i));
      walkService((String) publicServices.get(i));
    }
  }

  /**
   * Uses the same start-and-end marker split as the pattern describes. The first two quoted
   * strings in each call give the folder, and the next two give the service. Each resolved
   * "folder:service" is turned into a file path and walked, so services invoked from Java count as
   * used.
   */
  private String[] parseJavaInvokes(String javaSource, String invokePattern) {
    LogWriter.trace("Parsing java for invokes [\n" + javaSource + "\n]");
    List invokes = new ArrayList();
    int star = invokePattern.indexOf("*");
    String start = invokePattern.substring(0,star).trim();
    String end = invokePattern.substring(star + 1).trim();

    int sindex = javaSource.indexOf(start);
    while (sindex >= 0) {
      int eindex = javaSource.indexOf(end, (sindex +1));
      String results = javaSource.substring(sindex + (start.length()), eindex);
      // A call that names its folder or service in variables, not in two string literals, can't
      // be resolved here and is skipped.
      if (results.split("\"", -1).length < 5) {
        sindex = javaSource.indexOf(start, (sindex +1));
        continue;
      }
      int quote1 = results.indexOf("\"");
      int quote2 = results.indexOf("\"", quote1 + 1);

      String folder = results.substring(quote1+1, quote2);

      int quote3 = results.indexOf("\"", quote2 + 1);
      int quote4 = results.indexOf("\"", quote3 + 1);

      String serviceName = results.substring(quote3+1, quote4);
      
      sindex = javaSource.indexOf(start, (sindex +1));
      LogWriter.debug("Found invoke in java service [" + folder + ":" + serviceName + "]");
      walkService(FlowUtilities.getFileFromServiceName(folder + ":" + serviceName));
    }


    String[] ar = new String[invokes.size()];
    for (int i=0; i< ar.length; i++) {
      ar[i] = (String) invokes.get(i);
    }
    return ar;
  }


  private void walkTriggers() {
    try {
      
      for (String triggerPath : getTriggerList()) {

        String trigger = new String(IOUtilities.getFile(triggerPath));
        String[] src;

        // Trigger XML holding the literal jms-trigger type value uses the JMS XPath (checkArgs
        // index 5); every other trigger uses the messaging XPath (index 4).
        int ix = trigger.indexOf("<value name=\"trigger_type\">jms-trigger</value>");
        if (ix > 0) {
          LogWriter.trace("Working on a JMS Trigger:" + triggerPath);
          src = XMLUtilities.xpathStringList(trigger, (String) checkArgs.get(5));
        } else {
          LogWriter.trace("Working on a Messaging Trigger:" + triggerPath);
          src = XMLUtilities.xpathStringList(trigger, (String) checkArgs.get(4));
        }

        LogWriter.trace(src.length + "Trigger Services Found:");

        for (String s : src) {
          LogWriter.debug("Found trigger invoke invoke to " + s);
          walkService(FlowUtilities.getFileFromServiceName(s));
        }

      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Strips the `%invoke` prefix and the percent signs as the tag is read, then walks the named
   * service; names with no local file are ignored by walkService.
   */
  private void walkDspPages() {

    String invoke = "\\%invoke\\s.*?\\%";

    for (File f : (List<File>)dspFiles) { 
      String dsp = new String(IOUtilities.getFile(f));
      Pattern p = Pattern.compile(invoke);
      Matcher m = p.matcher(dsp);
      while (m.find()) {
        String invokeTag = dsp.substring(m.start(), m.end());
        String invokedService = invokeTag.replaceAll("%invoke", "").replaceAll("%", "").trim();

        LogWriter.debug("Found invoke to " + invokedService + " in DSP page [" + f + "]");
        walkService(FlowUtilities.getFileFromServiceName(invokedService));
        
      }
    }
  }

  /**
   * Startup and shutdown services are roots, because the server calls them without any visible
   * invoke.
   */
  private void walkManifestServices() {
    File manifest = getManifestV3();
    if (manifest == null)
    {
      return;
    }
    String manifestDoc = new String(IOUtilities.getFile(manifest));
    String xpStart = "/Values/record[@name='startup_services']/null/@name";
    String xpStop = "/Values/record[@name='shutdown_services']/null/@name";
    try {
      String[] startSvcs = XMLUtilities.xpathStringList(manifestDoc, xpStart);
      String[] stopSvcs = XMLUtilities.xpathStringList(manifestDoc, xpStop);

      if (startSvcs != null && startSvcs.length > 0) {
        for (String s: startSvcs) {
          LogWriter.debug("Found startup invoke to " + s + " in manifest.v3");
          walkService(FlowUtilities.getFileFromServiceName(s));
          
        }
      }

      if (stopSvcs != null && stopSvcs.length > 0) {
        for (String s: stopSvcs) {
          LogWriter.debug("Found shutdown invoke to " + s + " in manifest.v3");
          walkService(FlowUtilities.getFileFromServiceName(s));
          
        }
      }


    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Adds each name whose service file exists and is not already listed. Record references are
   * marked used this way but are not walked further.
   */
  private static void addExistingServices(String[] svc, List refList) {

    for (int i=0; i<svc.length; i++) {
      String ref = svc[i];

      if (IOUtilities.fileExists(FlowUtilities.getFileFromServiceName(ref))) {

        if (!refList.contains(svc[i])) {

          refList.add(svc[i]);
        }
      }
    }
  }



  private static String readJavaServiceSource(String javaFile) {
    byte[] b = IOUtilities.getFile(javaFile);

    try {
      String doc = new String(b);
      String rawBody = XMLUtilities.xpath(doc, "//value[@name='body']");

      byte[] decoded = DatatypeConverter.parseBase64Binary(rawBody);

      return new String(decoded);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

  }
    

  /**
   * Already-visited names return first, and paths with no file (such as services outside the
   * package) return next. The name is recorded before its invokes are followed, so a cycle such as
   * a calling b calling a ends on the second visit to a.
   */
  private void walkService(String servicePath) {
		
    if (usedServices.contains(FlowUtilities.getServiceName(servicePath)))
    {
    	return;
    }
    
    
		if (!IOUtilities.fileExists(servicePath))
		{
			return;
		}
    
    LogWriter.debug("Walked Asset: " + servicePath);

    usedServices.add(FlowUtilities.getServiceName(servicePath));

    if (IOUtilities.fileExists(FlowUtilities.getFlowXmlName(servicePath))) {
      String flowXml = FlowUtilities.getFlowXmlName(servicePath);
      
      String[] invokes = xpathFromFile((String) checkArgs.get(0), flowXml);
      for (int i=0; i<invokes.length; i++) {
        
        walkService(FlowUtilities.getFileFromServiceName(invokes[i]));
      }

      invokes = xpathFromFile((String) checkArgs.get(1), flowXml);
      for (int i=0; i<invokes.length; i++) {
        
        walkService(FlowUtilities.getFileFromServiceName(invokes[i]));
      }


      // Record references become used without being walked, since they are read with XPath index 2
      // and passed to addExistingServices.
      String[] ref = xpathFromFile((String) checkArgs.get(2), flowXml);
      addExistingServices(ref, usedServices);
    }

    // The Java fragment is read after the flow file; a node with both gets both scanned.
    if (IOUtilities.fileExists(FlowUtilities.getFragName(servicePath))) {
      String javaSvcContent = readJavaServiceSource(FlowUtilities.getFragName(servicePath));
      LogWriter.debug("Parsing Java Service [" + FlowUtilities.getFragName(servicePath) + "] for invokes");
      parseJavaInvokes(javaSvcContent, (String) checkArgs.get(3));
    }
  }

  private void collectAllServices() {
    for (String c : getAllServicesNodeNDFList()) {
      orphanCandidates.add(FlowUtilities.getServiceName(c));
    }
  }
  

  private void collectPublicServices() {
    for (String c : getAllServicesNodeNDFList()) {
      String svc = FlowUtilities.getServiceName(c);
      LogWriter.trace("REGEXP [" + svc + "] Match Result: " + Boolean.toString(svc.matches(serviceRegex)));
      // Stores the node path, not the name, because walkService takes paths.
      if (svc.matches(serviceRegex)) {
        publicServices.add(c);
      }
    }
  }

  private void loadDspFiles() {
    for (String strFull : getDSPList()) {
      File f = new File(strFull);
      dspFiles.add(f);
    }
  }


  private static String[] xpathFromFile(String xpath, String fileName) {

    java.nio.file.Path path = FileSystems.getDefault().getPath(fileName);
    try {
      byte[] fileData = Files.readAllBytes(path);
      String sourceDoc = new String(fileData);

      return XMLUtilities.xpathStringList(sourceDoc, xpath);
    } catch (Exception e) {
      LogWriter.severe("An Error Occurred evaluating the check", e);
      throw new RuntimeException(e);
    }

  }
  
  /**
   * Runs the check on one package, prints the counts, then repeats the sort-and-remove step and
   * prints the used names followed by the remaining orphans.
   */
  public static void main(String[] args) {
  	
  	LogWriter.setLogLevel("TRACE");

    String packageName = "IsccrTestFq8a";

    OrphanedChecker chk = new OrphanedChecker();
    List params = new ArrayList();    
    String svcMatchRegEx = "^com.softwareag\\.*\\S*\\.pub[\\:\\.]\\S*";
    
    params.add(svcMatchRegEx);
    
    params.add("//INVOKE/@SERVICE");
    params.add("//MAPINVOKE/@SERVICE");
    
    params.add("//Values//value[@name='rec_ref']");
    params.add("Service.doInvoke(*)");

    String isPackageDirectory = "C:\\ZallaDor97\\IntegrationServer\\instances\\default\\packages\\" + packageName + "\\";
    chk.initialize("1", "IsccrTestFq8a", isPackageDirectory, params, null, null, null, false, null);
    chk.performOperation();
    
    System.out.println(chk.usedServices.size());
    System.out.println(chk.orphanCandidates.size());
    
    Collections.sort(chk.usedServices);
		Collections.sort(chk.orphanCandidates);
		
		for (int i = 0; i <= chk.usedServices.size() - 1; i++)
		{
			System.out.println(chk.usedServices.get(i));
			
			if (chk.orphanCandidates.contains(chk.usedServices.get(i)))
			{
				chk.orphanCandidates.remove(chk.usedServices.get(i));
			}
		}
		
		System.out.println("-----------------");
		
		for (int i = 0; i <= chk.orphanCandidates.size() - 1; i++)
		{
			System.out.println(chk.orphanCandidates.get(i));
		}
		
  }
  

}
