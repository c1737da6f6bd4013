/*
 * RxPermissions.request checks each permission with ContextCompat and, when all are held, answers
 * with a ready Observable of true; an activity that is not a FragmentActivity gets false without
 * any prompt. Otherwise it finds or adds the headless RequestFragment under TAG and hands it a new
 * PublishSubject, which the fragment keeps as pending while it calls requestPermissions. The
 * system later calls onRequestPermissionsResult, which folds all results into one Boolean, emits
 * it once and completes the subject.
 */
package com.sina.licaishi.commonuilib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and answers with one Boolean: true when all of them are granted.
 * Permissions held already answer at once; the others are asked for through a hidden fragment of
 * the activity.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";
    /**
     * Any result arriving with another request code is ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        // An empty permissions array gives nothing to reject in isGranted, so it answers true at
        // once.
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        if (!(activity instanceof FragmentActivity)) {
            return Observable.just(false);
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // The synchronous commit attaches the fragment before ask calls requestPermissions on
            // it; findFragmentByTag lets later calls reuse the same fragment.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // A PublishSubject passes on only items sent after subscription; the result comes later
        // through the callback, so subscribing right after request returns still receives it.
        final PublishSubject<Boolean> result = PublishSubject.create();
        fragment.ask(permissions, result);
        return result;
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Holds the request while the system asks the user. */
    public static class RequestFragment extends Fragment {
        private PublishSubject<Boolean> pending;

        void ask(String[] permissions, PublishSubject<Boolean> result) {
            pending = result;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // Empty grantResults, as when the request is cancelled, count as denied. For two
            // permissions with results GRANTED and DENIED, granted goes true, true, then false.
            boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            // Pending is cleared before emitting, so a later callback with the same code finds
            // nothing and returns early.
            PublishSubject<Boolean> result = pending;
            pending = null;
            result.onNext(granted);
            result.onComplete();
        }
    }
}
