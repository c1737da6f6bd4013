/*
 * Recognizes fund codes, written as "of" or "cf" followed by exactly six digits in any letter
 * case. That test picks search titles and decides whether a code may open the fund detail page. A
 * null code makes toLowerCase throw inside the try, so every check returns false for it.
 */
package com.android.uilib.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class FundUtils {

    public static boolean isFund(String code) {
        boolean flag = false;
        try {
            String c = code.toLowerCase();
            flag = Pattern.compile("(of|cf)[0-9]{6}").matcher(c).matches();
        } catch (Throwable e) {
        }

        return flag;
    }

    public static boolean isCashPlus(String fundCode) {
        return isFund(fundCode, "of", "002324");
    }


    /**
     * Returns true only for a valid fund code whose lowercased form equals the prefix plus the
     * number. For example, "OF002324" matches "of" and "002324".
     */
    private static boolean isFund(String fundCode, String codePrefix, String fundNumber) {
        boolean flag = false;

        boolean isFund = isFund(fundCode);
        if (isFund) {
            try {
                flag = fundCode.toLowerCase().equals(codePrefix + fundNumber);
            } catch (Throwable e) {
            }
        }
        return flag;
    }

    public static String getSearchResultTitle(String code, String name) {
        String title = name;

        if (isCashPlus(code)) {
            title = "私房宝+";
        } else if (isFund(code)) {

            if (!TextUtils.isEmpty(title) && title.contains("--")) {

                try {
                    // Keeps the text before the first "--": "A--B" gives "A", and a name starting
                    // with "--" gives an empty title.
                    title = title.split("--")[0];
                } catch (Throwable e) {
                }
            }
        }

        return title;
    }

    /**
     * 检查代码是否为可用于基金详情页的基金代码
     */
    public static boolean turn2FundDetailActivity(Context context, String fundCode) {

        // Returns true exactly when isFund does, because a matching code is always eight
        // characters long and substring(2, 8) is never empty.
        boolean isFund = FundUtils.isFund(fundCode);

        if (isFund) {
            String fundCodeParams = null;
            try {
                // The code is lowercased first, as in isFund, so "OF123456" also passes
                // here. substring(2, 8) takes the six digits.
                String c = fundCode.toLowerCase();
                Pattern pattern = Pattern.compile("(of|cf)[0-9]{6}");
                java.util.regex.Matcher matcher = pattern.matcher(c);
                boolean matchs = matcher.matches();

                if (matchs) {
                    fundCodeParams = fundCode.substring(2, 8);
                }
            } catch (Throwable th) {
            }

            if (!TextUtils.isEmpty(fundCodeParams)) {
                return true;
            }
        }
        return false;
    }
}
