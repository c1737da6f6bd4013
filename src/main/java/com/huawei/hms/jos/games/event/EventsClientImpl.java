/*
 * Exposes the event API of the games client: listing events and incrementing an event. Each method
 * first logs an analytics entry, whose returned id is carried as the transaction id into the task
 * call so the exit report can be paired with it. It then checks access and builds a JSON request
 * merged with the shared base request fields. Finally it hands a task call to
 * doGameServiceBusiness; the list calls return its task, while grow drops it.
 */
package com.huawei.hms.jos.games.event;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.EventsClient;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.support.api.game.util.GameReportUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Checker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class EventsClientImpl extends GamesBaseClientImpl implements EventsClient
{
    /**
     * Passed to GetEventListTaskApiCall, which uses it to look up the current player for the
     * returned events.
     */
    private AuthHuaweiId authHuaweiId;

    public EventsClientImpl(Activity activity, AuthHuaweiId authHuaweiId)
    {
        super(activity, authHuaweiId);
        this.authHuaweiId = authHuaweiId;
    }

    /**
     * Joins ids with commas and no spaces, e.g. {"a","b","c"} gives "a,b,c" and an empty array
     * gives "". A null array throws.
     */
    private String joinEventIds(String[] ids)
    {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < ids.length; i++)
        {
            if (i == 0)
            {
                result.append(ids[i]);
            }
            else
            {
                result.append(",");
                result.append(ids[i]);
            }
        }
        return result.toString();
    }

    @Override
    public Task<List<Event>> getEventList(boolean forceReload)
    {
        String requestId = HiAnalyticsClient.reportEntry(getContext(), "game.loadEventList", GameReportUtil.getReportParam(getContext()));
        Checker.checkNonNull(forceReload);
        // On an access failure no request is sent; the caller gets an already failed task carrying
        // that error.
        ApiException error = checkAccess();
        if (error != null)
        {
            TaskCompletionSource<List<Event>> task = new TaskCompletionSource<>();
            task.setException(error);
            return task.getTask();
        }
        JSONObject json = new JSONObject();
        try
        {
            json.put("forceReload", forceReload);
            // Sends an empty id string, the same value getEventListByIds sends when given no ids.
            json.put("eventIds", "");
        }
        catch (JSONException e)
        {
            HMSLog.e("EventsClientImpl", "getAchievementList create jsonReq failed, forceReload:" + forceReload);
        }
        // Base request fields are merged after the event fields here; grow does it in the other
        // order.
        json = attachBaseRequest(json);
        GetEventListTaskApiCall getEventListTaskApiCall = new GetEventListTaskApiCall("game.loadEventList",
                NBSJSONObjectInstrumentation.toString(json), getContext(), authHuaweiId, requestId);

        // The returned task is completed later by GetEventListTaskApiCall.doExecute.
        return doGameServiceBusiness(getEventListTaskApiCall);
    }

    @Override
    public Task<List<Event>> getEventListByIds(boolean forceReload, String... eventIds)
    {
        String requestId = HiAnalyticsClient.reportEntry(getContext(), "game.loadEventList", GameReportUtil.getReportParam(getContext()));
        Checker.checkNonNull(forceReload);
        ApiException error = checkAccess();
        if (error != null)
        {
            TaskCompletionSource<List<Event>> task = new TaskCompletionSource<>();
            task.setException(error);
            return task.getTask();
        }
        JSONObject json = new JSONObject();
        try
        {
            json.put("forceReload", forceReload);
            // Varargs with no arguments gives an empty array, so this becomes "".
            json.put("eventIds", joinEventIds(eventIds));
        }
        catch (JSONException e)
        {
            HMSLog.e("EventsClientImpl", "load create jsonReq failed, forceReload:" + forceReload);
        }
        json = attachBaseRequest(json);
        GetEventListTaskApiCall getEventListTaskApiCall = new GetEventListTaskApiCall("game.loadEventList",
                NBSJSONObjectInstrumentation.toString(json), getContext(), authHuaweiId, requestId);
        return doGameServiceBusiness(getEventListTaskApiCall);
    }

    @Override
    public void grow(String eventId, int stepsNum)
    {
        // Gives the caller no task, so failures are only visible through logs and analytics.
        String requestId = HiAnalyticsClient.reportEntry(getContext(), "game.eventIncrement", GameReportUtil.getReportParam(getContext()));
        Checker.checkNonNull(eventId);
        ApiException error = checkAccess();
        if (error != null)
        {
            // Returns silently on an access error; nothing tells the caller the increment was
            // skipped.
            return;
        }
        JSONObject json = new JSONObject();
        try
        {
            // If a put fails, the request still goes out with whatever fields were added before
            // the failure.
            json = attachBaseRequest(json);
            json.put("eventId", eventId);
            // stepsNum is sent as given; zero or negative values are not checked here.
            json.put("incrementAmount", stepsNum);
        }
        catch (JSONException e)
        {
            HMSLog.e("EventsClientImpl", "grow create jsonReq failed, id:" + eventId);
        }
        EventGrowTaskApiCall growTaskApiCall = new EventGrowTaskApiCall("game.eventIncrement",
                NBSJSONObjectInstrumentation.toString(json), requestId);
        // The returned task is ignored; EventGrowTaskApiCall still completes it and reports the
        // exit.
        doGameServiceBusiness(growTaskApiCall);
    }
}
