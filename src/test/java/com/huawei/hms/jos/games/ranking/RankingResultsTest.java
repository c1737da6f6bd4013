/*
 * Feeds ranking replies to the parsing code in two ways. A ScoreSubmissionInfo is built straight
 * from a JSON object. A CurrentPlayerRankingScoreCall gets a status, an error code and a body
 * through handleResponse, which completes a task. The tests then read that task's result or
 * exception.
 */
package com.huawei.hms.jos.games.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.jos.games.GameHmsClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How ranking replies are read: submitted-score results and the current player's score. */
@RunWith(RobolectricTestRunner.class)
public class RankingResultsTest {

    @Test
    public void submissionResultsAreKeyedByTimeSpanLastOneWinning() throws Exception {
        // Two entries share timeSpan 0 (scores 10, then 12), so the assertions show the later one
        // replaces the earlier; the trailing string is not an object and must not stop the parse.
        ScoreSubmissionInfo info = new ScoreSubmissionInfo(new JSONObject("{\"rankingId\":\"r1\",\"playerId\":\"p1\","
                + "\"scoreResults\":[{\"timeSpan\":0,\"score\":10,\"newBest\":1},"
                + "{\"timeSpan\":2,\"score\":5,\"newBest\":2,\"displayScore\":\"5 pts\"},"
                + "{\"timeSpan\":0,\"score\":12,\"newBest\":0},\"not an object\"]}"));

        assertEquals("r1", info.getRankingId());
        assertEquals(12, info.getSubmissionScoreResult(0).playerRawScore);
        assertFalse(info.getSubmissionScoreResult(0).isBest);
        // Only newBest 1 marks a best score.
        assertFalse(info.getSubmissionScoreResult(2).isBest);
        assertEquals("5 pts", info.getSubmissionScoreResult(2).displayScore);
        // No entry has timeSpan 1, so the lookup gives null rather than an empty result.
        assertNull(info.getSubmissionScoreResult(1));
        assertNull(new ScoreSubmissionInfo(null).getPlayerId());
    }

    /**
     * Runs one reply through handleResponse into a fresh TaskCompletionSource and returns its
     * task; the time dimension picks which myScores entry becomes the result.
     */
    private static Task<RankingScore> reply(int statusCode, int errorCode, String body, int timeDimension) {
        CurrentPlayerRankingScoreCall call = new CurrentPlayerRankingScoreCall("game.loadCurrentPlayerRankingScore",
                "{}", timeDimension, "tx");
        TaskCompletionSource<RankingScore> source = new TaskCompletionSource<>();
        call.handleResponse(new GameHmsClient(RuntimeEnvironment.getApplication()),
                new ResponseErrorCode(statusCode, errorCode, "reason"), body, source);
        return source.getTask();
    }

    @Test
    public void currentPlayerScoreIsTheEntryOfTheAskedTimeDimension() {
        String body = "{\"leaderboard\":{\"myScores\":[{\"timeSpan\":0},{\"timeSpan\":2}]}}";
        assertEquals(2, reply(0, 0, body, 2).getResult().getTimeDimension());
        // No entry of that dimension, or no "myScores" at all: success with no score.
        assertTrue(reply(0, 0, body, 1).isSuccessful());
        assertNull(reply(0, 0, body, 1).getResult());
        assertNull(reply(0, 0, "{\"leaderboard\":{}}", 0).getResult());
        // An empty success body fails with 7215; a failed reply fails with its error code.
        assertEquals(7215, ((ApiException) reply(0, 0, "", 0).getException()).getStatusCode());
        assertEquals(42, ((ApiException) reply(0, 42, body, 2).getException()).getStatusCode());
    }
}
