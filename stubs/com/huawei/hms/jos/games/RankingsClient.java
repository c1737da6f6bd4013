// Stand-in for Huawei HMS (games), which no registry serves: the rankings client.
package com.huawei.hms.jos.games;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.ranking.Ranking;
import com.huawei.hms.jos.games.ranking.RankingScore;
import com.huawei.hms.jos.games.ranking.RankingScores;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;

import java.util.List;

public interface RankingsClient {
    Task<RankingScore> getCurrentPlayerRankingScore(String rankingId, int timeDimension);

    Task<RankingScores> getMoreRankingScores(String rankingId, long offsetPlayerRank, int maxResults, int pageDirection,
            int timeDimension);

    Task<RankingScores> getPlayerCenteredRankingScores(String rankingId, int timeDimension, int maxResults,
            boolean isRealTime);

    Task<RankingScores> getPlayerCenteredRankingScores(String rankingId, int timeDimension, int maxResults,
            long offsetPlayerRank, int pageDirection);

    Task<Intent> getRankingIntent(String rankingId);

    Task<Intent> getRankingIntent(String rankingId, int timeDimension);

    Task<List<Ranking>> getRankingSummary(boolean isRealTime);

    Task<Ranking> getRankingSummary(String rankingId, boolean isRealTime);

    Task<Integer> getRankingSwitchStatus();

    Task<Integer> setRankingSwitchStatus(int switchStatus);

    Task<RankingScores> getRankingTopScores(String rankingId, int timeDimension, int maxResults, boolean isRealTime);

    Task<RankingScores> getRankingTopScores(String rankingId, int timeDimension, int maxResults, long offsetPlayerRank,
            int pageDirection);

    Task<Intent> getTotalRankingsIntent();

    void submitRankingScore(String rankingId, long score);

    void submitRankingScore(String rankingId, long score, String scoreTips);

    Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score);

    Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score, String scoreTips);
}
