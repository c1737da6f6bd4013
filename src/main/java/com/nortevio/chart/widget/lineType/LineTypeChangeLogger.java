/*
 * Backs the container's default change listener; it reads only the container's tag and the line
 * type's value.
 */
package com.nortevio.chart.widget.lineType;

import com.nortevio.chart.model.LineType;

public final class LineTypeChangeLogger {
    public static void logLineType(LineType lineType) {
        // 日志内容只拼接，不输出
        String tag = LineTypeTabContainer.TAG;
        String message = "===lineType: " + lineType.value;
    }
}
