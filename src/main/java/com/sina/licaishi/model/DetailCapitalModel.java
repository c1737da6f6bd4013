package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One capital detail of a bank card.
 */
public class DetailCapitalModel implements Serializable {
}
