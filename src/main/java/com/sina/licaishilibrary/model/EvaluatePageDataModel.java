package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Paging of an evaluation list; the page data is carried along, no caller reads its parts.
 */
public class EvaluatePageDataModel implements Serializable {
}
