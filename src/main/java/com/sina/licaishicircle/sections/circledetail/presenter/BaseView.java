package com.sina.licaishicircle.sections.circledetail.presenter;

/**
 * 基础显示类.<br/>
 */
public interface BaseView<T> {
}
