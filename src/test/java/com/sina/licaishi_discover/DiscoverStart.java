package com.sina.licaishi_discover;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pelrezo.framework.network.volley.CommonHeader;
import com.sina.licaishi.commonuilib.listener.OnLoginListener;
import com.sina.licaishi_discover.sections.ui.activity.MyFollowActivity;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the home and discover part for tests and the start command, until the app
 * lands (its CommonModuleProtocolImp stays pending with it): the common module protocol, whose
 * user is the account signed in here (visitor until {@link #signIn}). The part's calls carry that
 * user's access token in the common parameters, as the app's ApiUtil puts it. "My follow" opens the
 * part's own screen as the app does; every other page the part asks the app to open, and each
 * login request, is recorded in {@link #opened}. As a start.setup of the start command it signs in
 * start.discover.user (default "disc-user"; "visitor" leaves nobody signed in).
 */
public class DiscoverStart implements Runnable {

    private static volatile String token;
    public static final List<String> opened = new ArrayList<>();

    public static void signIn(String accessToken) {
        token = accessToken;
    }

    public static void signOut() {
        token = null;
    }

    /** Gives the application the protocol (signed in as accessToken, null for nobody). */
    public static void start(Application app, String accessToken) {
        token = accessToken;
        opened.clear();
        ((BaseApp) app).setCommonModuleProtocol((CommonModuleProtocol) Proxy.newProxyInstance(
                DiscoverStart.class.getClassLoader(), new Class<?>[]{CommonModuleProtocol.class},
                (proxy, method, args) -> answer(method.getName(), method.getReturnType(), args)));
    }

    private static Object answer(String name, Class<?> type, Object[] args) {
        switch (name) {
            case "isLogin":
                return token != null;
            case "isToLogin":
                if (token == null) {
                    opened.add("login");
                }
                return token == null;
            case "isVisitor":
                return token == null;
            case "getCommenParams": {
                Map<String, String> params = new HashMap<>();
                params.put("fr", "lcs_client_caidao_android");
                params.put("access-token", token == null ? "" : token);
                return params;
            }
            case "getBaseUrl":
                return "http://app.example/apic1/";
            case "getCommenHeader":
                return new CommonHeader(new CommonHeader.Builder());
            case "getUID":
                return token == null ? "" : token;
            case "getUserInfo":
                return token == null ? new MCommonUserModel() : new MCommonUserModel(token, token, "");
            case "turnToMyFollowActivity":
                ((Context) args[0]).startActivity(new Intent((Context) args[0], MyFollowActivity.class));
                return null;
            case "login":
            case "toLogin":
                opened.add("login");
                if (token != null && args != null && args.length > 1 && args[1] instanceof OnLoginListener) {
                    ((OnLoginListener) args[1]).onLoginCompleted();
                }
                return null;
            default:
                break;
        }
        if (name.startsWith("turn") || name.startsWith("entrance")) {
            List<Object> rest = new ArrayList<>();
            for (Object a : args == null ? new Object[0] : args) {
                if (!(a instanceof Context)) {
                    rest.add(a);
                }
            }
            opened.add(name + " " + rest);
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class || type == long.class) {
            return type == int.class ? (Object) 0 : (Object) 0L;
        }
        if (type == String.class) {
            return "";
        }
        return null;
    }

    @Override
    public void run() {
        String user = System.getProperty("start.discover.user", "disc-user");
        start(RuntimeEnvironment.getApplication(), "visitor".equals(user) ? null : user);
    }
}
