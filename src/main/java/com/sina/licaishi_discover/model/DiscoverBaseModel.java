package com.sina.licaishi_discover.model;

import java.io.Serializable;

/**
 * Empty base of the discover part's response and item models, which makes each subclass
 * Serializable without adding any fields.
 */
public class DiscoverBaseModel implements Serializable {
}
