package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The fans' collection ranking a planner comes from (MUserModel.from_top); carried along, no caller reads its parts.
 */
public class PlanGradeRankModel implements Serializable {
}
