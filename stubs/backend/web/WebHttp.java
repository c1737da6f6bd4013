// Stand-in for the app's H5 web servers (the pages that its web containers open) and for its share
// record (/app/share), which cannot be reached here. The H5 page /h5/bridge is a small page whose
// script talks to the app through the app's JS bridge, as the app's pages do: each call is a
// prompt() with {"name", "token", "param"} that the app's web container answers through
// LcsBridge.callByNative({"token", "ret"}). The page sets the title bar's text
// (setNavigationBarTitle), gives the app what to share (share: title and link), and asks for the
// signed-in user's session (getCookies). Its calls stand in a JSON block of the page
// (id "bridge-calls"), which its script sends one by one. The share record keeps, per user (the
// access-token parameter; "" for a visitor), the types of what the user shared, in order.
package backend.web;

import static backend.Backend.map;

import backend.Backend;
import backend.Backend.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebHttp {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The share types recorded per access token. */
    private static final Map<String, List<String>> SHARES = new ConcurrentHashMap<>();

    private WebHttp() {
    }

    public static void register() {
        SHARES.clear();
        Backend.route("GET", "/h5/bridge", request -> {
            String link = "http://" + request.headers.getOrDefault("host", "127.0.0.1") + "/h5/bridge";
            List<Object> calls = List.of(
                    map("name", "setNavigationBarTitle", "token", 1, "param", map("title", "行情早知道")),
                    map("name", "share", "token", 2, "param", map("title", "行情早知道：今天的三只强势股", "link", link, "imgUrl", "")),
                    map("name", "getCookies", "token", 3, "param", map()));
            String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>H5</title></head><body>\n"
                    + "<h1 id=\"title\">行情早知道</h1><p id=\"who\"></p>\n"
                    + "<script type=\"application/json\" id=\"bridge-calls\">" + GSON.toJson(calls) + "</script>\n"
                    + "<script>\n"
                    + "var LcsBridge = {\n"
                    + "  callByNative: function (answer) {\n"
                    + "    if (answer.token == 3) {\n"
                    + "      var ret = typeof answer.ret == 'string' ? JSON.parse(answer.ret) : answer.ret;\n"
                    + "      document.getElementById('who').textContent = ret && ret['access-token'] ? '已登录' : '未登录';\n"
                    + "    }\n"
                    + "  }\n"
                    + "};\n"
                    + "JSON.parse(document.getElementById('bridge-calls').textContent).forEach(function (call) {\n"
                    + "  prompt(JSON.stringify(call));\n"
                    + "});\n"
                    + "</script>\n</body></html>\n";
            return Response.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        Backend.route("GET", "/app/share", request -> {
            List<String> shares = SHARES.computeIfAbsent(request.param("access-token", ""), t -> new ArrayList<>());
            synchronized (shares) {
                shares.add(request.param("type", ""));
                return Response.json(GSON.toJson(map("code", 0, "msg", "成功", "data", map("count", shares.size()))));
            }
        });
    }

    /** The types of what the user of this access token shared, in order. */
    public static List<String> shares(String token) {
        List<String> shares = SHARES.get(token == null ? "" : token);
        return shares == null ? List.of() : new ArrayList<>(shares);
    }
}
