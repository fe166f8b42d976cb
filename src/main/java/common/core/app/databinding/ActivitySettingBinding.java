/*
 * Abstract data-binding base for the settings screen that only holds final references to four
 * views. The generated subclass looks them up and passes them in, so screen code reaches them
 * without findViewById.
 */
package common.core.app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the settings screen (activity_setting): the permission and account-cancel rows, the
 * log-out button and the loading indicator.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout accountCancelLayout;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final TextView logoutButton;
    @NonNull
    public final RelativeLayout permissionLayout;

    public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout accountCancelLayout
        , ProgressBar loadingView
        , TextView logoutButton
        , RelativeLayout permissionLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountCancelLayout = accountCancelLayout;
        this.loadingView = loadingView;
        this.logoutButton = logoutButton;
        this.permissionLayout = permissionLayout;
    }
}
