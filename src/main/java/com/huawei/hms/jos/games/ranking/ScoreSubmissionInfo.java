package com.huawei.hms.jos.games.ranking;

import com.huawei.hms.support.log.HMSLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class for score result information. It includes ranking ID, player ID, the status whether the score is the player's best score, and result data (the player's raw score and the corresponding display score).
 */
public final class ScoreSubmissionInfo {

    /**
     * Keyed by the timeSpan of each entry. Entries that share a timeSpan overwrite each other, so
     * the last one in the array wins.
     */
    private Map<Integer, Result> resultsByTimeSpan = new HashMap<>();

    private String rankingId;

    private String playerId;

    /**
     * A null object leaves rankingId and playerId null and the result map empty. Missing keys read
     * as "" through optString.
     */
    ScoreSubmissionInfo(JSONObject jsonString) {
        if (jsonString == null) {
            return;
        }

        this.rankingId = jsonString.optString("rankingId");
        this.playerId = jsonString.optString("playerId");
        JSONArray jsonResults = jsonString.optJSONArray("scoreResults");
        HMSLog.i("ScoreSubmissionInfo", "Result size:" + (jsonResults != null ? Integer.valueOf(jsonResults.length()) : " is null"));
        if (jsonResults != null && jsonResults.length() > 0) {
            parseResults(jsonResults);
        }
    }

    private void parseResults(JSONArray scoreResults) {
        for (int i = 0; i < scoreResults.length(); i++) {
            // Array elements that are not JSON objects are skipped. An entry without timeSpan is
            // stored under key 0.
            JSONObject ss = scoreResults.optJSONObject(i);
            if (ss != null) {
                Result result = parseResult(ss);
                resultsByTimeSpan.put(ss.optInt("timeSpan"), result);
            }
        }
    }

    public String getPlayerId() {
        return this.playerId;
    }

    /**
     * Obtains the unique ID of a ranking.
     *
     * @return Unique ranking ID.
     */
    public String getRankingId() {
        return this.rankingId;
    }

    /**
     * Obtains the Score Submittion Result by time span.
     *
     * @param timeSpan Time span.
     * @return Result instance.
     */
    public Result getSubmissionScoreResult(int timeSpan) {
        // Returns null for a time span that had no entry in the response.
        return resultsByTimeSpan.get(timeSpan);
    }

    private Result parseResult(JSONObject jsObject) {
        long playerRawScore = jsObject.optLong("score", 0L);
        String displayScore = jsObject.optString("displayScore", "");
        // Only the exact value 1 marks a new best. Any other value, such as 2, or a missing key
        // yields false.
        int newBestInd = jsObject.optInt("newBest", 0);
        String scoreTag = jsObject.optString("scoreTag");
        Result result = new Result(playerRawScore, displayScore, scoreTag, newBestInd == 1);
        return result;
    }

    /**
     * An immutable class for score result information. It includes the player's raw score and the corresponding display score, and the status describing whether a score is the player's best score.
     */
    public static final class Result {

        /**
         * Player's raw score on this ranking in a specific time span.
         */
        public final long playerRawScore;

        /**
         * Player's score (character string) displayed on this ranking in a specific time span.
         */
        public final String displayScore;

        /**
         * Player's score tag on this ranking in a specific time span.
         */
        public final String scoreTips;

        /**
         * Whether the score is the player's best score.
         */
        public final boolean isBest;

        private Result(long playerScore, String playerDisplayScore, String playerScoreTag, boolean isBest) {
            this.playerRawScore = playerScore;
            this.displayScore = playerDisplayScore;
            this.scoreTips = playerScoreTag;
            this.isBest = isBest;
        }
    }
}
