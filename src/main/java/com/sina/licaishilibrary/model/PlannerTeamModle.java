package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The planner team a coupon belongs to; carried along, no caller reads its parts.
 */
public class PlannerTeamModle implements Serializable {
}
