package com.nortevio.chart.util;

/**
 * lambda (I1, I2) -> { ... return result; }
 */
public interface Functional<I1, I2, RESULT> {
    /**
     * A function that takes two inputs and returns one result.
     */
    RESULT apply(I1 input1, I2 input2);
}
