/*
 * Passes an outcome to a single listener as a message and a success flag.
 */
package cn.com.solrinix.kaihu.a;

public interface ResultCallback {
    void onResult(String message, boolean isSuccess);
}
