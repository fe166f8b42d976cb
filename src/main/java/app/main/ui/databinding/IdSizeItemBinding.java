/*
 * Declares the four TextViews and two bindable values, a Boolean selection flag and an IDSize, for
 * a concrete binding of an ID size item layout. The constructor passes the component, root and
 * local field count to ViewDataBinding, then stores the views.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravotra.aicapture.model.idsize.IDSize;

public abstract class IdSizeItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView sizeView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView unitView;

    /**
     * This is a nullable Boolean, so an unset selection (null) is distinct from false.
     */
    public Boolean mSelected;

    public IDSize mIdSize;

    public IdSizeItemBinding(@NonNull Object component, @NonNull View root, int localFieldCount, @NonNull TextView nameView, @NonNull TextView sizeView, @NonNull TextView valueView, @NonNull TextView unitView) {
        super(component, root, localFieldCount);
        this.nameView = nameView;
        this.sizeView = sizeView;
        this.valueView = valueView;
        this.unitView = unitView;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setIdSize(@Nullable IDSize idSize);

}
