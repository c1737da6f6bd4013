/*
 * Returns layout id 0 and leaves the initData and reloadData hooks empty, so it loads no data
 * itself.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import com.sina.licaishilibrary.ui.fragment.BaseFragment;

public class PromotionSevenTwentyFourFragment extends BaseFragment {
    @Override
    public int getContentViewLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void reloadData() {

    }
}
