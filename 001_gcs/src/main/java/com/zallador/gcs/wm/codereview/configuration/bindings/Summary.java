/*
 * JAXB binding for a Summary root element that holds the counts and overall status of one run of
 * checks. Operation.calculateSummary fills total, pass, fail, warn and ragStatus from the per-test
 * results; the other fields keep their defaults unless set elsewhere.
 */
package com.zallador.gcs.wm.codereview.configuration.bindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is for unmarshalling the results summary configuration
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"total", "pass", "fail", "warn", "ragStatus", "executeTime", "passPercent", "warnPercent", "failPercent"})
@XmlRootElement(name = "Summary")
@SuppressWarnings("unused")
public class Summary {

    // Number of test entries in the report; as counted by calculateSummary, it equals pass plus
    // fail plus warn.
    protected int total;
    protected int pass;
    protected int fail;
    protected int warn;
    // Overall status: -1 when any test failed, 0 when none failed but at least one warned, and 1
    // when every test passed. An empty report also gives 1.
    protected int ragStatus;
    // Held as text. calculateSummary does not set it, so a freshly calculated summary carries null
    // here.
    protected String executeTime;
    // Whole percentages of the total, set once all checks have run.
    protected int passPercent;
    protected int warnPercent;
    protected int failPercent;

    public int getTotal() {
        return total;
    }

    public void setTotal(int value) {
        this.total = value;
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int value) {
        this.pass = value;
    }

    public int getFail() {
        return fail;
    }

    public void setFail(int value) {
        this.fail = value;
    }

    public int getWarn() {
        return warn;
    }

    public void setWarn(int value) {
        this.warn = value;
    }

    public int getRagStatus() {
        return ragStatus;
    }

    public void setRagStatus(int value) {
        this.ragStatus = value;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String value) {
        this.executeTime = value;
    }

    public int getPassPercent() {
        return passPercent;
    }

    public void setPassPercent(int value) {
        this.passPercent = value;
    }

    public int getWarnPercent() {
        return warnPercent;
    }

    public void setWarnPercent(int value) {
        this.warnPercent = value;
    }

    public int getFailPercent() {
        return failPercent;
    }

    public void setFailPercent(int value) {
        this.failPercent = value;
    }
}
