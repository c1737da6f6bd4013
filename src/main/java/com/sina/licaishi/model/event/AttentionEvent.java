/*
 * Event carrying a user id and an integer attention value in public fields.
 */
package com.sina.licaishi.model.event;

public class AttentionEvent {
    public int attention;
    public String pUid;

    public AttentionEvent(String uid, int attent) {
        pUid = uid;
        attention = attent;
    }
}
