/*
 * Models one game achievement, built either from a JSON string returned by the games service or
 * from a Parcel so it can be passed between components. The JSON constructor maps server keys onto
 * fields and formats the step counts for the default locale once, at parse time. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order. No setters exist, so an
 * instance never changes after construction.
 */
package com.huawei.hms.jos.games.achievement;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONObject;

import java.text.NumberFormat;

public class Achievement implements Parcelable {

    /**
     * Constants for comparing against getType() and getState(); both values are copied from JSON
     * integers without validation, so other numbers can appear.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_GROW_ABLE = 1;

    public static final int STATE_REACHED = 0;

    public static final int STATE_VISUALIZED = 1;

    public static final int STATE_UN_DISPLAY = 2;

    /**
     * Android calls this to rebuild instances from a Parcel; createFromParcel delegates to the
     * private Parcel constructor, which must mirror writeToParcel.
     */
    public static final Creator<Achievement> CREATOR = new Creator<Achievement>() {

        @Override
        public Achievement[] newArray(int i) {
            return new Achievement[i];
        }

        @Override
        public Achievement createFromParcel(Parcel parcel) {
            return new Achievement(parcel);
        }
    };

    private String achievementId;

    private int type;

    private String displayName;

    private String descInfo;

    private Uri reachedThumbnailUri;

    private Uri visualizedThumbnailUri;

    private int allSteps;

    /**
     * Holds allSteps formatted with the default-locale NumberFormat when the JSON is parsed, e.g.
     * 12000 becomes "12,000" under an English locale; it is not recomputed if the locale later
     * changes, and it is carried through the Parcel as text.
     */
    private String localeAllSteps;

    private int reachedSteps;

    private String localeReachedSteps;

    private long recentUpdateTime;

    private int state;

    private Player gamePlayer;

    public int getAllSteps() {
        return this.allSteps;
    }

    public String getDescInfo() {
        return this.descInfo;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public Player getGamePlayer() {
        return this.gamePlayer;
    }

    public String getId() {
        return this.achievementId;
    }

    public String getLocaleAllSteps() {
        return this.localeAllSteps;
    }

    public String getLocaleReachedSteps() {
        return this.localeReachedSteps;
    }

    public int getReachedSteps() {
        return this.reachedSteps;
    }

    public Uri getReachedThumbnailUri() {
        return this.reachedThumbnailUri;
    }

    public long getRecentUpdateTime() {
        return this.recentUpdateTime;
    }

    public int getState() {
        return this.state;
    }

    public int getType() {
        return this.type;
    }

    public Uri getVisualizedThumbnailUri() {
        return this.visualizedThumbnailUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the wire format: the Parcel constructor reads in exactly this
        // sequence, so any added or reordered field must change in both places or every later
        // value shifts.
        parcel.writeString(this.achievementId);
        parcel.writeString(this.displayName);
        parcel.writeString(this.descInfo);
        parcel.writeInt(this.type);
        parcel.writeInt(this.allSteps);
        parcel.writeString(this.localeAllSteps);
        parcel.writeInt(this.reachedSteps);
        parcel.writeString(this.localeReachedSteps);
        parcel.writeParcelable(this.reachedThumbnailUri, i);
        parcel.writeParcelable(this.visualizedThumbnailUri, i);
        parcel.writeLong(this.recentUpdateTime);
        parcel.writeInt(this.state);
        // always written, a null player is stored as a null marker so reading stays in step
        parcel.writeParcelable(this.gamePlayer, i);
    }

    Achievement(String str, Player player) {
        // The player is assigned before parsing so it is kept even when the JSON string cannot be
        // parsed.
        this.gamePlayer = player;
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.achievementId = jSONObject.optString("achievementId");
            // The opt accessors return a default value instead of throwing when a key is absent,
            // so missing fields leave zeros rather than aborting; only an unparsable string
            // reaches the catch.
            this.type = jSONObject.optInt("type");
            this.displayName = jSONObject.optString("name");
            this.descInfo = jSONObject.optString("description");
            this.reachedThumbnailUri = Uri.parse(jSONObject.optString("unlockedImageUrl"));
            this.visualizedThumbnailUri = Uri.parse(jSONObject.optString("revealedImageUrl"));
            this.allSteps = jSONObject.optInt("totalSteps");
            this.localeAllSteps = NumberFormat.getInstance().format(this.allSteps);
            this.reachedSteps = jSONObject.optInt("currentSteps");
            this.localeReachedSteps = NumberFormat.getInstance().format(this.reachedSteps);
            this.state = jSONObject.optInt("state");
            this.recentUpdateTime = jSONObject.optLong("lastUpdatedTimestamp");
        } catch (Exception e) {
            HMSLog.e("Achievement", "new Achievement meet exception");
        }
    }

    private Achievement(Parcel parcel) {
        try {
            this.achievementId = parcel.readString();
            this.displayName = parcel.readString();
            this.descInfo = parcel.readString();
            this.type = parcel.readInt();
            this.allSteps = parcel.readInt();
            this.localeAllSteps = parcel.readString();
            this.reachedSteps = parcel.readInt();
            this.localeReachedSteps = parcel.readString();
            // This class's class loader is passed so the Uri and Player parcelables can be
            // resolved while unmarshalling.
            this.reachedThumbnailUri = parcel.readParcelable(getClass().getClassLoader());
            this.visualizedThumbnailUri = parcel.readParcelable(getClass().getClassLoader());
            this.recentUpdateTime = parcel.readLong();
            this.state = parcel.readInt();
            this.gamePlayer = parcel.readParcelable(getClass().getClassLoader());
        } catch (Exception e) {
            HMSLog.e("Achievement", "parcel meet exception");
        }
    }
}
