/*
 * Pairs a type string with an AlivcWelfarmDataInfoModel payload. Both are left unchecked, so the
 * caller must check type before reading info.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * 阿里云 福利 数据
 */

public class AlivcWelfarmDataModel implements Serializable {

    private String type;
    private AlivcWelfarmDataInfoModel info;  //福利发放对应的数据

    public AlivcWelfarmDataInfoModel getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public void setInfo(AlivcWelfarmDataInfoModel info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }
}
