/*
 * Holds the alarm messages for one subscription in a list that is created on the first append.
 * getDatas always hands back a copy, so callers cannot change the stored list through it. setDatas
 * instead keeps the caller's list itself, so later appends and clears act on that list.
 */
package com.nortevio.chart.dataProvider;

import com.sina.lcs.lcs_quote_service.proto.quote.SysAlarmProto;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  提示线Data
 */
public class AlarmDataProvider extends ExtraDataProvider<SysAlarmProto.SysAlarm> {

    private List<SysAlarmProto.SysAlarm> alarmDataList;

    @Override
    public void clear() {
        // Calling clear before any append or setDatas does nothing instead of dereferencing null.
        if (alarmDataList == null) return;
        alarmDataList.clear();
    }

    @Override
    public void append(List<SysAlarmProto.SysAlarm> datas) {
        if(null == alarmDataList){
            alarmDataList = new ArrayList<>();
        }
        alarmDataList.addAll(datas);
    }

    public boolean isEmpty() {
        return alarmDataList == null || alarmDataList.isEmpty();
    }

    @Override
    public List<SysAlarmProto.SysAlarm> getDatas() {
        return CollectionUtils.isEmpty(alarmDataList) ? new ArrayList<SysAlarmProto.SysAlarm>() : new ArrayList<>(alarmDataList);
    }


    @Override
    public void setDatas(List<SysAlarmProto.SysAlarm> datas) {
        alarmDataList = datas;
    }
}
