/*
 * Binds a four-view layout. mapBindings fills an array via viewIndexById, and slots 1 to 3 (a
 * TabLayout, a TextView and a FaceBeautySeekBar) go to FaceBeautyBinding's constructor. Slot 0
 * stays as rootLayout. No variables or observed fields exist, so a rebind only clears dirtyFlags.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.bravotra.aicapture.ui.edit.facebeauty.FaceBeautySeekBar;
import com.google.android.material.tabs.TabLayout;

public class SeekBarTabBinding extends FaceBeautyBinding
{

    public final LinearLayout rootLayout;
    /**
     * Three keys map to slots 1 to 3. With the root at slot 0, the array from mapBindings has 4
     * entries.
     */
    public static final SparseIntArray viewIndexById;

    static
    {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131297350, 1);
        viewIndexById.put(2131296586, 2);
        viewIndexById.put(2131297255, 3);
    }

    public long dirtyFlags;

    public SeekBarTabBinding(DataBindingComponent dataBindingComponent, View view)
    {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, viewIndexById));
    }

    // Views are mapped once and handed on to the superclass.
    private SeekBarTabBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
    {
        // The TextView comes from slot 2, the FaceBeautySeekBar from 3 and the TabLayout from 1. A
        // cast that doesn't match the real view type throws ClassCastException while the binding
        // is built.
        super(dataBindingComponent, view, 0, (TextView)bindings[2], (FaceBeautySeekBar)bindings[3], (TabLayout)bindings[1]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void executeBindings()
    {
        synchronized (this)
        {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean value = true;
        return value;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

}
