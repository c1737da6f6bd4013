/*
 * Splits a list of symbols into pager pages of three each, using at most the first twelve, so
 * there are never more than four pages. Each page is a new QuotesPriceFragment that receives its
 * slice and start index in instantiateItem. setContent swaps the list, and POSITION_NONE makes the
 * pager rebuild every page.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sina.lcs.aquote.home.fragment.QuotesPriceFragment;

import java.util.ArrayList;
import java.util.List;

public class QuotesPricePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> symbols = new ArrayList<>();
    private Context context;
    public QuotesPricePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * For example, 7 symbols give ceil(7/3) = 3 pages, and 20 symbols are capped at 12 and give 4.
     */
    @Override
    public int getCount() {
        // 一页最多显示3条数据,最多取前12条数据
        return symbols == null ? 0 : (int) (Math.ceil((symbols.size() < 12 ? symbols.size() : 12) / 3D));
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment starts empty and gets its symbols in instantiateItem.
        return new QuotesPriceFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QuotesPriceFragment fragment = (QuotesPriceFragment) super.instantiateItem(container, position);
        // The slice end is clamped to the list size. With 7 symbols, page 2 gets subList(6, 7) and
        // start index 6.
        if(position * 3 <= symbols.size()){
            fragment.setQuotes(symbols.subList(
                    position * 3,Math.min(position * 3 + 3, symbols.size())),position * 3);
        }
        return fragment;
    }

    public void setContent(List<String> symbols) {
        this.symbols = symbols;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged recreate all pages, so each one gets
        // a new slice.
        return POSITION_NONE;
    }
}
