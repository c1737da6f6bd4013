/*
 * A row for the hot section. isShow has both public access and a get/set pair, so writes through
 * either path reach the same field.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class VMCircleHotModel extends MBaseModel implements Serializable{

    public String type;//显示类型(position=现价观点，talk=热议信息)
    public Object content;//头部是现价观点的数据，以数组的形式返回，因为多个观点可以横滑浏览热议是热议数据
    public boolean isShow; //控制数据显示
    public LiveHotModel.StatusBean status;//头部是否在交易时间

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
