package cn.com.solrinix.kaihu.fragment.takepicture;

import android.graphics.Bitmap;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentView;

/**
 * The camera page as its presenter drives it.
 */
public interface TakePictureView<T extends TakePicturePresenter> extends FragmentView<T> {
    /** Takes a picture and writes it to picturePath. */
    void takePicture(String picturePath);

    /** Shows the camera layout that fits the request (card or face). */
    void refreshView();

    void enablePictureButton();

    /** The camera could not be used. */
    void onCameraClosed();

    void showTakenPicture(Bitmap bitmap);
}
