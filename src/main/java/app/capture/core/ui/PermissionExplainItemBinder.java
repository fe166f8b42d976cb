/*
 * An adapter that fills each permission explanation row. It supplies the row layout and copies an
 * item's icon resource, title and explanation into the row's views.
 */
package app.capture.core.ui;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.ImageTextBinding;

import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.ui.PermissionExplainBean;

public class PermissionExplainItemBinder extends BaseBindingAdapter {
    // Layout resource of one explanation row
    @Override
    public int getLayoutId() {
        return 2131493016;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, int i) {
        ImageTextBinding imageTextBinding = (ImageTextBinding) binding;
        PermissionExplainBean permissionExplainBean = (PermissionExplainBean) item;
        // The bean's type field goes straight to setImageResource, so it must hold a drawable
        // resource id.
        imageTextBinding.iconView.setImageResource(permissionExplainBean.type);
        imageTextBinding.titleView.setText(permissionExplainBean.title);
        imageTextBinding.descriptionView.setText(permissionExplainBean.explanation);
    }
}
