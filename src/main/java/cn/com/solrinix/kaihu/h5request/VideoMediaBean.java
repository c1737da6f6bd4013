package cn.com.solrinix.kaihu.h5request;

/**
 * The answer for a recorded video: its file's path, which the page hands to the native upload.
 */
public class VideoMediaBean extends MultimediaBean {
    public VideoMediaBean(String onlyCaptchaNumber) {
        super(onlyCaptchaNumber);
    }

    @Override
    protected String getType() {
        return "video";
    }
}
