package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * Whether a broker is in the user's broker list (is_my_broker 0: not yet).
 */
public class IsMyBrokerModel implements Serializable {

    private int is_my_broker;

    public int getIs_my_broker() {
        return is_my_broker;
    }

    public void setIs_my_broker(int is_my_broker) {
        this.is_my_broker = is_my_broker;
    }
}
