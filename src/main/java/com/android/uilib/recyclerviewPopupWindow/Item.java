package com.android.uilib.recyclerviewPopupWindow;

/**
 * One row of a RecyclerPopupWindow: an id, the title shown, and whether it is the current pick.
 */
public class Item {
    private String id;
    private String title;
    private boolean active;

    public Item(String id, String title, boolean active) {
        this.id = id;
        this.title = title;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
