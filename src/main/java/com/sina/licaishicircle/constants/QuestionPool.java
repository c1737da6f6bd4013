/*
 * Supplies random question templates for a user to ask about a stock, plus generic helpers that
 * pick one random element from an array or a list.
 */
package com.sina.licaishicircle.constants;

import java.util.List;
import java.util.Random;

public class QuestionPool {

    /**
     * Each template contains the REPLACE_CHARS marker, which a caller swaps for the stock; the
     * array is public and not final, so it can be reassigned.
     */
    public static String[] QUESTIONS = {
            "老师,请问$$$$后市如何?",
            "老师,我已有持仓$$$$,还能加仓吗?",
            "$$$$还有没有主力资金关注?",
            "$$$$已套牢,怎么做T自救!",
            "$$$$还会跌吗?",
            "$$$$,下一个拐点在哪里?",
            "$$$$,我已观察许久,什么时候可以买入?",
            "$$$$基本面如何,公司有问题吗?",
            "$$$$最新的财务数据如何解读?",
            "$$$$能长期持有吗?"
    };
    public static final String REPLACE_CHARS = "$$$$";


    /**
     * A new Random picks a uniform index, so with 10 templates the index is 0 to 9; nextInt throws
     * if QUESTIONS has no entries.
     */
    public static String random() {
        Random r = new Random();
        final int i = r.nextInt(QuestionPool.QUESTIONS.length);
        final String question = QuestionPool.QUESTIONS[i];
        return question;
    }

    /**
     * Returns null for a null or empty array; otherwise nextInt(length) yields 0 to length-1, for
     * example 0, 1 or 2 for three items.
     */
    public static String random(String[] list) {
        if (list == null || list.length == 0) {
            return null;
        }
        final int randomInt = new Random().nextInt(list.length);
        if (randomInt < 0 || randomInt >= list.length) {
            return Integer.toString(randomInt);
        }
        return list[randomInt];
    }

    /**
     * The List version follows the same rules as the array version: null or empty input gives
     * null, and otherwise one uniformly chosen element is returned.
     */
    public static String random(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        final int randomInt = new Random().nextInt(list.size());
        if (randomInt < 0 || randomInt >= list.size()) {
            return null;
        }
        return list.get(randomInt);
    }
}
