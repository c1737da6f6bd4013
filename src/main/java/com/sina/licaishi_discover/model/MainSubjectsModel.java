package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the subject list ("special", type 1): the subjects of the page and how many there
 * are in all, so that the list knows when it has loaded the last page.
 */
public class MainSubjectsModel implements Serializable {

    public int total;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String id;
        public String title;
        public String imageUrl;
        public String personNum;
    }
}
