package com.sina.licaishicircle.model;

import java.io.Serializable;
import java.util.List;

/**
 * Circles found by a search, or the hot circles offered before one: each with its id, title and
 * whether the user has joined it.
 */
public class MCircleHotModel implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private int is_join;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }
    }
}
