/*
 * Holds two ints, from and num, for showing a praise effect image; both default to 0, and the
 * setters store values unchecked.
 */
package sina.com.cn.courseplugin.channnel.model;

import java.io.Serializable;

/**
 * 阿里云转码中 点赞效果展示图片所需的 model
 */
public class AlivcPraiseShowModel implements Serializable {

    /**
     * from : 2
     * num : 1
     */

    private int from;
    private int num;

    public int getFrom() {
        return from;
    }

    public int getNum() {
        return num;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
