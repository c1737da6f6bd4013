package com.nortevio.chart.base.components;

/**
 * The chart's legend. The K-line charts turn it off and draw their own index labels, so only
 * whether it is enabled is kept.
 */
public class Legend extends ComponentBase {
}
