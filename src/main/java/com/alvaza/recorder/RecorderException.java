/*
 * RemoteException subtype that carries the numeric recorder error code given to its constructors,
 * such as the -4 that startRecord throws while recording.
 */
package com.alvaza.recorder;

import android.os.RemoteException;

public class RecorderException extends RemoteException {
    public int errorCode = -1;

    public RecorderException(int code, String msg) {
        this(code, msg, null);
    }

    public RecorderException(int code, String msg, Throwable cause) {
        super(msg);
        this.errorCode = code;
        // The two-argument constructor passes null here, which initCause accepts.
        initCause(cause);
    }

    /**
     * 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }
}
