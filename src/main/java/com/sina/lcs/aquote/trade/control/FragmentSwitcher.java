/*
 * Shows one fragment at a time in a single container and keeps the others attached but hidden.
 * Callers register fragments with addFragment, which stores each fragment and its tag at the same
 * position in two parallel lists, and then call switchToFragment with that position. Each switch
 * looks fragments up by tag in the FragmentManager, so instances restored after recreation are
 * reused instead of being added twice.
 */
package com.sina.lcs.aquote.trade.control;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentSwitcher {
    private FragmentManager fragmentManager;
    private int containerResId;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    /**
     * Stays -1 until the first switch, so the first call always hides every other attached
     * fragment.
     */
    private int currentIndex = -1;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerResId) {
        this.fragmentManager = fragmentManager;
        this.containerResId = containerResId;
    }

    /**
     * If the manager already holds a fragment under this tag, that instance is stored instead of
     * the new one, so the list matches what is on screen; duplicate tags are not checked.
     */
    public void addFragment(Fragment fragment, String tag) {
        Fragment existFragment = fragmentManager.findFragmentByTag(tag);
        if (existFragment != null) {
            fragment = existFragment;
        }
        fragments.add(fragment);
        tags.add(tag);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getFragment(int index) {
        // An index past the end gives null, but a negative index still throws.
        return index < fragments.size() ? fragments.get(index) : null;
    }

    /**
     * 根据Tag来切换fragment
     * @param position
     */
    public void switchToFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Throws IndexOutOfBoundsException if no fragment was registered at this position.
        Fragment currentFragment = fragmentManager.findFragmentByTag(tags.get(position));
        if (currentFragment == null) {
            currentFragment = fragments.get(position);
            // It is added and hidden in the same transaction; the show call below makes it visible
            // when the transaction runs.
            transaction.add(containerResId, currentFragment, tags.get(position));
            //不显示
            transaction.hide(currentFragment);
        }

        //改变
        if (position != currentIndex) {
            for(int i = 0; i < fragments.size(); i++) {
                if(i != position) {
                    //fragment已被恢复（即重建时），则取出，添加后，再隐藏
                    if (fragmentManager.findFragmentByTag(tags.get(i)) != null) {
                        // Only fragments the manager already knows by tag are hidden, so ones
                        // never shown are left alone.
                        transaction.hide(fragments.get(i));
                    }
                }
            }
        }
        transaction.show(currentFragment);
        currentIndex = position;
        // Commits even after the host has saved its state, then runs at once, so the switch is
        // done when the method returns.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public void switchToFragment(int position, Bundle args) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.findFragmentByTag(tags.get(position));
        if (currentFragment == null) {
            currentFragment = fragments.get(position);
            // Arguments are set only when the fragment is added here; if the manager already holds
            // it, args is ignored.
            currentFragment.setArguments(args);
            transaction.add(containerResId, currentFragment, tags.get(position));
            //不显示
            transaction.hide(currentFragment);
        }

        //改变
        if (position != currentIndex) {
            for(int i = 0; i < fragments.size(); i++) {
                if(i != position) {
                    //fragment已被恢复（即重建时），则取出，添加后，再隐藏
                    if (fragmentManager.findFragmentByTag(tags.get(i)) != null) {
                        transaction.hide(fragments.get(i));
                    }
                }
            }
        }
        transaction.show(currentFragment);
        currentIndex = position;
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
