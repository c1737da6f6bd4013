/*
 * Builds JSON requests for the ranking features and hands each one, wrapped in a per-operation
 * call object, to the inherited doGameServiceBusiness. Each public method first reports an
 * analytics entry; the returned transaction id goes into the call object so the response handler
 * can report the matching exit. It then asks checkAccess. A non-null ApiException short-circuits
 * the request, giving an already-failed task or, for the two void submit methods, a silent return.
 * Otherwise attachBaseRequest fills the common fields, the method adds its own keys, and the JSON
 * text is handed over under the same operation string used for the analytics entry.
 */
package com.huawei.hms.jos.games.ranking;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.jos.games.RankingsClient;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Checker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class RankingsClientImpl extends GamesBaseClientImpl implements RankingsClient {

    /**
     * Both arguments go straight to the base client, which supplies the getContext, checkAccess,
     * attachBaseRequest and doGameServiceBusiness methods used below.
     */
    public RankingsClientImpl(Activity activity, AuthHuaweiId authHuaweiId) {
        super(activity, authHuaweiId);
    }

    /**
     * Shortens an id for log lines. Only strings longer than four characters yield their last
     * four, so "board123" gives "d123". Null, or a string of length four or less, gives "", so
     * such ids do not appear in the log at all.
     */
    private String lastFourChars(String str) {
        if (str != null && str.length() > 4) {
            int indexStart  = str.length() - 4;
            return str.substring(indexStart);
        }
        return "";
    }

    /**
     * Requests the signed-in player's own score on one ranking. timeDimension is used twice: once
     * as a request key, and once passed to CurrentPlayerRankingScoreCall, which uses it to pick
     * the matching entry out of the reply. Both uses must stay the same value.
     */
    @Override
    public Task<RankingScore> getCurrentPlayerRankingScore(String leaderboardId, int timeDimension) {
        // The entry is reported before the null check and the access check, so a call rejected by
        // either still has an entry recorded.
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.loadCurrentPlayerRankingScore", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(leaderboardId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            // An access failure yields a task that is already failed, so callers see it through
            // the same Task listeners as a service error, and no request is made.
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                // The result of attachBaseRequest is reassigned, so whatever object it returns
                // carries the base fields before this method's own keys are added.
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", leaderboardId);
                jsonReq.put("timeDimension", timeDimension);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "getCurrentPlayerRankingScore create jsonReq failed, rankingId:" + lastFourChars(leaderboardId));
            }
            // The ternary serializes jsonReq through NBSJSONObjectInstrumentation.toString when it
            // is a JSONObject, and through plain toString otherwise.
            return this.doGameServiceBusiness(new CurrentPlayerRankingScoreCall("game.loadCurrentPlayerRankingScore",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), timeDimension, transactionId));
        }
    }

    /**
     * Pages through a ranking's scores starting from a given rank. scoreRankBegin is sent as
     * offsetPlayerRank and pageSize as maxResults. The reply is handled by LoadMoreScoresCall,
     * which, unlike CurrentPlayerRankingScoreCall, is given no time dimension of its own.
     */
    @Override
    public Task<RankingScores> getMoreRankingScores(String leaderboardId, long scoreRankBegin, int pageSize, int pageDirection, int timeDimension) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.loadMoreScores", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(leaderboardId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", leaderboardId);
                // scoreRankBegin is a long, so a rank beyond int range is still sent as given.
                jsonReq.put("offsetPlayerRank", scoreRankBegin);
                jsonReq.put("maxResults", pageSize);
                jsonReq.put("pageDirection", pageDirection);
                jsonReq.put("timeDimension", timeDimension);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "getMoreRankingScores create jsonReq failed, rankingId:" + lastFourChars(leaderboardId));
            }
            return this.doGameServiceBusiness(new LoadMoreScoresCall("game.loadMoreScores",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * First fetch of scores around the current player. It uses the same PlayerCenteredScoresCall
     * as the five-argument overload further down, but under a different URI, and sends isRealTime
     * instead of an offset and page direction.
     */
    @Override
    public Task<RankingScores> getPlayerCenteredRankingScores(String leaderboardId, int timeDimension, int maxResults, boolean isRealTime) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.loadPlayerCenteredScores", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(leaderboardId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", leaderboardId);
                jsonReq.put("timeDimension", timeDimension);
                jsonReq.put("maxResults", maxResults);
                jsonReq.put("isRealTime", isRealTime);
            } catch (JSONException jsonException) {
                // This log line carries no id, unlike most of the others.
                HMSLog.e("RankingsClientImpl", "loadPlayerCenteredScores jsonReq exception");
            }
            return this.doGameServiceBusiness(new PlayerCenteredScoresCall("game.loadPlayerCenteredScores",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Gets the intent for one ranking shown for a given time dimension. It shares
     * RankingIntentCall with getRankingIntent(String) and getTotalRankingsIntent, which differ
     * only in URI and request keys.
     */
    @Override
    public Task<Intent> getRankingIntent(String rankingId, int timeDimension) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.getRankingByTimeIntent", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(rankingId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", rankingId);
                jsonReq.put("timeDimension", timeDimension);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "getRankingByTimeIntent create jsonReq failed, rankingId:" + lastFourChars(rankingId));
            }
            return this.doGameServiceBusiness(new RankingIntentCall("game.getRankingByTimeIntent",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Summaries of all rankings. Only isRealTime is added to the base request, and the reply goes
     * to LoadRankingsMetadataCall (plural), not the LoadRankingMetadataCall used by the
     * single-ranking overload.
     */
    @Override
    public Task<List<Ranking>> getRankingSummary(boolean isRealTime) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.loadRankingsMetadata", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(isRealTime);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("isRealTime", isRealTime);
            } catch (JSONException jsonException) {
                // No id is involved here, so the flag itself is logged.
                HMSLog.e("RankingsClientImpl", "getRankingSummary create jsonReq failed, isRealTime:" + isRealTime);
            }
            return this.doGameServiceBusiness(new LoadRankingsMetadataCall("game.loadRankingsMetadata",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Reads the ranking switch status. No key is added, so the request holds only the base fields.
     */
    @Override
    public Task<Integer> getRankingSwitchStatus() {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.getRankingsSwitchStatus", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            // No try block surrounds this call. attachBaseRequest therefore throws no checked
            // JSONException, which means the catch blocks elsewhere guard only the put calls.
            jsonReq = attachBaseRequest(jsonReq);
            return this.doGameServiceBusiness(new RankingsSwitchStatusCall("game.getRankingsSwitchStatus",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Paged top scores. This URI uses different key names from the player-centered calls:
     * maxResults goes out as count, pageDirection as direct, and the rank offset as offset. Keys
     * cannot be copied between these methods unchanged.
     */
    @Override
    public Task<RankingScores> getRankingTopScores(String leaderboardId, int timeSpan, int maxResults, long offset, int pageDirection) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.loadTopScorePage", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(leaderboardId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", leaderboardId);
                jsonReq.put("timeSpan", timeSpan);
                jsonReq.put("offset", offset);
                jsonReq.put("direct", pageDirection);
                jsonReq.put("count", maxResults);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "getRankingTopScores create jsonReq failed, rankingId:" + lastFourChars(leaderboardId));
            }
            return this.doGameServiceBusiness(new TopScoresCall("game.loadTopScorePage",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Intent for the list of all rankings. It follows the same pattern as getRankingSwitchStatus,
     * with only the base fields sent.
     */
    @Override
    public Task<Intent> getTotalRankingsIntent() {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.getAllRankingsIntent", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            jsonReq = attachBaseRequest(jsonReq);
            return this.doGameServiceBusiness(new RankingIntentCall("game.getAllRankingsIntent",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Sets the switch status. The value goes out under the snake_case key ranking_switch_status,
     * unlike the camelCase keys elsewhere, and it is not range-checked here.
     */
    @Override
    public Task<Integer> setRankingSwitchStatus(int switchStatus) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.setRankingsSwitchStatus", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("ranking_switch_status", switchStatus);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "setRankingSwitchStatus create jsonReq failed, status:" + switchStatus);
            }
            return this.doGameServiceBusiness(new SetRankingsSwitchStatusCall("game.setRankingsSwitchStatus",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Fire-and-forget submission with a tag. On access failure it returns without any signal, and
     * the Task from doGameServiceBusiness is dropped, so the caller cannot learn whether the score
     * was accepted. It uses the same SubmitScoreCall as the untagged overload; the two are told
     * apart by URI and the extra scoreTag key.
     */
    @Override
    public void submitRankingScore(String rankingId, long rawScore, String scoreTips) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.submitScoreTag", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(rankingId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            return;
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", rankingId);
                jsonReq.put("score", rawScore);
                // With org.json, putting a null scoreTips removes the scoreTag key instead of
                // throwing, so the request goes out without a tag.
                jsonReq.put("scoreTag", scoreTips);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "submitRankingScore tips create jsonReq failed, rankingId:" + lastFourChars(rankingId));
            }
            this.doGameServiceBusiness(new SubmitScoreCall("game.submitScoreTag",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Tagged submission that returns a Task of ScoreSubmissionInfo, with the reply handled by
     * SubmitScoreImmediateCall. Unlike submitRankingScore, an access failure surfaces here as a
     * failed task.
     */
    @Override
    public Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long rawScore, String scoreTips) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.submitScoreImmediateTag", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(rankingId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", rankingId);
                jsonReq.put("score", rawScore);
                jsonReq.put("scoreTag", scoreTips);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "submitScoreWithResult tips create jsonReq failed, rankingId:" + lastFourChars(rankingId));
            }
            return this.doGameServiceBusiness(new SubmitScoreImmediateCall("game.submitScoreImmediateTag",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Summary of a single ranking. Both arguments go through Checker.checkNonNull before the
     * access check, and the reply goes to LoadRankingMetadataCall.
     */
    @Override
    public Task<Ranking> getRankingSummary(String rankingId, boolean isRealTime) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.loadRankingMetadata", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(rankingId);
        Checker.checkNonNull(isRealTime);
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", rankingId);
                jsonReq.put("isRealTime", isRealTime);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "getRankingSummary create jsonReq failed, rankingId:" + lastFourChars(rankingId));
            }
            return this.doGameServiceBusiness(new LoadRankingMetadataCall("game.loadRankingMetadata",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Untagged fire-and-forget submission. It handles an access failure silently and discards the
     * Task, just like the tagged overload.
     */
    @Override
    public void submitRankingScore(String rankingId, long rawScore) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.submitScore", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(rankingId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            return;
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", rankingId);
                jsonReq.put("score", rawScore);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "submitRankingScore create jsonReq failed, rankingId:" + lastFourChars(rankingId));
            }
            doGameServiceBusiness(new SubmitScoreCall("game.submitScore",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Intent for one ranking with no time dimension key, so the request carries only rankingId
     * beyond the base fields.
     */
    @Override
    public Task<Intent> getRankingIntent(String rankingId) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.getRankingIntent", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(rankingId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", rankingId);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "getRankingIntent create jsonReq failed, rankingId:" + lastFourChars(rankingId));
            }
            return this.doGameServiceBusiness(new RankingIntentCall("game.getRankingIntent",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Untagged submission with a result. It pairs with the tagged overload, differing only in URI
     * and the absent scoreTag key.
     */
    @Override
    public Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long rawScore) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.submitScoreImmediate", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(rankingId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", rankingId);
                jsonReq.put("score", rawScore);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "submitScoreWithResult create jsonReq failed, rankingId:" + lastFourChars(rankingId));
            }
            return this.doGameServiceBusiness(new SubmitScoreImmediateCall("game.submitScoreImmediate",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * Player-centered page starting from offsetPlayerRank in pageDirection. It shares
     * PlayerCenteredScoresCall and the maxResults key with the four-argument overload, but uses
     * its own URI and does not send isRealTime.
     */
    @Override
    public Task<RankingScores> getPlayerCenteredRankingScores(String rankingId,
                                                           int timeDimension, int maxResults, long offsetPlayerRank, int pageDirection) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.loadPlayerCenteredPageScores", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(rankingId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", rankingId);
                jsonReq.put("timeDimension", timeDimension);
                jsonReq.put("maxResults", maxResults);
                jsonReq.put("offsetPlayerRank", offsetPlayerRank);
                jsonReq.put("pageDirection", pageDirection);
            } catch (JSONException jsonException) {
                // This is the same message text as the other player-centered overload, so the two
                // cannot be told apart in the log.
                HMSLog.e("RankingsClientImpl", "loadPlayerCenteredScores jsonReq exception");
            }
            return this.doGameServiceBusiness(new PlayerCenteredScoresCall("game.loadPlayerCenteredPageScores",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }

    /**
     * First page of top scores. maxResults is sent as count, as in the paged overload, with
     * isRealTime in place of offset and direction. Both overloads use TopScoresCall under
     * different URIs.
     */
    @Override
    public Task<RankingScores> getRankingTopScores(String rankingId, int timeSpan,
                                                int maxResults, boolean isRealTime) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.loadTopScore", com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(this.getContext()));
        Checker.checkNonNull(rankingId);

        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            try {
                jsonReq = attachBaseRequest(jsonReq);
                jsonReq.put("rankingId", rankingId);
                // Both top-score overloads send timeSpan, while the other score calls send
                // timeDimension.
                jsonReq.put("timeSpan", timeSpan);
                jsonReq.put("count", maxResults);
                jsonReq.put("isRealTime", isRealTime);
            } catch (JSONException jsonException) {
                HMSLog.e("RankingsClientImpl", "getRankingTopScores create jsonReq failed, rankingId:" + lastFourChars(rankingId));
            }
            return this.doGameServiceBusiness(new TopScoresCall("game.loadTopScore",
                    jsonReq instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonReq) : jsonReq.toString(), transactionId));
        }
    }
}
