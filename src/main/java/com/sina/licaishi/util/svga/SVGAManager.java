/*
 * Starts the shared SVGA parser with a context, then replaces its thread pool with one that runs
 * background work on at most a single thread.
 */
package com.sina.licaishi.util.svga;

import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SVGAManager {
    public static void initSVGA(Context context) {
        SVGAParser.Companion.shareParser().init(context);
        //设置线程池
        SVGAParser.Companion.setThreadPoolExecutor(new ThreadPoolExecutor(0, 1,
                20L, TimeUnit.SECONDS,
                new LinkedBlockingQueue()));
    }
}
