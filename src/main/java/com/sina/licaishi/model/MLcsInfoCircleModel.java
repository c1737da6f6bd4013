package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The circle of a planner as the planner's detail answers it (circle_info).
 */
public class MLcsInfoCircleModel implements Serializable {
}
