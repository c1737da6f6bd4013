/*
 * Turns the service's reply to a request for the current player's own ranking score into a
 * completed task. The base call passes the raw error code and response string to doExecute, which
 * hands them to handleResponse. That method reports the call's exit to analytics under the
 * transaction id taken at entry, then either fails the task or parses the JSON reply. Parsing
 * keeps only the score entry whose time dimension equals the one given at construction, which the
 * caller passes separately from the request JSON.
 */
package com.huawei.hms.jos.games.ranking;

import android.text.TextUtils;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CurrentPlayerRankingScoreCall extends TaskApiCall {

    /**
     * Used only to filter the reply and not read back from the request JSON; if it differs from
     * the timeDimension sent in the request, the parser looks for a different entry than the one
     * requested.
     */
    private int timeDimension;

    /**
     * transactionId pairs the exit report in handleResponse with the entry report the caller made
     * before building this call.
     */
    CurrentPlayerRankingScoreCall(String uri, String jsonReq, int timeDimension,
                                  String transactionId) {
        super(uri, jsonReq, transactionId);
        this.timeDimension = timeDimension;
    }

    /**
     * Completes the task once per response. Success needs both the status code and the error code
     * to be 0; anything else becomes an ApiException. The analytics exit is reported before that
     * check, so failures are recorded too.
     */
    protected void handleResponse(GameHmsClient client, ResponseErrorCode errorCode, String response, TaskCompletionSource<RankingScore> taskCompletionSource) {
        HMSLog.i("GetCurrentPlayerRankingScoreTaskApiCall", "doExecute onResult " + errorCode.getErrorCode());
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(),
                errorCode.getStatusCode(), errorCode.getErrorCode(),
                com.huawei.hms.support.api.game.util.GameReportUtil.getReportParam(client.getContext()));
        if (errorCode.getStatusCode() == 0 && errorCode.getErrorCode() == 0) {
            // A successful code with an empty body is treated as a failure, using a fixed status
            // code and the service's error reason, instead of being passed to the parser.
            if (TextUtils.isEmpty(response)) {
                Status status = new Status(7215, errorCode.getErrorReason());
                taskCompletionSource.setException(new ApiException(status));
                return;
            }

            // parseMyScore returns null when no entry matches or the JSON is malformed. That null
            // is still set as a successful result, so callers must handle a null RankingScore.
            RankingScore myScore = parseMyScore(response, this.timeDimension);
            taskCompletionSource.setResult(myScore);
        } else {
            // The failure status uses the error code, not the status code. A reply with status
            // code 3 and error code 0 therefore fails with code 0.
            taskCompletionSource.setException(new ApiException(
                    new Status(errorCode.getErrorCode(), errorCode.getErrorReason())));
        }
    }

    @Override
    protected void doExecute(AnyClient client, ResponseErrorCode errorCode, String response, TaskCompletionSource taskCompletionSource) {
        // The cast requires the executing client to be a GameHmsClient; any other AnyClient throws
        // ClassCastException here.
        handleResponse((GameHmsClient) client, errorCode, response, taskCompletionSource);
    }

    /**
     * Expects a body shaped like {"leaderboard": {"myScores": [...]}}, where each element is read
     * as a string and handed to the RankingScore constructor. The first element whose time
     * dimension equals the argument wins. With entries for dimensions 0, 1 and 2 and an argument
     * of 2, the third is returned; with an argument of 5 the loop ends and null is returned.
     */
    private RankingScore parseMyScore(String s, int timeDimension) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            // getJSONObject and getJSONArray throw JSONException when the key is missing, which
            // lands in the catch below and yields null.
            JSONObject currentPlayRankingScore = new JSONObject(s).getJSONObject("leaderboard");
            if (currentPlayRankingScore == null) {
                return null;
            }
            JSONArray playerScorseArray = currentPlayRankingScore.getJSONArray("myScores");
            if (playerScorseArray == null) {
                return null;
            }

            for (int index = 0; index < playerScorseArray.length(); index++) {
                String score = playerScorseArray.getString(index);
                RankingScore rankingScore = new RankingScore(score);
                if (timeDimension == rankingScore.getTimeDimension()) {
                    return rankingScore;
                }
            }
        } catch (JSONException e) {
            // Only a fixed message is logged, not the response body.
            HMSLog.e("GetCurrentPlayerRankingScoreTaskApiCall", "parseRankingScoreData exception");
        }
        return null;
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }
}
