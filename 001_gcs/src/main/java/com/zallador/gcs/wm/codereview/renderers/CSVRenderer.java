package com.zallador.gcs.wm.codereview.renderers;

import com.zallador.gcs.wm.codereview.configuration.RuleOptions;
import com.zallador.gcs.wm.codereview.configuration.bindings.Check;
import com.zallador.gcs.wm.codereview.configuration.bindings.CodeCheckConfiguration;
import com.zallador.gcs.wm.codereview.configuration.bindings.Report;
import com.zallador.gcs.wm.codereview.configuration.bindings.ResultsType;
import com.zallador.gcs.wm.codereview.configuration.bindings.Review;
import com.zallador.gcs.wm.codereview.configuration.bindings.Sensors;
import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

/**
 * Writes the review results as a CSV file named
 * <dir>[timestamp__]<package>__CodeReviewReport__<name>.csv, with parameters [output directory,
 * include prefix flag].
 */
public class CSVRenderer extends Renderer {

    public void execute() {
        // Get the list of parameters
        List<String> lParameters = getParameters();
        boolean bParametersValid = isParametersValid();

        if (!bParametersValid) {
            // The concatenation has no space before "due", so the logged name runs straight into
            // that word.
            LogWriter.severe("Unable to render output for: " + this.getName() + "due to invalid parameter specification");
            return;
        }

        String outputdirectory = lParameters.get(0);
        String includeFilePrefix = lParameters.get(1);

        // A separator is appended only to a non-empty directory, so an empty directory leaves a
        // bare file name that resolves against the working directory.
        if ((outputdirectory.length() > 0) && (!outputdirectory.endsWith(IOUtilities.getFileSeparator()))) {
            outputdirectory = outputdirectory + IOUtilities.getFileSeparator();
        }

        String sFullFilename = outputdirectory;
        // Check prefix
        if ((includeFilePrefix != null) && (includeFilePrefix.trim().equalsIgnoreCase("true"))) {
            sFullFilename = sFullFilename + getFilePrefix();
        }

        sFullFilename = sFullFilename + getPackagename() + "__CodeReviewReport__" + getName() + ".csv";

        // Compile the csv file name and path to be created
        File file = new File(sFullFilename);
        Path path = FileSystems.getDefault().getPath(file.getAbsolutePath());

        // Any running scope other than "single" or "multi" leaves this empty, and the file is
        // still written with zero bytes.
        String reportString = "";

        if (getRunningScope().equalsIgnoreCase("single")) {
            reportString = generateSingleReport();
        }
        else if (getRunningScope().equalsIgnoreCase("multi")) {
            reportString = generateMultiReport();
        }

        try {
            // Write the report to the specified output file
            LogWriter.info("Creating CSV file [" + file.getAbsolutePath() + "]");
            // Uses the platform default charset and replaces any existing file at this path.
            Files.write(path, reportString.getBytes());
        }
        catch (IOException e) {
            LogWriter.severe("Unable to write to Report output: " + sFullFilename, e);
        }

    }

    /**
     * Exactly two parameters are required; extra ones are rejected, not ignored.
     */
    private boolean isParametersValid() {
        if (this.getParameters().size() == 2) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Sensor ids are 1-based; plain results become SEN<sensor>.<result>, e.g. SEN2.3, and grouped
     * results become SEN<sensor>.<group>.<test>.
     */
    private StringBuffer getSensorResults(String sPackageName, Sensors sensors) {
        StringBuffer rv = new StringBuffer();
        int iIndex = 0;

        // Traverse the tests for each of the sensors
        Iterator itSensor = sensors.getSensor().iterator();

        while (itSensor.hasNext()) {
            iIndex++;
            Sensors.Sensor sensor = (Sensors.Sensor) itSensor.next();

            int iSubIndex = 0;

            Iterator itResult = sensor.getResults().iterator();

            while (itResult.hasNext()) {
                iSubIndex = iSubIndex + 1;

                ResultsType result = (ResultsType) itResult.next();

                // Sensor rows have no pass/fail, so the result is "N/A", ignore-failure is "FALSE"
                // and the status is "1".
                rv.append(
                        createCSVLine(
                                sPackageName,
                                "SEN" + Integer.toString(iIndex) + "." + Integer.toString(iSubIndex),
                                sensor.getDefinition().getSensorName(),
                                result.getItem(),
                                result.getName(),
                                "N/A",
                                result.getValue(),
                                "FALSE",
                                "1"));
            }

            // iTestIndex restarts in each group: two groups of two give SEN1.1.1, SEN1.1.2,
            // SEN1.2.1, SEN1.2.2.
            int iTestSetIndex = 0;
            int iTestIndex = 0;

            Iterator itResultsGroup = sensor.getResultsGroup().iterator();

            while (itResultsGroup.hasNext()) {
                iTestSetIndex = iTestSetIndex + 1;
                iTestIndex = 0;
                Sensors.Sensor.ResultsGroup resultsGroup = (Sensors.Sensor.ResultsGroup) itResultsGroup.next();

                Iterator itTestResult = resultsGroup.getResults().iterator();

                while (itTestResult.hasNext()) {
                    iTestIndex = iTestIndex + 1;
                    ResultsType result = (ResultsType) itTestResult.next();

                    rv.append(
                            createCSVLine(
                                    sPackageName,
                                    "SEN"
                                            + Integer.toString(iIndex)
                                            + "."
                                            + Integer.toString(iTestSetIndex)
                                            + "."
                                            + Integer.toString(iTestIndex),
                                    resultsGroup.getName() + "/" + sensor.getDefinition().getSensorName(),
                                    result.getItem(),
                                    result.getName(),
                                    "N/A",
                                    result.getValue(),
                                    "FALSE",
                                    "1"));
                }
            }
        }
        return rv;
    }

    /**
     * One row per test in the check's report, all sharing the check's id, name and ignore-failure
     * flag.
     */
    private StringBuffer getResultsLine(String sPackageName, Check check) {
        StringBuffer rv = new StringBuffer();

        for (Report.Test test : check.getResults().getReport().getTest()) {
            rv.append(
                    createCSVLine(
                            sPackageName,
                            check.getId(),
                            check.getName(),
                            test.getService(),
                            test.getCheckId(),
                            Boolean.toString(test.isPassed()),
                            test.getValue(),
                            Boolean.toString(check.isIgnoreFailure()),
                            Integer.toString(test.getRagStatus())));
        }

        return rv;
    }

    /**
     * The value column is always quoted; any other field is quoted only when it holds a comma, quote
     * or line break. Quotes inside a quoted field are doubled.
     */
    private StringBuffer createCSVLine(
            String PackageName,
            String CheckID,
            String CheckName,
            String TestService,
            String TestName,
            String TestResult,
            String TestValue,
            String TestIgnoreFailure,
            String TestRagStatus) {
        StringBuffer rv = new StringBuffer();

        // Package Name
        rv.append(quote(PackageName));
        rv.append(",");

        // CheckID
        rv.append(quote(CheckID));
        rv.append(",");

        // Check Name
        rv.append(quote(CheckName));
        rv.append(",");

        // Test Service
        rv.append(quote(TestService));
        rv.append(",");

        // Test Name
        rv.append(quote(TestName));
        rv.append(",");

        // Test Result
        rv.append(TestResult);
        rv.append(",");

        // Test Value - Enclose in " in case the value contains a comma itself
        rv.append(enclose(String.valueOf(TestValue)));
        rv.append(",");

        // Ignore Test Failure
        rv.append(TestIgnoreFailure);
        rv.append(",");

        // Report status
        rv.append(TestRagStatus);
        // Rows end with "\n" only, regardless of platform.
        rv.append("\n");

        return rv;
    }

    private static String quote(String field) {
        String s = String.valueOf(field);
        if (s.contains(",") || s.contains("\"") || s.contains("\n") || s.contains("\r")) {
            return enclose(s);
        }
        return s;
    }

    private static String enclose(String s) {
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    /**
     * The column order here must stay in step with the argument order used by every createCSVLine
     * caller.
     */
    private StringBuffer getHeader() {
        // Header
        return createCSVLine(
                "PACKAGE",
                "ID",
                "NAME",
                "SERVICE",
                "CHECKID",
                "TEST_PASSED",
                "VALUE",
                "IGNORE_FAILURE",
                "RAGSTATUS");
    }

    /**
     * Generate the report for a single package
     * @return String containing report
     */
    public String generateSingleReport() {
        // Rebuilds the configuration from the renderer's XML on each call.
        RuleOptions rules = new RuleOptions(new StringBuffer(this.getXml()));
        return generateReport(this.getPackagename(), rules.getConfiguration(), true);
    }

    /**
     * Generate the report for a multi package
     * @return String containing report
     */
    public String generateMultiReport() {
        RuleOptions rules = new RuleOptions(new StringBuffer(this.getXml()));
        return generateReport(rules.getReview());
    }

    /**
     * Return the Consolidated report
     * @param packages Review
     * @return String containing report
     */
    public String generateReport(Review packages) {
        // Render overall report
        String rv = "";
        // The consolidated report writes the header once here and passes false per package so it
        // is not repeated.
        rv = rv + getHeader().toString();

        for (Review.Package p : packages.getPackage()) {
            // Render Failure report
            rv = rv + generateReport(p.getName(), p.getCodeCheckConfiguration(), false);
        }

        return rv;
    }

    /**
     * Generate a report for a Single package
     * @param sPackageName  -   Name of the package being reported on
     * @param codeCheckConfiguration -  Code Check Configuration of the package
     * @return String containing report
     */
    public String generateReport(String sPackageName, CodeCheckConfiguration codeCheckConfiguration) {
        return generateReport(sPackageName, codeCheckConfiguration, true);
    }

    /**
     * Return the Package report
     * @param sPackageName  -   Name of the package being reported on
     * @param codeCheckConfiguration -  Code Check Configuration of the package
     * @param bHeader - Whether the header should be rendered
     * @return String containing report
     */
    public String generateReport(String sPackageName, CodeCheckConfiguration codeCheckConfiguration, boolean bHeader) {

        // Disabled checks add no rows, but sensor results are always appended after the checks.
        String rv = "";

        // Only return the header if single package or at top of consolidated report
        if (bHeader) {
            rv = rv + getHeader().toString();
        }

        // Package Results
        // Traverse the sections in the code review rules
        Iterator itChecks = codeCheckConfiguration.getChecks().getCheck().iterator();
        while (itChecks.hasNext()) {
            Check check = (Check) itChecks.next();

            if (check.isEnabled()) {
                rv = rv + getResultsLine(sPackageName, check);
            }
        }

        rv = rv + getSensorResults(sPackageName, codeCheckConfiguration.getSensors());

        return rv;
    }
}
