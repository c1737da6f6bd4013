package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The anchor of a live video; carried along, no caller reads its parts.
 */
public class MVideoAnchorModel implements Serializable {
}
