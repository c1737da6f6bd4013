/*
 * Holds one item's payload: title, image, button text, several time strings, an int type, symbol
 * data, a TalkTopModel route, a shape list and a video id, plus a local isClick flag. It does no
 * parsing or validation, and each accessor reads or writes one field directly.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.io.Serializable;
import java.util.List;

/**
 * 阿里云 福利 数据 info
 */

public class AlivcWelfarmDataInfoModel implements Serializable {
    /**
     * All four time values are strings with no format enforced here, so comparing or ordering them
     * needs parsing by the caller.
     */
    private String send_time;
    private String image;
    private String end_time;
    private String button_title;
    private String start_time;
    /**
     * Text, not boolean like isClick, and this class sets no list of accepted values.
     */
    private String is_option_stock;
    private int type;
    private String title;

    /**
     * Both symbol and symbol_info use AlivcWelfarmDataInfoSymbolModel, one as a list and one as a
     * single entry, and either may be null on its own.
     */
    private List<AlivcWelfarmDataInfoSymbolModel> symbol;
    private AlivcWelfarmDataInfoSymbolModel symbol_info;
    private TalkTopModel route;
    private List<String> shape;
    /**
     * Starts false and changes only through setClick.
     */
    private boolean isClick = false;
    private String video_id;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     */
    public List<String> getShape() {
        return shape;
    }

    public void setShape(List<String> shape) {
        this.shape = shape;
    }

    public String getButton_title() {
        return button_title;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getIs_option_stock() {
        return is_option_stock;
    }

    public void setIs_option_stock(String is_option_stock) {
        this.is_option_stock = is_option_stock;
    }

    public List<AlivcWelfarmDataInfoSymbolModel> getSymbol() {
        return symbol;
    }

    public void setSymbol(List<AlivcWelfarmDataInfoSymbolModel> symbol) {
        this.symbol = symbol;
    }

    public TalkTopModel getRoute() {
        return route;
    }

    public void setRoute(TalkTopModel route) {
        this.route = route;
    }

    public AlivcWelfarmDataInfoSymbolModel getSymbol_info() {
        return symbol_info;
    }

    public void setSymbol_info(AlivcWelfarmDataInfoSymbolModel symbol_info) {
        this.symbol_info = symbol_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
