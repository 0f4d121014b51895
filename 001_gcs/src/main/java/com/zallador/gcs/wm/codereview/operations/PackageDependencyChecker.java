/*
 * Records package usage for each flow file in the shared PackageUsageTracker, then reports whether
 * the manifest declares any required packages. For each flow XML, the flow's service name is
 * recorded as a used class. Each INVOKE or MAPINVOKE SERVICE attribute is recorded as a used
 * package, limited to one prefix when exactly one parameter is given. The manifest's requires
 * entries are passed to the tracker as declared dependencies, and the check passes only if there
 * is at least one.
 */
package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.operations.impl.PackageUsageTracker;
import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser.NodeType;
import com.zallador.gcs.wm.codereview.utils.FlowUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;
import com.zallador.gcs.wm.codereview.utils.xml.XMLUtilities;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import nu.xom.Builder;
import nu.xom.Element;
import nu.xom.NodeFactory;
import nu.xom.Nodes;

/**
 * Records each flow's service as defined by this package and the services it invokes as used, with
 * the shared PackageUsageTracker, then reports whether the manifest declares package dependencies.
 */
public class PackageDependencyChecker extends Operation {

  /**
   * Reset for each flow file and filled by ServiceNameCollector while that file parses, so it
   * holds only the current flow's names.
   */
  ArrayList xmlNames = null;
  private List packageFilter = null;

  /**
   * A single tracker instance shared across operations; every call passes this checker as its
   * owner.
   */
  private PackageUsageTracker usageTracker = PackageUsageTracker.getInstance();

  @Override
public void performCheckOperation() {

    // With no parameters, packageFilter stays null and every invoked name is recorded.
    if (getParameters().size() > 0) {
      List params = new ArrayList();
      for (int i=0; i < this.getParameters().size(); i++) {
        params.add(this.getParameters().get(i));
      }

      this.packageFilter = params;
    }

    // A one-based index of the flow being processed, included in error logs.
    int counter = 0;
    for (String flowFile : getFlowXmlFileList()) {
      counter++;
      LogWriter.trace("Checking [" + flowFile + "]");
      checkFlowFile(counter, flowFile);
    }

    File manifest = getManifestV3();
    
    try {
      java.nio.file.Path path = FileSystems.getDefault().getPath(manifest.getAbsolutePath());
      byte[] fileData = Files.readAllBytes(path);
      String sourceDoc = new String(fileData);

      String xp = "/Values/record[@name='requires']/value/@name";
      String[] depPackages = XMLUtilities.xpathStringList(sourceDoc, xp);

      this.usageTracker.setDeclaredDependencies(this, depPackages);

      boolean isSuccess = true;

      // A null or empty requires list means the manifest declares no dependency, which fails the
      // check.
      if (depPackages==null || depPackages.length ==0) {
        isSuccess = false;
      }

      addTestResults(isSuccess, FlowUtilities.getPackageNameFromManifestFilePath(manifest.getAbsolutePath()),
        "Package properties specifies package dependencies", NodeType.PACKAGE);
                

    } catch (Exception e) {
      LogWriter.severe("An Error Occurred evaluating the check: " + counter, e);
      throw new RuntimeException(e);
    }
  }
  

  private void checkFlowFile(int rowIndex, String path) {
    java.nio.file.Path flowFilePath = FileSystems.getDefault().getPath(path);

    String serviceName = FlowUtilities.getServiceName(path);
    usageTracker.addUsedClass(this, serviceName);
    try {

      xmlNames = new ArrayList();

      byte[] fileData = Files.readAllBytes(flowFilePath);

      // Names are collected as each element finishes. The tree is still built, because the
      // collector returns each element unchanged.
      Builder parser = new Builder(new ServiceNameCollector());
      parser.build(new ByteArrayInputStream(fileData));
      for (String xmlName : (ArrayList<String>) xmlNames) {
        // The prefix filter applies only when there is exactly one parameter. For example, the
        // prefix "com.x" keeps "com.x.util:svc" and skips "pub.flow:debugLog".
        if (packageFilter != null && packageFilter.size() == 1) {
          if (!xmlName.startsWith((String) packageFilter.get(0))) {
            continue;
          }//continue
        }//endif

        usageTracker.addUsedPackage(this, xmlName);
      }//next xmlName
    } catch (Exception e) {
      LogWriter.severe("An Error Occurred evaluating the check: " + rowIndex, e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Collects the SERVICE attribute of each INVOKE and MAPINVOKE element into xmlNames as the flow
   * is built.
   */
  private class ServiceNameCollector extends NodeFactory {

    @Override
    public Nodes finishMakingElement(Element element) {
      if (element.getQualifiedName().equals("INVOKE") || element.getQualifiedName().equals("MAPINVOKE")) {
        xmlNames.add(element.getAttributeValue("SERVICE"));
      }
      return new Nodes(element);
    }
  }

  public static void main(String[] args) {
    // do nothing
  }


}
