package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

/**
 * a list and its pagination
 * @param <T>
 */
public class PageListWrapper<T> implements Serializable  {
    /**
     * One page of results. total_page and current_page are stored as given, with no range check
     * here.
     */
    public int total_page;
    public int current_page;
    public List<T> list;
}
