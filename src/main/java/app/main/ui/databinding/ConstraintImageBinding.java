/*
 * Binds a ConstraintLayout-rooted overlay layout. It collects six views under the root, casts five
 * of them in the order OverlayBinding's constructor takes, and keeps slot 0 as the root. It starts
 * with mDirtyFlags at 1 and requests a binding pass, which only resets the flags to 0 because
 * nothing is bound.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ConstraintImageBinding extends OverlayBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296800, 1);
    sViewsWithIds.put(2131296824, 2);
    sViewsWithIds.put(2131297544, 3);
    sViewsWithIds.put(2131297499, 4);
    sViewsWithIds.put(2131296783, 5);
  }

  public final ConstraintLayout root;

  /**
   * Slot count 6 is five mapped ids plus slot 0; a view whose type differs from the cast at its
   * slot makes construction throw ClassCastException.
   */
  public ConstraintImageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sViewsWithIds));
  }
  private ConstraintImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
    // No observable fields are registered, since the local field count is 0, so a field change
    // never asks for a rebind.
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
