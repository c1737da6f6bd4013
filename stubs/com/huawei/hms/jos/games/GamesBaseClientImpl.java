// Stand-in for Huawei HMS (games), which no registry serves: no player can sign in and HMS Core is not on this device,
// so access is refused without a signed-in id and every call is answered "service not available".
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONException;
import org.json.JSONObject;

public class GamesBaseClientImpl {
    /** Status of a call made without a signed-in player. */
    public static final int NOT_SIGNED_IN = 7018;
    /** Status code of the reply every call gets: HMS Core does not run here. */
    public static final int SERVICE_NOT_AVAILABLE = 1;

    private final Context context;
    private final AuthHuaweiId authHuaweiId;

    protected GamesBaseClientImpl(Activity activity, AuthHuaweiId authHuaweiId) {
        this.context = activity;
        this.authHuaweiId = authHuaweiId;
    }

    public Context getContext() {
        return context;
    }

    /** Null when the call may go ahead, else the error to fail it with. */
    protected ApiException checkAccess() {
        if (authHuaweiId == null) {
            return new ApiException(new Status(NOT_SIGNED_IN, "no player is signed in"));
        }
        return null;
    }

    /** Adds the fields every request carries (the calling package) and returns the same object. */
    protected JSONObject attachBaseRequest(JSONObject request) {
        try {
            request.put("packageName", context == null ? null : context.getPackageName());
        } catch (JSONException ignored) {
            // put only fails on a null key or a non-finite number
        }
        return request;
    }

    protected <R> Task<R> doGameServiceBusiness(TaskApiCall<GameHmsClient, R> call) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        call.onResponse(new GameHmsClient(context),
                new ResponseErrorCode(SERVICE_NOT_AVAILABLE, SERVICE_NOT_AVAILABLE, "HMS Core is not available"),
                null, source);
        return source.getTask();
    }
}
