/*
 * A field-less marker type; event() returns a new instance on each call, so the type itself
 * carries the meaning.
 */
package com.sina.lcs.aquote.event;

public class CloseActivityEvent {


    public static CloseActivityEvent event(){
        return new CloseActivityEvent();
    }
}
