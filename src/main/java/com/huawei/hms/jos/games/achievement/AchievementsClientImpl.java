/*
 * Implements the achievements client by turning each call into a JSON request and dispatching a
 * matching task-API call object through doGameServiceBusiness from the base client. Each method
 * reports an analytics entry to obtain a request id, runs checkAccess, builds a JSON body that
 * passes through attachBaseRequest, and then dispatches. The void methods (grow, makeSteps, reach,
 * visualize) simply return when access is denied and discard the resulting Task. The list, intent
 * and WithResult methods instead return a Task, already failed with the ApiException when access
 * is denied. The account stored at construction goes only to the list call.
 */
package com.huawei.hms.jos.games.achievement;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.AchievementsClient;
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

/**
 * Implementation class of the interface of {@linkplain AchievementsClient}
 *
 */
@NBSInstrumented
public class AchievementsClientImpl extends GamesBaseClientImpl implements AchievementsClient {

    private static final String TAG = "AchievementsClientImpl";

    /**
     * Passed to GetAchievementListTaskApiCall; no other call in this class uses it.
     */
    private AuthHuaweiId authHuaweiId;

    public AchievementsClientImpl(Activity activity, AuthHuaweiId authHuaweiId) {
        super(activity, authHuaweiId);
        this.authHuaweiId = authHuaweiId;
    }

    @Override
    public Task<List<Achievement>> getAchievementList(boolean isForce) {
        // The same apiName is given to reportEntry and to the task-API call, and the reqId
        // returned by reportEntry travels with the call.
        String apiName = "game.loadAchievementList";

        // Reporting comes before the access check, so calls that are later denied are still
        // recorded.
        String reqId = HiAnalyticsClient.reportEntry(getContext(), apiName,
                GameReportUtil.getReportParam(getContext()));
        // forceReload is required
        Checker.checkNonNull(isForce);

        // checkAccess returns null when the call may proceed; otherwise the error is not thrown
        // but delivered through a Task completed with the exception, so callers receive it the
        // same way as a service failure.
        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            TaskCompletionSource<List<Achievement>> taskSource = new TaskCompletionSource<>();
            taskSource.setException(apiException);
            return taskSource.getTask();
        }

        JSONObject jsonReq = new JSONObject();
        try {
            // If put fails, the error is only logged and the request is still sent, without the
            // forceReload field.
            jsonReq.put("forceReload", isForce);
        } catch (JSONException e) {
            HMSLog.e(TAG, "load create jsonReq failed, forceReload:" + isForce);
        }

        // Here attachBaseRequest is applied while serializing rather than before filling the body;
        // the list call is the only one that also receives the context and the account.
        GetAchievementListTaskApiCall taskApiCall = new GetAchievementListTaskApiCall(apiName,
                NBSJSONObjectInstrumentation.toString(attachBaseRequest(jsonReq)), getContext(),
                        this.authHuaweiId, reqId);
        // The Task returned by the base client completes with the parsed achievement list or with
        // the service error.
        return doGameServiceBusiness(taskApiCall);
    }

    @Override
    public Task<Intent> getShowAchievementListIntent() {
        String apiName = "game.getAchievementsIntent";
        String reqId = HiAnalyticsClient.reportEntry(getContext(), apiName, GameReportUtil.getReportParam(
                getContext()));

        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            TaskCompletionSource<Intent> taskSource = new TaskCompletionSource<>();
            taskSource.setException(apiException);
            return taskSource.getTask();
        }

        // The body stays empty apart from the base fields that attachBaseRequest adds.
        JSONObject jsonReq = new JSONObject();

        AchievementsIntentTaskApiCall apiCall = new AchievementsIntentTaskApiCall(
                apiName,
                NBSJSONObjectInstrumentation.toString(attachBaseRequest(jsonReq)),
                reqId);
        return doGameServiceBusiness(apiCall);
    }

    @Override
    public void grow(String achievementId, int numSteps) {
        String apiName = "game.incrementAchievement";
        String reqId = HiAnalyticsClient.reportEntry(getContext(), apiName, GameReportUtil.getReportParam(
                getContext()));

        // The id is validated before access is checked, so a null id is handled before the access
        // result matters.
        Checker.checkNonNull(achievementId);

        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            // grow returns void, so a denied access ends the call with no error visible to the
            // caller.
            return;
        }

        JSONObject jsonReq = new JSONObject();
        try {
            // jsonReq is reassigned to the object attachBaseRequest returns, and the achievement
            // fields are then put on that object.
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", achievementId);
            // numSteps is sent unvalidated, so zero or negative values reach the service
            // unchanged.
            jsonReq.put("numSteps", numSteps);
        } catch (JSONException e) {
            HMSLog.e(TAG, "increment create jsonReq failed, id:" + achievementId);
        }

        GrowTaskApiCall apiCall = new GrowTaskApiCall(
                apiName,
                NBSJSONObjectInstrumentation.toString(jsonReq),
                reqId);
        // The Task is discarded; the caller gets no signal of success or failure.
        doGameServiceBusiness(apiCall);
    }

    @Override
    public Task<Boolean> growWithResult(String achievementId, int numSteps) {
        // Builds the same body as grow but under a different api name, and returns the
        // Task<Boolean> to the caller instead of discarding it.
        String apiName = "game.incrementAchievementImmediate";
        String reqId = HiAnalyticsClient.reportEntry(getContext(),
                apiName, GameReportUtil.getReportParam(getContext()));

        // Unlike grow, access is checked here before the id is validated.
        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            TaskCompletionSource<Boolean> taskSource = new TaskCompletionSource<>();
            taskSource.setException(apiException);
            return taskSource.getTask();
        }

        Checker.checkNonNull(achievementId);

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", achievementId);
            jsonReq.put("numSteps", numSteps);
        } catch (JSONException e) {
            HMSLog.e(TAG, "incrementImmediate create jsonReq failed, id:" + achievementId);
        }

        GrowWithResultTaskApiCall apiCall = new GrowWithResultTaskApiCall(
                apiName,
                NBSJSONObjectInstrumentation.toString(jsonReq), reqId);

        return doGameServiceBusiness(apiCall);
    }

    @Override
    public void makeSteps(String achievementId, int numSteps) {
        // Same body shape as grow (achievementId plus numSteps); only the api name and the call
        // class differ, and the outcome is again discarded.
        String apiName = "game.setAchievementSteps";
        String reqId = HiAnalyticsClient.reportEntry(getContext(), apiName, GameReportUtil.getReportParam(
                getContext()));

        Checker.checkNonNull(achievementId);

        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            return;
        }

        JSONObject jsonReq = new JSONObject();

        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", achievementId);
            jsonReq.put("numSteps", numSteps);
        } catch (JSONException e) {
            HMSLog.e(TAG, "setSteps create jsonReq failed, id:" + achievementId);
        }

        MakeStepsTaskApiCall apiCall = new MakeStepsTaskApiCall(
                apiName,
                NBSJSONObjectInstrumentation.toString(jsonReq),
                reqId);
        doGameServiceBusiness(apiCall);
    }

    @Override
    public Task<Boolean> makeStepsWithResult(String achievementId, int numSteps) {
        // Mirrors makeSteps but returns the Task so the caller can observe the Boolean result or
        // the failure.
        String apiName = "game.setAchievementStepsImmediate";
        String reqId = HiAnalyticsClient.reportEntry(getContext(),
                apiName, GameReportUtil.getReportParam(getContext()));

        Checker.checkNonNull(achievementId);
        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            TaskCompletionSource<Boolean> taskSource = new TaskCompletionSource<>();
            taskSource.setException(apiException);
            return taskSource.getTask();
        }

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", achievementId);
            jsonReq.put("numSteps", numSteps);
        } catch (JSONException e) {
            HMSLog.e(TAG, "setStepsImmediate create jsonReq failed, id:" + achievementId);
        }

        MakeStepsWithResultTaskApiCall apiCall = new MakeStepsWithResultTaskApiCall(
                apiName,
                NBSJSONObjectInstrumentation.toString(jsonReq), reqId);

        return doGameServiceBusiness(apiCall);
    }

    @Override
    public void reach(String achievementId) {
        // The body carries only achievementId, with no step count; like the other void methods,
        // denied access returns without an error.
        String apiName = "game.unlockAchievement";
        String reqId = HiAnalyticsClient.reportEntry(getContext(), apiName,
                GameReportUtil.getReportParam(getContext()));

        Checker.checkNonNull(achievementId);

        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            return;
        }

        JSONObject jsonReq = new JSONObject();

        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", achievementId);
        } catch (JSONException e) {
            HMSLog.e(TAG, "unlock create jsonReq failed, id:" + achievementId);
        }
        ReachTaskApiCall apiCall = new ReachTaskApiCall(
                apiName,
                NBSJSONObjectInstrumentation.toString(jsonReq),
                reqId);
        // The Task is discarded, so a failed request is not reported to the caller.
        doGameServiceBusiness(apiCall);
    }

    @Override
    public Task<Void> reachWithResult(String achievementId) {
        // Same body as reach; the returned Task<Void> only signals completion or failure.
        String apiName = "game.unlockAchievementImmediate";
        String reqId = HiAnalyticsClient.reportEntry(getContext(),
                apiName, GameReportUtil.getReportParam(getContext()));

        Checker.checkNonNull(achievementId);

        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
            taskSource.setException(apiException);
            return taskSource.getTask();
        }

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", achievementId);
        } catch (JSONException e) {
            HMSLog.e(TAG, "unlockImmediate create jsonReq failed, id:" + achievementId);
        }

        ReachWithResultTaskApiCall apiCall = new ReachWithResultTaskApiCall(
                apiName,
                NBSJSONObjectInstrumentation.toString(jsonReq), reqId);

        return doGameServiceBusiness(apiCall);
    }

    @Override
    public void visualize(String achievementId) {
        // Same flow as reach with its own api name; a null check, then the access check, then an
        // id-only body.
        String apiName = "game.revealAchievement";
        String reqId = HiAnalyticsClient.reportEntry(getContext(), apiName,
                GameReportUtil.getReportParam(getContext()));

        Checker.checkNonNull(achievementId);

        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            return;
        }

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", achievementId);
        } catch (JSONException e) {
            HMSLog.e(TAG, "reveal create jsonReq failed, id:" + achievementId);
        }

        VisualizeTaskApiCall apiCall = new VisualizeTaskApiCall(
                apiName,
                NBSJSONObjectInstrumentation.toString(jsonReq),
                reqId);
        doGameServiceBusiness(apiCall);
    }

    @Override
    public Task<Void> visualizeWithResult(String achievementId) {
        // Same flow as reachWithResult with its own api name, returning the Task<Void> so failures
        // reach the caller.
        String apiName = "game.revealAchievementImmediate";
        String reqId = HiAnalyticsClient.reportEntry(getContext(),
                apiName, GameReportUtil.getReportParam(getContext()));

        Checker.checkNonNull(achievementId);

        ApiException apiException = this.checkAccess();
        if (apiException != null) {
            TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
            taskSource.setException(apiException);
            return taskSource.getTask();
        }

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", achievementId);
        } catch (JSONException e) {
            HMSLog.e(TAG, "revealImmediate create jsonReq failed, id:" + achievementId);
        }

        VisualizeWithResultTaskApiCall apiCall = new VisualizeWithResultTaskApiCall(
                apiName,
                NBSJSONObjectInstrumentation.toString(jsonReq), reqId);

        return doGameServiceBusiness(apiCall);
    }
}
