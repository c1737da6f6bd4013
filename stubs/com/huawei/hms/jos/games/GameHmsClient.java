// Stand-in for Huawei HMS (games), which no registry serves: the game client that calls go through.
package com.huawei.hms.jos.games;

import android.content.Context;

import com.huawei.hms.common.internal.AnyClient;

public class GameHmsClient implements AnyClient {
    private final Context context;

    public GameHmsClient(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
