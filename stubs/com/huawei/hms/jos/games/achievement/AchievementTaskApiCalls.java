// Stand-in for Huawei HMS (games), which no registry serves: the achievement calls, which the SDK implements.
package com.huawei.hms.jos.games.achievement;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.jos.games.GameTaskApiCall;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.List;

/**
 * None of these calls override parse, so a successful reply would complete each task with null in
 * this stub, where the SDK builds the achievements, intent or flag from the reply; the context and
 * id given here are ignored.
 */
class GetAchievementListTaskApiCall extends GameTaskApiCall<List<Achievement>> {
    GetAchievementListTaskApiCall(String uri, String request, Context context, AuthHuaweiId authHuaweiId,
            String transactionId) {
        super(uri, request, transactionId);
    }
}

class AchievementsIntentTaskApiCall extends GameTaskApiCall<Intent> {
    AchievementsIntentTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class GrowTaskApiCall extends GameTaskApiCall<Void> {
    GrowTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class GrowWithResultTaskApiCall extends GameTaskApiCall<Boolean> {
    GrowWithResultTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class MakeStepsTaskApiCall extends GameTaskApiCall<Void> {
    MakeStepsTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class MakeStepsWithResultTaskApiCall extends GameTaskApiCall<Boolean> {
    MakeStepsWithResultTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class ReachTaskApiCall extends GameTaskApiCall<Void> {
    ReachTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class ReachWithResultTaskApiCall extends GameTaskApiCall<Void> {
    ReachWithResultTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class VisualizeTaskApiCall extends GameTaskApiCall<Void> {
    VisualizeTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class VisualizeWithResultTaskApiCall extends GameTaskApiCall<Void> {
    VisualizeWithResultTaskApiCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}
