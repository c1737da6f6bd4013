package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A gift sent in a circle, queued for its animation; no caller reads its parts.
 */
public class OldGiftModel implements Serializable {
}
