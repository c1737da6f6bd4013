package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A planner's bulletin; carried along, no caller reads its parts.
 */
public class MBulletinModel implements Serializable {
}
