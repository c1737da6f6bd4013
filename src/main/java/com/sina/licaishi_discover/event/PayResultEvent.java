package com.sina.licaishi_discover.event;

import android.content.Intent;

/**
 * Posted when an order is paid: a result code that names what was bought (9 an answer, 18 a
 * viewpoint) and an intent whose extras carry the bought item's id, so that a listening page can
 * unlock it.
 */
public class PayResultEvent {

    private int resultCode;
    private Intent data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
