package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLcsServiceInfoModel implements Serializable {
    /**
     * Same value as MLiveVideoConfigModel's serialVersionUID. That does no harm, because the value
     * is only checked against the same class.
     */
    private static final long serialVersionUID = 115246980216787730L;
    /**
     * ask_open is a String. Compare it with the text values "0" to "5", not as an int.
     */
    public String ask_open;//问答是否开启 0：关闭，（无所有按钮） 1：免费版之前的开通状态（本期不用考虑，不会存在此状态） 2：问答+未被抢单（占位浮层+文字：“理财师私人微信号近期不在线，暂时无法进行问答咨询”） 3：问答-订阅中 （占位浮层+提问按钮） 4：问答-免费（占位浮层） 5：问答-免费&开放提问（占位浮层）
    public int has_plan;//在投计划中伯乐老师是否有名下计划 不用考虑  1:有在投计划
    /**
     * has_package and live_auth have no accessors and are read through the public fields. Both
     * default to 0.
     */
    public int has_package;//在投计划中伯乐老师是否有名下套餐 不用考虑
    public int live_auth ;//直播间授权状态  0 无直播间授权 1 有直播间授权

    public String getAsk_open() {
        return ask_open;
    }

    public int getHas_plan() {
        return has_plan;
    }

    public void setAsk_open(String ask_open) {
        this.ask_open = ask_open;
    }

    public void setHas_plan(int has_plan) {
        this.has_plan = has_plan;
    }

}
