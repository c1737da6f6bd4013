package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The answer to a read-for-points request (the daily reading task).
 */
public class AddScoreModel implements Serializable {
}
