package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The evaluating user of an evaluation: name and avatar.
 */
public class EvaluateUserInfoModel implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
