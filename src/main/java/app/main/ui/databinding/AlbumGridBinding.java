/*
 * Binds an album grid item layout. The public constructor has the data binding library gather
 * eleven views under the root. The private constructor casts ten of them to the view types that
 * AlbumItemBinding's constructor expects, keeps slot 0 as the root, and tags the root with this
 * binding. The instance then starts dirty and requests one binding pass. With no variables or
 * observed fields, hasPendingBindings reports true only between construction and that first pass.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class AlbumGridBinding extends AlbumItemBinding {
  /**
   * Maps each layout view id, as the key, to its slot in the bindings array; ids take slots 1 to
   * 10 because slot 0 is left for the root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296824, 1);
    sViewsWithIds.put(2131297586, 2);
    sViewsWithIds.put(2131296433, 3);
    sViewsWithIds.put(2131297442, 4);
    sViewsWithIds.put(2131296845, 5);
    sViewsWithIds.put(2131297473, 6);
    sViewsWithIds.put(2131296844, 7);
    sViewsWithIds.put(2131297187, 8);
    sViewsWithIds.put(2131297545, 9);
    sViewsWithIds.put(2131297461, 10);
  }

  public final ConstraintLayout root;

  public AlbumGridBinding(DataBindingComponent bindingComponent, View root) {
    // The array size 11 is the ten mapped ids plus slot 0 for the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sViewsWithIds));
  }
  private AlbumGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (com.bravotra.aicapture.ui.album2.view.SquareImageView) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[2]
        );
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Starts dirty so that requestRebind performs the initial pass.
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
