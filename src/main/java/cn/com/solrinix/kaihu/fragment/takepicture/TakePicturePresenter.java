package cn.com.solrinix.kaihu.fragment.takepicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BasePresenter;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.view.CameraView;

import java.io.File;

/**
 * The picture step: takes the picture that the page asked for (an id card side, a bank card or
 * the face), shows it, and on upload hands its file back to the page. Cancel drops a taken picture
 * and returns to the camera, or leaves the step when none is taken.
 */
public class TakePicturePresenter<V extends TakePictureView> extends BasePresenter<V> implements CameraView.DisplayPictureListener {
    private KhDataBean khData;
    private String picturePath;
    private boolean pictureTaken;

    @Override
    protected void onInitData(Bundle arguments) {
        khData = arguments.getParcelable("PICTRUEBEAN");
    }

    public boolean isBackCamera() {
        return khData != null && khData.getIsBehindCameraDirection();
    }

    public String getPictureType() {
        return khData == null ? null : khData.getPictype();
    }

    public String getTipsText() {
        return khData == null ? null : khData.getTipsText();
    }

    /** The picture goes to the app's files, named after its kind and the time it was taken. */
    public void onTakePicture() {
        String type = getPictureType();
        String name = "kaihu_" + (type == null || type.isEmpty() ? "picture" : type) + "_" + System.currentTimeMillis() + ".jpg";
        picturePath = new File(context.getFilesDir(), name).getPath();
        view.takePicture(picturePath);
    }

    @Override
    public void dispalyPicture(Bitmap bitmap, boolean available, byte[] bitmapByte) {
        view.enablePictureButton();
        if (available && bitmap != null) {
            pictureTaken = true;
            view.showTakenPicture(bitmap);
        } else {
            pictureTaken = false;
            view.onCameraClosed();
            Toast.makeText(context, "相机不可用", Toast.LENGTH_SHORT).show();
        }
    }

    public void onUpload() {
        if (pictureTaken) {
            khData.getDealH5Request((Activity) context).onResult(picturePath, true);
        }
    }

    public void onCancel() {
        if (pictureTaken) {
            pictureTaken = false;
            new File(picturePath).delete();
            view.refreshView();
        } else {
            ((Activity) context).finish();
        }
    }
}
