/*
 * Holds an ArticleBean and a list of ReCommendModel.SpecialListBean, reusing that nested type,
 * behind private fields; both getters return the stored objects, which are null until set.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class HomeSubjectModel implements Serializable {
    private ArticleBean article;

    private List<ReCommendModel.SpecialListBean> specialList;

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public List<ReCommendModel.SpecialListBean> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<ReCommendModel.SpecialListBean> specialList) {
        this.specialList = specialList;
    }
}
