package com.sina.licaishicircle;

import android.content.Context;

import com.google.gson.Gson;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import backend.TestBackend;
import backend.circle.CircleHttp;
import backend.circle.CircleStore;

/**
 * Starts the community circle as the app's start-up would (its component start-up and account,
 * pending with the app): the back end, the app's protocol on BaseApp answering for the account
 * signed in here (its access token in the common parameters, as the app's are), and the circle's
 * web socket. As a start.setup of the start command it signs in start.circle.user (default
 * "circle-user", a new member of no circle; "visitor" signs nobody in; "p1" is the planner of
 * circles 101 and 103).
 */
public class CircleStart implements Runnable {

    private static volatile CircleStore.User user;

    /** The back end started and the user of this token signed in (a new user of that uid and name when unknown); null token: a visitor. */
    public static CircleStore start(String uid, String name, String token) throws Exception {
        TestBackend.start();
        ApiClientFactory.switchScheme("http");
        CircleStore store = CircleHttp.store();
        if (token != null && store.user(token) == null) {
            store.addUser(uid, name, token);
        }
        user = token == null ? null : store.user(token);
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        app.setCommonModuleProtocol((CommonModuleProtocol) Proxy.newProxyInstance(CircleStart.class.getClassLoader(),
                new Class<?>[]{CommonModuleProtocol.class}, (proxy, method, args) -> answer(method.getName(), method.getReturnType())));
        LcsWebSocketManager.init(app);
        return store;
    }

    private static Object answer(String name, Class<?> type) {
        CircleStore.User u = user;
        switch (name) {
            case "getUID":
                return u == null ? "" : u.uid;
            case "getToken":
                return u == null ? "" : u.token;
            case "isLogin":
                return u != null;
            case "isToLogin":
                return u == null;
            case "getAppSource":
                return 1;
            case "getUserInfo":
                Map<String, String> model = new HashMap<>();
                if (u != null) {
                    model.put("uid", u.uid);
                    model.put("name", u.name);
                }
                return new Gson().fromJson(new Gson().toJson(model), MCommonUserModel.class);
            case "getCommenParams":
                Map<String, String> params = new HashMap<>();
                if (u != null) {
                    params.put("access-token", u.token);
                }
                return params;
            case "getCommenHeader":
                return new CommonHeader(new CommonHeader.Builder());
            case "getCommenHeaderMap":
                return new HashMap<String, String>();
            default:
                if (type == boolean.class) {
                    return false;
                }
                if (type == int.class || type == long.class || type == short.class || type == byte.class) {
                    return type == long.class ? (Object) 0L : (Object) 0;
                }
                if (type == float.class || type == double.class) {
                    return type == float.class ? (Object) 0f : (Object) 0d;
                }
                return type == String.class ? "" : null;
        }
    }

    @Override
    public void run() {
        String who = System.getProperty("start.circle.user", "circle-user");
        try {
            if ("visitor".equals(who)) {
                start(null, null, null);
            } else if ("p1".equals(who)) {
                start("p1", "王理财", "p1-token");
            } else {
                start("20001", "圈友小张", who + "-token");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
