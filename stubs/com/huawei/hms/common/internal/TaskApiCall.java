// Stand-in for Huawei HMS (base), which no registry serves: one request to HMS Core; its subclass turns the reply into
// the task's outcome.
package com.huawei.hms.common.internal;

import com.huawei.hmf.tasks.TaskCompletionSource;

public abstract class TaskApiCall<ClientT extends AnyClient, ResultT> {
    private final String uri;
    private final String requestJson;
    private final String transactionId;

    public TaskApiCall(String uri, String requestJson, String transactionId) {
        this.uri = uri;
        this.requestJson = requestJson;
        this.transactionId = transactionId;
    }

    public String getUri() {
        return uri;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /** Lowest HMS Core version that serves this call. */
    public int getMinApkVersion() {
        return 30000000;
    }

    /** Called with the reply; hands it to doExecute. */
    public final void onResponse(ClientT client, ResponseErrorCode code, String responseBody,
            TaskCompletionSource<ResultT> taskSource) {
        doExecute(client, code, responseBody, taskSource);
    }

    protected abstract void doExecute(ClientT client, ResponseErrorCode code, String responseBody,
            TaskCompletionSource<ResultT> taskSource);
}
