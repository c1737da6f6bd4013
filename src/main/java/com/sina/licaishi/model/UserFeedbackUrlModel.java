/*
 * Holds a response with sys_time, identify, an int code and msg, plus a DataBean naming one file
 * path and a list of file paths. Each accessor stores or returns its field unchanged.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class UserFeedbackUrlModel implements Serializable {


    /**
     * sys_time : 1500184511
     * identify : 85c3b2a4109f991f3fefb2779596960c
     * code : 1
     * msg :
     * data : {"file":"d/fa/75/6df25f66a434165a6b03d47e02b0.jpg","files":["d/1d/cd/45fea629f56da1bd0c3e3fe09aff.jpg","d/9b/95/6f17e44830140560c629fa3a3eb6.jpg"]}
     */

    private String sys_time;
    private String identify;
    /**
     * code is a primitive int and reads 0 when never set, whereas the sample shows 1. msg may be
     * empty, as it is in the sample.
     */
    private int code;
    private String msg;
    private DataBean data;

    /**
     * Returns sys_time as text. The sample shows a whole number, so a caller must parse it before
     * doing any arithmetic with it.
     */
    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * file holds one relative path and files holds a list of them, as in the sample. getFiles
     * returns the stored list itself, so edits made through it change this object.
     */
    public static class DataBean implements Serializable {
        /**
         * file : d/fa/75/6df25f66a434165a6b03d47e02b0.jpg
         * files : ["d/1d/cd/45fea629f56da1bd0c3e3fe09aff.jpg","d/9b/95/6f17e44830140560c629fa3a3eb6.jpg"]
         */

        private String file;
        private List<String> files;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public List<String> getFiles() {
            return files;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }
    }
}
