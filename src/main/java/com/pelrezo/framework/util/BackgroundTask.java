package com.pelrezo.framework.util;

import android.os.AsyncTask;

/**
 * Work that runs off the main thread.
 */
abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
