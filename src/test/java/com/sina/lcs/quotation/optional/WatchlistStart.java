package com.sina.lcs.quotation.optional;

import backend.Backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.licaishi.AppSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The watchlist's set-up for the start command: the phone user {@link #PHONE} signed in through
 * the app (AppSession), whose watchlist on the stand-in back end holds three shares and a group
 * "银行" with one of them.
 */
public final class WatchlistStart implements Runnable {
    public static final String PHONE = "13900001100";

    /** The data of a back-end call ("app/" and the rest of its path) made with an access token. */
    public static JsonElement call(String token, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + "app/" + path).openConnection();
        c.setRequestProperty("access-token", token);
        try (InputStream in = c.getInputStream()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (body.get("code").getAsInt() != 0) {
                throw new IOException(body.toString());
            }
            return body.get("data");
        }
    }

    @Override
    public void run() {
        try {
            AppSession.start();
            String user = AppSession.signIn(PHONE);
            if (call(user, "getStockGroupList").getAsJsonArray().size() == 1) {
                call(user, "addStock?group_id=-1&symbols=sh600000,sz000001,sh600519");
                call(user, "addStockGroup?group_name=" + URLEncoder.encode("银行", "UTF-8"));
                for (JsonElement g : call(user, "getStockGroupList").getAsJsonArray()) {
                    if ("银行".equals(g.getAsJsonObject().get("group_name").getAsString())) {
                        call(user, "moveStock?from_group_id=-1&to_group_id=" + g.getAsJsonObject().get("group_id").getAsString() + "&symbols=sz000001");
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
