package com.zallador.gcs.wm.codereview.decorators;

/**
 * Sample implementation of a decorator
 */

@SuppressWarnings("unused")
public class SampleDecorator extends Decorator {

    @Override
    public void decorate() {

        // Get the parent results sent to us from the test operation and save what ever
        // metrics/numbers we want to report on
        getResults();
        // Name, source and value are all passed as text.
        saveMeasure("pi", "SampleDecorator", "3.142");

    }

}
