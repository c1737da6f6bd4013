/*
 * Serves ViewPager pages from a list of prebuilt views. instantiateItem adds the view at the given
 * position to the container and returns that same view as the page key, so isViewFromObject can
 * compare by identity. destroyItem removes the view by position.
 */
package sina.com.cn.courseplugin.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

//自定义ViewPager适配器
public class MyPagerAdapter extends PagerAdapter {
    private ArrayList<View> pageViews = new ArrayList<>();

    @Override
    public int getCount() {
        return pageViews.size();//返回页卡数量
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0==arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//将position位置的页卡加入容器
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
