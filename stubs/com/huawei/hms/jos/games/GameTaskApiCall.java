// Stand-in for Huawei HMS (games), which no registry serves: base of the game calls that the SDK itself implements: a
// failed reply fails the task, a successful one completes it with the parsed body.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;

public class GameTaskApiCall<R> extends TaskApiCall<GameHmsClient, R> {
    public GameTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode code, String body, TaskCompletionSource<R> task) {
        if (code.getStatusCode() != 0 || code.getErrorCode() != 0) {
            task.setException(new ApiException(new Status(code.getErrorCode(), code.getErrorReason())));
        } else {
            task.setResult(parse(body));
        }
    }

    /** The result a successful reply body stands for; the calls with no result give null. */
    protected R parse(String body) {
        return null;
    }
}
