/*
 * Binds a profile-style list item rooted in a LinearLayout. The library maps fourteen views under
 * the root, and thirteen of them are cast and passed to ListItemBinding's constructor: mostly text
 * views, plus two images, two relative layouts and a linear layout. Slot 0 stays as the root. Like
 * the other concrete bindings here, it starts with one dirty bit, requests a pass, and that pass
 * only zeroes the flags.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ProfileBinding extends ListItemBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296707, 1);
    sViewsWithIds.put(2131297336, 2);
    sViewsWithIds.put(2131297168, 3);
    sViewsWithIds.put(2131297197, 4);
    sViewsWithIds.put(2131297401, 5);
    sViewsWithIds.put(2131296655, 6);
    sViewsWithIds.put(2131296542, 7);
    sViewsWithIds.put(2131297056, 8);
    sViewsWithIds.put(2131297102, 9);
    sViewsWithIds.put(2131296412, 10);
    sViewsWithIds.put(2131296470, 11);
    sViewsWithIds.put(2131297076, 12);
    sViewsWithIds.put(2131297078, 13);
  }

  public final LinearLayout root;

  public ProfileBinding(DataBindingComponent bindingComponent, View root) {
    // Fourteen is thirteen mapped ids, in slots 1 to 13, plus slot 0 for the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sViewsWithIds));
  }
  private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order and parameter order differ: slot 10 is the first view argument and slot 1 the
    // fifth, so each cast must match the superclass parameter type at its position, or
    // construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        );
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Starts dirty so that the first pass, requestRebind, runs once.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock the constructor and executeBindings hold when writing
    // them, so it sees the latest value they stored.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // nothing is bound here; only the dirty flags are cleared
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  //dirty flag
  public long mDirtyFlags = -1L;
}
