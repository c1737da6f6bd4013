// Stand-in for Huawei HMS (games), which no registry serves: the signed-in player, as the game data carries it.
package com.huawei.hms.jos.games.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This stub's player carries only an id and a display name, where the HMS player also carries
 * further profile data such as image URIs.
 */
public class Player implements Parcelable {
    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(playerId);
        parcel.writeString(displayName);
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel parcel) {
            return new Player(parcel.readString(), parcel.readString());
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
