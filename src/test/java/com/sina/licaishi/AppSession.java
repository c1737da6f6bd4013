package com.sina.licaishi;

import com.chuanglan.shanyan_sdk.core.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.model.LoginModel;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.user.UserLoginType;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.TestBackend;
import backend.app.AppHttp;
import backend.app.AppStore;

/**
 * The app's session for tests: the back end started, the privacy policy agreed to as the splash's
 * dialog does it (which runs LCSApp.init()), and a phone user signed in: the back end's token and
 * user handed to the app's LoginHandler as its sign-in screens do. As a start.setup
 * of the start command it does both for the phone start.phone (default 13800000000; "visitor"
 * signs nobody in).
 */
public final class AppSession implements Runnable {

    /** Starts the back end and agrees to the privacy policy, as a user does on the first run. */
    public static LCSApp start() throws Exception {
        // Robolectric makes a new Application for each test but keeps static singletons: the
        // floating audio window of an earlier test's Application and the carrier sign-in page's
        // look that an earlier sign-in set go, as a new process has neither.
        ConfigManager.getInstance().setPortraitConfig(null);
        Field floating = AudioFloatManager.class.getDeclaredField("audiFloatManager");
        floating.setAccessible(true);
        Object old = floating.get(null);
        if (old != null && EventBus.getDefault().isRegistered(old)) {
            EventBus.getDefault().unregister(old);
        }
        floating.set(null, null);
        TestBackend.start();
        // the back end serves plain http
        ApiClientFactory.switchScheme("http");
        LCSApp app = LCSApp.getInstance();
        if (app.isFirstInstall()) {
            app.init();
            LcsSharedPreferenceUtil.setInit("appInit", true, app);
            LcsSharedPreferenceUtil.updateDisplayedPermissionDialogVersion(app, String.valueOf(AppHttp.store().policyVersion));
        }
        ShadowLooper.idleMainLooper();
        return app;
    }

    /**
     * Signs in the user of this phone (made on its first sign-in): the back end issues the token, and
     * the user's info that it answers with that token goes to the app's LoginHandler; gives the token.
     */
    public static String signIn(String phone) throws Exception {
        AppStore.User user = AppHttp.store().userByPhone(phone);
        String token = AppHttp.signIn(user != null ? user : AppHttp.store().addUser(phone, null));
        HttpURLConnection http = (HttpURLConnection) new URL(Backend.url() + "app/userInfo?access-token=" + token).openConnection();
        String answer;
        try (InputStream in = http.getInputStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        LoginModel model = new LoginModel();
        model.setAccess_token(token);
        model.setToken(token);
        model.setUser_info(new Gson().fromJson(new Gson().fromJson(answer, JsonObject.class).get("data"), VMLUserModel.class));
        LoginHandler.onLoginSuccess(UserLoginType.PHONE, model);
        ShadowLooper.idleMainLooper();
        return token;
    }

    public static void signOut() {
        UserUtil.logout(LCSApp.getInstance());
        ShadowLooper.idleMainLooper();
    }

    @Override
    public void run() {
        try {
            start();
            String phone = System.getProperty("start.phone", "13800000000");
            if (!"visitor".equals(phone)) {
                signIn(phone);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
