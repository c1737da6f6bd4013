package com.sina.lcs.quotation.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment transactions in one call each.
 */
public class FragmentUtils {

    /**
     * Puts the fragment into the container in place of what it held, not on the back stack.
     */
    public static void pushFragment(FragmentManager fm, int containerId, Fragment fragment, String tag) {
        pushFragment(fm, containerId, fragment, tag, false, false);
    }

    /**
     * Puts the fragment into the container in place of what it held; addToBackStack puts the
     * change on the back stack, allowStateLoss commits even after the state was saved. The change
     * is carried out at once, so the fragment's views exist when this returns.
     */
    public static void pushFragment(FragmentManager fm, int containerId, Fragment fragment, String tag,
                                    boolean addToBackStack, boolean allowStateLoss) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        fm.executePendingTransactions();
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
