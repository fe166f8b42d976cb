/*
 * Stand-in for androidx.databinding.DataBinderMapper (the AndroidX data binding runtime, which no
 * registry serves): maps a layout id and its inflated views to the binding generated for it.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag "layout/name_0", or 0 when the tag is not this mapper's. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on, asked when this one knows no answer. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
