package com.android.uilib.widget.dragLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** The pages of a ModelPagerAdapter: fragments with their titles, in the order added. */
public class PagerManager {

    final List<Fragment> fragments = new ArrayList<>();
    final List<String> titles = new ArrayList<>();

    public PagerManager addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        return this;
    }
}
