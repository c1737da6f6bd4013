/*
 * Carries one node record across Android components through a Parcel: six string fields and one
 * int, written and read back in a fixed order. Instances are built through CREATOR because the
 * only constructor is protected and takes a Parcel. They are changed afterwards through the
 * setters.
 */
package com.sina.licaishi_discover.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NodeMapModel implements Parcelable {

    private String id;
    private String outline_id;
    private String title;
    private String content;
    private String click_time;
    private String status;
    private int play_time;

    /**
     * The read order (id, outline_id, title, content, click_time, status, play_time) mirrors
     * writeToParcel; a mismatch would shift every later field.
     */
    protected NodeMapModel(Parcel in) {
        id = in.readString();
        outline_id = in.readString();
        title = in.readString();
        content = in.readString();
        click_time = in.readString();
        status = in.readString();
        // play_time is the only int and is read last, so a new string field must go before it in
        // both methods or after it in both.
        play_time = in.readInt();
    }

    public static final Creator<NodeMapModel> CREATOR = new Creator<NodeMapModel>() {
        @Override
        public NodeMapModel createFromParcel(Parcel in) {
            return new NodeMapModel(in);
        }

        @Override
        public NodeMapModel[] newArray(int size) {
            return new NodeMapModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getOutline_id() {
        return outline_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getClick_time() {
        return click_time;
    }

    public String getStatus() {
        return status;
    }

    public int getPlay_time() {
        return play_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOutline_id(String outline_id) {
        this.outline_id = outline_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setClick_time(String click_time) {
        this.click_time = click_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(outline_id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(click_time);
        dest.writeString(status);
        // writeString accepts null, and readString returns it as null on the other side.
        dest.writeInt(play_time);
    }
}
