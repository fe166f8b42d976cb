/*
 * Process-wide LiveData of the signed-in UserInfo: reads come from LoginLibSp, and writes are
 * persisted there before observers are notified.
 */
package com.bravotra.loginandpaylib.entity;

import androidx.lifecycle.LiveData;

import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginLibSp;

public class UserLiveData extends LiveData<UserInfo> {


    public static UserLiveData sInstance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized UserLiveData getInstance() {
        if (null == sInstance) {
            sInstance = new UserLiveData();
        }
        return sInstance;
    }

    @Override
    public UserInfo getValue() {
        // Ignores the value LiveData holds and returns what LoginLibSp currently stores.
        return LoginLibSp.getUserInfo();
    }

    @Override
    public void setValue(UserInfo value) {
        LoginLibSp.putUserInfo(value);
        super.setValue(value);
    }
}
