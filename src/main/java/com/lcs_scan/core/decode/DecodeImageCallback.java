package com.lcs_scan.core.decode;

/** Result of reading a code from a picture. */
public interface DecodeImageCallback {

    void onImageDecodeSuccess(String link);

    void onImageDecodeFailed();
}
