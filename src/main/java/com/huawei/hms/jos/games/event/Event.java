/*
 * Holds one game event record, built either from a single JSON object string plus the player it
 * belongs to, or from a Parcel through CREATOR. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, since the Parcel carries no field names. Parse failures in
 * either constructor are logged, not thrown, and leave the unread fields at their Java defaults.
 */
package com.huawei.hms.jos.games.event;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONObject;

public class Event implements Parcelable
{
    private String eventId;

    private String name;

    private String description;

    private long value;

    /**
     * Comes from the JSON key "formattedValue", unlike value, which comes from "value".
     */
    private String localeValue;

    private boolean visible;

    private Uri thumbnailUri;

    /**
     * May be null, for example when the current player lookup in GetEventListTaskApiCall fails.
     */
    private Player gamePlayer;

    public String getDescription()
    {
        return description;
    }

    public String getEventId()
    {
        return eventId;
    }

    public Player getGamePlayer()
    {
        return gamePlayer;
    }

    public String getLocaleValue()
    {
        return localeValue;
    }

    public String getName()
    {
        return name;
    }

    public Uri getThumbnailUri()
    {
        return thumbnailUri;
    }

    public long getValue()
    {
        return value;
    }

    public boolean isVisible()
    {
        return visible;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order here must match the reads in Event(Parcel) exactly; moving one write shifts every
        // later read.
        dest.writeString(eventId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeLong(value);
        dest.writeString(localeValue);
        // Stored as 1 or 0 and read back as non-zero, so any non-zero byte counts as visible.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeParcelable(thumbnailUri, flags);
        // Always written (null included) so the reader stays in step
        dest.writeParcelable(gamePlayer, flags);
    }

    Event(String str, Player gamePlayer)
    {
        // Set before the try so the player is kept even if the JSON string cannot be parsed.
        this.gamePlayer = gamePlayer;
        try
        {
            // Only a malformed string throws here; the opt getters return "" or 0 for missing
            // keys. After a throw, the string fields stay null, value stays 0 and visible stays
            // false.
            JSONObject jsonObject = new JSONObject(str);
            this.eventId = jsonObject.optString("eventId");
            this.name = jsonObject.optString("name");
            this.description = jsonObject.optString("description");
            this.thumbnailUri = Uri.parse(jsonObject.optString("iconImageUrl"));
            this.value = jsonObject.optLong("value");
            this.localeValue = jsonObject.optString("formattedValue");
            // True only when "state" is exactly 2; a missing or non-numeric state gives 0 and so
            // false.
            this.visible = jsonObject.optInt("state") == 2;
        }
        catch (Exception e)
        {
            HMSLog.e("Event", "new Event meet exception");
        }
    }

    /**
     * Reached only through CREATOR.createFromParcel.
     */
    private Event(Parcel in)
    {
        try
        {
            eventId = in.readString();
            name = in.readString();
            description = in.readString();
            value = in.readLong();
            localeValue = in.readString();
            visible = in.readByte() != 0;
            // Uses this class's loader to find the Uri and Player classes for the nested
            // parcelables.
            thumbnailUri = in.readParcelable(getClass().getClassLoader());
            gamePlayer = in.readParcelable(getClass().getClassLoader());
        }
        catch (Exception e)
        {
            // A failure partway leaves the fields after the failing read at their defaults.
            HMSLog.e("Event", "parcel meet exception");
        }
    }

    public static final Creator<Event> CREATOR = new Creator<Event>()
    {
        @Override
        public Event createFromParcel(Parcel in)
        {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size)
        {
            return new Event[size];
        }
    };
}
