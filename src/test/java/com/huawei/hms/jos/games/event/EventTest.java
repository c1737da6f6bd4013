/*
 * Builds an Event from a JSON string plus a separate Player and checks visibility and the fallback
 * for unreadable JSON. It then writes the event to a Parcel and reads it back through CREATOR,
 * checking that each field and the nested player come through.
 */
package com.huawei.hms.jos.games.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.huawei.hms.jos.games.player.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event read from the service's JSON, and kept through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void readsJsonAndSurvivesAParcel() {
        // The JSON carries state 2, which the visibility assertion below depends on; the player is
        // passed in beside the JSON, not read from it.
        Event event = new Event("{\"eventId\":\"e1\",\"name\":\"Win\",\"value\":7,\"formattedValue\":\"7 wins\","
                + "\"iconImageUrl\":\"https://img.example/e1.png\",\"state\":2}", new Player("p1", "Ann"));
        assertTrue(event.isVisible());
        // Only state 2 is visible; bad JSON keeps the player and leaves the rest empty.
        assertFalse(new Event("{\"state\":1}", null).isVisible());
        Event broken = new Event("not json", new Player("p2", "Bob"));
        assertNull(broken.getEventId());
        assertEquals("p2", broken.getGamePlayer().getPlayerId());

        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // writeToParcel leaves the read position at the end of what it wrote, so without rewinding
        // to 0 createFromParcel would start past the data.
        parcel.setDataPosition(0);
        Event copy = Event.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("e1", copy.getEventId());
        assertEquals("Win", copy.getName());
        assertEquals(7, copy.getValue());
        assertEquals("7 wins", copy.getLocaleValue());
        assertTrue(copy.isVisible());
        assertEquals("https://img.example/e1.png", copy.getThumbnailUri().toString());
        assertEquals("Ann", copy.getGamePlayer().getDisplayName());
    }
}
