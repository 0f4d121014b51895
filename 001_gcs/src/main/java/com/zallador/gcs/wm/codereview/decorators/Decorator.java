package com.zallador.gcs.wm.codereview.decorators;

import com.zallador.gcs.wm.codereview.common.BaseOperator;
import com.zallador.gcs.wm.codereview.configuration.bindings.ResultsType;
import com.zallador.gcs.wm.codereview.configuration.bindings.Sensors;

import java.util.List;

/**
 * The Decorator abstract class must be implemented in by all decorators which need to decorate a check
 * operation
 */
@SuppressWarnings("unused")
public abstract class Decorator extends BaseOperator {

    /**
     * Runs after initialise has supplied the results to decorate.
     */
    public abstract void decorate();

    /**
     * Must be called before decorate so the results and groups are in place.
     */
    public void initialise(List<ResultsType> results, List<Sensors.Sensor.ResultsGroup> resultsGroups) {
        initializeDecorator(results, resultsGroups);
    }
}
