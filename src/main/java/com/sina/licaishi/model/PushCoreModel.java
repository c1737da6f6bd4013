/*
 * Carries a title, content text and a TalkTopRouteModel router as public fields with no accessors
 * or checks.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.TalkTopRouteModel;

import java.io.Serializable;

public class PushCoreModel implements Serializable {
    public PushCoreModel() {
    }

    public String content;
    public TalkTopRouteModel router;
    public String title;
}
