/*
 * Routes an assist event code to the matching request method (retry, replay, reset, pause, resume,
 * stop, seek or play a data source), handing on the assist object and bundle unchanged. Any code
 * without a case falls to default and is ignored, so the callers' own extra codes pass through
 * here harmlessly.
 */
package com.sina.lcs.playerlibrary.assist;

import android.os.Bundle;

public abstract class BaseEventAssistHandler<T> implements OnEventAssistHandler<T> {

    @Override
    public void onAssistHandle(T assist, int eventCode, Bundle bundle) {
        switch (eventCode){
            case -66011:
                requestRetry(assist, bundle);
                break;
            case -66013:
                requestReplay(assist, bundle);
                break;
            case -66009:
                requestReset(assist, bundle);
                break;
            case REQUEST_PAUSE:
                requestPause(assist, bundle);
                break;
            case REQUEST_RESUME:
                requestResume(assist, bundle);
                break;
            case -66007:
                requestStop(assist, bundle);
                break;
            case REQUEST_SEEK:
                requestSeek(assist, bundle);
                break;
            case -66014:
                requestPlayDataSource(assist, bundle);
                break;
                default:
                    break;
        }
    }
}
