package com.module.imageeffect.callback;

public interface SpleeterRequestCallback {

    void onProgress(int progress);

    /**
     * A success returns two result URLs together.
     */
    void onTaskProcessSucceed(String oUrl, String tUrl);

    void onTaskProcessFailure(String error_msg);

}
