/*
 * Carries the display data of one gift event, which is image, name, count, sender and p_uid, plus
 * three flags, and gets its timing behavior from ComboUtil.TimeEvt. clone lets a caller take a
 * copy of an event before changing it.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishi.commonuilib.gifts.ComboUtil;

import java.io.Serializable;

/**
 * 礼物model
 */
public class AlivcGiftSendModel extends ComboUtil.TimeEvt implements Cloneable, Serializable {

    private String giftImage;

    private String giftName;

    /**
     * Defaults to 0 until setGiftNum is called, and the value is not range-checked here.
     */
    private int giftNum;

    private String giftSenderName;

    private String p_uid;


    /**
     * The defaults differ: forcePlayGift starts true while fromCombo and isFromSocket start false,
     * so a fresh instance reports forced play unless told otherwise.
     */
    private boolean fromCombo = false;
    private boolean forcePlayGift = true;
    private boolean isFromSocket = false;

    public String getGiftImage() {
        return giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftSenderName() {
        return giftSenderName;
    }

    public String getP_uid() {
        return p_uid;
    }

    public boolean isForcePlayGift() {
        return forcePlayGift;
    }

    public boolean isFromCombo() {
        return fromCombo;
    }

    public boolean isFromSocket() {
        return isFromSocket;
    }

    public void setForcePlayGift(boolean forcePlayGift) {
        this.forcePlayGift = forcePlayGift;
    }

    public void setFromCombo(boolean fromCombo) {
        this.fromCombo = fromCombo;
    }

    public void setFromSocket(boolean fromSocket) {
        isFromSocket = fromSocket;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftSenderName(String giftSenderName) {
        this.giftSenderName = giftSenderName;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    /**
     * Returns the super.clone() result when it is an AlivcGiftSendModel. If cloning throws
     * CloneNotSupportedException, which is swallowed, or yields another type, it returns this same
     * instance, so a caller changing the copy would change the original too.
     */
    @Override
    public AlivcGiftSendModel clone() {
        try {
            Object p = super.clone();
            if (p instanceof AlivcGiftSendModel)
                return (AlivcGiftSendModel) p;
        } catch (CloneNotSupportedException e) {
        }
        return this;
    }
}
