/*
 * Main-thread callbacks across a recording's life: prepare, begin, end or failure, periodic
 * status, and permission or camera problems, most with a result code and a message.
 */
package com.alvaza.recorder.api;

/**
 * Recording events, delivered on the main thread.
 */
public interface IRecorderCallBack {
    void onPrepared(int result, String msg);

    void onRecordBegin(int result, String msg);

    void onRecordEnd(int result, String msg);

    void onRecordFailed(int result, String msg);

    void onGetRecordStatus(int position, int recordFPS, int delayed);

    void onPermissionFailed(int result, String msg);

    void onCamera(int result, String msg);
}
