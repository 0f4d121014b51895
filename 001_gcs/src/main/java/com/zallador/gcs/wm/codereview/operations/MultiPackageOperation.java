package com.zallador.gcs.wm.codereview.operations;

import com.zallador.gcs.wm.codereview.configuration.bindings.MultiCheckResults;
import com.zallador.gcs.wm.codereview.configuration.bindings.Multicheck;
import com.zallador.gcs.wm.codereview.configuration.bindings.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * The MultiPackageOperation abstract class must be implemented by all operations
 * that perform checks across an ENTIRE set of packages.
 */
@SuppressWarnings("unused")
public abstract class MultiPackageOperation extends Operation {

    /**
     * Stays null until collateMultiResults runs, so any add before then throws
     * NullPointerException.
     */
    private List<MultiCheckResults> multiCheckResults = null;
    private Multicheck multicheck = null;

    /**
     * Order matters: the list is reset before afterLastPackage, so results it adds are kept and
     * results from earlier calls are dropped.
     */
    public void collateMultiResults() {
        multiCheckResults = new ArrayList<>();
        afterLastPackage(multicheck.getId());
    }


    /**
     * Must run before collateMultiResults, getMultiCheckId and getDescription, which all read
     * multicheck.
     */
    public void initialiseMultiCheck(Multicheck multiCheckConfig) {
        this.multicheck = multiCheckConfig;
        beforeFirstPackage(multicheck.getId(), multicheck.getImplementation().getParameters());
    }


    /**
     * This method is called once before any package is processed
     *
     * @param checkId    The multi check id from the configuration file
     * @param parameters The parameters from the configuration file
     */
    public abstract void beforeFirstPackage(String checkId, Parameters parameters);

    /**
     * This method is called once after all packages have been processed
     *
     * @param checkId The multi-check id from the configuration file
     */
    public abstract void afterLastPackage(String checkId);

    // A true flag records a fail result, a false flag a pass result
    public void addMultiResult(String message, boolean failed) {
        // True records a fail and false a pass; a warn can be added only through
        // addMultiWarnResult.
        if (failed) {
            addMultiFailResult(message);
        } else {
            addMultiPassResult(message);
        }
    }

    public void addMultiPassResult(String message) {
        MultiCheckResults multiCheckResult = new MultiCheckResults();
        multiCheckResult.setMessage(message);
        multiCheckResult.setType("pass");
        multiCheckResults.add(multiCheckResult);
    }

    public void addMultiFailResult(String message) {
        MultiCheckResults multiCheckResult = new MultiCheckResults();
        multiCheckResult.setMessage(message);
        multiCheckResult.setType("fail");
        multiCheckResults.add(multiCheckResult);
    }

    public void addMultiWarnResult(String message) {
        MultiCheckResults multiCheckResult = new MultiCheckResults();
        multiCheckResult.setMessage(message);
        multiCheckResult.setType("warn");
        multiCheckResults.add(multiCheckResult);
    }

    /**
     * Returns null until collateMultiResults has run.
     */
    public List<MultiCheckResults> getMultiCheckResults() {
        return multiCheckResults;
    }

    public String getMultiCheckId() {
        return multicheck.getId();
    }

    public String getDescription() {
        return multicheck.getDescription();
    }

}
