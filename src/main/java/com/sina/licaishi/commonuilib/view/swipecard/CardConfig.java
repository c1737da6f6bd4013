/*
 * Holds the publicly writable settings for the stacked card list: how many cards to show, the
 * scale and vertical shift per level, the touch directions, and the card backgrounds.
 */
package com.sina.licaishi.commonuilib.view.swipecard;

/**
 * 卡片层叠配置，用于 {@link OverlayCardLayoutManager}
 */
public class CardConfig {
    /**
     * A value of 0 or below makes OverlayCardLayoutManager lay out no cards.
     */
    public int maxShowCount;
    public float scale;
    public float transY;
    public int swipeDirs; //滑动方向
    public int dragDirs; //拖拽方向
    public int[] cardBGResIds; //每个布局的背景资源ID
    public int alphaBGViewResId = 0; //ItemView左右移动透明度渐变的背景View的Id，如果不需要渐变，则赋值为0

    /**
     * Each setter writes straight into the single CardConfig the builder creates, and build
     * returns that same object, so setters called after build still change it. Fields that are
     * never set stay 0 or null.
     */
    public static class Builder {

        private CardConfig cardConfig;

        public Builder() {
            cardConfig = new CardConfig();
        }

        public Builder setSwipeDirs(int swipeDirs) {
            cardConfig.swipeDirs = swipeDirs;
            return this;
        }

        public Builder setDragDirs(int dragDirs) {
            cardConfig.dragDirs = dragDirs;
            return this;
        }

        public Builder setMaxShowCount(int maxShowCount) {
            cardConfig.maxShowCount = maxShowCount;
            return this;
        }

        public Builder setScale(float scale) {
            cardConfig.scale = scale;
            return this;
        }

        public Builder setTransY(float transY) {
            cardConfig.transY = transY;
            return this;
        }

        public Builder setCardBGResIds(int[] cardBGResIds) {
            cardConfig.cardBGResIds = cardBGResIds;
            return this;
        }

        public Builder setAlphaBGViewResId(int alphaBGViewResId) {
            cardConfig.alphaBGViewResId = alphaBGViewResId;
            return this;
        }

        public CardConfig build() {
            return cardConfig;
        }

    }


}
