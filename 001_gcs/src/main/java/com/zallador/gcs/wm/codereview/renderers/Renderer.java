/*
 * Holds the settings a report writer needs and runs it: initialize stores the name, scope, package
 * name, report XML, raw parameters, three global-variable maps and the running scope, and render
 * logs a banner and then calls the subclass's execute. Every setter is private, so initialize is
 * the only way to fill this state from outside. It must run before render or getParameters, which
 * reads the stored list. Subclasses read the XML and package name, build output file names with
 * getFilePrefix, and choose single- or multi-package output from the running scope.
 */
package com.zallador.gcs.wm.codereview.renderers;

import com.zallador.gcs.wm.codereview.configuration.GlobalVariable;
import com.zallador.gcs.wm.codereview.configuration.ParameterSubstitution;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class Renderer {

    private List<String> parameters;
    private HashMap<String, String> globalVariableValue;
    private HashMap<String, String> globalVariableType;
    private HashMap<String, String> globalVariableDescription;
    private String name;
    private String scope;
    private String packagename;
    private String xml;
    /**
     * Compared without regard to case against "single" and "multi" by the CSV writer; any other
     * value leaves its report empty.
     */
    private String runningScope;

    public String getRunningScope() {
        return runningScope;
    }

    private void setRunningScope(String runningScope) {
        this.runningScope = runningScope;
    }

    public String getPackagename() {
        return packagename;
    }

    private void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getXml() {
        return xml;
    }

    private void setXml(String xml) {
        this.xml = xml;
    }

    // Returns the list of script parameters with value substitution
    public List<String> getParameters() {
        // Substitution writes each result back into the same list. So the list passed to
        // initialize is changed in place. Each call runs the substitutions again over values
        // already substituted and returns that same list object.
        String sTmp = "";

        for (int i = 0; i < parameters.size(); i++) {
            sTmp = ParameterSubstitution.sysParameterSubstitution(parameters.get(i));
            // System substitution runs before global-variable substitution, using the value map
            // given to initialize.
            sTmp = ParameterSubstitution.globalVariableSubstitution(sTmp, globalVariableValue);
            parameters.set(i, sTmp);
        }

        return parameters;
    }

    // Allows the setting of the script parameters
    private void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    public String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public String getScope() {
        return scope;
    }

    private void setScope(String scope) {
        this.scope = scope;
    }

    public HashMap<String, String> getGlobalVariableValue() {
        return globalVariableValue;
    }

    private void setGlobalVariableValue(HashMap<String, String> globalVariableValue) {
        this.globalVariableValue = globalVariableValue;
    }

    public HashMap<String, String> getGlobalVariableType() {
        return globalVariableType;
    }

    private void setGlobalVariableType(HashMap<String, String> globalVariableType) {
        this.globalVariableType = globalVariableType;
    }

    public HashMap<String, String> getGlobalVariableDescription() {
        return globalVariableDescription;
    }

    private void setGlobalVariableDescription(HashMap<String, String> globalVariableDescription) {
        this.globalVariableDescription = globalVariableDescription;
    }

    // Return the details for a specific global parameter
    // @param sName                 Name of the global parameter
    // @return                 GlobalVariable containing details about the variable

    public GlobalVariable getGlobalParameter(String sName) {
        // A missing key gives null for type, description and value alike. Only the type lookup is
        // guarded: if it throws, the failure is logged at debug level and the type stays an empty
        // string.
        String sType = "";

        try {
            sType = getGlobalVariableType().get(sName);
        }
        catch (Exception e1) {
            LogWriter.debug("Type for [" + sName + "] not found");
        }
        // These two lookups are not guarded, so a null description or value map makes the
        // exception reach the caller.
        String sDescription = getGlobalVariableDescription().get(sName);
        String sValue = getGlobalVariableValue().get(sName);

        return new GlobalVariable(sName, sType, sDescription, sValue);
    }

    public void initialize(
            String sName,
            String sScope,
            String sPackageName,
            String sXml,
            List<String> parameters,
            HashMap<String, String> globalVariableValue,
            HashMap<String, String> globalVariableType,
            HashMap<String, String> globalVariableDescription,
            String sRunningScope) {
        setName(sName);
        setPackagename(sPackageName);
        setXml(sXml);
        setParameters(parameters);
        setScope(sScope);
        // The three maps are stored as given, with no copy. Later changes a caller makes to them
        // show up in substitution and lookups.
        setGlobalParameters(globalVariableValue, globalVariableType, globalVariableDescription);
        setRunningScope(sRunningScope);
    }

    // Set the details for the global variables needed by the script: value, type and description
    // @param globalVariableValue       Value for the global variables
    // @param globalVariableType        Type of the global variables
    // @param globalVariableDescription Description for the global variables

    private void setGlobalParameters(
            HashMap<String, String> globalVariableValue,
            HashMap<String, String> globalVariableType,
            HashMap<String, String> globalVariableDescription) {
        setGlobalVariableValue(globalVariableValue);
        setGlobalVariableType(globalVariableType);
        setGlobalVariableDescription(globalVariableDescription);
    }

    // Return a timestamp based file prefix

    public String getFilePrefix() {
        // A new formatter and a new Date are used on each call, so calls made in different seconds
        // give different prefixes. Each prefix follows the pattern
        // year-month-day_hour-minute-second in local time, then two underscores.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String currentTimeStamp = df.format(new Date());

        return currentTimeStamp + "__";
    }

    public abstract void execute();

    public void render() {
        LogWriter.info("-----------------------------------------------------------");
        LogWriter.info("Name           [" + this.getName() + "]");
        LogWriter.info("Implementation [" + this.getClass().getName() + "]");
        LogWriter.info("Scope          [" + this.getScope() + "]");
        // Runs after the banner so the log shows which renderer, implementation class and scope
        // any following messages belong to.
        execute();
    }
}
