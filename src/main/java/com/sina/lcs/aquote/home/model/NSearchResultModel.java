/*
 * Serializable search hit whose id field alone defines identity. equals and hashCode both use the
 * id when it is present and fall back to Object identity otherwise, so the model behaves
 * consistently as a HashSet element or map key.
 */
package com.sina.lcs.aquote.home.model;

import android.text.TextUtils;

import java.io.Serializable;

public class NSearchResultModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ei; //二级交易市场,如上交所, 深交所, 纳斯达克, 证监会等
    private String exchange; //一级交易市场, 如中国, 美国, 香港, 期货等
    private String id; //本地映射的唯一标识
    private String sub_type; //类型2
    private int is_option; //是否期权
    private String type_text; //类型 text
    private String map_type; //id的类型
    private String name; //名字
    private String type; //类型1
    private String market; //美股市场类别 NASDAQ,NYSE等
    private String code; //股票代码

    /**
     * No-argument constructor, so all fields are filled afterwards through setters.
     */
    public NSearchResultModel() {
    }

    /**
     * Equal when the argument's id is non-empty and matches this id, so models with a null or
     * empty id equal only themselves. For example, two models both with id "abc" are equal even if
     * their names and codes differ.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof NSearchResultModel){
            NSearchResultModel obj = (NSearchResultModel) o;
            if(!TextUtils.isEmpty(obj.getId())){
                return obj.getId().equals(getId());
            }
        }
        return super.equals(o);
    }

    /**
     * Mirrors equals so equal models share a hash. A non-empty id hashes by its string, so the two
     * "abc" models above get the same hash as a HashSet requires. An empty or null id uses the
     * identity hash.
     */
    @Override
    public int hashCode() {
        if(!TextUtils.isEmpty(getId())){
            return getId().hashCode();
        }
        return super.hashCode();
    }

    public String getEi() {
        return ei;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_option() {
        return is_option;
    }

    public void setIs_option(int is_option) {
        this.is_option = is_option;
    }

    public String getMap_type() {
        return map_type;
    }

    public void setMap_type(String map_type) {
        this.map_type = map_type;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
