package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * One barrage line of a trade-time live; carried along, no caller reads its parts.
 */
public class MBarrageModel implements Serializable {
}
