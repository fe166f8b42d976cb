/*
 * Binds a settings layout of 26 views. mapBindings fills slots 1 to 25 from viewIndexById and slot
 * 0 with the root. The private constructor casts slots 1 to 25 into SettingsPageBinding's
 * constructor and keeps the root as rootLayout. There are no variables or observed fields, so the
 * whole rebind cycle is dirtyFlags going from 1 to 0.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class SettingsBinding extends SettingsPageBinding
{

    public final RelativeLayout rootLayout;
    /**
     * Twenty-five keys, each paired with a distinct slot from 1 to 25. Adding a view needs a new
     * slot here, a larger size in mapBindings and a matching cast in the constructor.
     */
    public static final SparseIntArray viewIndexById;

    static
    {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131296786, 1);
        viewIndexById.put(2131296709, 2);
        viewIndexById.put(2131296707, 3);
        viewIndexById.put(2131296655, 4);
        viewIndexById.put(2131296493, 5);
        viewIndexById.put(2131296414, 6);
        viewIndexById.put(2131296542, 7);
        viewIndexById.put(2131297343, 8);
        viewIndexById.put(2131297107, 9);
        viewIndexById.put(2131296342, 10);
        viewIndexById.put(2131297138, 11);
        viewIndexById.put(2131297127, 12);
        viewIndexById.put(2131297130, 13);
        viewIndexById.put(2131297131, 14);
        viewIndexById.put(2131297132, 15);
        viewIndexById.put(2131297133, 16);
        viewIndexById.put(2131297134, 17);
        viewIndexById.put(2131297139, 18);
        viewIndexById.put(2131297135, 19);
        viewIndexById.put(2131297136, 20);
        viewIndexById.put(2131297137, 21);
        viewIndexById.put(2131297128, 22);
        viewIndexById.put(2131297129, 23);
        viewIndexById.put(2131297052, 24);
        viewIndexById.put(2131297346, 25);
    }

    public long dirtyFlags;

    public SettingsBinding(DataBindingComponent dataBindingComponent, View view)
    {
        // 26 covers the 25 mapped slots plus slot 0 for the root.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 26, viewIndexById));
    }

    // Views are mapped once and handed on to the superclass.
    private SettingsBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
    {
        // Slots are not passed in index order. The two RadioGroups come from 11 and 18. The eleven
        // RadioButtons come from 12 to 17 and 19 to 23, with 22 and 23 placed right after 12. The
        // Button from 25 is last. Any reorder of the superclass parameters must be mirrored here,
        // or views land in the wrong fields.
        super(dataBindingComponent, view, 0, (ImageView)bindings[10], (TextView)bindings[6], (TextView)bindings[5], (TextView)bindings[7], (TextView)bindings[4], (TextView)bindings[3], (ImageView)bindings[2], (ImageView)bindings[1], (TextView)bindings[24], (TextView)bindings[9], (RadioButton)bindings[12], (RadioButton)bindings[22], (RadioButton)bindings[23], (RadioButton)bindings[13], (RadioButton)bindings[14], (RadioButton)bindings[15], (RadioButton)bindings[16], (RadioButton)bindings[17], (RadioButton)bindings[19], (RadioButton)bindings[20], (RadioButton)bindings[21], (RadioGroup)bindings[11], (RadioGroup)bindings[18], (ImageView)bindings[8], (Button)bindings[25]);
        dirtyFlags = -1L;
        rootLayout = (RelativeLayout)bindings[0];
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
