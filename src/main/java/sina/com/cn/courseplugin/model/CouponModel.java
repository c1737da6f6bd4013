/*
 * Holds use_coupon as text, sub_lock as an int and available_list as a list of plain Objects.
 * Callers must check each element's runtime type before using it, and handle a null list when it
 * was never set.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

public class CouponModel extends BaseModel implements Serializable {

    private String use_coupon;
    private int sub_lock;
    private List<Object> available_list;

    public String getUse_coupon() {
        return use_coupon;
    }

    public void setUse_coupon(String use_coupon) {
        this.use_coupon = use_coupon;
    }

    public int getSub_lock() {
        return sub_lock;
    }

    public void setSub_lock(int sub_lock) {
        this.sub_lock = sub_lock;
    }

    public List<Object> getAvailable_list() {
        return available_list;
    }

    public void setAvailable_list(List<Object> available_list) {
        this.available_list = available_list;
    }
}
