/*
 * Keeps two lists indexed by page position: the live fragments and the saved states of removed
 * ones. instantiateItem reuses a live fragment or makes one through getItem, restores its saved
 * state and queues an add; destroyItem saves the fragment's state, clears its slot and queues a
 * remove. The queued steps share one transaction that finishUpdate commits. setPrimaryItem moves
 * menu visibility and the user-visible hint to the current page. saveState and restoreState carry
 * both lists through a Bundle when the pager is recreated.
 */
package com.nortevio.base.adpater;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments that are removed when they leave the pager's reach and come back with their
 * saved state; each page's fragment is added under the tag getTag gives for its position, so it
 * can be found by tag.
 */
public abstract class AbsFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * Opened by the first add or remove of an update and committed by finishUpdate; null between
     * updates.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * Index is the page position; null where no state was kept.
     */
    private final ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
    /**
     * Index is the page position; null where no fragment is live.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment mCurrentPrimaryItem = null;

    public AbsFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** The fragment of a page. */
    public abstract Fragment getItem(int position);

    /** The tag a page's fragment is added under. */
    public abstract String getTag(int position);

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Fragments are added into the container by its id, so a pager without an id cannot hold
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fragment that is still live is returned as it is, without a transaction.
        if (mFragments.size() > position) {
            Fragment f = mFragments.get(position);
            if (f != null) {
                return f;
            }
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        if (mSavedState.size() > position) {
            Fragment.SavedState fss = mSavedState.get(position);
            // Saved state can only be given before the fragment is added to the manager.
            if (fss != null && !fragment.isAdded()) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads with nulls so that set works: size 1 and position 3 adds slots 1, 2 and 3.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        // New pages start hidden; setPrimaryItem shows the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment, getTag(position));
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        // Only an added fragment has state to save; otherwise null, so an older state is not
        // applied again.
        mSavedState.set(position, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
        if (mFragments.size() > position) {
            mFragments.set(position, null);
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Nothing changes when the same page is passed again.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            // Committed at once so the fragments' views exist when the pager matches them through
            // isViewFromObject; allowing state loss keeps it from throwing once the activity's
            // state is saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // The Bundle holds the state array under "states" and each added fragment under "f" plus
        // its position; it stays null when there is nothing to keep.
        if (!mSavedState.isEmpty()) {
            state = new Bundle();
            state.putParcelableArray("states", mSavedState.toArray(new Fragment.SavedState[0]));
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                mFragmentManager.putFragment(state, "f" + i, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        Parcelable[] fss = bundle.getParcelableArray("states");
        // Both lists are replaced, not merged, with what the Bundle holds.
        mSavedState.clear();
        mFragments.clear();
        if (fss != null) {
            for (Parcelable p : fss) {
                mSavedState.add((Fragment.SavedState) p);
            }
        }
        for (String key : bundle.keySet()) {
            // Only fragment keys start with "f"; "f3" gives position 3.
            if (key.startsWith("f")) {
                int index = Integer.parseInt(key.substring(1));
                Fragment f = mFragmentManager.getFragment(bundle, key);
                if (f != null) {
                    while (mFragments.size() <= index) {
                        mFragments.add(null);
                    }
                    // Restored fragments start with menus hidden until setPrimaryItem picks the
                    // current page.
                    f.setMenuVisibility(false);
                    mFragments.set(index, f);
                }
            }
        }
    }
}
