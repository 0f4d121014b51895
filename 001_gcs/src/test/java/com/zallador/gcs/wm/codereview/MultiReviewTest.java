/*
 * Reviews every package folder in PACKAGES in MULTI mode, once for the whole class, and checks the
 * combined MULTI reports. It checks that each package's result is nested in the review XML and
 * that the dependency multicheck finds DemoClient's undeclared use of DemoUtils. It also checks
 * the dependency graph file and the PackageOrder ranking. The last two tests start their own runs,
 * one with the EMBEDDEDMULTI mode and one with a prefix that no folder matches.
 */
package com.zallador.gcs.wm.codereview;

import static com.zallador.gcs.wm.codereview.ReviewRun.PACKAGES;
import static com.zallador.gcs.wm.codereview.ReviewRun.options;
import static com.zallador.gcs.wm.codereview.ReviewRun.read;
import static com.zallador.gcs.wm.codereview.ReviewRun.review;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Multi package reviews over the test packages.
 */
public class MultiReviewTest {

	private static ReviewRun multi;
	private static String xml;

	@BeforeClass
	public static void reviewAllPackages() throws Exception {
		// No pkgname is given, so every folder is reviewed. The reports take MULTI as their
		// package part.
		multi = review("code.review.directory=" + PACKAGES, "code.review.runmode=MULTI");
		xml = multi.report("MULTI", "XML.xml");
	}

	@Test
	public void everyPackageIsReviewedAndTheWorstStatusWins() throws Exception {
		for (String pkg : new String[] { "ConnPkg", "DemoClient", "DemoMain", "DemoUtils" }) {
			assertTrue(pkg, xml.contains("<Package name=\"" + pkg + "\"><CodeCheckConfiguration version=\"8.1.0\""));
			// Each package gets a DEP01.PKG row in the combined CSV.
			assertTrue(pkg, multi.report("MULTI", "CSV.csv").contains("\n" + pkg + ",DEP01.PKG,Package declares its dependencies,"));
		}
		assertTrue(xml.contains("<packageName>DemoMain</packageName>"));
		assertTrue(multi.report("MULTI", "HTML.html").contains("<h2>DEP01: Package dependencies declared in manifest.v3</h2>"));
		// DemoMain's failed review makes the whole run exit nonzero.
		assertNotEquals(0, multi.exit);
		// The review-level summary before the multicheck summary carries ragStatus -1 with all
		// percentages at 0.
		assertTrue(xml.contains("<ragStatus>-1</ragStatus><passPercent>0</passPercent><warnPercent>0</warnPercent><failPercent>0</failPercent></Summary><MulticheckSummary"));
	}

	@Test
	public void dependencyMulticheckNamesTheUndeclaredUse() throws Exception {
		// An undeclared dependency is reported as a warn-type multicheck result.
		assertTrue(xml.contains("<multiCheckResults type=\"warn\"><message>Package DemoClient uses package(s) DemoUtils but not specified within package dependencies</message></multiCheckResults>"));
		// DemoMain requires DemoUtils in its manifest.v3, so its use is declared.
		assertFalse(xml.contains("Package DemoMain uses"));
		assertFalse(xml.contains("Package DemoUtils uses"));
		assertTrue(xml.contains("<message>Package check for cyclic dependencies</message>"));
		// The graph is written to the run's working directory, with a Packages node next to one
		// node per package and an edge for each use found.
		String graph = read(new File(multi.dir, "dependencies.graphml"));
		for (String node : new String[] { "Packages", "ConnPkg", "DemoClient", "DemoMain", "DemoUtils" }) {
			assertTrue(node, graph.contains("<node id='" + node + "'>"));
		}
		assertTrue(graph.contains("<edge source='DemoClient' target='DemoUtils'></edge>"));
	}

	@Test
	public void packageOrderRanksByQuality() {
		// The ranking is by quality value, with DemoUtils first at 90.
		assertTrue(xml.contains("<sensors><sensor scope=\"REVIEW\"><definition sensorName=\"PackageOrder\" sensorClass=\"com.zallador.gcs.wm.codereview.sensors.PackageOrder\"/>"
				+ "<resultsGroup name=\"qualitytable\"><results item=\"1\" name=\"DemoUtils\" value=\"90\"/>"));
		// DemoMain ranks fourth, last of the four, with a value of 10.
		assertTrue(xml.contains("<results item=\"4\" name=\"DemoMain\" value=\"10\"/></resultsGroup>"));
	}

	@Test
	public void embeddedMultiPrintsTheReviewXml() throws Exception {
		// As in single-package EMBEDDED mode, the XML goes to stdout and no MULTI XML report file
		// is written.
		ReviewRun run = review("code.review.directory=" + PACKAGES, "code.review.runmode=EMBEDDEDMULTI");
		assertTrue(run.out.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><Review><Package name="));
		assertTrue(run.out.contains("Package DemoClient uses package(s) DemoUtils"));
		assertFalse(new File(run.dir, "MULTI__CodeReviewReport__XML.xml").exists());
	}

	@Test
	public void prefixMatchingNoFolderEndsTheReview() throws Exception {
		ReviewRun run = review("code.review.directory=" + PACKAGES, "code.review.runmode=MULTI",
				options("every folder</description>\n\t\t\t<value></value>", "every folder</description>\n\t\t\t<value>Nothing</value>"));
		assertNotEquals(0, run.exit);
		assertTrue(run.err.contains("No Packages Found in: " + PACKAGES + " for prefixes: Nothing"));
	}
}
