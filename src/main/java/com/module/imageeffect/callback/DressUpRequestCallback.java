/*
 * Reports a finished task as an untyped result object, or a failure message.
 */
package com.module.imageeffect.callback;

public interface DressUpRequestCallback {
    void onTaskProcessSucceed(Object info);
    void onTaskProcessFailure(String error_msg);

}
