package com.sina.licaishicircle.sections.circledetail.presenter;

/**
 * 基础接口类.<br/>
 */
public interface BasePresenter {
}
