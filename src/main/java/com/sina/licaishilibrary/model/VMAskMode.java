package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A planner's list of answered questions; carried along, no caller reads its parts.
 */
public class VMAskMode implements Serializable {
}
