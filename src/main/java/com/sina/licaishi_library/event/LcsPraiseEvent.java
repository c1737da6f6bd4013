package com.sina.licaishi_library.event;

/**
 * Posted on the EventBus after a praise request succeeds, so that lists showing the item update it.
 * type 1 marks a successful praise; position is the item's place in the list.
 */
public class LcsPraiseEvent {
    public static final int TYPE_SUCCESS = 1;

    public int type;
    public int position;
    public int is_praise;

    public static LcsPraiseEvent successPraiseEvent(int position, int is_praise) {
        LcsPraiseEvent event = new LcsPraiseEvent();
        event.type = TYPE_SUCCESS;
        event.position = position;
        event.is_praise = is_praise;
        return event;
    }
}
