package app.main.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.bravotra.aicapture.model.idsize.IDSize;

/**
 * Shows one IDSize entry in four text views and swaps two views depending on whether the item is
 * selected.
 */
public class PriceInfoBinding extends IdSizeItemBinding {

    public long dirtyFlags;
    public final FrameLayout frameRoot;
    public final View hiddenView;
    public final ImageView fallbackImage;

    public PriceInfoBinding(DataBindingComponent root, View declaredRoot) {
        // No id map is passed, so every bound view is found through its tag; seven slots cover
        // indexes 0 to 6.
        this(root, declaredRoot, ViewDataBinding.mapBindings(root, declaredRoot, 7, null));
    }

    private PriceInfoBinding(DataBindingComponent root, View declaredRoot, Object[] bindings) {
        super(root, declaredRoot, 0, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        this.frameRoot = (FrameLayout) bindings[0];
        // Clearing the tags after lookup stops the binding tags from being read as view tags
        // later.
        this.frameRoot.setTag(null);
        this.hiddenView = (View) bindings[5];
        this.hiddenView.setTag(null);
        this.fallbackImage = (ImageView) bindings[6];
        this.fallbackImage.setTag(null);
        this.nameView.setTag(null);
        this.sizeView.setTag(null);
        this.valueView.setTag(null);
        this.unitView.setTag(null);
        declaredRoot.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 4 is the initial-pass bit; bits 1 and 2 mark idSize and selected, so together
            // they form the masks 5 and 6 used in executeBindings.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setIdSize(IDSize idSize) {
        this.mIdSize = idSize;
        synchronized(this) {
            // Bit 1 marks idSize as changed, so only the text views are rebound for this change.
            dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    // @param selected A new selected.
    @Override
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            // Bit 2 marks selected as changed, so only the two visibility values are recomputed.
            dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    // @param localFieldId the index of the observed field within the binding class.
    // @param object the object whose field changed.
    // @param fieldId the BR id of the changed property.
    // @return true if the change in the object invalidates this binding.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // @param variableId The BR id for the variable.
    // @param variableValue The variable value.
    // @return {@code true} if the variable is set, {@code false} if the variable is not in the binding or if the variable could not be set.
    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Ids 1 and 4 are the same property ids passed to notifyPropertyChanged by the setters;
        // any other id is rejected.
        if (1 == variableId) {
            this.setIdSize((IDSize) variableValue);
        }
        else if (4 == variableId) {
            this.setSelected((Boolean) variableValue);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        IDSize idSize;
        Boolean selected;
        String format = null;
        String code = null;
        String unit = null;
        String idSizeId = null;
        int hiddenViewVisibility = 0;
        boolean isSelected = false;
        int fallbackImageVisibility = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock, so a change arriving during
            // binding sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        idSize = this.mIdSize;
        selected = this.mSelected;
        // Mask 5 is the idSize bit plus the initial bit, so the texts are set on the first pass
        // and on every idSize change; a null idSize leaves all four strings null.
        if (!((dirtyFlags & 5L) ==0)) {
            if (idSize != null) {
                format = idSize.format;
                code = idSize.code;
                unit = idSize.unit;
                idSizeId = idSize.id;
            }
        }
        if (!((dirtyFlags & 6L) ==0)) {
            // A null selected counts as not selected.
            isSelected = selected == null ? false : selected;
            if (!((dirtyFlags & 6L) ==0)) {
                if (isSelected) {
                    // These extra bits are only set in the local copy and are not read again in
                    // this method.
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                }
            }
            // The plain view shows while unselected, the image while selected.
            hiddenViewVisibility = isSelected ? View.INVISIBLE : View.VISIBLE;
            fallbackImageVisibility = isSelected ? View.VISIBLE : View.INVISIBLE;
        }
        if (!((dirtyFlags & 6L) ==0)) {
            this.hiddenView.setVisibility(hiddenViewVisibility);
            this.fallbackImage.setVisibility(fallbackImageVisibility);
        }
        if (!((dirtyFlags & 5L) ==0)) {
            // The four views get the fields in a crossed order: name shows code, size shows unit,
            // value shows id, unit shows format.
            TextViewBindingAdapter.setText(this.nameView, code);
            TextViewBindingAdapter.setText(this.sizeView, unit);
            TextViewBindingAdapter.setText(this.valueView, idSizeId);
            TextViewBindingAdapter.setText(this.unitView, format);
        }
    }

    // @return true if there are changes that have not been bound yet.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }
}
