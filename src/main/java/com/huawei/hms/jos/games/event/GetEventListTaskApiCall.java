/*
 * Turns a successful event-list response into a list of Event objects, each tagged with the
 * current player. On success it first asks PlayersClientImpl for the current player, and the
 * caller's task completes only once that lookup finishes. If the lookup fails, events are still
 * returned without a player, and the call fails only when the response yields no events. Every
 * path sends one analytics exit report after setting the task.
 */
package com.huawei.hms.jos.games.event;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.GameReportUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetEventListTaskApiCall extends TaskApiCall<GameHmsClient, List<Event>>
{
    /**
     * This and context exist only to build the PlayersClientImpl used for the player lookup.
     */
    private AuthHuaweiId authHuaweiId;

    private Context context;

    GetEventListTaskApiCall(String route, String eventReq, Context context, AuthHuaweiId authHuaweiId, String transactionId)
    {
        super(route, eventReq, transactionId);
        this.authHuaweiId = authHuaweiId;
        this.context = context;
    }

    @Override
    public int getMinApkVersion()
    {
        return 30003300;
    }

    /**
     * Returns null for an empty body, an empty array or malformed JSON, otherwise one Event per
     * array element in order. A JSONException on any element drops the whole list, not just that
     * element.
     */
    private List<Event> parseEventList(String jsonStr, Player gamePlayer)
    {
        if (TextUtils.isEmpty(jsonStr))
        {
            return null;
        }
        try
        {
            JSONArray array = new JSONArray(jsonStr);
            if (array.length() > 0)
            {
                List<Event> result = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i)
                {
                    // Every event in the list shares the same player instance, or null.
                    Event event = new Event(array.getString(i), gamePlayer);
                    result.add(event);
                }
                return result;
            }
        }
        catch (JSONException e)
        {
            HMSLog.e("AchievementsTaskApiCall", "parseEventData from json meet excveption");
        }
        return null;
    }

    @Override
    protected void doExecute(final GameHmsClient client, final ResponseErrorCode rspCode, final String
            responseBody, final TaskCompletionSource<List<Event>> task)
    {
        HMSLog.i("AchievementsTaskApiCall", "GetEventListTaskApiCall onResult " + rspCode.getErrorCode());
        // Success needs both codes to be zero; anything else goes to the failure branch below.
        if (rspCode.getStatusCode() == 0 && rspCode.getErrorCode() == 0)
        {

            // The lookup runs after the response arrives, so completing this call costs a second
            // request.
            PlayersClientImpl playersClientImp = new PlayersClientImpl(context, authHuaweiId);
            Task<Player> gamePlayerTask = playersClientImp.getCurrentPlayer();
            gamePlayerTask.addOnSuccessListener(new OnSuccessListener<Player>()
            {
                @Override
                public void onSuccess(Player player)
                {
                    List<Event> result = parseEventList(responseBody, player);
                    // The result can still be null here if the body was empty or unparsable.
                    task.setResult(result);
                    HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rspCode.getStatusCode(),
                            rspCode
                                    .getErrorCode(), GameReportUtil.getReportParam(client.getContext()));
                }
            });
            gamePlayerTask.addOnFailureListener(new OnFailureListener()
            {
                @Override
                public void onFailure(Exception e)
                {
                    // Falls back to events with a null player instead of failing the whole list.
                    List<Event> result = parseEventList(responseBody, null);
                    if (result != null)
                    {
                        task.setResult(result);
                    }
                    else
                    {
                        // Uses the fixed code 7201 with the server's error reason, since the
                        // response codes here were both zero.
                        Status status = new Status(7201, rspCode.getErrorReason());
                        task.setException(new ApiException(status));
                    }
                    HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rspCode.getStatusCode(),
                            rspCode.getErrorCode(), GameReportUtil.getReportParam(client.getContext()));
                }
            });

        }
        else
        {
            // The Status is built from the error code, not the status code, even when only the
            // status code was non-zero.
            task.setException(new ApiException(new Status(rspCode.getErrorCode(), rspCode.getErrorReason())));
            HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rspCode.getStatusCode(), rspCode
                    .getErrorCode(), GameReportUtil.getReportParam(client.getContext()));
        }
    }
}
