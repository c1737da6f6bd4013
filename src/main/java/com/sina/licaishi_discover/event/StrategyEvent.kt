/*
 * Holds a mutable, nullable list of strategy models so the list can be passed around as one
 * object.
 */
package com.sina.licaishi_discover.event

import com.sina.licaishi_discover.model.LcsHomeIndexStrategyModel

import java.util.ArrayList

class StrategyEvent(var mDatas: ArrayList<LcsHomeIndexStrategyModel>?)
