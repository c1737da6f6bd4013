/*
 * Describes a tab refresh request: type picks one of four kinds, and either a refresh flag or a
 * position is attached depending on the constructor used.
 */
package com.sina.lcs.aquote.event;

public class RefreshTabEvent {

    public static final int CHANGE_DATA=1;
    public static final int CHANGE_TAB=2;
    public static final int CHANGE_NEW=3;

    public static final int CHANGE_SLIDE=4;

    public boolean refresh = false;
    public int type;
    public int position;

    public RefreshTabEvent(int type,boolean refresh) {
        this.type = type;
        this.refresh = refresh;
    }

    public static RefreshTabEvent event(int type,boolean refresh){
        return new RefreshTabEvent(type,refresh);
    }

    public static RefreshTabEvent event(int type){
        return new RefreshTabEvent(type);
    }

    /**
     * Unlike event(type, refresh), this leaves refresh false and sets position, e.g.
     * event(CHANGE_SLIDE, 2) gives type 4 and position 2.
     */
    public static RefreshTabEvent event(int type,int position){
        return new RefreshTabEvent(type,position);
    }

    public RefreshTabEvent(int type,int position) {
        this.type = type;
        this.position = position;
    }

    public RefreshTabEvent(int type) {
        this.type = type;
    }
}
