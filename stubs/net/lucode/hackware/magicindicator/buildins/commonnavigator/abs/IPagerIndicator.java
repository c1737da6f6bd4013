// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: a mark (a View) drawn
// under the titles that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
