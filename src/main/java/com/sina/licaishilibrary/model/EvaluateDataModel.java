/*
 * Serializable container joining three parts of an evaluation response: overall totals, a
 * page-data part and relation info. The fields are package-private, so code in the same package
 * can also read them directly besides the getters and setters.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/*
* 评价顶部信息 */
public class EvaluateDataModel implements Serializable{
    EvaluateDetailModel total_data;
    EvaluatePageDataModel page_data;
    EvaluateRelation relation_info;

    public EvaluateDetailModel getTotal_data() {
        return total_data;
    }
    public EvaluatePageDataModel getPage_data() {
        return page_data;
    }

    public EvaluateRelation getRelation_info() {
        return relation_info;
    }

    public void setTotal_data(EvaluateDetailModel total_data) {
        this.total_data = total_data;
    }

    public void setPage_data(EvaluatePageDataModel page_data) {
        this.page_data = page_data;
    }

    public void setRelation_info(EvaluateRelation relation_info) {
        this.relation_info = relation_info;
    }
}
