/*
 * Serializable share payload for a live room, added to ShareTurnNewPageModel's fields. It holds an
 * id, name and icon under the lcs prefix, a summary, tags, a match time, the viewing user's id,
 * name and icon, and an open flag. Every field except targetApp and isOpen starts null.
 */
package com.sina.licaishi.lcs_share.model;

import java.io.Serializable;
import java.util.List;

public class LcsLiveRoomModel extends ShareTurnNewPageModel implements Serializable {
    private String lcsIconUrl;
    private String lcsId;
    private String lcsName;
    private String new_summary;
    /**
     * The same list reference is stored and returned, so later changes by the caller show through.
     * Java serialization of this model succeeds only if the list implementation itself is
     * Serializable.
     */
    private List<String> tags;
    /**
     * Read and written through getMatcgTime and setMatcgTime, so code that looks up the property
     * by accessor name must use that spelling.
     */
    private String matchTime;
    /**
     * Defaults to 0 and is stored unchecked.
     */
    private int targetApp = 0;
    private String userId;
    private String userIconUrl;
    private String userName;
    /**
     * Defaults to false. Its accessors are isOpen and setOpen.
     */
    private boolean isOpen = false;

    public String getLcsIconUrl() {
        return this.lcsIconUrl;
    }

    public String getLcsId() {
        return this.lcsId;
    }

    public String getLcsName() {
        return this.lcsName;
    }

    public String getMatcgTime() {
        return this.matchTime;
    }

    public String getNew_summary() {
        return this.new_summary;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public int getTargetApp() {
        return this.targetApp;
    }

    public String getUserIconUrl() {
        return this.userIconUrl;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setLcsIconUrl(String lcsIconUrl) {
        this.lcsIconUrl = lcsIconUrl;
    }

    public void setLcsId(String lcsId) {
        this.lcsId = lcsId;
    }

    public void setLcsName(String lcsName) {
        this.lcsName = lcsName;
    }

    public void setMatcgTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setNew_summary(String newSummary) {
        this.new_summary = newSummary;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTargetApp(int targetApp) {
        this.targetApp = targetApp;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
