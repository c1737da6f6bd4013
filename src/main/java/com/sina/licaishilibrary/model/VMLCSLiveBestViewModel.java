package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * The best viewpoints shown in turn on a live room's header.
 */
public class VMLCSLiveBestViewModel implements Serializable {
    private List<MViewModel> data;

    public List<MViewModel> getData() {
        return data;
    }
}
