package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One option of a plan filter (days, style, sort or type) in PlanMainSelectModel.
 */
public class PlanMainSelectUnitModel implements Serializable {
}
