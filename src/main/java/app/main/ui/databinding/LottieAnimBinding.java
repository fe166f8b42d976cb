/*
 * Binds a RelativeLayout-rooted layout holding a RelativeLayout and three Lottie animation views,
 * handed to LottieLayoutBinding's constructor after the library maps five views under the root.
 * Construction marks the binding dirty and requests a pass, and executeBindings then clears the
 * flag. Neither a variable nor a field change can mark it dirty again.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class LottieAnimBinding extends LottieLayoutBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296796, 1);
    sViewsWithIds.put(2131296819, 2);
    sViewsWithIds.put(2131296821, 3);
    sViewsWithIds.put(2131296820, 4);
  }

  public final RelativeLayout root;

  public LottieAnimBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
  }
  private LottieAnimBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order is not slot order: slots 2, 4 and 3 fill the three animation-view parameters,
    // so the pairing follows the superclass parameter list, not the id map.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (com.airbnb.lottie.LottieAnimationView) bindings[2]
        , (com.airbnb.lottie.LottieAnimationView) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        );
    this.root = (android.widget.RelativeLayout) bindings[0];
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
