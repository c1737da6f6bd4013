/*
 * Event object that carries a circle_id and an optional from value. Both constructors are private,
 * so it is built only through the static event() factories, and from stays null with the
 * one-argument factory.
 */
package com.sina.licaishicircle;

public class CircleNoticeEvent {

    public String circle_id;
    public String from;


    private CircleNoticeEvent(String circle_id) {
        this.circle_id = circle_id;
    }

    private CircleNoticeEvent(String circle_id, String from) {
        this.circle_id = circle_id;
        this.from = from;
    }

    public static CircleNoticeEvent event(String circle_id) {

        return new CircleNoticeEvent(circle_id);
    }

    public static CircleNoticeEvent event(String circle_id,String from) {

        return new CircleNoticeEvent(circle_id, from);
    }
}
