/*
 * Binds the search screen and evaluates one expression: loadingBar is VISIBLE while the view
 * model's isLoading observable is true and GONE otherwise. setVariable stores the view model and
 * sets bit 0x2, and onFieldChange sets bit 0x1 when isLoading changes. The constructor starts with
 * bit 0x4. executeBindings takes and clears these bits under the lock, re-registers the observable
 * and writes the visibility. For example, after setVariable(6, vm) with isLoading true the pass
 * shows the bar. A later isLoading.set(false) reaches onFieldChange(0, obs, 0), sets 0x1, and the
 * next pass hides it.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.ui.search.SearchViewModel;
import com.bravotra.aicapture.ui.view.MaxHeightRecyclerView;
import com.bravotra.domain.R;

public class SearchBinding extends SearchBinding2 {

    /**
     * The ids cover slots 2 to 19, so slot 1 has no entry in this table. The view taken from slot
     * 1 becomes loadingBar.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.backImage, 3);
        sViewsWithIds.put(R.id.searchLayout, 4);
        sViewsWithIds.put(R.id.searchEdit, 5);
        sViewsWithIds.put(R.id.historyList, 6);
        sViewsWithIds.put(R.id.photoImage, 7);
        sViewsWithIds.put(R.id.pageImage, 8);
        sViewsWithIds.put(R.id.shortLink, 9);
        sViewsWithIds.put(R.id.optionFlag, 10);
        sViewsWithIds.put(R.id.searchList, 11);
        sViewsWithIds.put(R.id.labelLayout2, 12);
        sViewsWithIds.put(R.id.tagList, 13);
        sViewsWithIds.put(R.id.textLayout, 14);
        sViewsWithIds.put(R.id.detailLayout, 15);
        sViewsWithIds.put(R.id.container, 16);
        sViewsWithIds.put(R.id.preview, 17);
        sViewsWithIds.put(R.id.skuList, 18);
        sViewsWithIds.put(R.id.right_icon, 19);
    }

    public long mDirtyFlags = -1L;
    // views
    public final RelativeLayout rootLayout;

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sViewsWithIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because slot 0 of the observed-field table holds the
        // isLoading observable that executeBindings registers.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[16]
                , (FrameLayout) bindings[15]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[12]
                , (ImageView) bindings[10]
                , (ProgressBar) bindings[1]
                , (MaxHeightRecyclerView) bindings[11]
                , (RecyclerView) bindings[13]
                , (RelativeLayout) bindings[4]
                , (ImageView) bindings[19]
                , (ImageView) bindings[6]
                , (EditText) bindings[5]
                , (RecyclerView) bindings[14]
                , (View) bindings[2]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears loadingBar's tag, as is done for the root, once the view has been mapped.
        this.loadingBar.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Sets the initial-bind bit (0x4), which is part of the 0x7 mask that executeBindings
            // checks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the view model variable
        if (6 == variableId) {
            this.viewModel = (SearchViewModel) variable;
            synchronized (this) {
                // Bit 0x2 records that the view model was replaced. notifyPropertyChanged(6) then
                // tells this binding's own observers, and requestRebind schedules executeBindings.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered. Any other id returns false, and the library does
        // not rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(ObservableBoolean viewModelIsLoading, int fieldId) {
        // Field id 0 signals a change of the whole observable, which is how ObservableBoolean.set
        // reports. Other ids leave the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the library to schedule a rebind for the new bit.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during the rest of
            // this pass sets a fresh bit and triggers another pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelIsLoading = null;
        boolean viewModelIsLoadingGet = false;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;

        // 0x7 covers the isLoading, view-model and initial bits, so any one of them re-evaluates
        // the expression.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.isLoading
                viewModelIsLoading = viewModel.getIsLoading();
            }
            // Registers the current observable in slot 0 on every pass, so replacing the view
            // model moves the listener to the new observable. With null, the earlier listener is
            // dropped.
            updateRegistration(0, viewModelIsLoading);


            // With no view model or no observable, the value stays false and the bar becomes GONE.
            if (viewModelIsLoading != null) {
                // read viewModel.isLoading.get()
                viewModelIsLoadingGet = viewModelIsLoading.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelIsLoadingGet) {
                    // These bits go only into the local copy and record which branch was taken:
                    // 0x10 for loading and 0x8 otherwise. They are never written back to
                    // mDirtyFlags.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
            viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingBar.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
}
