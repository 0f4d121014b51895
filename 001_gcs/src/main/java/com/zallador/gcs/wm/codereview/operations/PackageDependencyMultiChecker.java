/*
 * Checks, once all packages are processed, whether each package uses classes of other packages it
 * has not declared as dependencies, and whether those undeclared uses form a cycle.
 * afterLastPackage reads the shared PackageUsageTracker. findOwningPackage maps each used name to
 * the package whose tracked classes contain it, and arrayContains compares that with the declared
 * list. Undeclared uses become edges in a Graph rooted at a "Packages" node, plus one warning per
 * package, and the cycle test on that graph gives a pass or a warning. When beforeFirstPackage
 * received a parameter, the graph is also written as GraphML.
 */
package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.configuration.bindings.Parameters;
import com.zallador.gcs.wm.codereview.operations.impl.PackageUsageTracker;
import com.zallador.gcs.wm.codereview.utils.Graph;
import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class PackageDependencyMultiChecker extends MultiPackageOperation {

	private PackageUsageTracker usageTracker = PackageUsageTracker.getInstance();
	/**
	 * Holds the parameters given to beforeFirstPackage; stays null when none were given, which
	 * turns off GraphML output, and only the first entry is used as the file name.
	 */
	private List graphFileNames = null;

	/**
	 * No per-package work; every check happens in afterLastPackage.
	 */
	public void performCheckOperation() {
	}

	@Override
	public void beforeFirstPackage(String checkId, Parameters pParameters) {
		if (pParameters != null && pParameters.getParameter() != null && pParameters.getParameter().size() > 0) {
			graphFileNames = new ArrayList();
			for (int c = 0; c < pParameters.getParameter().size(); c++) {
				graphFileNames.add(pParameters.getParameter().get(c));
			}
		}
	}

	/**
	 * This method is called automatically once all packages have been looped over
	 * to allow the MultiPackageOperation to tidy up any final logic that involves
	 * cross package evaluation
	 */
	@Override
	public synchronized void afterLastPackage(String checkId) {
		// Maps each tracked package name to the distinct other packages owning the names it uses,
		// or to null when it has no used-package set.
		HashMap detectedDepends = new HashMap();

		Set usedPackages = null;

		for (Iterator x = usageTracker.operationIterator(); x.hasNext();) {
			Operation op = (Operation) x.next();
			String operationPackageName = op.getPackageName();
			usedPackages = usageTracker.getUsedPackages(op);
			ArrayList detectedPackages = new ArrayList();
			if (usedPackages != null) {
				for (Iterator z = usedPackages.iterator(); z.hasNext();) {
					String uses = (String) z.next();
					String owningPackage = findOwningPackage(uses);
					// Names that resolve to no tracked package, or to the package itself, are not
					// counted as dependencies.
					if (owningPackage != null && !owningPackage.equals(operationPackageName)) {
						if (!detectedPackages.contains(owningPackage)) {
							detectedPackages.add(owningPackage);
						}
					}
				}
				detectedDepends.put(operationPackageName, detectedPackages);
			} else {
				detectedDepends.put(operationPackageName, null);
			}
		}

		HashMap operationsFollowedByPackages = usageTracker.getDeclaredDependencies();
		Set declaredDependenciesSet = operationsFollowedByPackages.keySet();
		Iterator dependencyIterator = declaredDependenciesSet.iterator();
		// declaredDependencyBreaks contains the packages that break
		// the declaredDependencies
		TreeMap declaredDependencyBreaks = new TreeMap();

		// Sized for one node per package with declared dependencies, plus the "Packages" root
		// added below.
		Graph g = new Graph(declaredDependenciesSet.size() + 1);

		while (dependencyIterator.hasNext()) {
			Operation operation = (Operation) dependencyIterator.next();
			String[] depends = (String[]) operationsFollowedByPackages.get(operation);
			// Only packages with declared dependencies are compared, so a package that uses others
			// but declared nothing is not visited here.
			ArrayList detects = (ArrayList) detectedDepends.get(operation.getPackageName());
			// Every compared package hangs off the root, so apart from root edges the graph holds
			// only undeclared uses.
			g.addEdge("Packages", operation.getPackageName());
			if (detects != null) {
				for (Iterator z = detects.iterator(); z.hasNext();) {
					String detectedPackageName = (String) z.next();
					// A null declared array counts as declaring nothing, so every detected package
					// is then undeclared.
					if (!arrayContains(detectedPackageName, depends)) {
						g.addEdge(operation.getPackageName(), detectedPackageName);
						// Breaks for one package are joined into one string; for example, A
						// detected using B, C and D while declaring only B ends as A mapped to "C,
						// D".
						if (!declaredDependencyBreaks.containsKey(operation.getPackageName())) {
							declaredDependencyBreaks.put(operation.getPackageName(), detectedPackageName);
						} else {
							String breaks = (String) declaredDependencyBreaks.get(operation.getPackageName());
							breaks = breaks + ", " + detectedPackageName;
							declaredDependencyBreaks.remove(operation.getPackageName());
							declaredDependencyBreaks.put(operation.getPackageName(), breaks);
						}
					}
				}
			}
		}
		
		// The TreeMap yields packages in sorted name order, one warning per offending package.
		Set breakPackages = declaredDependencyBreaks.keySet();
		for (Iterator z = breakPackages.iterator(); z.hasNext();) {
			String breakPackageName = (String) z.next();
			addMultiWarnResult("Package " + breakPackageName + " uses package(s) " + declaredDependencyBreaks.get(breakPackageName) + " but not specified within package dependencies");
		}
		
		// Declared dependencies add no edges, so the cycle result reflects undeclared uses only.
		if (g.isCyclic()) {
			addMultiWarnResult("Package check for cyclic dependencies");
		} else {
			addMultiPassResult("Package check for cyclic dependencies");
		}

		if (graphFileNames != null && graphFileNames.size() > 0) {
			String graphFileName = (String) graphFileNames.get(0);
			String gmlString = g.getGraphML();
			String outputFile = getOutputFileDestination(graphFileName);
			LogWriter.info("Writing GraphML file of package dependencies [" + outputFile + "]");
			try {
				Path file = FileSystems.getDefault().getPath(new File(outputFile).getAbsolutePath());
				// getBytes uses the platform default charset.
				Files.write(file, gmlString.getBytes());
			} catch (Exception e) {
				// A failed write is logged and rethrown unchecked, ending the check.
				LogWriter.severe("An Error Occurred evaluating the check: " + getMultiCheckId(), e);
				throw new RuntimeException(e);
			}
		}
		
	}

	/**
	 * Prefixes the file name with the configured output directory, if any
	 */
	private String getOutputFileDestination(String fileName) {
		// Example: directory "out" and name "deps.graphml" give out, the platform separator, then
		// deps.graphml; a null or empty directory leaves the name relative to the working
		// directory.
		String outputDirectory = getGlobalParameter("code.review.output.directory").getValue();
		String destination = "";
		if (outputDirectory != null && outputDirectory.length() > 0) {
			destination = outputDirectory;
			if (!outputDirectory.endsWith("/") && !destination.endsWith("\\")) {
				destination = destination + IOUtilities.getFileSeparator();
			}
		}
		return destination + fileName;
	}

	/**
	 * Scans tracked operations in iterator order and returns the package of the first whose
	 * used-class set holds the exact name, or null when none does, so a name in several sets
	 * resolves to whichever is met first.
	 */
	private String findOwningPackage(String className) {
		for (Iterator x = usageTracker.operationIterator(); x.hasNext();) {
			PackageDependencyChecker operation = (PackageDependencyChecker) x.next();
			Set classPackageSet = usageTracker.getUsedClasses(operation);
			for (Iterator b = classPackageSet.iterator(); b.hasNext();) {
				String defines = (String) b.next();
				if (defines.equals(className))
					return operation.getPackageName();
			}
		}
		return null;
	}

	private static boolean arrayContains(String find, String[] array) {
		boolean found = false;
		// Returns false for a null array or a null search string.
		if (array != null && find != null) {
			for (String findFor : array) {
				if (findFor.equals(find)) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	public static void main(String[] args) {

	}

}
