/*
 * Static navigation helpers that open detail, planner, search and view screens from a given
 * context. Each working helper checks that the context is non-null and that its key string is
 * non-empty, and otherwise does nothing. Planner navigation goes through ActivityTurn2Control. It
 * builds a page model from a PlannerInfoModel when one is given, and falls back to the bare
 * planner id otherwise.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import java.util.HashMap;

public class MsgUtils {

    public static void turn2BuyLookPointActivity(Context context){
    }

    /**
     * Behaves exactly like turn2LinkDetailActivity. It starts LinkDetailActivity with the URL,
     * title and summary extras.
     */
    public static void turn2ImageLinkDetailActivity(Context context, String urlLink, String title, String summary){
        if(context != null && !TextUtils.isEmpty(urlLink)){
            Intent intent = new Intent(context, LinkDetailActivity.class);
            intent.putExtra("base_url", urlLink);
            intent.putExtra("title", title);
            intent.putExtra("summary", summary);
            context.startActivity(intent);
        }
    }

    public static void turn2LcsLiveActivity(Context context){
    }

    /**
     * With a model, it passes index 1 and a page model built from the model and its circle id.
     * Without one, it sends a map with "index" set to 1 and "data" set to the planner id.
     */
    public static void turn2LcsPersonCircleActivity(Context context, String plannerId, PlannerInfoModel mPlannerInfoModel){
        if(context != null && !TextUtils.isEmpty(plannerId)){
            if (mPlannerInfoModel != null) {
                ActivityTurn2Control.turn2LcsPersonHomePage(context, plannerId, 1, SinaLcsUtil.getLcsNewPageModel(mPlannerInfoModel, mPlannerInfoModel.getCircle_id()));
            } else {
                HashMap<String, Object> resetData = new HashMap<>();
                resetData.put("index", 1);
                resetData.put("data", plannerId);
                ActivityTurn2Control.turn2LcsPersonHomePage(context, resetData);
            }
        }
    }

    public static void turn2LinkDetailActivity(Context context, String urlLink, String title, String summary){
        if(context != null && !TextUtils.isEmpty(urlLink)){
            Intent intent = new Intent(context, LinkDetailActivity.class);
            intent.putExtra("base_url", urlLink);
            intent.putExtra("title", title);
            intent.putExtra("summary", summary);
            context.startActivity(intent);
        }
    }

    /**
     * Same choice as turn2LcsPersonCircleActivity, but no index is passed in either branch.
     */
    public static void turn2PlannerActivity(Context context, String lcsId, PlannerInfoModel mPlannerInfoModel){
        if(context != null){
            if (!TextUtils.isEmpty(lcsId)) {
                if (mPlannerInfoModel != null) {
                    ActivityTurn2Control.turn2LcsPersonHomePage(context, lcsId, SinaLcsUtil.getLcsNewPageModel(mPlannerInfoModel, mPlannerInfoModel.getCircle_id()));
                } else {
                    ActivityTurn2Control.turn2LcsPersonHomePage(context, lcsId);
                }
            }
        }
    }

    public static void turn2PlanDynamicActivity(){
    }

    public static void turn2PlanTalkActivity(Context context, String talkId, String lcsId){
    }

    /**
     * Passes the call to ActivityUtils only when the title is non-empty.
     */
    public static void turn2SearchResultActivity(Context context, String title){
        if(context != null && !TextUtils.isEmpty(title)){
            ActivityUtils.turn2SearchResultActivity(context, title);
        }
    }

    /**
     * Starts ViewDetailNewActivity with the view id and type 1. Any exception from building or
     * starting the intent is caught and printed, so a failed launch does not reach the caller.
     */
    public static void turn2ViewDetailActivity(Context context, String viewId){
        if(context !=  null && !TextUtils.isEmpty(viewId)){
            try {
                Intent intent = new Intent(context, ViewDetailNewActivity.class);
                intent.putExtra("v_id", viewId);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
