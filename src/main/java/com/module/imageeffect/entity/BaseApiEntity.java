/*
 * Base fields of an API response: a business code and a message. isSuccess decides success from
 * the code alone.
 */
package com.module.imageeffect.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class BaseApiEntity implements Serializable {
    public int code; // 业务码
    @NonNull
    public String message = ""; // 提示消息

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    public final boolean isSuccess() {
       // Success means the code equals 10000. It reads through getCode, so a subclass that
       // overrides getCode changes this result, and a fresh entity with code 0 is not a success.
       return getCode() == 10000;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(@NonNull String message) {
        this.message = message;
    }
}
