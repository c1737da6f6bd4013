/*
 * Drives the app's brokerage-account screens under Robolectric against the back end at
 * Backend.url(). Each test starts the app session, signs in a phone user, builds activities and
 * clicks their views. It then checks the intents they start and the records in the AppHttp and
 * BrokerHttp stores. Web pages cannot run here, so the tests fetch back-end pages over HTTP
 * themselves. They hand a page's link to the web view client, or its bridge-calls block to the
 * chrome client. Asynchronous work is waited out by await, which idles the main looper in steps
 * until a condition holds.
 */
package com.sina.licaishi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.TraderFragment;
import com.sina.lcs.aquote.home.EmptyActivity;

import cn.com.solrinix.kaihu.activity.OpenAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.app.AppHttp;
import backend.app.BrokerHttp;

/**
 * The brokerage accounts a user links (opened at a broker, bound by logging in to it,
 * unlinked), and the account opening's screens of the app: the trade entry's broker list handing the broker's
 * opening page to the H5 container.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerAccountJobTest {

    /** The trade entry lists the A-share brokers; a broker opens its opening page, which may hand on to the kaihu container. */
    @Test
    public void theTradeEntryListsBrokersAndOpensABrokersOpeningPage() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900020000");
        StocksAccountAndTransactionActivity entry = Robolectric.buildActivity(StocksAccountAndTransactionActivity.class).setup().get();
        // Clearing the queue means the next getNextStartedActivity returns the intent started by
        // the click, not one left from sign-in or activity setup.
        shadowOf(app).clearNextStartedActivities();
        entry.findViewById(R.id.hs_open_account).performClick();
        Intent toList = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAccountBrokerListActivity.class.getName(), toList.getComponent().getClassName());

        MyAccountBrokerListActivity list = Robolectric.buildActivity(MyAccountBrokerListActivity.class, toList).setup().visible().get();
        ListView brokers = list.findViewById(R.id.lv_trader_list);
        // The adapter is filled after a back-end request, so the test waits until it exists and
        // holds exactly three brokers.
        await("the brokers", () -> brokers.getAdapter() != null && brokers.getAdapter().getCount() == 3);
        // getView with a null convertView builds a fresh row from the adapter, so the check does
        // not depend on the ListView having laid out its children.
        View first = brokers.getAdapter().getView(0, null, brokers);
        assertEquals("华信证券", ((TextView) first.findViewById(R.id.tv_trader_name)).getText().toString());
        brokers.performItemClick(first, 0, 0);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkDetailActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("base_url");
        // The broker's address is wrapped in the transit page and URL-encoded after "&url=".
        assertTrue(url, url.contains("jumpOutTransit.html#/index?type=openH5Account&url="));
        // The offset 5 skips the five characters of "&url=", so only the encoded broker address is
        // decoded.
        assertEquals("http://broker.example/broker/hxzq/open", URLDecoder.decode(url.substring(url.indexOf("&url=") + 5), "UTF-8"));

        // a broker whose opening runs in the app's kaihu container: its page hands the opening on
        brokers.performItemClick(brokers.getAdapter().getView(2, null, brokers), 2, 2);
        Intent axPage = shadowOf(app).getNextStartedActivity();
        assertEquals("http://broker.example/broker/axzqsdk/open", axPage.getStringExtra("base_url"));
        LinkDetailActivity opening = Robolectric.buildActivity(LinkDetailActivity.class, axPage).setup().get();
        WebView web = webView(opening.getWindow().getDecorView());
        // The web view loads its page asynchronously, so the test waits until the shadow has
        // recorded a loaded URL before using its client.
        await("the broker's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The same page is fetched over HTTP and the href of the element with id "kaihu" is taken;
        // "&amp;" is turned back into "&" because the link is HTML-escaped inside the attribute.
        String link = between(get("broker/axzqsdk/open"), "id=\"kaihu\" href=\"", "\"").replace("&amp;", "&");
        // Passing the link to shouldOverrideUrlLoading stands in for the user tapping it; the
        // client is expected to start H5ControllerActivity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals(H5ControllerActivity.class.getName(), jump.getComponent().getClassName());
        // Only create() is run, because the controller is expected to start the kaihu screen from
        // onCreate with the URL it was given.
        Robolectric.buildActivity(H5ControllerActivity.class, jump).create();
        Intent kaihu = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenAccountActivity.class.getName(), kaihu.getComponent().getClassName());
        assertEquals("http://kaihu.example/broker/axzqsdk/kaihu", kaihu.getStringExtra("url"));

        // the app's own opening screen: the broker's app is not on this device, so its download opens
        EmptyActivity host = Robolectric.buildActivity(EmptyActivity.class, new Intent(app, EmptyActivity.class)
                .putExtra("frag_name", TraderFragment.class.getName())).setup().get();
        // No broker package is installed in this test, so the click is expected to open a VIEW
        // intent whose data ends in ".apk".
        host.findViewById(R.id.btn_kaihu).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith(".apk"));
    }

    /** With the broker's app on the device, the account opening hands it the signed-in user's phone. */
    @Test
    public void theBrokersAppGetsTheUsersOwnPhone() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900020006");
        PackageInfo broker = new PackageInfo();
        broker.packageName = "com.hundsun.sjkh.app.xsdzqlcs";
        // Registering the package name with the shadow package manager makes the app see the
        // broker's app as installed, so the click launches it with a "phone" extra instead of a
        // download.
        shadowOf(app.getPackageManager()).installPackage(broker);
        EmptyActivity host = Robolectric.buildActivity(EmptyActivity.class, new Intent(app, EmptyActivity.class)
                .putExtra("frag_name", TraderFragment.class.getName())).setup().get();
        // Cleared after host setup, so the intent read next is the one started by the click.
        shadowOf(app).clearNextStartedActivities();
        host.findViewById(R.id.btn_kaihu).performClick();
        assertEquals("13900020006", shadowOf(app).getNextStartedActivity().getStringExtra("phone"));
    }

    /**
     * An account opened at a broker shows in the user's brokers as applied for; logging in to it on
     * the broker's page (its bridge tells the app) binds it, and unbinding removes it.
     */
    @Test
    public void anOpenedAccountIsBoundByLoggingInToTheBrokerAndUnbound() throws Exception {
        LCSApp app = AppSession.start();
        String token = AppSession.signIn("13900020001");
        String uid = AppHttp.store().user(token).uid;
        // Opens an account by posting the broker page's form directly, then reads the account
        // number from the element with id "account".
        String account = between(post("broker/lhzq/open", "access-token=" + token + "&password=654321"), "id=\"account\">", "<");

        MyAccountMyBrokerListActivity mine = Robolectric.buildActivity(MyAccountMyBrokerListActivity.class).setup().visible().get();
        RecyclerView rows = mine.findViewById(R.id.lv_trader_list);
        // shown() lays out the RecyclerView each time it is called, so polling it sees rows as
        // soon as the adapter is filled.
        await("the user's brokers", () -> shown(rows).size() == 1);
        assertEquals("联华证券 已添加", shown(rows).get(0));
        // The store's link starts at status "1"; the bind step below waits for "3".
        assertEquals("1", BrokerHttp.store().links(uid).get(0).status);
        shadowOf(app).clearNextStartedActivities();
        rows.getChildAt(0).findViewById(R.id.tv_operation).performClick();
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAccountBrokerLoginActivity.class.getName(), toLogin.getComponent().getClassName());

        MyAccountBrokerLoginActivity login = Robolectric.buildActivity(MyAccountBrokerLoginActivity.class, toLogin).setup().get();
        WebView web = webView(login.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // The login page must carry "oa=1" and the signed-in user's lcs_uid, so the broker page
        // can tell the app which user logged in.
        assertTrue(url, url.startsWith(Backend.url() + "broker/lhzq/login?oa=1") && url.contains("lcs_uid=" + uid));

        String refused = post("broker/lhzq/login", "lcs_uid=" + uid + "&account=" + account + "&password=111111");
        // A wrong password yields an error page without a bridge-calls block, so nothing would
        // reach the app.
        assertTrue(refused, refused.contains("账号或密码错误") && !refused.contains("bridge-calls"));
        String loggedIn = post("broker/lhzq/login", "lcs_uid=" + uid + "&account=" + account + "&password=654321");
        // The successful page's bridge calls go to the chrome client as the engine would send
        // them; the app then binds through the back end asynchronously, hence the await.
        playBridge(web, url, loggedIn);
        await("the account bound", () -> "3".equals(BrokerHttp.store().links(uid).get(0).status));

        // A fresh list activity is built so its rows are loaded after the binding.
        MyAccountMyBrokerListActivity again = Robolectric.buildActivity(MyAccountMyBrokerListActivity.class).setup().visible().get();
        RecyclerView bound = again.findViewById(R.id.lv_trader_list);
        await("the bound account", () -> shown(bound).size() == 1);
        // The unbind button is found by its exact label inside the first row.
        View unbind = withText(bound.getChildAt(0), "解除绑定");
        unbind.performClick();
        // the confirmation dialog
        View confirm = withText(latestDialog(), "确认");
        confirm.performClick();
        // The click sends the unbind request, and the test passes once the store holds no link for
        // the user.
        await("the account unbound", () -> BrokerHttp.store().links(uid).isEmpty());
    }

    /** A user's brokers are the user's own: another user sees none and cannot bind or unlink them. */
    @Test
    public void aUsersBrokersAreKeptForThatUserOnly() throws Exception {
        AppSession.start();
        String owner = AppSession.signIn("13900020002");
        String ownerUid = AppHttp.store().user(owner).uid;
        String account = between(post("broker/hxzq/open", "access-token=" + owner + "&password=135790"), "id=\"account\">", "<");
        // The link id is read straight from the store, so the second user can be made to name the
        // owner's record.
        String link = BrokerHttp.store().links(ownerUid).get(0).id;

        String other = AppSession.signIn("13900020003");
        // another user logged in with the owner's password is refused at the broker, and cannot bind or unlink
        String bind = get("apic1/brokerLoginHis?access-token=" + other + "&answers=hxzq&broker_uid=" + account);
        assertTrue(bind, bind.contains("\"code\":-1") && bind.contains("请先登录券商账户"));
        String unlink = get("apic1/brokerBindingDel?access-token=" + other + "&id=" + link);
        assertTrue(unlink, unlink.contains("\"code\":-1"));
        // The owner's single link must survive both refused calls.
        assertEquals(1, BrokerHttp.store().links(ownerUid).size());

        MyAccountMyBrokerListActivity mine = Robolectric.buildActivity(MyAccountMyBrokerListActivity.class).setup().visible().get();
        // With the second user signed in last, the list is expected to show only its empty-state
        // text.
        await("the empty list", () -> textShown(mine.getWindow().getDecorView(), "当前没有您的券商账户记录"));
    }

    /** The phone entry of the account screens sends a code; a wrong code is refused, the right one binds the phone. */
    @Test
    public void thePhoneOfTheAccountScreensIsValidatedByItsCode() throws Exception {
        LCSApp app = AppSession.start();
        String token = AppSession.signIn("13900020004");
        MyAccountActivity phoneScreen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.et_phone_input)).setText("13900020005");
        shadowOf(app).clearNextStartedActivities();
        phoneScreen.findViewById(R.id.btn_next_step).performClick();
        // The code screen opens only after the send-code request returns, so the test peeks until
        // an intent is queued.
        await("the code screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toCode = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAccountValidateActivity.class.getName(), toCode.getComponent().getClassName());
        String code = AppHttp.store().smsCode("13900020005");
        assertNotNull(code);

        MyAccountValidateActivity codeScreen = Robolectric.buildActivity(MyAccountValidateActivity.class, toCode).setup().get();
        EditText input = codeScreen.findViewById(R.id.et_phone_input);
        // Picks a code that surely differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        input.setText(code.equals("000000") ? "111111" : "000000");
        codeScreen.findViewById(R.id.btn_next_step).performClick();
        await("the refusal", () -> ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("验证码"));
        // A refused code keeps the screen open.
        assertFalse(codeScreen.isFinishing());
        input.setText(code);
        codeScreen.findViewById(R.id.btn_next_step).performClick();
        // The right code finishes the screen, and the new phone is then stored on the user.
        await("the phone bound", codeScreen::isFinishing);
        assertEquals("13900020005", AppHttp.store().user(token).phone);
    }

    // ---------------------------------------------------------------- helpers

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Each of up to 300 rounds idles the main looper by 50 ms of looper time, then checks the
        // condition. It then sleeps 20 ms of real time so background HTTP threads can progress. At
        // most this covers 15 s of looper time and 6 s of sleep.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The message names what was awaited, so a timeout shows which step stalled.
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The rows of the user's brokers: name and the state before the first " |". */
    private static List<String> shown(RecyclerView rows) {
        // The rows are measured and laid out at an exact 480x800, because RecyclerView adds its
        // row views only during layout; without it getChildCount could stay 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            String desc = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_trader_desc)).getText().toString();
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_trader_name)).getText() + " "
                    + (desc.contains(" |") ? desc.substring(0, desc.indexOf(" |")) : desc));
        }
        return shown;
    }

    private static View withText(View view, String text) {
        // The search is depth-first and returns the first view whose text equals the label
        // exactly; contentEquals compares characters, so styled text still matches. Null is
        // returned if nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean textShown(View root, String text) {
        // Unlike withText, this matches on contains and counts only views that are shown, so
        // hidden empty-state text is ignored.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (textShown(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View latestDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Fails the test when no dialog has been shown yet, rather than returning null.
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    static WebView webView(View view) {
        // Depth-first search for the first WebView under the view; null if there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Plays a page's script, which the web engine would run: its bridge calls go to the web view's chrome client. */
    static void playBridge(WebView web, String url, String page) throws Exception {
        // Finds the element with id "bridge-calls", skips past the '>' that closes its opening
        // tag, and parses everything up to "</script>" as a JSON array.
        int start = page.indexOf('>', page.indexOf("id=\"bridge-calls\"")) + 1;
        JsonArray calls = new Gson().fromJson(page.substring(start, page.indexOf("</script>", start)), JsonArray.class);
        // JsPromptResult's constructor is not public and takes a ResultReceiver, so reflection
        // builds one around a proxy whose every method returns null, absorbing the client's
        // answer.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object ignore = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        Constructor<JsPromptResult> make = JsPromptResult.class.getDeclaredConstructor(receiver);
        make.setAccessible(true);
        for (int i = 0; i < calls.size(); i++) {
            // Each array element is serialized back to JSON and sent as the prompt message, with
            // an empty default value and a fresh result.
            shadowOf(web).getWebChromeClient().onJsPrompt(web, url, calls.get(i).toString(), "", make.newInstance(ignore));
        }
    }

    static String get(String path) throws Exception {
        // Returns the whole response body of a GET, decoded as UTF-8.
        try (InputStream in = new URL(Backend.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A form that a broker's page posts. */
    static String post(String path, String form) throws Exception {
        // Sends the form as an url-encoded POST body; the caller must encode its values.
        HttpURLConnection http = (HttpURLConnection) new URL(Backend.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream on an error status, so a failing post fails
        // the test.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String between(String text, String before, String after) {
        int start = text.indexOf(before);
        // Fails the test, with the whole text as the message, when the leading marker is absent;
        // the trailing marker is searched only after it.
        assertTrue(text, start >= 0);
        start += before.length();
        return text.substring(start, text.indexOf(after, start));
    }
}
