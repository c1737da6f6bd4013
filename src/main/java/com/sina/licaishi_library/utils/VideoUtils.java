/*
 * Looks up a video's playback info from the video endpoint. The URL and its expiry time are cached
 * in SharedPreferences under the keys vid + "_Url" and vid + "_Time". getVideoUrl serves the
 * cached URL until the expiry passes, then calls getUrlForHttp, which runs HttpVideoUrl and
 * refreshes the cache. getVideoInfo always fetches. Public static fields hold UI state that other
 * code shares through this class.
 */
package com.sina.licaishi_library.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sina.lcs.playerlibrary.utils.SharedPreferencesUtils;
import com.sina.licaishi_library.common.DiscoverUtils;
import com.sina.licaishi_library.model.VideoInfo;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyManager;

public class VideoUtils {

    /**
     * These are mutable statics shared by every caller; nothing in this class reads or resets
     * them.
     */
    public static boolean is_click = false;//视频收藏点赞状态
    public static String title = "";//视频页标题
    public static long playTime = 0;//最新播放的视频进度
    public static boolean isShareRecommend = false;//推荐标题点击
    public static boolean isShareNewsMoment = false;//热点标题点击
    public static boolean isShareHomeVideo = false;//首页视频标题点击
    public static boolean isShareAttention = false;//关注标题点击
    public static boolean isSharePageLive = false;//小直播视频标题点击
    public static boolean isVideoPraiseClick = false;//视频页点赞操作
    public static boolean is_recommend_out = false;

    /**
     * Sends type=2 and videoId, along with DiscoverUtils common parameters and headers. The
     * wrapped VideoInfo, which may be null, goes to onSuccess; the status code and message go to
     * onFailure.
     */
    public static void HttpVideoUrl(String TAG, String vid, final Activity context, final ResponseCallback<VideoInfo> listener) {
        Uri.Builder uri = Uri.parse(ModuleProtocolUtils.getVideoUrl(context)).buildUpon();
        uri = DiscoverUtils.getCommonParams(uri, context);
        uri.appendQueryParameter("type", "2").appendQueryParameter("videoId", vid);
        VolleyManager.getInstance().newRequest()
                .setHeaders(DiscoverUtils.getHeader(FrameworkApp.getInstance()).getHeaders())
                .pathUrl(uri.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VideoInfo>>() {
                })
                .execute(TAG, new RequestCallback<DataWrapper<VideoInfo>>() {
                    @Override
                    public void onRequestError(int statusCode, String message) {
                        listener.onFailure(statusCode, message);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<VideoInfo> responseResult) {
                        VideoInfo data = responseResult.getData();
                        listener.onSuccess(data);
                    }
                });
    }

    /**
     * Receives only the URL string; an empty string stands for no URL.
     */
    public interface OnLoadListener {
        void onSuccess(String url);

        void onFail(String msg);
    }

    /**
     * Receives the whole VideoInfo.
     */
    public interface OnLoadListenerV2 {
        void onSuccess(VideoInfo videoInfo);

        void onFail(String msg);
    }

    /**
     * Either listener may be null and only non-null ones are called. url is a one-element array
     * used to carry the result out of the callback.
     */
    private static void getUrlForHttp(final String vid, final Activity context, final OnLoadListener listener, final OnLoadListenerV2 listenerV2, final String[] url) {
        HttpVideoUrl("VideoList", vid, context, new ResponseCallback<VideoInfo>() {
            @Override
            public void onSuccess(VideoInfo data) {
                if (data != null) {
                    url[0] = data.getUrl();
                    if (data.getUrl() != null) {
                        // The expiry is the text between "Expires=" and the next "&". For example,
                        // "...Expires=1700&k=v" stores "1700". With no Expires parameter an empty
                        // time is stored, which getVideoUrl treats as no cache.
                        String[] string1 = data.getUrl().split("Expires=");
                        if (string1.length > 1) {
                            string1 = string1[1].split("&");
                        } else {
                            string1 = new String[]{""};
                        }
                        SharedPreferencesUtils.setParam(context, vid + "_Url", data.getUrl());
                        SharedPreferencesUtils.setParam(context, vid + "_Time", string1[0]);
                    }
                } else {
                    // With null data, the URL listener gets "" while listenerV2 gets null.
                    url[0] = "";
                }
                if (listener != null) {
                    listener.onSuccess(url[0]);
                }
                if (listenerV2 != null) {
                    listenerV2.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                url[0] = "";
                if (listener != null) {
                    listener.onFail(message);
                }
                if (listenerV2 != null) {
                    listenerV2.onFail(message);
                }

            }

        });
    }

    /**
     * A null context returns without calling the listener. An empty vid immediately reports a new,
     * empty VideoInfo.
     */
    public static void getVideoInfo(final String vid, final Activity context, final OnLoadListenerV2 listener) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(vid)) {
            if (listener != null) {
                listener.onSuccess(new VideoInfo());
            }
            return;
        }
        final String[] url = {""};
        // Only the url string is cached, never a VideoInfo, so the info is always fetched.
        getUrlForHttp(vid, context, null, listener, url);
    }

    /**
     * The window manager is closed first, even when vid is empty.
     */
    public static void getVideoUrl(final String vid, final Activity context, final OnLoadListener listener) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).closeLcsWindowManger();
        if (TextUtils.isEmpty(vid)) {
            if (listener != null) {
                listener.onSuccess("");
            }
            return;
        }
        final String[] url = {""};
        String cachedUrl = (String) SharedPreferencesUtils.getParam(context, vid + "_Url", "");
        String time = (String) SharedPreferencesUtils.getParam(context, vid + "_Time", "");
        // A missing URL or missing time counts as a cache miss and triggers a network fetch.
        if (TextUtils.isEmpty(cachedUrl)
                || TextUtils.isEmpty(time)) {
            getUrlForHttp(vid, context, listener, null, url);
        } else {
            // Compares epoch seconds with the stored Expires value. For example, time "1000"
            // serves the cache when now is 999 and refetches when now is 1000, because the check
            // is strict. A non-numeric stored time makes Long.valueOf throw NumberFormatException.
            long expire_time = System.currentTimeMillis() / 1000;
            Long time_url = Long.valueOf(time);
            if (time_url > expire_time) {
                if (listener != null) {
                    listener.onSuccess(cachedUrl);
                }
            } else {
                getUrlForHttp(vid, context, listener, null, url);
            }
        }
    }
}
