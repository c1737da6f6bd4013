// Stand-in for Huawei HMS (games), which no registry serves: the ranking calls, which the SDK implements.
package com.huawei.hms.jos.games.ranking;

import android.content.Intent;

import com.huawei.hms.jos.games.GameTaskApiCall;

import java.util.List;

/**
 * None of these calls override parse, so a successful reply would complete each task with null in
 * this stub, where the SDK builds the scores, rankings, intent or status from the reply.
 */
class LoadMoreScoresCall extends GameTaskApiCall<RankingScores> {
    LoadMoreScoresCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class PlayerCenteredScoresCall extends GameTaskApiCall<RankingScores> {
    PlayerCenteredScoresCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class RankingIntentCall extends GameTaskApiCall<Intent> {
    RankingIntentCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class LoadRankingsMetadataCall extends GameTaskApiCall<List<Ranking>> {
    LoadRankingsMetadataCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class LoadRankingMetadataCall extends GameTaskApiCall<Ranking> {
    LoadRankingMetadataCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class RankingsSwitchStatusCall extends GameTaskApiCall<Integer> {
    RankingsSwitchStatusCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class SetRankingsSwitchStatusCall extends GameTaskApiCall<Integer> {
    SetRankingsSwitchStatusCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class TopScoresCall extends GameTaskApiCall<RankingScores> {
    TopScoresCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class SubmitScoreCall extends GameTaskApiCall<Void> {
    SubmitScoreCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}

class SubmitScoreImmediateCall extends GameTaskApiCall<ScoreSubmissionInfo> {
    SubmitScoreImmediateCall(String uri, String request, String transactionId) {
        super(uri, request, transactionId);
    }
}
