/*
 * Checks that each service the package invokes exists among the package's own services, and
 * reports every invoke that does not resolve. performCheckOperation copies the parameters and
 * loads the DSP file list, then draws invoke targets from three sources in turn: `%invoke` tags in
 * DSP pages, startup and shutdown services in the manifest, and each service's flow XML and Java
 * body. All three sources feed checkInvokeExists, which records a failed result for each
 * unresolved name. When no failure was recorded, a single passing result is added.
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;

public class MissingServicesChecker extends Operation {

  /**
   * Copy of the parameters: indexes 0 and 1 are XPath expressions run against flow XML for invoke
   * targets, index 2 is an XPath for record references, and index 3 is a Java call pattern
   * containing one '*'.
   */
  private List checkParams; 
  private List dspFiles = new ArrayList();
  /**
   * Record-reference names from parameter 2 whose service file exists, kept without duplicates.
   */
  private List recRefServices = new ArrayList();

  /*
  *********************
  * overridden inherited methods
  *********************
  */

  public void performCheckOperation() {
    
    // Indexes 0 to 3 are read later, so fewer than four parameters are rejected before any
    // scanning starts.
    if (getParameters().size() < 4) {
      System.err.println("Parameters incorrect for rule");
      throw new RuntimeException("Parameters not correctly supplied for rule");
    }

    this.checkParams = new ArrayList();
    for (int i=0; i < this.getParameters().size(); i++) {
      this.checkParams.add(this.getParameters().get(i));
    }

    // checkDspPages iterates dspFiles, so the list must be loaded first.
    loadDspFiles();

    checkDspPages();

    checkManifestServices();

    checkFlowServices();
    
    // Only failures are added above, so an empty report means every invoke resolved.
    if(this.getResults().getReport().getTest().size() == 0) {
      addTestResults(true, "Package", "No missing service invocations discoverd", NodeType.UNKNOWN);
    }
  }


  /*
  *********************
  * private methods
  *********************
  */

  private String[] parseJavaInvokes(String service, String javaSource, String invokePattern) {
    // The pattern is split at its '*' into start and end markers; for example,
    // "Service.doInvoke(*)" gives "Service.doInvoke(" and ")". For each start marker, the text up
    // to the next end marker is read. Its first two quoted strings give the folder, and the next
    // two give the service. For example, `"a.b", "svc", pipe` splits on quotes into five parts,
    // which yields the check of "a.b:svc".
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
      
      // The next search starts one character past this match, so the loop advances no matter what
      // checkInvokeExists reports.
      sindex = javaSource.indexOf(start, (sindex +1));
      LogWriter.debug("Found invoke in java service [" + folder + ":" + serviceName + "]");
      checkInvokeExists(service, folder + ":" + serviceName);
    }


    String[] ar = new String[invokes.size()];
    for (int i=0; i< ar.length; i++) {
      ar[i] = (String) invokes.get(i);
    }
    return ar;
  }

  /**
   * Each `%invoke ... %` tag has "%invoke" and every '%' removed and is then trimmed, so `%invoke
   * folder:svc%` becomes "folder:svc". The page path forms the locator of any failure.
   */
  private void checkDspPages() {

    // The reluctant ".*?" stops at the first percent sign, so other tags on the same line are not
    // taken into the service name.
    String invoke = "\\%invoke\\s.*?\\%";

    for (File f : (List<File>) dspFiles) { 
      String dsp = new String(IOUtilities.getFile(f));
      Pattern p = Pattern.compile(invoke);
      Matcher m = p.matcher(dsp);
      while (m.find()) {
        String invokeTag = dsp.substring(m.start(), m.end());
        String invokedService = invokeTag.replaceAll("%invoke", "").replaceAll("%", "").trim();

        LogWriter.debug("Found invoke to " + invokedService + " in DSP page [" + f + "]");
        checkInvokeExists("DSP (" + f + ")", invokedService);

      }
    }
  }

  /**
   * A service node may have both a flow XML and a Java fragment, and both are scanned. Flow
   * targets from parameters 0 and 1 are checked directly, while parameter 2 results are only
   * collected.
   */
  private void checkFlowServices() {
    for (String svc : getAllServicesNodeNDFList()) {

      if (IOUtilities.fileExists(FlowUtilities.getFlowXmlName(svc))) {
        String flowXml = FlowUtilities.getFlowXmlName(svc);

        String[] ref = xpathFromFile((String) checkParams.get(0), flowXml);
        for (int i=0; i<ref.length; i++) {

          checkInvokeExists(FlowUtilities.getServiceName(svc), ref[i]);
        }

        ref = xpathFromFile((String) checkParams.get(1), flowXml);
        for (int i=0; i<ref.length; i++) {

          checkInvokeExists(FlowUtilities.getServiceName(svc), ref[i]);
        }


        ref = xpathFromFile((String) checkParams.get(2), flowXml);
        for (String s: ref) {

          if (IOUtilities.fileExists(FlowUtilities.getFileFromServiceName(s))) {

            // A name is stored once, even when several flows reference it.
            if (!recRefServices.contains(s)) {

              recRefServices.add(s);
            }
          }
        }
      }

      if (IOUtilities.fileExists(FlowUtilities.getFragName(svc))) {
        String javaSvcContent = readJavaServiceSource(FlowUtilities.getFragName(svc));
        LogWriter.debug("Parsing Java Service [" + FlowUtilities.getFragName(svc) + "] for invokes");

        parseJavaInvokes(FlowUtilities.getServiceName(svc), javaSvcContent, (String) checkParams.get(3));
      }

    }
  }

  private void checkManifestServices() {

    LogWriter.debug(">>>>>>>>>>>>>>>>>>>>>>>");
    File manifest = getManifestV3();
    // A package without a manifest has no startup or shutdown services to check.
    if (manifest == null) {
      return;
    }
    String manifestDoc = new String(IOUtilities.getFile(manifest));
    // Reads the name attribute of each null element inside the startup_services record; the
    // shutdown expression does the same for its own record.
    String xpStart = "/Values/record[@name='startup_services']/null/@name";
    String xpStop = "/Values/record[@name='shutdown_services']/null/@name";
    try {
      String[] startSvcs = XMLUtilities.xpathStringList(manifestDoc, xpStart);
      String[] stopSvcs = XMLUtilities.xpathStringList(manifestDoc, xpStop);

      if (startSvcs != null && startSvcs.length > 0) {
        for (String fs : startSvcs) {

          LogWriter.debug("Found startup invoke to " + fs + " in manifest.v3");
          checkInvokeExists("Package Startup Service", fs);
        }
      }

      if (stopSvcs != null && stopSvcs.length > 0) {
        for (String fs : stopSvcs) {

          LogWriter.debug("Found shutdown invoke to " + fs + " in manifest.v3");
          checkInvokeExists("Package Shutdown Service", fs);
        }
      }


    } catch (Exception e) {
      // XPath or parse errors are rethrown unchecked, which stops the whole check.
      throw new RuntimeException(e);
    }
  }

  /**
   * The fragment file is XML whose "body" value holds the Java source as Base64. The decoded bytes
   * become a string using the platform default charset.
   */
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
   * Names starting with "pub." or "wm." are accepted without lookup. Any other name must equal the
   * service name of one entry in the package's service node list, found by a linear scan on every
   * call. A miss records a failed FLOWSERVICE result under the given locator.
   */
  private boolean checkInvokeExists(String locator, String flowSvc) {
    if (flowSvc.startsWith("pub.")) { 
      return true;
    }
    if (flowSvc.startsWith("wm.")) { 
      return true;
    }

    for (String svc : getAllServicesNodeNDFList()) {
      if (FlowUtilities.getServiceName(svc).equals(flowSvc)) {

        return true;
      }
    }

    addTestResults(false, locator, "Invoke of '" + flowSvc + "' Not Found", NodeType.FLOWSERVICE);
    return false;
  }



  private void loadDspFiles() {
    for (String strFull : getDSPList()) {

      File f = new File(strFull);
      dspFiles.add(f);
    }
  }


  /**
   * Reads the whole file using the default charset. Failures are logged and rethrown unchecked, so
   * one unreadable flow file aborts the check.
   */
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
   * Builds the four parameters in the order performCheckOperation reads them and runs the check
   * through performOperation.
   */
  public static void main(String[] args) {

    LogWriter.setLogLevel("INFO");

    MissingServicesChecker chk = new MissingServicesChecker();
    List params = new ArrayList();

    params.add("//INVOKE/@SERVICE");
    params.add("//MAPINVOKE/@SERVICE");
    params.add("//Values//value[@name='rec_ref']");
    params.add("Service.doInvoke(*)");


    String isPackageDirectory = "C:\\temp\\packages";
    String packageName = "SAGTestSytem";
    String checkId = "1";

    chk.initialize(checkId, packageName, isPackageDirectory, params, null, null, null, false,new ArrayList());

    chk.performOperation();
  }

}
