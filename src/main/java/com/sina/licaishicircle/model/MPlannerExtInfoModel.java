/*
 * Declares no fields of its own; MAskModel holds one as ext_info.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class MPlannerExtInfoModel extends MBaseModel implements Serializable{
}
