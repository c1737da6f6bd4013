/*
 * Carries one UI change for a stock list screen: type says which kind, and each factory sets only
 * the fields that kind uses. Pop events set isVisiblePop, edit events isShowEditBtn, sort events
 * tag, guide events isShowGuide, and event(type, state) sets state for whatever type it is given.
 */
package com.sina.lcs.aquote.event;

public class MyStockEvent {

    public static final int POP_TYPE=1;
    public static final int EDIT_TYPE=2;//编辑态的状态

    public static final int CHANGE_SORT_TYPE=3;//切换排序规则
    public static final int CLICK_PRICE_TYPE=4;//点击价格的状态
    public static final int CLICK_RATE_TYPE=5;//点击涨幅的状态
    public static final int CLICK_SCORE_TYPE=6;//点击评分的状态
    public static final int MY_STOCK_GUIDE_HIDE_TOP_BOTTOM=7;//引导时隐藏顶部和底部

    /**
     * Fields are public and mutable; a receiver reads the one matching type, and the rest stay at
     * false, 0 or null.
     */
    public boolean isVisiblePop = false;
    public boolean isShowEditBtn = false;//是否是编辑态
    public boolean isShowGuide = false;//是否显示引导
    public int state;//改变状态
    public String tag;//排序标识
    public int type;

    /**
     * Leaves type at 0, which matches none of the constants above.
     */
    public MyStockEvent() {
    }

    public MyStockEvent(boolean isVisiblePop) {
        this.isVisiblePop = isVisiblePop;
        this.type = POP_TYPE;
    }

    /**
     * 切换排序规则
     * @param tag
     * @return
     */
    public static MyStockEvent changeSrot(String tag){
        // Sets only tag and type; state stays 0 and the booleans stay false.
        MyStockEvent requestFailEvent=new MyStockEvent();
        requestFailEvent.tag=tag;
        requestFailEvent.type=CHANGE_SORT_TYPE;
        return requestFailEvent;
    }

    /**
     * 改变状态
     * @param type
     * @param state
     * @return
     */
    public static MyStockEvent event(int type,int state){
        // Type is taken as given, e.g. event(CLICK_PRICE_TYPE, 1) yields type 4 and state 1.
        MyStockEvent myStockEvent=new MyStockEvent();
        myStockEvent.type=type;
        myStockEvent.state=state;
        return myStockEvent;
    }

    /**
     * 改变编辑态
     * @param isShowEditBtn
     * @return
     */
    public static MyStockEvent eventEdit(boolean isShowEditBtn){
        MyStockEvent myStockEvent=new MyStockEvent();
        myStockEvent.isShowEditBtn=isShowEditBtn;
        myStockEvent.type=EDIT_TYPE;
        return myStockEvent;
    }

    /**
     * 改变引导显示状态
     * @param isShowGuide
     * @return
     */
    public static MyStockEvent changeGuideStatu(boolean isShowGuide){
        MyStockEvent myStockEvent=new MyStockEvent();
        myStockEvent.isShowGuide=isShowGuide;
        myStockEvent.type=MY_STOCK_GUIDE_HIDE_TOP_BOTTOM;
        return myStockEvent;
    }
}
