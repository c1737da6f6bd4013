/*
 * Holds one list row that pairs a security's symbol, name and change with an article's title,
 * author, times and codes. All fields are private and reached only through getters and setters.
 * Every field is a String except symbolChange, a float that reads 0.0 when unset. symbolTag is
 * exposed under two property names, so getSymbolMarket and getSymbolTag always return the same
 * value.
 */
package com.sina.licaishi_library.model;

public class PromotionSelfChoiceListModel {

    private String symbol;

    /**
     * As a float this keeps about seven significant digits, so a value such as 0.1 is stored as an
     * approximation and should be formatted before display.
     */
    private float symbolChange;

    private String symbolName;

    private String symbolTag;

    private String author;

    private String title;

    private String showTime;

    /**
     * stockCodes and partCodes are stored as single strings; nothing here splits them into
     * separate codes.
     */
    private String stockCodes;

    private String sourceCode;

    private String id;

    /**
     * sort_time is text, so ordering by it compares characters: "9" sorts after "10" unless both
     * are parsed as numbers first.
     */
    private String sort_time;

    /**
     * The recommend flag is kept as text, so a check needs equals against the expected value and
     * must handle null.
     */
    private String isrecommend;

    private String data_type;
    private String type;
    private String c_time;
    private String status;

    private String detailLink;


    private String r_time;


    private String partCodes;


    private String titleImage;


    private String mobileTitle;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getPartCodes() {
        return partCodes;
    }

    public void setPartCodes(String partCodes) {
        this.partCodes = partCodes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getStockCodes() {
        return stockCodes;
    }

    public void setStockCodes(String stockCodes) {
        this.stockCodes = stockCodes;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public float getSymbolChange() {
        return symbolChange;
    }

    public void setSymbolChange(float symbolChange) {
        this.symbolChange = symbolChange;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort_time() {
        return sort_time;
    }

    public void setSort_time(String sort_time) {
        this.sort_time = sort_time;
    }

    public String getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getR_time() {
        return r_time;
    }

    public void setR_time(String r_time) {
        this.r_time = r_time;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobileTitle() {
        return mobileTitle;
    }

    public void setMobileTitle(String mobileTitle) {
        this.mobileTitle = mobileTitle;
    }

    /**
     * Reads and writes symbolTag, the same field as getSymbolTag and setSymbolTag. After
     * setSymbolMarket("x"), getSymbolTag() returns "x", and a later setSymbolTag call overwrites
     * it for both names.
     */
    public String getSymbolMarket() {
        return symbolTag;
    }

    public void setSymbolMarket(String symbolMarket) {
        this.symbolTag = symbolMarket;
    }

    public String getSymbolTag() {
        return symbolTag;
    }

    public void setSymbolTag(String symbolTag) {
        this.symbolTag = symbolTag;
    }
}
