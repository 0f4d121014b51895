/*
 * Base class for one code-review check. It stores the check group id, package, path, parameters,
 * global variables and exclusion patterns, then runs the subclass check and tallies its outcomes.
 * The caller calls initialize first, which also makes sure WebMethodsISParser has parsed the code
 * directory. Then performOperation builds a fresh Results, lets performCheckOperation record tests
 * through addTestResults, and finally computes the Summary. The many list getters fetch node lists
 * from the parser and filter them through the exclusion regexes, and getParameters substitutes
 * system and global variable values into the stored parameters.
 */
package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.configuration.GlobalVariable;
import com.zallador.gcs.wm.codereview.configuration.ParameterSubstitution;
import com.zallador.gcs.wm.codereview.configuration.bindings.Report;
import com.zallador.gcs.wm.codereview.configuration.bindings.Results;
import com.zallador.gcs.wm.codereview.configuration.bindings.Summary;
import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser;
import com.zallador.gcs.wm.codereview.utils.FlowUtilities;
import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Operation abstract class must be implemented by all operations
 */
@SuppressWarnings("unused")
public abstract class Operation {

    /**
     * Check group id used as the prefix of every test id. It stays empty until initialize sets it.
     */
    private String id = "";

    /**
     * Start of the interval timed for the next test result. performOperation sets it, and
     * addTestResults resets it after each result.
     */
    private long timerStart = 0;
    private long timerStop = 0;
    private long timerDiff = 0;

    /**
     * Running counter appended to the id. It is only ever incremented in this class, so test ids
     * keep rising across repeated performOperation calls on one instance.
     */
    private int testId = 0;

    private List<String> parameters;

    /**
     * Regular expressions matched against whole service or folder names; applyExclusion drops
     * every name that any of them matches.
     */
    private List<String> exclusions;

    /**
     * Global variables keyed by name. Value, type and description live in three parallel maps that
     * getGlobalParameter reads together.
     */
    private HashMap<String, String> globalVariableValue;

    private HashMap<String, String> globalVariableType;

    private HashMap<String, String> globalVariableDescription;

    private String packageName;

    private String path;

    /**
     * When true, a failed test is recorded with rag status 0 instead of -1, so it counts as a
     * warning in the summary.
     */
    private boolean ignoreFailure = false;

    private Results results;

    private void setIgnoreFailure(boolean ignore) {
        ignoreFailure = ignore;
    }

    private boolean isIgnoreFailure() {
        return ignoreFailure;
    }

    private String getId() {
        return id;
    }

    private HashMap<String, String> getGlobalVariableValue() {
        return globalVariableValue;
    }

    private void setGlobalVariableValue(HashMap<String, String> globalVariableValue) {
        this.globalVariableValue = globalVariableValue;
    }

    private HashMap<String, String> getGlobalVariableType() {
        return globalVariableType;
    }

    private void setGlobalVariableType(HashMap<String, String> globalVariableType) {
        this.globalVariableType = globalVariableType;
    }

    private HashMap<String, String> getGlobalVariableDescription() {
        return globalVariableDescription;
    }

    private void setGlobalVariableDescription(HashMap<String, String> globalVariableDescription) {
        this.globalVariableDescription = globalVariableDescription;
    }

    public abstract void performCheckOperation();

    /**
     * Creates the Results that addTestResults appends to, with an empty report and summary.
     * performOperation calls it before the check, so results from an earlier run are dropped.
     */
    protected void resultsFactory() {
        results = new Results();
        results.setReport(new Report());
        results.setSummary(new Summary());
    }

    /**
     * Counts each test by rag status: above zero is a pass, below zero a fail, and zero a warning.
     * For tests with status 1, 0, 1 this gives pass 2, warn 1, fail 0, total 3 and an overall
     * status of 0.
     */
    protected void calculateSummary() {
        int pass = 0;
        int warn = 0;
        int fail = 0;
        // A new Summary replaces the one from resultsFactory, so fields not set below, such as
        // executeTime and the percentages, return to their defaults.
        results.setSummary(new Summary());

        int size = results.getReport().getTest().size();
        for (int i = 0; i < size; i++) {
            int ragStatus = results.getReport().getTest().get(i).getRagStatus();
            if (ragStatus > 0) {
                pass++;
            }
            if (ragStatus < 0) {
                fail++;
            }
            if (ragStatus == 0) {
                warn++;
            }
        }
        results.getSummary().setFail(fail);
        results.getSummary().setPass(pass);
        results.getSummary().setWarn(warn);
        results.getSummary().setTotal(size);
        // Starts at -1 and is raised only when there are no failures: to 1 with no warnings, or to
        // 0 with at least one.
        results.getSummary().setRagStatus(-1);
        if (fail == 0) {
            if (warn == 0) {
                results.getSummary().setRagStatus(1);
            }
            if (warn > 0) {
                results.getSummary().setRagStatus(0);
            }
        }
    }

    public void initialize(
            String checkGroupId,
            String packageName,
            String path,
            List<String> paramList,
            HashMap<String, String> globalVariableValue,
            HashMap<String, String> globalVariableType,
            HashMap<String, String> globalVariableDescription,
            boolean ignoreFailure,
            List<String> exclusions
    ) {
        this.setId(checkGroupId);
        this.setPackageName(packageName);
        this.setPath(path);
        this.setParameters(paramList);
        this.setGlobalParameters(globalVariableValue, globalVariableType, globalVariableDescription);
        this.setIgnoreFailure(ignoreFailure);
        this.exclusions = exclusions;

        // The code directory is set on every call. Parsing runs only when the parser is not yet
        // initialised, so a later call with a different path does not parse that path here.
        IOUtilities.setCodeDirectory(path);
        if (!WebMethodsISParser.isInitialised()) {
            WebMethodsISParser.parse(path);
        }
    }

    private void setGlobalParameters(HashMap<String, String> globalVariableValue,
                                     HashMap<String, String> globalVariableType,
                                     HashMap<String, String> globalVariableDescription) {
        this.setGlobalVariableValue(globalVariableValue);
        this.setGlobalVariableType(globalVariableType);
        this.setGlobalVariableDescription(globalVariableDescription);
    }

    private void setId(String id) {
        this.id = id;
    }

    private void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    private void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private void setPath(String path) {
        this.path = path;
    }

    protected WebMethodsISParser.NodeType getNodeType(File file) {
        return WebMethodsISParser.getNodeType(file);
    }

    /**
     * Builds a GlobalVariable from the three maps. A name absent from a map gives null for that
     * part, as HashMap.get returns null for a missing key.
     */
    public GlobalVariable getGlobalParameter(String name) {
        String type;
        // A failure while reading the type is logged at debug level and replaced by an empty type,
        // so the variable can still be built.
        try {
            type = getGlobalVariableType().get(name);
        } catch (Exception e) {
            LogWriter.debug("Type for [" + name + "] not found");
            type = "";
        }
        String description = getGlobalVariableDescription().get(name);
        String value = getGlobalVariableValue().get(name);
        return new GlobalVariable(name, type, description, value);
    }

    public List<String> getFlowServiceNodeNDFList() {
        return applyExclusion(WebMethodsISParser.getServiceNodeNDFList(), WebMethodsISParser.NodeType.FLOWSERVICE);
    }

    public List<String> getJavaNodeNDFList() {
        return applyExclusion(WebMethodsISParser.getJavaNodeNDFList(), WebMethodsISParser.NodeType.JAVASERVICE);
    }

    public List<String> getTriggerList() {
        return applyExclusion(WebMethodsISParser.getTriggerList(), WebMethodsISParser.NodeType.BLAZE);
    }

    public List<String> getBlazeList() {
        return applyExclusion(WebMethodsISParser.getBlazeList(), WebMethodsISParser.NodeType.BLAZE);
    }

    public List<String> getAdapterList() {
        return applyExclusion(WebMethodsISParser.getAdapterList(), WebMethodsISParser.NodeType.ADAPTER);
    }

    public List<String> getConnectionList() {
        return applyExclusion(WebMethodsISParser.getConnectionList(), WebMethodsISParser.NodeType.CONNECTION);
    }

    public List<String> getDocumentList() {
        return applyExclusion(WebMethodsISParser.getDocumentList(), WebMethodsISParser.NodeType.DOCUMENT);
    }

    public List<String> getSchemaList() {
        return applyExclusion(WebMethodsISParser.getSchemaList(), WebMethodsISParser.NodeType.SCHEMA);
    }

    public List<String> getXslList() {
        return applyExclusion(WebMethodsISParser.getXslList(), WebMethodsISParser.NodeType.XSLT);
    }

    public List<String> getOdataServiceList() {
        return applyExclusion(WebMethodsISParser.getOdataServiceNodeNDFList(), WebMethodsISParser.NodeType.MAPSERVICE);
    }

    public List<String> getMapServiceList() {
        return applyExclusion(WebMethodsISParser.getMapServiceNodeNDFList(), WebMethodsISParser.NodeType.MAPSERVICE);
    }

    public List<String> getRestResourceList() {
        return applyExclusion(WebMethodsISParser.getRestResourceNodeNDFList(), WebMethodsISParser.NodeType.RESTRESOURCE);
    }

    public List<String> getRestDescriptorList() {
        return applyExclusion(WebMethodsISParser.getRestDescriptorList(), WebMethodsISParser.NodeType.RESTRESOURCE);
    }

    public List<String> getFfDictionaryList() {
        return applyExclusion(WebMethodsISParser.getFfDictionaryList(), WebMethodsISParser.NodeType.FFDIC);
    }

    public List<String> getFfSchemaList() {
        return applyExclusion(WebMethodsISParser.getFfSchemaList(), WebMethodsISParser.NodeType.FFSCHEMA);
    }

    public List<String> getWsdList() {
        return applyExclusion(WebMethodsISParser.getWsdList(), WebMethodsISParser.NodeType.WSD);
    }

    /**
     * Filters s once per exclusion pattern, keeping names whose compared name does not fully match
     * it. String.matches needs the whole string to match, so for a folder list the pattern a/.*
     * drops a/b, while the pattern a alone does not. A null list comes back as null, and with no
     * exclusions the same list object is returned unchanged.
     */
    private List<String> applyExclusion(List<String> s, WebMethodsISParser.NodeType nodeType) {
        if (s == null) {
            return null;
        }
        for (String specifiedExclusion : exclusions) {
            List<String> newList = new ArrayList<>();
            for (String name : s) {
                String serviceName = name;
                // Folder and DSP entries are compared as they are; every other node type is first
                // reduced to its service name by FlowUtilities.getServiceName.
                switch (nodeType) {
                    case FOLDER:
                        break;
                    case DSP:
                        break;
                    default:
                        serviceName = FlowUtilities.getServiceName(name);
                        break;
                }
                boolean found = serviceName.matches(specifiedExclusion);
                LogWriter.trace("Checking File Exclusion [" + specifiedExclusion + "] Service [" + serviceName + "] Result [" + found + "]");
                if (!found) {
                    newList.add(name);
                }
            }
            // The names that survive this pattern become the input for the next one, so a name is
            // kept only if no pattern matches it.
            s = new ArrayList<>();
            s.addAll(newList);
        }

        return s;
    }

    public List<String> getAllServicesNodeNDFList() {
        return applyExclusion(WebMethodsISParser.getAllServicesNodeNDFList(), WebMethodsISParser.NodeType.FLOWSERVICE);
    }

    public List<String> getAllServicesWithImplNodeNDFList() {
        return applyExclusion(WebMethodsISParser.getAllServicesWithImplNodeNDFList(), WebMethodsISParser.NodeType.FLOWSERVICE);
    }

    public List<String> getJavaFragFileList() {
        return applyExclusion(WebMethodsISParser.getJavaFragFileList(), WebMethodsISParser.NodeType.JAVASERVICE);
    }

    public List<String> getDSPList() {
        return applyExclusion(WebMethodsISParser.getDspList(), WebMethodsISParser.NodeType.DSP);
    }

    public List<String> getFolderList() {
        return applyExclusion(WebMethodsISParser.getFolderList(), WebMethodsISParser.NodeType.FOLDER);
    }

    public List<String> getFolderListAppended() {
        return applyExclusion(WebMethodsISParser.getFolderListAppended(), WebMethodsISParser.NodeType.FOLDER);
    }

    public Results getResults() {
        return results;
    }

    public List<String> getFlowXmlFileList() {
        return applyExclusion(WebMethodsISParser.getFlowXmlFileList(), WebMethodsISParser.NodeType.FLOWSERVICE);
    }

    public File getManifestV3() {
        return WebMethodsISParser.getManifestV3();
    }

    /**
     * Runs system parameter substitution and then global variable substitution on each entry, and
     * writes the result back into the stored list. The caller therefore gets that same list, and
     * later calls substitute over values that were already substituted.
     */
    public List<String> getParameters() {
        for (int i = 0; i < parameters.size(); i++) {
            String value = parameters.get(i);
            value = ParameterSubstitution.sysParameterSubstitution(value);
            value = ParameterSubstitution.globalVariableSubstitution(value, globalVariableValue);
            parameters.set(i, value);
        }
        return parameters;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public List<String> getNodeNDFFileList() {
        return applyExclusion(WebMethodsISParser.getNodeNDFFileList(), WebMethodsISParser.NodeType.FLOWSERVICE);
    }

    /**
     * Must follow initialize. The timer starts before the check, so the first result's time covers
     * everything since the check began.
     */
    public void performOperation() {
        timerStart = System.currentTimeMillis();
        resultsFactory();
        performCheckOperation();
        calculateSummary();
    }

    public void addTestResults(boolean result, String check, String value) {
        addTestResults(result, check, value, WebMethodsISParser.NodeType.UNKNOWN);
    }

    /**
     * Appends one test to the report, so it can only be called after resultsFactory has run,
     * normally from inside performCheckOperation.
     */
    public void addTestResults(boolean result, String check, String value, WebMethodsISParser.NodeType nodeType) {
        Report.Test test = new Report.Test();
        // Each id is the group id, a dot and the counter; the third result of group CG1 gets
        // CG1.3.
        testId++;
        String fullId = getId() + "." + Integer.toString(testId);
        test.setCheckId(fullId);
        test.setPassed(result);
        test.setService(check);
        test.setValue(value);
        test.setType(nodeType.toString());
        test.setExecuteTime(Long.toString(timerDiff));
        // A pass gives 1; a fail gives -1, or 0 when failures are ignored.
        int ragStatus = -1;
        if (result) {
            ragStatus = 1;
        }
        if (ragStatus == -1 && isIgnoreFailure()) {
            ragStatus = 0;
        }
        test.setRagStatus(ragStatus);
        // The execute time is the milliseconds since timerStart, which is either the start of
        // performOperation or the moment the previous result was added.
        timerStop = System.currentTimeMillis();
        timerDiff = timerStop - timerStart;
        test.setExecuteTime(Long.toString(timerDiff));
        results.getReport().getTest().add(test);
        // Restarting the timer here makes the next result's time cover only the work done after
        // this one.
        timerStart = System.currentTimeMillis();
        if (!result) {
            LogWriter.warning(
                    ">>> FAIL >>> Item [" + check + "] value [" + value + "] failed code review.  Examine the report for more information"
            );
        }
    }
}
