// Stand-in for Huawei HMS (games), which no registry serves: the players client; no player can sign in here, so the
// current player is never known.
package com.huawei.hms.jos.games.player;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class PlayersClientImpl {
    public PlayersClientImpl(Context context, AuthHuaweiId authHuaweiId) {
    }

    public Task<Player> getCurrentPlayer() {
        TaskCompletionSource<Player> source = new TaskCompletionSource<>();
        source.setException(new ApiException(new Status(GamesBaseClientImpl.NOT_SIGNED_IN, "no player is signed in")));
        return source.getTask();
    }
}
