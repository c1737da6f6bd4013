/*
 * A serializable data holder for one topic record, made only of private fields with matching
 * getters and setters. It has no logic of its own. Primitive int fields read as 0 until set, and
 * String fields and the keyword list read as null until set. The keyword list is a List of
 * TopicKeywordModel, which is stored and returned as the same reference.
 */
package com.sina.licaishi_library.stock.model;

import com.sina.licaishilibrary.model.TopicKeywordModel;

import java.io.Serializable;
import java.util.List;

public class TopicModel implements Serializable {

    /**
     * A fixed serialVersionUID lets instances written by Java serialization still be read after
     * compatible field changes, instead of failing with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String c_time;
    private int ind_id;
    private int click_num;
    private int comment_num;
    private int is_parise;
    private int parise_num;
    private String u_time;
    private String tag;
    private int type;
    private String ext;

    public String getS_url() {
        return s_url;
    }

    public void setS_url(String s_url) {
        this.s_url = s_url;
    }

    /**
     * The field sits after its own accessors, but declaration order does not affect behavior or
     * serialization.
     */
    private String s_url;
    private List<TopicKeywordModel> words;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getIs_parise() {
        return is_parise;
    }

    public void setIs_parise(int is_parise) {
        this.is_parise = is_parise;
    }

    public int getParise_num() {
        return parise_num;
    }

    public void setParise_num(int parise_num) {
        this.parise_num = parise_num;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public List<TopicKeywordModel> getWords() {
        return words;
    }

    /**
     * The caller's list is stored as given, so later changes to that list show up through
     * getWords.
     */
    public void setWords(List<TopicKeywordModel> words) {
        this.words = words;
    }
}
