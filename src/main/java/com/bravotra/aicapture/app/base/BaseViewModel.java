/*
 * AndroidViewModel that passes the Application to its parent and implements LifecycleObserver,
 * though it declares no lifecycle callbacks.
 */
package com.bravotra.aicapture.app.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;

public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {

    public BaseViewModel(Application application) {
        super(application);
    }
}
