package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The server's answer to a report or feedback submission.
 */
public class StockDeleteCallBackModel implements Serializable {

}
