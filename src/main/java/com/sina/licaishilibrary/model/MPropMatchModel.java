package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The prop that a purchase matches: its id and for how many days it stays in effect.
 */
public class MPropMatchModel implements Serializable {
    public String propId;
    public int efficientDay;
}
