/*
 * Holds everything one share needs: several title variants, a description, a link, two bitmaps, a
 * mini program id and path, raw thumbnail bytes, and a few extra text and number fields. It can be
 * passed between components as a Parcelable, whose constructor reads fields back in the exact
 * order writeToParcel writes them. LcsShareUtil reads it when building WeChat messages: bigBitmap
 * and thumbData for image and mini program shares, thumbBitmap for web pages.
 */
package com.sina.licaishi.lcs_share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareInfoModel implements Serializable, Parcelable {

    private String title;
    private String sessionTitle;
    private String momentTitle;
    private String weiboTitle;
    private String clipTitle;
    private String description;
    private String url;
    /**
     * Small image used as the web-page share thumbnail.
     */
    private Bitmap thumbBitmap;
    /**
     * Full image sent in bitmap shares and used as the mini program thumbnail source.
     */
    private Bitmap bigBitmap;
    private boolean isHideShareBg = false;// 是否隐藏分享布局背景
    /**
     * Mini program id, put into WXMiniProgramObject.userName by LcsShareUtil; smallPath becomes
     * its page path.
     */
    private String smallId;
    private String smallPath;
    private String message_title;
    private String lcs_name;
    private String lcs_id;
    private int lcs_defeni;
    /**
     * Ready-made thumbnail bytes; the mini program share uses them only when they come to under
     * 128 KB by integer division.
     */
    private byte[] thumbData;

    public ShareInfoModel() {

    }

    /**
     * Must read in the same order and with the same types as writeToParcel, or every later field
     * shifts; isHideShareBg is not in the parcel, so a rebuilt copy holds false.
     */
    protected ShareInfoModel(Parcel in) {
        title = in.readString();
        sessionTitle = in.readString();
        momentTitle = in.readString();
        weiboTitle = in.readString();
        clipTitle = in.readString();
        description = in.readString();
        url = in.readString();
        thumbBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        bigBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        smallId = in.readString();
        smallPath = in.readString();
        message_title = in.readString();
        lcs_name = in.readString();
        lcs_id = in.readString();
        // createByteArray returns null when a null array was written, so a missing thumbnail
        // survives the round trip as null.
        thumbData= in.createByteArray();
        lcs_defeni = in.readInt();
    }

    /**
     * Lets the platform rebuild instances from a parcel and size arrays of them.
     */
    public static final Creator<ShareInfoModel> CREATOR = new Creator<ShareInfoModel>() {
        @Override
        public ShareInfoModel createFromParcel(Parcel in) {
            return new ShareInfoModel(in);
        }

        @Override
        public ShareInfoModel[] newArray(int size) {
            return new ShareInfoModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public String getMomentTitle() {
        return momentTitle;
    }

    public void setMomentTitle(String momentTitle) {
        this.momentTitle = momentTitle;
    }

    public String getWeiboTitle() {
        return weiboTitle;
    }

    public void setWeiboTitle(String weiboTitle) {
        this.weiboTitle = weiboTitle;
    }

    public String getClipTitle() {
        return clipTitle;
    }

    public void setClipTitle(String clipTitle) {
        this.clipTitle = clipTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public boolean isHideShareBg() {
        return isHideShareBg;
    }

    public void setHideShareBg(boolean hideShareBg) {
        isHideShareBg = hideShareBg;
    }

    public String getSmallId() {
        return smallId;
    }

    public void setSmallId(String smallId) {
        this.smallId = smallId;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getLcs_name() {
        return lcs_name;
    }

    public void setLcs_name(String lcs_name) {
        this.lcs_name = lcs_name;
    }

    public String getLcs_id() {
        return lcs_id;
    }

    public void setLcs_id(String lcs_id) {
        this.lcs_id = lcs_id;
    }

    public int getLcs_defeni() {
        return lcs_defeni;
    }

    public void setLcs_defeni(int lcs_defeni) {
        this.lcs_defeni = lcs_defeni;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(sessionTitle);
        dest.writeString(momentTitle);
        dest.writeString(weiboTitle);
        dest.writeString(clipTitle);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeParcelable(thumbBitmap, flags);
        dest.writeParcelable(bigBitmap, flags);
        dest.writeString(smallId);
        dest.writeString(smallPath);
        dest.writeString(message_title);
        dest.writeString(lcs_name);
        dest.writeString(lcs_id);
        // Written before lcs_defeni, matching the read side, where thumbData is read before the
        // int.
        dest.writeByteArray(thumbData);
        dest.writeInt(lcs_defeni);
    }
}
