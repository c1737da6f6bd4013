/*
 * Serializable holder for one tagged item, such as a stock tag, with a read flag, last-update
 * date, read title, relation id, title and type. All six fields are private and pass straight
 * through getters and setters with no checks.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class ReCommendTagDetailModel implements Serializable{
    /**
     * An int flag rather than a boolean; unset it reads as 0, so callers compare against numbers.
     */
    private int is_read;                       //是否阅读
    private String last_update_date;                //最近更新日期
    private String read_string;                     //阅读标题
    private String relation_id;                    //个股 代码
    private String title;                    //个股 名称
    /**
     * The type is text, so comparing it needs string equality, not a numeric check.
     */
    private String type;                    //类型  1个股

    public int getIs_read() {
        return is_read;
    }

    public String getLast_update_date() {
        return last_update_date;
    }

    public String getRead_string() {
        return read_string;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setLast_update_date(String last_update_date) {
        this.last_update_date = last_update_date;
    }

    public void setRead_string(String read_string) {
        this.read_string = read_string;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
