/*
 * Splits BrokerModel entries into two lists, complete and underway. Each getter returns the same
 * list object that was given to its setter, and either list stays null until set.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class VMMyBrokerModel implements Serializable {

    private List<BrokerModel> complete;
    private List<BrokerModel> underway;

    public List<BrokerModel> getComplete() {
        return complete;
    }

    public List<BrokerModel> getUnderway() {
        return underway;
    }

    public void setComplete(List<BrokerModel> complete) {
        this.complete = complete;
    }

    public void setUnderway(List<BrokerModel> underway) {
        this.underway = underway;
    }
}
