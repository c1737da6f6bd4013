/*
 * Reports a page start on resume and a page end on pause through ReportManager, attaching the time
 * on the page in whole seconds.
 */
package com.pelrezo.framework.network.httpserver;

import com.reporter.ReportEvent;
import com.reporter.ReportManager;

public class ReporterLifecycle extends LifecycleAdapter {
    private ReportEvent resumePage;
    private ReportEvent pausePage;
    private long startTime;

    public ReporterLifecycle(ReportEvent resumePage, ReportEvent pausePage) {
        this.resumePage = resumePage;
        this.pausePage = pausePage;
    }

    @Override
    public void onResume() {
        if (resumePage == null) {
            return;
        }
        // startTime is set only here, so the duration in onPause counts from the latest resume
        // that had a non-null resumePage.
        startTime = System.currentTimeMillis() / 1000;
        ReportManager.start(resumePage);
    }

    @Override
    public void onPause() {
        if (pausePage == null){
            return;
        }
        long duration = System.currentTimeMillis() / 1000 - startTime;
        pausePage.setDuration(Long.toString(duration));
        ReportManager.end(pausePage);
    }



}
