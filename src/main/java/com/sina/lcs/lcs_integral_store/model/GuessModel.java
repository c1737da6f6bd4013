/*
 * Holds one guess round: a title, three time strings, a run-status string, an int publish status,
 * min and max score strings, the user's int score and integral, and up and down counts. Accessors
 * read and write fields directly with no validation, so any consistency between these values is
 * left to callers.
 */
package com.sina.lcs.lcs_integral_store.model;

import java.io.Serializable;

public class GuessModel extends BaseModel implements Serializable {
    private String id;
    private String title;//竞猜内容
    private String start_time;//开始时间
    private String stop_time;//结束时间
    /**
     * start_time, stop_time and end_time are separate unparsed strings; nothing in this class
     * orders them or checks one against another.
     */
    private String end_time;//竞猜结束时间
    private String run_status;//是否进行中
    /**
     * Kept as int while min_score and max_score are strings, so a range check must parse the
     * bounds first, e.g. "10" and "90" around a score of 55.
     */
    private int user_score;//竞猜分数
    private int status;//发布状态
    private String min_score;
    private String max_score;
    private int user_integral;
    /**
     * up_num and down_num are ints that read 0 when unset, so a missing count cannot be told apart
     * from a real zero.
     */
    private int up_num;
    private int down_num;

    public int getDown_num() {
        return down_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getMax_score() {
        return max_score;
    }

    public String getMin_score() {
        return min_score;
    }

    public String getRun_status() {
        return run_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getStop_time() {
        return stop_time;
    }

    public String getTitle() {
        return title;
    }

    public int getUp_num() {
        return up_num;
    }

    public int getUser_integral() {
        return user_integral;
    }

    public int getUser_score() {
        return user_score;
    }

    public void setDown_num(int down_num) {
        this.down_num = down_num;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMax_score(String max_score) {
        this.max_score = max_score;
    }

    public void setMin_score(String min_score) {
        this.min_score = min_score;
    }

    public void setRun_status(String run_status) {
        this.run_status = run_status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUp_num(int up_num) {
        this.up_num = up_num;
    }

    public void setUser_integral(int user_integral) {
        this.user_integral = user_integral;
    }

    public void setUser_score(int user_score) {
        this.user_score = user_score;
    }
}
