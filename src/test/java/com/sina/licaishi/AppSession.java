package com.sina.licaishi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.model.LoginModel;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.TestBackend;
import backend.app.AppHttp;

/**
 * The app's session for tests: the back end started, the privacy policy agreed to as the splash's
 * dialog does it (which runs LCSApp.init()), and a user signed in by phone and SMS code against the
 * back end, the answer handed to the app's LoginHandler as its sign-in screens do. As a start.setup
 * of the start command it does both for the phone start.phone (default 13800000000; "visitor"
 * signs nobody in).
 */
public final class AppSession implements Runnable {

    /** Starts the back end and agrees to the privacy policy, as a user does on the first run. */
    public static LCSApp start() throws Exception {
        TestBackend.start();
        LCSApp app = LCSApp.getInstance();
        if (app.isFirstInstall()) {
            app.init();
            LcsSharedPreferenceUtil.setInit("appInit", true, app);
            LcsSharedPreferenceUtil.updateDisplayedPermissionDialogVersion(app, String.valueOf(AppHttp.store().policyVersion));
        }
        ShadowLooper.idleMainLooper();
        return app;
    }

    /** Signs in the user of this phone (made by the back end on its first sign-in); gives the access token. */
    public static String signIn(String phone) throws Exception {
        post("app/sendcode", "phone=" + phone);
        String code = AppHttp.store().smsCode(phone);
        JsonObject answer = new Gson().fromJson(post("app/phoneCodeLogin", "phone=" + phone + "&code=" + code + "&reg=1"), JsonObject.class);
        if (!answer.has("data")) {
            throw new AssertionError("sign-in refused: " + answer);
        }
        LoginModel model = new Gson().fromJson(answer.get("data"), LoginModel.class);
        LoginHandler.onLoginSuccess(UserLoginType.PHONE, model);
        ShadowLooper.idleMainLooper();
        return model.getAccess_token();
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

    private static String post(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Backend.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
