/*
 * Drives the sign-in screens under Robolectric against the back end and checks both the app's
 * state and the back end's records. The first test follows one user from the mine page through the
 * SMS-code page to settings and out again, typing the code the back end stored for the phone. The
 * second gives the phone-bind page a Huawei token and a fixed back-end answer. Each open and click
 * goes through LoginScreens, which runs the main looper for a while afterwards so the back end's
 * answers have arrived before the next assertion.
 */
package com.sina.licaishi.login;

import static com.sina.licaishi.login.LoginScreens.click;
import static com.sina.licaishi.login.LoginScreens.open;
import static com.sina.licaishi.login.LoginScreens.opened;
import static com.sina.licaishi.login.LoginScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.core.ConfigManager;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LcsMineActivity;
import com.sina.licaishi.ui.activity.SettingActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi.ui.activity.kotlin.FastLoginActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.huawei.HuaweiToken;
import com.sina.licaishilibrary.user.UserLoginType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.app.AppHttp;
import backend.app.AppStore;

/**
 * A visitor taps "sign in" on the mine page; the one-key carrier sign-in is not available
 * here, so the app opens its SMS-code page, where the back end's code signs the phone's user in;
 * then the settings sign out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @After
    public void defaultCarrierPage() {
        // The sign-in set the carrier page's look; later tests start with the default one.
        ConfigManager.getInstance().setPortraitConfig(null);
    }

    @Test
    public void codeSignInFromTheMinePageThenSignOutInSettings() throws Exception {
        LCSApp app = LoginScreens.start();
        // A fresh phone each run, so the code sign-in creates a new back-end user rather than
        // finding one left by an earlier test.
        String phone = LoginScreens.newPhone();
        LcsMineActivity mine = open(LcsMineActivity.class);
        click(mine, R.id.tv_login_or_name);
        // opened asserts that the tap started FastLoginActivity, not the carrier's one-key page,
        // and builds it from that very intent.
        FastLoginActivity login = opened(mine, FastLoginActivity.class);

        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        // Asking for a code makes the back end store one for this phone; smsCode reads it back, so
        // the test types the real code.
        click(login, R.id.tv_get_code);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(AppHttp.store().smsCode(phone));
        click(login, R.id.v_radio);
        click(login, R.id.btn_login_action);

        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(login.isFinishing());
        AppStore.User user = AppHttp.store().userByPhone(phone);
        assertTrue(UserUtil.isLogin());
        // The token the app saved must be the one the back end issued to the user it created for
        // this phone.
        assertEquals(user.token, UserUtil.getNewApiAccessToken(app));
        // The mine page was never rebuilt, so it must update its own label after the sign-in.
        assertEquals(user.name, ((TextView) mine.findViewById(R.id.tv_login_or_name)).getText().toString());

        click(mine, R.id.ll_setting);
        SettingActivity settings = opened(mine, SettingActivity.class);
        assertTrue(texts(settings).toString(), texts(settings).contains(user.name));
        // The settings mask the middle of the 11-digit phone: 13912340001 keeps 139, then ***,
        // then the digits from index 7, giving 139***0001.
        assertTrue(texts(settings).contains(phone.substring(0, 3) + "***" + phone.substring(7)));
        click(settings, R.id.btn_logout);
        assertFalse(UserUtil.isLogin());
        assertTrue(settings.isFinishing());
        // Signing out finishes settings and puts the mine page's label back to its visitor text.
        assertEquals("立即登录", ((TextView) mine.findViewById(R.id.tv_login_or_name)).getText().toString());
    }

    /** A Huawei user's phone bind that the back end accepts closes the bind page and hands back the new access token. */
    @Test
    public void aHuaweiUsersAcceptedPhoneBindHandsBackTheNewAccessToken() throws Exception {
        LCSApp app = LoginScreens.start();
        AppSession.signIn(LoginScreens.newPhone());
        UserUtil.saveOauthTokenFrom(app, UserLoginType.HUAWEI);
        // The bind call gets this fixed answer instead of the back end's own: code 0 and the
        // access token hw-token.
        Backend.route("GET", "/app/dealHwUser", r -> Backend.Response.json("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"access_token\":\"hw-token\"}}"));
        HuaweiToken huawei = new HuaweiToken();
        huawei.openid = "hw-openid";
        huawei.name = "华为用户";
        huawei.image = "";
        // The bind page reads the HuaweiToken from the extraData extra, so it is built directly
        // with that intent.
        VerifyPhoneNumberActivity bind = Robolectric.buildActivity(VerifyPhoneNumberActivity.class,
                new Intent(app, VerifyPhoneNumberActivity.class).putExtra("extraData", huawei)).setup().get();
        ((EditText) bind.findViewById(cn.com.syl.client.fast.R.id.et_phone)).setText(LoginScreens.newPhone());
        ((EditText) bind.findViewById(R.id.et_captcha_code)).setText("123456");
        click(bind, R.id.btn_commit);

        assertTrue(bind.isFinishing());
        // The page must finish with exactly this result code and put the token from the answer
        // into its result intent.
        assertEquals(0x1101, shadowOf(bind).getResultCode());
        assertEquals("hw-token", shadowOf(bind).getResultIntent().getStringExtra("access_token"));
        AppSession.signOut();
    }
}
