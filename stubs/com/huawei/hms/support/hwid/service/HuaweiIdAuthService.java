// Stand-in for Huawei HMS (account), which no registry serves: the sign-in service; no one is ever signed in here, so
// signing out succeeds at once.
package com.huawei.hms.support.hwid.service;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

public class HuaweiIdAuthService {
    public HuaweiIdAuthService() {
    }

    public Task<Void> signOut() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
