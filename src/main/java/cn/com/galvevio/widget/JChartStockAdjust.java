/*
 * Chooses rounded axis bounds and a division count that cover a given value range. For each
 * candidate interval count it takes the smallest step of the form 1, 2, 3, 4, 5, 6 or 8 × 10^k,
 * with k starting at -zoom, whose span around the centre covers the data. It keeps the candidate
 * with the smallest span and acceptable tick values, then reduces the count. Results are read
 * through the getters after construction or init.
 */
package cn.com.galvevio.widget;

public class JChartStockAdjust {
    private float selectedMax;
    private float selectedMin;
    /**
     * The chosen interval count after getNarrowCount.
     */
    private int count;
    /**
     * Passes false for isDfMinus, so a negative lower bound is shifted up to zero.
     */
    public JChartStockAdjust(float max, float min, int zoom, boolean isStep) {
        init(max, min, zoom, isStep, false);
    }

    /**
     * Step counts above 5 are halved or divided by 3 until neither applies: 20 to 5, 18 to 3.
     * Other counts above 9 are divided once by 3, else 4, else 2: 12 to 4, 14 to 7.
     */
    private int getNarrowCount(int count, boolean isStep) {
        if (isStep) {
            while (count > 5) {
                if ((count % 2) == 0) {
                    count = count >> 1;
                } else if ((count % 3) == 0) {
                    count /= 3;
                } else {
                    break;
                }
            }
        } else {
            if (count > 9) {
                if ((count % 3) == 0) {
                    count /= 3;
                } else if ((count % 4) == 0) {
                    count = count >> 2;
                } else if ((count % 2) == 0) {
                    count = count >> 1;
                }
            }
        }
        return count;
    }

    /**
     * Rounds to hundredths and returns false for whole numbers. Otherwise one trailing zero is
     * dropped by int truncation, and the result is true only when the last digit is odd and not 5:
     * 0.35 gives false, 0.3 and 0.7 give true.
     */
    private boolean getNotRightNum(float scale) {

        int big = Math.round(scale * 100);

        if (big % 100 == 0) {
            return false;
        }
        if (big % 10 == 0) {
            big *= 0.1;
        }
        if (big % 5 == 0 || big % 2 == 0) {
            return false;
        }
        return true;
    }

    public void dealWithBundle() {
        // Makes the bounds symmetric about zero: 3 and -5 become 5 and -5.
        selectedMax = Math.max(Math.abs(selectedMax), Math.abs(selectedMin));
        selectedMin = -selectedMax;
    }

    public int getCount() {
        return count;
    }

    public float getSelectedMax() {
        return selectedMax;
    }

    public float getSelectedMin() {
        return selectedMin;
    }

    /**
     * Example with max 10, min 0, zoom 2, no step counts and negatives allowed: n 4 first fits
     * step 4 as -4..12. n 5 then fits step 3 as -3..12, a smaller span of 15 with whole-number
     * ticks, so it replaces the first.
     */
    public void init(float max, float min, int zoom, boolean isStep, boolean isDfMinus) {
        selectedMax = 0;
        selectedMin = 0;
        count = 0;
        float center = (max + min) * 0.5f;
        int[] selecter;
        if (isStep) {
            selecter = new int[] {
                    4, 5, 6, 8, 9, 10, 12, 15, 16, 18, 20
            };
        } else {
            selecter = new int[] {
                    4, 5, 6, 7, 8, 9, 10, 12, 14, 15, 16, 18, 20
            };
        }
        float range = max - min;
        int[] pi = new int[] {
                1, 2, 3, 4, 5, 6, 8
        };
        float ans = 0;
        boolean findFlag = false;
        for (int n : selecter) {
            float current = range / n;
            float start10 = (float) Math.pow(10, 0 - zoom);
            int dec = 0;
            while (dec == 0) {
                for (int pii : pi) {
                    float test = start10 * pii;
                    if (test - current > -0.000001f) {
                        float testMax;
                        float testMin;
                        // Odd counts put the rounded centre half a step up, leaving one more step
                        // below it than above.
                        if ((n & 1) == 1) {
                            float roundAvg = (float) Math.round((center + 0.5 * test) / test);
                            roundAvg *= test;
                            testMax = roundAvg + 0.5f * (n - 1) * test;
                            testMin = roundAvg - 0.5f * (n + 1) * test;
                        } else {
                            float roundAvg = (float) Math.round(center / test);
                            roundAvg *= test;
                            testMax = roundAvg + 0.5f * n * test;
                            testMin = roundAvg - 0.5f * n * test;
                        }
                        // The data max may sit on the top bound, but min must lie strictly above
                        // the lower bound.
                        if (testMax - max > -0.000001f && testMin - min < -0.000001f) {
                            // Without isDfMinus the span keeps its size and is moved up to start
                            // at zero.
                            if (testMin < 0 && !isDfMinus) {
                                testMax -= testMin;
                                testMin = 0;
                            }
                            if (findFlag) {
                                float tempAns = testMax - testMin;
                                float tempOneScale = tempAns / getNarrowCount(n, isStep);
                                // A later candidate is rejected when its tick size is neither 0.01
                                // nor 0.1 and fails getNotRightNum, or when its span is larger. An
                                // equal span needs more even padding, and its bounds must pass
                                // getNotRightNum.
                                if ((Math.round(tempOneScale * 100) != 1
                                        && Math.round(tempOneScale * 10) != 1 && getNotRightNum(tempOneScale))
                                        || tempAns > ans) {
                                    dec = 1;
                                    break;
                                }
                                if (ans == tempAns) {
                                    float lastDis = Math
                                            .abs(selectedMax - max - (min - selectedMin));
                                    float nowDis = Math.abs(testMax - max - (min - testMin));
                                    if (nowDis >= lastDis) {
                                        dec = 1;
                                        break;
                                    }
                                }
                                if (getNotRightNum(testMax) || getNotRightNum(testMin)) {
                                    dec = 1;
                                    break;
                                }
                                selectedMax = testMax;
                                selectedMin = testMin;
                                count = n;
                                ans = tempAns;
                            } else {
                                findFlag = true;
                                selectedMax = testMax;
                                selectedMin = testMin;
                                count = n;
                                ans = testMax - testMin;
                            }
                            dec = 1;
                            break;
                        }
                    }
                }
                // No multiplier in this decade covered the step, so the next decade is tried.
                start10 *= 10;
            }
        }
        count = getNarrowCount(count, isStep);
    }

    /**
     * The fifth argument goes to init as isDfMinus.
     */
    public JChartStockAdjust(float max, float min, int zoom, boolean isStep, boolean isDfZero) {
        init(max, min, zoom, isStep, isDfZero);
    }

}
