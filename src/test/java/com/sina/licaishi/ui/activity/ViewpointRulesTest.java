/*
 * Checks what viewInfo returns to each reader of a viewpoint. read opens ViewDetailNewActivity
 * with the extras the app passes and hands the page to ViewpointJobTest.shown. A buyer marked
 * through ViewHttp.markBought gets content. A second signed-in user and a signed-out reader get
 * empty content but the same summary and the 9.9 price. The free viewpoint 30001 has content for
 * the second user.
 */
package com.sina.licaishi.ui.activity;

import static com.sina.licaishi.ui.activity.ViewpointJobTest.PRICED;
import static com.sina.licaishi.ui.activity.ViewpointJobTest.open;
import static com.sina.licaishi.ui.activity.ViewpointJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.app.ViewHttp;

/** What a viewpoint's page shows: a priced one whole to its buyer only, a free one whole to everyone. */
@RunWith(RobolectricTestRunner.class)
public class ViewpointRulesTest {

    /** The viewpoint's screen as the app opens it (ActivityTurn2Control.turn2ViewDetailActivity). */
    private static JsonObject read(LCSApp app, String id) throws Exception {
        Intent intent = new Intent(app, ViewDetailNewActivity.class).putExtra("v_id", id).putExtra("title", "").putExtra("type", 1);
        return shown(open(intent));
    }

    @Test
    public void aPricedViewpointIsWholeForItsBuyerOnly() throws Exception {
        LCSApp app = AppSession.start();
        String buyer = AppSession.signIn("13900050001");
        ViewHttp.markBought(buyer, PRICED);
        JsonObject bought = read(app, PRICED);
        assertTrue(bought.get("content").getAsString().startsWith("设备端订单能见度最高"));

        // Signing in a second user within the same app changes the token that the next page
        // carries.
        AppSession.signIn("13900050000");
        JsonObject others = read(app, PRICED);
        assertEquals("", others.get("content").getAsString());
        assertEquals(bought.get("summary"), others.get("summary"));
        assertEquals("9.9", others.get("price").getAsString());
        assertTrue(read(app, "30001").get("content").getAsString().length() > 0);

        // With no session the URL carries no client_token, so shown asks with an empty one.
        AppSession.signOut();
        assertEquals("", read(app, PRICED).get("content").getAsString());
    }
}
