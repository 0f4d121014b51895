/*
 * Starts the code review program in a separate JVM through ReviewRun, points it at the packages
 * under src/test/resources, and checks its exit code, its stderr log and the XML, CSV and HTML
 * reports it writes. Most tests read a single DemoMain review that reviewDemoMain runs once before
 * any test and keeps in static fields. The other tests start their own runs, and options builds a
 * changed configuration for them. options replaces every occurrence of each old string in the
 * default configuration and throws when one is absent, so each replaced string must appear in that
 * file as written.
 */
package com.zallador.gcs.wm.codereview;

import static com.zallador.gcs.wm.codereview.ReviewRun.PACKAGES;
import static com.zallador.gcs.wm.codereview.ReviewRun.options;
import static com.zallador.gcs.wm.codereview.ReviewRun.review;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Single package reviews, run as users start them, on the test packages.
 */
public class CodeReviewTest {

	/**
	 * Shared by the tests that only read results. None of them changes it, so the order in which
	 * JUnit runs the tests does not matter.
	 */
	private static ReviewRun demoMain;
	/**
	 * Kept as whole strings so each assertion can match a fragment without parsing the report.
	 */
	private static String xml;
	private static String csv;

	@BeforeClass
	public static void reviewDemoMain() throws Exception {
		// Each property becomes a -D argument of the child JVM, which runs in its own temporary
		// directory. The exit code and the captured output are ready once this returns.
		demoMain = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoMain");
		xml = demoMain.report("DemoMain", "XML.xml");
		csv = demoMain.report("DemoMain", "CSV.csv");
	}

	/**
	 * Counts non-overlapping matches, because each find resumes after the previous match. For
	 * example, "aa" is found once in "aaa".
	 */
	private static int count(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		int n = 0;
		while (m.find()) {
			n++;
		}
		return n;
	}

	@Test
	public void failingReviewLogsItsChecksBarAndBannerAndExitsNonZero() {
		// Nonzero because the failures, at 36%, exceed a fail tolerance of 0.
		assertNotEquals(0, demoMain.exit);
		// The nine IDs agree with the "Enabled Checks [9]" line checked below.
		for (String id : new String[] { "FLOW01", "FLOW02", "SIG01", "DOC01", "USE01", "PROP01", "CONN01", "MISS01", "ORPH01" }) {
			assertTrue(id, demoMain.err.contains("Check [" + id + "]"));
		}
		assertTrue(demoMain.err.contains("Enabled Checks   [9]"));
		// 13 failed tests out of 36 is 36.1%, which is logged as 36.
		assertTrue(demoMain.err.contains("Percentage of Failures (.) [36] of allowed [0]"));
		// The bar has 100 cells: 64 '+' for the passed percentage and 36 '.' for the failed one.
		// (?s) lets .* span the log's line breaks.
		assertTrue(demoMain.err.matches("(?s).*\\[\\+{64}\\.{36}\\] warn tolerance \\[10\\] fail tolerance \\[0\\].*"));
		assertTrue(demoMain.err.contains("CODE REVIEW STATUS - FAILED"));
	}

	@Test
	public void passingReviewExitsZero() throws Exception {
		ReviewRun run = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoUtils");
		assertEquals(0, run.exit);
		assertTrue(run.err.contains("CODE REVIEW STATUS - PASSED"));
		// DemoUtils holds no connection, so CONN01's single test passes with this message.
		assertTrue(run.report("DemoUtils", "CSV.csv").contains(",CONN01,Connections kept in connection packages,Connections,CONN01.1,true,\"No connections exist in package\""));
	}

	@Test
	public void xmlReportHoldsResultsSummaryAndSensors() {
		// Each of the nine checks carries a single-digit index and a Summary directly after its
		// results tag. The lazy .*? stops at the first closing implementation tag.
		assertEquals(9, count(xml, "<check [^>]*index=\"\\d\"><name>[^<]*</name><implementation>.*?</implementation><results><Summary>"));
		// 23 passed plus 13 failed gives 36, with no warnings. A ragStatus of -1 goes with the
		// failed state.
		assertTrue(xml.contains("<total>36</total><pass>23</pass><fail>13</fail><warn>0</warn><ragStatus>-1</ragStatus>"));
		// 23/36 = 63.9% rounds to 64, and 13/36 = 36.1% rounds to 36, so the two percentages sum
		// to 100.
		assertTrue(xml.contains("<passPercent>64</passPercent><warnPercent>0</warnPercent><failPercent>36</failPercent>"));
		assertTrue(xml.contains("<results name=\"Flow Services\" value=\"7\"/><results name=\"Java Services\" value=\"1\"/>"));
		assertTrue(xml.contains("<results name=\"TotalChecks\" value=\"9\"/><results name=\"TotalWarning\" value=\"0\"/><results name=\"TotalFailed\" value=\"9\"/>"));
		// A failing package gets an overall quality of 0. The case with no enabled checks gives
		// the same value.
		assertTrue(xml.contains("<resultsGroup name=\"SummaryTotals\"><results name=\"overallQualityPct\" value=\"0\"/></resultsGroup>"));
		assertTrue(xml.contains("<results item=\"demo.main.priv:javaHelper\" name=\"Lines\" value=\"5\"/>"));
		assertTrue(xml.contains("<results item=\"demo.main.pub:processOrder\" name=\"noInvoke\" value=\"3\"/>"));
		assertTrue(xml.contains("<results item=\"demo.main.priv:javaHelper\" name=\"totalLines\" value=\"5\"/>"));
		assertTrue(xml.contains("<results item=\"demo.main.pub:processOrder\" name=\"complexityFactor-flow\" value=\"1\"/>"));
		assertTrue(xml.contains("<results item=\"demo.main.priv:javaHelper\" name=\"complexityFactor-java\" value=\"1\"/>"));
	}

	@Test
	public void csvReportHasOneRowPerTestAndSensorResult() throws Exception {
		// Every test element in the XML becomes one CSV row.
		int tests = count(xml, "<test ");
		// The optional item attribute makes this count sensor results with and without an item.
		int sensorResults = count(xml, "<results (item=\"[^\"]*\" )?name=");
		// The extra row is the header. split drops trailing empty strings, so the final newline
		// does not add a row.
		assertEquals(1 + tests + sensorResults, csv.split("\n").length);
		assertTrue(csv.startsWith("PACKAGE,ID,NAME,SERVICE,CHECKID,TEST_PASSED,\"VALUE\",IGNORE_FAILURE,RAGSTATUS\n"));
		// Sensor rows carry the sensor path, the literal null as the service and N/A as the pass
		// flag.
		assertTrue(csv.contains("DemoMain,SEN1.1.1,SummaryTotals/Totals,null,overallQualityPct,N/A,\"0\",FALSE,1\n"));

		// A comma in a check name and a quote in a value are kept inside their fields.
		ReviewRun run = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoMain",
				options("No debug logging in flows", "No debug logging, in flows", "'pub.flow:debugLog'", "\"pub.flow:debugLog\""));
		// The check name contains a comma, so the whole field is quoted. The quotes inside the
		// value are doubled, so the value field holds "" in their place.
		assertTrue(run.report("DemoMain", "CSV.csv").contains(
				"\nDemoMain,FLOW01,\"No debug logging, in flows\",demo.main.pub:quickCheck,FLOW01.7,false,\"count(//INVOKE[@SERVICE=\"\"pub.flow:debugLog\"\"])=0\",false,-1\n"));
	}

	@Test
	public void eachOperationReportsWhatItsRuleFinds() {
		String[] rows = {
				"FLOW01,No debug logging in flows,demo.main.pub:quickCheck,FLOW01.#,false",
				"FLOW01,No debug logging in flows,demo.main.pub:processOrder,FLOW01.#,true",
				"FLOW02,Public services catch their errors,demo.main.pub:processOrder,FLOW02.#,true",
				"FLOW02,Public services catch their errors,demo.main.pub:quickCheck,FLOW02.#,false",
				"SIG01,Signature fields in camel case,demo.main.pub:processOrder;orderId,SIG01.#,true",
				"SIG01,Signature fields in camel case,demo.main.pub:processOrder;Order_Total,SIG01.#,false",
				"DOC01,Document fields in camel case,demo.main.docs:Order;orderId,DOC01.#,true",
				"DOC01,Document fields in camel case,demo.main.docs:Order;Order_Total,DOC01.#,false",
				"USE01,No pipeline tracing,demo.main.pub:processOrder,USE01.#,true",
				"USE01,No pipeline tracing,demo.main.pub:quickCheck,USE01.#,false",
				"PROP01,Services are stateless,demo.main.pub:processOrder,PROP01.#,true",
				"PROP01,Services are stateless,demo.main.pub:quickCheck,PROP01.#,false",
				"CONN01,Connections kept in connection packages,Connections,CONN01.#,false,\"Found 1 connection(s) in package\"",
				"MISS01,Invoked services exist,DSP (" + PACKAGES + "/DemoMain/pub/orders.dsp),MISS01.#,false,\"Invoke of 'demo.main.priv:dspMissing' Not Found\"",
				"MISS01,Invoked services exist,Package Startup Service,MISS01.#,false,\"Invoke of 'demo.main.admin:missingStartup' Not Found\"",
				"MISS01,Invoked services exist,demo.main.priv:javaHelper,MISS01.#,false,\"Invoke of 'demo.main.priv:nothere' Not Found\"",
				"MISS01,Invoked services exist,demo.main.priv:unused,MISS01.#,false,\"Invoke of 'demo.main.priv:ghost' Not Found\"",
				"ORPH01,No orphaned services,demo.main.priv:unused,ORPH01.#,false,\"No invocations Found\"" };
		// The number of a test (#) follows the order the package's files are listed in.
		for (String row : rows) {
			// Splitting at '#' gives the row text before and after the test number. For example,
			// "FLOW01,...,FLOW01.#,false" yields the prefix "FLOW01,...,FLOW01." and the suffix
			// ",false".
			String[] parts = row.split("#");
			// The leading newline anchors the match at the start of a row. The number between the
			// two parts may have any digits, and the row must occur exactly once.
			assertEquals(row, 1, count(csv, "\nDemoMain," + Pattern.quote(parts[0]) + "\\d+" + Pattern.quote(parts[1])));
		}
		// The Java service's call through variables is skipped, and the DSP tags after an invoke
		// on its line are not taken for the service name.
		assertEquals(5, count(csv, ",MISS01\\.\\d+,"));
		// Only the unused service is orphaned: the others are reached from public services, the
		// DSP page, the trigger, the startup service and the Java service.
		assertEquals(1, count(csv, ",ORPH01\\.\\d+,"));
		// The exclusion .*:unused drops that service from the service usage check.
		assertFalse(csv.contains("No pipeline tracing,demo.main.priv:unused"));
	}

	@Test
	public void htmlReportHoldsChecksSummaryAndChartJs() throws Exception {
		// DemoMain's HTML report comes from the shared run, so no new review starts.
		String html = demoMain.report("DemoMain", "HTML.html");
		assertTrue(html.contains("<h2>FLOW01: No debug logging in flows</h2>"));
		assertTrue(html.contains("<td>demo.main.pub:quickCheck</td>"));
		// The chart data is passed, warned and failed, which is 23, 0 and 13 in that order.
		assertTrue(html.contains("data: [23, 0, 13]"));
		// The placeholder is replaced by the library text itself. The next line compares the first
		// 200 characters of target/Chart.js, resolved against the test JVM's working directory.
		assertFalse(html.contains("INSERT_CHART.JS"));
		assertTrue(html.contains(new String(Files.readAllBytes(new File("target/Chart.js").toPath())).substring(0, 200)));
	}

	@Test
	public void embeddedPrintsTheResultXmlAndVersionTestPrintsOk() throws Exception {
		// EMBEDDED mode writes the result XML to stdout instead of writing a report file.
		ReviewRun embedded = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoUtils", "code.review.runmode=EMBEDDED");
		assertEquals(0, embedded.exit);
		assertTrue(embedded.out.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><CodeCheckConfiguration version=\"8.1.0\" ragStatus=\"1\">"));
		assertFalse(new File(embedded.dir, "DemoUtils__CodeReviewReport__XML.xml").exists());

		// VERSIONTEST prints only "OK" and "Completed" on stdout, but still writes the XML report,
		// unlike EMBEDDED mode.
		ReviewRun versionTest = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoUtils", "code.review.runmode=VERSIONTEST");
		assertEquals("OK\nCompleted\n", versionTest.out);
		assertTrue(new File(versionTest.dir, "DemoUtils__CodeReviewReport__XML.xml").exists());
	}

	@Test
	public void checkAboveTheServerVersionIsDisabled() throws Exception {
		// Lowering this value below FLOW02's wmVersion of 9.12 leaves FLOW02 disabled, with no
		// tests of its own, while FLOW01 still runs.
		ReviewRun run = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoUtils",
				options("<value>10.15</value>", "<value>9.10</value>"));
		String report = run.report("DemoUtils", "XML.xml");
		assertTrue(report.contains("<check id=\"FLOW02\" enabled=\"false\" wmVersion=\"9.12\"><name>"));
		assertFalse(report.contains("FLOW02.1"));
		assertTrue(report.contains("FLOW01.1"));
	}

	@Test
	public void noEnabledCheckGivesQualityZero() throws Exception {
		// String.replace rewrites every check element, so all checks become disabled and the
		// quality is 0.
		ReviewRun run = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoUtils",
				options("<check id=", "<check enabled=\"false\" id="));
		assertTrue(run.report("DemoUtils", "XML.xml").contains("<resultsGroup name=\"SummaryTotals\"><results name=\"overallQualityPct\" value=\"0\"/></resultsGroup>"));
	}

	@Test
	public void checksPastTheTimeoutEndTheReview() throws Exception {
		// Setting this value to 0 makes the checks exceed the allowed minutes, and the program
		// exits nonzero.
		ReviewRun run = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoMain",
				options("<value>60</value>", "<value>0</value>"));
		assertNotEquals(0, run.exit);
		assertTrue(run.err.contains("Error >>> Checks did not finish in 0 minutes"));
	}

	@Test
	public void ignoreFailureTurnsFailuresIntoWarnings() throws Exception {
		// Switches the global ignore-failure parameter, whose value precedes the closing
		// globalParameter tag, from false to true. The failures then end as a warning with exit
		// code 0.
		ReviewRun global = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoMain",
				options("<value>false</value>\n\t\t</globalParameter>", "<value>true</value>\n\t\t</globalParameter>"));
		assertEquals(0, global.exit);
		assertTrue(global.err.contains("Errors discovered during review but Global Ignore Failure is set"));
		assertTrue(global.err.contains("CODE REVIEW STATUS - WARNING"));

		ReviewRun perCheck = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoMain",
				options("<check id=\"CONN01\">", "<check id=\"CONN01\" ignoreFailure=\"true\">"));
		assertTrue(perCheck.report("DemoMain", "XML.xml").contains("<test checkId=\"CONN01.1\" passed=\"false\" type=\"UNKNOWN\""));
		assertTrue(perCheck.report("DemoMain", "CSV.csv").contains(",CONN01.1,false,\"Found 1 connection(s) in package\",true,0\n"));
		assertNotEquals(0, perCheck.exit);
	}

	@Test
	public void tolerancesMoveTheStatus() throws Exception {
		ReviewRun failWithin = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoMain",
				options("<value>0</value>", "<value>40</value>"));
		assertEquals(0, failWithin.exit);
		assertTrue(failWithin.err.contains("Failures Within Tolerance, Marking as Warning"));
		assertTrue(failWithin.err.contains("CODE REVIEW STATUS - WARNING"));

		// Applied to every check element, this turns all 36% of failures into warnings.
		String allWarn = "<check ignoreFailure=\"true\" id=";
		ReviewRun warnBeyond = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoMain",
				options("<check id=", allWarn));
		// 36% warnings exceed the warn tolerance of 10, so the run is marked as failed.
		assertNotEquals(0, warnBeyond.exit);
		assertTrue(warnBeyond.err.contains("Warning Tolerance Exceeded, Marking as failed"));
		assertTrue(warnBeyond.err.contains("CODE REVIEW STATUS - FAILED"));

		ReviewRun warnWithin = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoMain",
				options("<check id=", allWarn, "<value>10</value>", "<value>40</value>"));
		assertEquals(0, warnWithin.exit);
		assertTrue(warnWithin.err.contains("Percentage of Warnings [36] is within allowed tolerance of [40]"));
	}

	@Test
	public void packageConfigReplacesTheDefaultOne() throws Exception {
		// A connections-only package whose own config/codereview.xml runs ConnectionsChecker in
		// connections-only mode.
		Path pkg = Files.createTempDirectory("packages").resolve("ConnPkg");
		// The copy is made in a fresh temporary packages folder, so ConnPkg is the only package
		// there.
		Files.createDirectories(pkg.resolve("ns/conns/salesDb"));
		for (String f : new String[] { "manifest.v3", "ns/conns/node.idf", "ns/conns/salesDb/node.ndf" }) {
			Files.copy(new File(PACKAGES, "ConnPkg/" + f).toPath(), pkg.resolve(f));
		}
		Files.createDirectories(pkg.resolve("config"));
		// Sets the parameter just before the MISS01 check, which is CONN01's last parameter, to
		// true. The prefix is stripped from the returned property to get the file path, and the
		// file is moved into the package's config folder.
		Files.move(new File(options("<parameter>false</parameter>\n\t\t\t\t</parameters>\n\t\t\t</implementation>\n\t\t</check>\n\t\t<check id=\"MISS01\">",
				"<parameter>true</parameter>\n\t\t\t\t</parameters>\n\t\t\t</implementation>\n\t\t</check>\n\t\t<check id=\"MISS01\">").substring("code.review.options=".length())).toPath(),
				pkg.resolve("config/codereview.xml"));

		// The directory is the temporary parent folder rather than PACKAGES, so the copy with its
		// own codereview.xml is the one reviewed.
		ReviewRun run = review("code.review.directory=" + pkg.getParent(), "code.review.pkgname=ConnPkg");
		assertTrue(run.err.contains("exists within package - Loading and merging with settings"));
		assertTrue(run.report("ConnPkg", "CSV.csv").contains("ConnPkg,CONN01,Connections kept in connection packages,Connections,CONN01.1,true,\"No other assts found in connections only package\""));
	}

	@Test
	public void operationThatThrowsLeavesItsCheckFailed() throws Exception {
		ReviewRun run = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoUtils",
				options("<parameter>false</parameter>\n\t\t\t\t</parameters>", "</parameters>"));
		assertNotEquals(0, run.exit);
		assertTrue(run.err.contains("SEVERE An Error Occurred executing check [CONN01]"));
		assertTrue(run.report("DemoUtils", "XML.xml").contains("<Summary><total>1</total><pass>0</pass><fail>1</fail><warn>0</warn><ragStatus>-1</ragStatus>"));
		assertTrue(run.report("DemoUtils", "CSV.csv").contains(",CONN01.1,false,\"java.lang.RuntimeException: Parameters not correctly supplied for rule\",false,-1\n"));
	}

	@Test
	public void wrongInputGetsTheProgramsOwnMessages() throws Exception {
		// Each wrong input is reported with the program's own error line on stderr.
		assertTrue(review("code.review.directory=" + PACKAGES + "/missing", "code.review.pkgname=DemoMain").err
				.contains("Error >>> Unable to find code directory!"));
		assertTrue(review("code.review.directory=" + PACKAGES, "code.review.pkgname=NoPackage").err
				.contains("Error >>> Not Pointing to a package directory!"));
		ReviewRun noOptions = review("code.review.directory=" + PACKAGES, "code.review.pkgname=DemoMain", "code.review.options=/nonexistent/codereview.xml");
		assertNotEquals(0, noOptions.exit);
		assertTrue(noOptions.err.contains("Code Checker Options file provided does not exist!"));
	}
}
