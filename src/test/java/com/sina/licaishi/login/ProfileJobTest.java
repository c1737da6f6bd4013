/*
 * Walks the profile, message and settings screens under Robolectric with a freshly signed-in phone
 * user and checks what the back end kept. The main test chains the screens: the mine page opens
 * the profile, whose editors save a name and gender; then a message kind's notification switch,
 * feedback and the about page follow. The other tests isolate edge cases: a cleared name, a name
 * edited after leaving the album without a picture, a pin switched on and off again, and the
 * install intent for a downloaded update. Each open and click settles the main looper through
 * LoginScreens before the next check.
 */
package com.sina.licaishi.login;

import static com.sina.licaishi.login.LoginScreens.click;
import static com.sina.licaishi.login.LoginScreens.open;
import static com.sina.licaishi.login.LoginScreens.opened;
import static com.sina.licaishi.login.LoginScreens.settle;
import static com.sina.licaishi.login.LoginScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.pelrezo.framework.util.NotificationDownloader;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.AboutActivity;
import com.sina.licaishi.ui.activity.LcsMineActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MsgActivity;
import com.sina.licaishi.ui.activity.MsgSettingActivity;
import com.sina.licaishi.ui.activity.MyProfileActivity;
import com.sina.licaishi.ui.activity.MyProfileEditGenderActivity;
import com.sina.licaishi.ui.activity.MyProfileEditUserNameActivity;
import com.sina.licaishi.ui.activity.SettingActivity;
import com.sina.licaishi.ui.activity.UserFeedBackActivity;
import com.sina.licaishi.util.AppEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import backend.app.AppHttp;
import backend.app.AppStore;

/**
 * From the mine page, the profile (a new name and gender kept by the back end), a
 * message kind's notification switch, feedback, and about.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @After
    public void signOut() {
        // Each test signs a user in, so this runs after every one and the next test starts as a
        // visitor.
        AppSession.signOut();
    }

    @Test
    public void profileMessageSwitchFeedbackAndAbout() throws Exception {
        LCSApp app = LoginScreens.start();
        String phone = LoginScreens.newPhone();
        // signIn returns what store.user resolves to the back end's record; the test reads that
        // record's fields after each save.
        AppStore.User user = AppHttp.store().user(AppSession.signIn(phone));
        LcsMineActivity mine = open(LcsMineActivity.class);
        click(mine, R.id.iv_avatar);
        MyProfileActivity profile = opened(mine, MyProfileActivity.class);
        // A new user's profile shows a default name ending in the phone's last four digits; for
        // 13912340001 that is the part from index 7, 0001.
        assertTrue(texts(profile).contains("手机用户" + phone.substring(7)));

        click(profile, R.id.ll_nickname);
        MyProfileEditUserNameActivity name = opened(profile, MyProfileEditUserNameActivity.class);
        click(name, R.id.iv_editNewNickName);
        ((EditText) name.findViewById(R.id.et_newNickName)).setText("长线" + phone.substring(7));
        click(name, R.id.mSaveMenuItem);
        // The save reached the back end, whose record now holds the typed name, for the example
        // phone 长线0001.
        assertEquals("长线" + phone.substring(7), user.name);
        assertTrue(name.isFinishing());

        click(profile, R.id.ll_gender);
        MyProfileEditGenderActivity gender = opened(profile, MyProfileEditGenderActivity.class);
        click(gender, R.id.ll_gender_woman);
        click(gender, R.id.view_right);
        // Picking the woman's entry and then the right-hand view stores the gender as f.
        assertEquals("f", user.gender);

        // the message centre keeps the kinds with their switches; a kind's settings turn one off
        MsgActivity messages = open(MsgActivity.class);
        ((ViewPager) messages.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Moving the pager to index 1 needs the looper run before the settings screen is built.
        settle();
        // Built straight from an intent, with local_pos 1 picking the kind shown; the test expects
        // its title among the screen's texts.
        MsgSettingActivity notices = Robolectric.buildActivity(MsgSettingActivity.class,
                new Intent(app, MsgSettingActivity.class).putExtra("local_pos", 1)).setup().get();
        settle();
        assertTrue(texts(notices).contains("服务通知"));
        click(notices, R.id.switch_msg_notification);
        // Set.of ignores order, so the back end's muted ids must be exactly these four after the
        // one switch is turned off.
        assertEquals(java.util.Set.of("3", "17", "19", "20"), user.mutedMessages);

        UserFeedBackActivity feedback = open(UserFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.lcs_et_content)).setText("自选股刷新太慢");
        click(feedback, R.id.lcs_btn_commit);
        // The newest feedback is the last entry of the store's list.
        assertEquals("自选股刷新太慢", AppHttp.store().feedback.get(AppHttp.store().feedback.size() - 1).content);
        assertTrue(feedback.isFinishing());

        // The mine page opened at the start is still live, and its settings show the name saved
        // earlier.
        click(mine, R.id.ll_setting);
        SettingActivity settings = opened(mine, SettingActivity.class);
        assertTrue(texts(settings).contains("长线" + phone.substring(7)));
        click(settings, R.id.layout_about);
        AboutActivity about = opened(settings, AboutActivity.class);
        assertTrue(texts(about).contains(AppEnvironment.getAppVersion(app)));
    }

    /** A name typed and then cleared is not saved: the old name stays and the editor stays open. */
    @Test
    public void aClearedNameIsNotSaved() throws Exception {
        LoginScreens.start();
        String phone = LoginScreens.newPhone();
        AppStore.User user = AppHttp.store().user(AppSession.signIn(phone));
        String name = user.name;
        MyProfileEditUserNameActivity editor = open(MyProfileEditUserNameActivity.class);
        click(editor, R.id.iv_editNewNickName);
        EditText field = editor.findViewById(R.id.et_newNickName);
        field.setText("长");
        // The field goes from one character back to empty, so the editor sees a change that ends
        // with no text.
        field.setText("");
        click(editor, R.id.mSaveMenuItem);
        assertEquals(name, user.name);
        // Saving an empty name neither changes the back end's record nor closes the editor.
        assertFalse(editor.isFinishing());
    }

    /** A name changed after the avatar picker was left without a picture shows on the profile when it comes back. */
    @Test
    public void aNameChangedAfterACancelledAvatarPickShowsOnTheProfile() throws Exception {
        LCSApp app = LoginScreens.start();
        String phone = LoginScreens.newPhone();
        AppSession.signIn(phone);
        // With storage and camera granted up front, choosing a photo goes straight to the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The controller is kept so the profile can later be paused and resumed as if the user
        // came back to it.
        ActivityController<MyProfileActivity> screen = Robolectric.buildActivity(MyProfileActivity.class).setup();
        MyProfileActivity profile = screen.get();
        settle();
        // Clears earlier starts so the next started activity read below is the one the photo
        // choice started.
        shadowOf(app).clearNextStartedActivities();
        click(profile, R.id.ll_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.lcs_choose_photo_tv).performClick();
        // the album opens, and the user backs out of it without a picture
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A pause and resume with no result plays the user backing out of the album.
        screen.pause().resume();

        click(profile, R.id.ll_nickname);
        MyProfileEditUserNameActivity name = opened(profile, MyProfileEditUserNameActivity.class);
        click(name, R.id.iv_editNewNickName);
        ((EditText) name.findViewById(R.id.et_newNickName)).setText("长线" + phone.substring(7));
        click(name, R.id.mSaveMenuItem);
        // This pause and resume plays the return from the name editor; the profile must then show
        // the new name.
        screen.pause().resume();
        assertTrue(texts(profile).contains("长线" + phone.substring(7)));
    }

    /** A message kind pinned and unpinned again in one visit is not pinned when its settings open again. */
    @Test
    public void aKindPinnedAndUnpinnedAgainIsNotPinned() throws Exception {
        LCSApp app = LoginScreens.start();
        AppSession.signIn(LoginScreens.newPhone());
        MsgActivity messages = open(MsgActivity.class);
        ((ViewPager) messages.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        Intent kind = new Intent(app, MsgSettingActivity.class).putExtra("local_pos", 1);
        MsgSettingActivity settings = Robolectric.buildActivity(MsgSettingActivity.class, kind).setup().get();
        // Two taps turn the switch on and off again; each click settles, so the answer to each
        // arrives in turn.
        click(settings, R.id.switch_msg_sticky);
        click(settings, R.id.switch_msg_sticky);
        // A second settings screen for the same kind reads the state back, which must be unpinned.
        MsgSettingActivity again = Robolectric.buildActivity(MsgSettingActivity.class, kind).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_msg_sticky)).isChecked());
    }

    /** The update that the settings' version check downloads goes to the installer through the app's file provider. */
    @Test
    public void aDownloadedUpdateGoesToTheInstallerThroughTheFileProvider() throws Exception {
        LCSApp app = LoginScreens.start();
        new NotificationDownloader(app);
        // The static handler field is read by reflection; get(null) works because the field is
        // static.
        Field field = NotificationDownloader.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(null);
        // what the download sends when the file is complete
        Message done = handler.obtainMessage(2, new File(app.getCacheDir(), "update.apk"));
        done.arg1 = 1;
        done.getData().putString("name", "update");
        done.getData().putString("classname", MainTabActivity.class.getName());
        handler.sendMessage(done);
        settle();
        Intent install;
        // Other activities may have started first, so the loop skips them until it finds the VIEW
        // one; with none, getNextStartedActivity returns null and the loop fails on it.
        do {
            install = shadowOf(app).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        // A content URI rather than a file one, plus the read grant, lets the installer open the
        // file through the app's provider.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
