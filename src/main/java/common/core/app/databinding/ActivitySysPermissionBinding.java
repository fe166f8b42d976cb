/*
 * Abstract data-binding base for the permission screen, holding six final view references that
 * ActivitySysPermissionBindingImpl fills from the inflated layout. Screen code reads and sets each
 * row's icon and text through these fields instead of looking the views up.
 */
package common.core.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the system permission screen (activity_sys_permission): one row each for the camera
 * and the storage permission, with its status icon and text.
 */
public abstract class ActivitySysPermissionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout cameraPermissionItem;
    @NonNull
    public final ImageView cameraStatusIcon;
    @NonNull
    public final TextView cameraStatusText;
    @NonNull
    public final LinearLayout storagePermissionItem;
    @NonNull
    public final ImageView storageStatusIcon;
    @NonNull
    public final TextView storageStatusText;

    /**
     * The parameter order is fixed: ActivitySysPermissionBindingImpl passes its mapped views in
     * exactly this sequence, so reordering these parameters means reordering its casts too.
     */
    public ActivitySysPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout cameraPermissionItem
        , ImageView cameraStatusIcon
        , TextView cameraStatusText
        , LinearLayout storagePermissionItem
        , ImageView storageStatusIcon
        , TextView storageStatusText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraPermissionItem = cameraPermissionItem;
        this.cameraStatusIcon = cameraStatusIcon;
        this.cameraStatusText = cameraStatusText;
        this.storagePermissionItem = storagePermissionItem;
        this.storageStatusIcon = storageStatusIcon;
        this.storageStatusText = storageStatusText;
    }
}
