package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The pay state of an order as the order query answers it; status "2" means paid.
 */
public class CourseOrderStatus implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
