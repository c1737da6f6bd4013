// Stand-in for Huawei HMS (games), which no registry serves: a page of ranking scores; the service never answers here,
// so none is made.
package com.huawei.hms.jos.games.ranking;

public class RankingScores {
}
