// Stand-in for Huawei HMS (games), which no registry serves: one score of a ranking, read from the JSON the service
// sends.
package com.huawei.hms.jos.games.ranking;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingScore {
    private final int timeDimension;

    /** Reads the time dimension ("timeSpan", 0 when absent) from one score's JSON. */
    public RankingScore(String json) throws JSONException {
        timeDimension = new JSONObject(json).optInt("timeSpan");
    }

    public int getTimeDimension() {
        return timeDimension;
    }
}
