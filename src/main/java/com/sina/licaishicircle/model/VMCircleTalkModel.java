/*
 * Wraps a ContentData of MCircleMSGModel lists in the public comment_page field.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.ContentData;

import java.io.Serializable;
import java.util.List;

public class VMCircleTalkModel extends MBaseModel implements Serializable {
    public ContentData<List<MCircleMSGModel>> comment_page;
}
