/*
 * Completes a result-less task for an event-increment request and reports the call's exit to
 * analytics. The task fails with an ApiException when either the status code or the error code is
 * non-zero, and succeeds with null otherwise.
 */
package com.huawei.hms.jos.games.event;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.GameReportUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

public class EventGrowTaskApiCall extends TaskApiCall<GameHmsClient, Void>
{
    public EventGrowTaskApiCall(String route, String req, String transactionId)
    {
        super(route, req, transactionId);
    }

    @Override
    public int getMinApkVersion()
    {
        // Same minimum as GetEventListTaskApiCall.
        return 30003300;
    }

    @Override
    protected void doExecute(final GameHmsClient client, ResponseErrorCode rspCode, String responseBody,
            TaskCompletionSource<Void> task)
    {
        HMSLog.i("GrowTaskApiCall", "GrowTaskApiCall onResult rspCode" + rspCode.getErrorCode());
        if (rspCode.getStatusCode() != 0 || rspCode.getErrorCode() != 0)
        {
            // The Status is built from the error code and reason only, not from the status code.
            task.setException(new ApiException(new Status(rspCode.getErrorCode(), rspCode.getErrorReason())));
        }
        else
        {
            task.setResult(null);
        }
        // Runs on both branches, so each call reports its exit under the transaction id from the
        // matching entry report.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rspCode.getStatusCode(), rspCode
                .getErrorCode(), GameReportUtil.getReportParam(client.getContext()));
    }
}
