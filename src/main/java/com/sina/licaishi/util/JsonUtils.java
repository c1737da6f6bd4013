/*
 * Helpers for reading fields from JSON text and building a TalkTopModel from them. fmtString
 * removes the "content" and "title" key/value text from a string by searching for indexes, not by
 * parsing. getDataFromJson parses a string and returns one field as text. getJsonModel reads the
 * result string through getDataFromJson, falls back to the given JSONObject for summary, title and
 * p_uid, then picks which key feeds the route by the type value.
 */
package com.sina.licaishi.util;

import android.text.TextUtils;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析字符串的工具类
 */
public class JsonUtils {

    /**
     * 从超链接格式的字符串中去掉 "content" 和 "title" 两个字段
     */
    public static String fmtString(String message) {
        // Returns "" for both null and empty input.
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        String result = message;
        if (message != null) {
            //找出各字段出现的位置，一个字段的结束位置即排序后下一个位置
            int b = message.indexOf("{");  //寻找左大括号出现的位置
            // Each indexOf gives -1 when the marker is absent, and those -1 values sort to the
            // front of the list.
            int content = message.indexOf("\"content\":");
            int url = message.indexOf("\"url\":");
            int title = message.indexOf("\"title\":");
            int t = message.indexOf("\"t\":");
            int image = message.indexOf("\"image\":");
            int type = message.indexOf("\"type\":");
            int e = message.indexOf("}");  //寻找右大括号出现的位置

            List<Integer> list = new ArrayList<Integer>();
            list.add(b);
            list.add(content);
            list.add(url);
            list.add(title);
            list.add(t);
            list.add(image);
            list.add(type);
            list.add(e);
            // After sorting, a field ends where the next marker starts. For
            // {"title":"A","url":"B"}, title starts at index 1 and ends at index 13, where "url"
            // begins. The text removed is "title":"A", with its trailing comma, which leaves
            // {"url":"B"}.
            Collections.sort(list);

            // When a field is absent its start stays -1, and its removal below is skipped.
            int startContent = content, endContent = content;
            int startTitle = title, endTitle = title;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == content) {
                    startContent = content;
                    if (i + 1 < list.size()) {
                        endContent = list.get(i + 1);
                    }
                }
                if (list.get(i) == title) {
                    startTitle = title;
                    if (i + 1 < list.size()) {
                        endTitle = list.get(i + 1);
                    }
                }
            }

            if (startContent >= 0) {
                String contentStr = message.substring(startContent, endContent);
                // replace removes every occurrence of that text, not only the first.
                result = message.replace(contentStr,"");
            }

            if (startTitle >= 0) {
                String titleStr = message.substring(startTitle, endTitle);
                // Works on result, so both removals apply to the string that is returned.
                result = result.replace(titleStr,"");
            }
        }

        return result;
    }

    /**
     * Returns "" when the key is missing or JSON null, and returns null when result fails to parse
     * as JSON. optString gives numbers and booleans as text.
     */
    public static String getDataFromJson(String result, String key) {
        JSONObject json = null;
        String value = null;
        try {
            json = new JSONObject(result);
            if (json.has(key) && !json.isNull(key)) {
                value = json.optString(key);
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * type must not be null, because a switch on a null String throws NullPointerException.
     */
    public static TalkTopModel getJsonModel(JSONObject obj, String type, String result) {
        TalkTopModel model = new TalkTopModel();
        model.getRoute().setType(type);

        String summary = "";
        //首先从数据字段中获取结果集
        summary = getDataFromJson(result, "summary");

        //如果为空，则从对象中获取
        if (TextUtils.isEmpty(summary)){
            try {
                summary = obj.getString("summary");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        model.setSummary(summary);

        String title = "";
        //首先从数据字段中获取结果集
        title = getDataFromJson(result, "title");

        //如果为空，则从对象中获取
        if (TextUtils.isEmpty(title)){
            try {
                title = obj.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        model.setTitle(title);

        String p_uid = "";
        //首先从数据字段中获取结果集
        p_uid = getDataFromJson(result, "p_uid");

        //如果为空，则从对象中获取
        if (TextUtils.isEmpty(p_uid)){
            try {
                p_uid = obj.getString("p_uid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        model.setP_uid(p_uid);

        // Each type reads its id from a different key in result; an unlisted type uses
        // "relation_id".
        switch (type) {
            case "viewdetail":
                model.getRoute().setRelation_id(getDataFromJson(result, "v_id"));
                break;
            case "plan":
                model.getRoute().setRelation_id(getDataFromJson(result, "pln_id"));
                break;
            case "playerDetail":
                model.getRoute().setRelation_id(getDataFromJson(result, "account_id"));
                break;
            case "planner":
                model.getRoute().setRelation_id(getDataFromJson(result, "p_uid"));
                break;
            case "link":
                // The url comes from result, while the two style values come from obj. If reading
                // button_color throws, the transparency setter is skipped as well.
                String url = getDataFromJson(result, "url");
                model.getRoute().setUrl(url);
                try {
                    model.getRoute().setButton_color(obj.getString("button_color"));
                    model.getRoute().setIsTransparentNavigationBar(obj.getString("isTransparentNavigationBar"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "course":
                model.getRoute().setRelation_id(getDataFromJson(result, "relation_id"));
                model.setCourse_type(getDataFromJson(result, "course_type"));
                break;
            case "package":
                model.getRoute().setRelation_id(getDataFromJson(result, "pkg_id"));
                break;
            case "ask":
                model.getRoute().setRelation_id(getDataFromJson(result, "q_id"));
                break;
            case "circle":
                model.getRoute().setRelation_id(getDataFromJson(result, "circle_id"));
                break;
            case "sotckGodRank":
                // Stores the id one lower, and only when it is positive: "3" becomes "2". Text
                // that is not a number throws NumberFormatException, and nothing here catches it.
                if(!TextUtils.isEmpty(getDataFromJson(result, "relation_id")) && Integer.parseInt(getDataFromJson(result, "relation_id"))>0 ){
                    model.getRoute().setRelation_id(""+(Integer.parseInt(getDataFromJson(result, "relation_id")) - 1));
                }
                break;
            case "goto_wxminipro":
                // Each value is set only when non-empty; otherwise the route keeps whatever it
                // already held.
                if(!TextUtils.isEmpty(getDataFromJson(result, "relation_id"))){
                    model.getRoute().setRelation_id(getDataFromJson(result, "relation_id"));
                }
                if(!TextUtils.isEmpty(getDataFromJson(result, "path"))){
                    model.getRoute().setPath(getDataFromJson(result, "path"));
                }
                break;
            default:
                model.getRoute().setRelation_id(getDataFromJson(result, "relation_id"));
                break;
        }

        return model;
    }
}
