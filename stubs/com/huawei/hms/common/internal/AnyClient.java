// Stand-in for Huawei HMS (base), which no registry serves: a client that talks to HMS Core.
package com.huawei.hms.common.internal;

import android.content.Context;

public interface AnyClient {
    Context getContext();
}
