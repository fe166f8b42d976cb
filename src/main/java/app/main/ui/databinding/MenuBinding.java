/*
 * Binds a menu-style layout rooted in a RelativeLayout. The library maps ten views, and nine of
 * them are cast to frame, relative, linear, AppCompat image and AppCompat text types and passed to
 * ItemHeaderBinding's constructor, with slot 0 kept as the root. The root is tagged with this
 * binding, mDirtyFlags is set to 1, and requestRebind schedules the pass whose executeBindings
 * resets it to 0.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class MenuBinding extends ItemHeaderBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Nine ids map to slots 1 to 9. One of these ids also appears in the album grid and constraint
    // image maps, where it fills a different slot, so slot numbers belong to each layout and are
    // not shared.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296677, 1);
    sViewsWithIds.put(2131296824, 2);
    sViewsWithIds.put(2131296909, 3);
    sViewsWithIds.put(2131297514, 4);
    sViewsWithIds.put(2131297447, 5);
    sViewsWithIds.put(2131297516, 6);
    sViewsWithIds.put(2131297488, 7);
    sViewsWithIds.put(2131296803, 8);
    sViewsWithIds.put(2131296769, 9);
  }

  public final RelativeLayout root;

  public MenuBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sViewsWithIds));
  }
  private MenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    this.root = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's plain tag; the keyed tag on the next line lets code that holds only the
    // root view get this binding back.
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
