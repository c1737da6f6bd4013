/*
 * Adds no members and reuses every HotLiveModel field under its own type.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class AdvanceLiveModel extends HotLiveModel implements Serializable{

}
