/*
 * Binds the print order detail screen, where the only data-driven view is a loading ProgressBar
 * that is shown while the view model's isLoading flag is true. The constructor maps thirty slots,
 * passes slots 1 to 29 to PrintOrderDetailBinding2 and keeps the root RelativeLayout. Three inputs
 * set bits in dirtyFlags: a change to the observed isLoading sets 0x1, a new view model from
 * setVariable sets 0x2, and invalidateAll sets 0x4. executeBindings takes those bits, re-registers
 * the observer on the current isLoading and sets the bar to VISIBLE or GONE.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.bravotra.aicapture.ui.print.PrintOrderDetailViewModel;

import androidx.databinding.DataBindingComponent;

public class PrintOrderDetailBinding extends PrintOrderDetailBinding2  {

    /**
     * Id-mapped views fill slots 2 to 29; slot 1 (the ProgressBar) and slot 0 (the root) are not
     * listed here.
     */
    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297335, 2);
        sViewsWithIds.put(2131297079, 3);
        sViewsWithIds.put(2131296883, 4);
        sViewsWithIds.put(2131296416, 5);
        sViewsWithIds.put(2131297624, 6);
        sViewsWithIds.put(2131296503, 7);
        sViewsWithIds.put(2131297022, 8);
        sViewsWithIds.put(2131296346, 9);
        sViewsWithIds.put(2131297153, 10);
        sViewsWithIds.put(2131296504, 11);
        sViewsWithIds.put(2131297264, 12);
        sViewsWithIds.put(2131297250, 13);
        sViewsWithIds.put(2131296886, 14);
        sViewsWithIds.put(2131297617, 15);
        sViewsWithIds.put(2131297265, 16);
        sViewsWithIds.put(2131297059, 17);
        sViewsWithIds.put(2131297064, 18);
        sViewsWithIds.put(2131296526, 19);
        sViewsWithIds.put(2131296417, 20);
        sViewsWithIds.put(2131297103, 21);
        sViewsWithIds.put(2131297155, 22);
        sViewsWithIds.put(2131296418, 23);
        sViewsWithIds.put(2131297080, 24);
        sViewsWithIds.put(2131297055, 25);
        sViewsWithIds.put(2131296798, 26);
        sViewsWithIds.put(2131296462, 27);
        sViewsWithIds.put(2131297054, 28);
        sViewsWithIds.put(2131297075, 29);
    }

    public PrintOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sViewsWithIds));
    }
    private PrintOrderDetailBinding(DataBindingComponent bindingComponent, View root, Object _bindings[]) {
        // The 1 reserves one observable slot, local field 0, which executeBindings uses for
        // isLoading.
        super(bindingComponent, root, 1
            , (android.widget.TextView) _bindings[9]
            , (android.view.View) _bindings[5]
            , (android.view.View) _bindings[20]
            , (android.view.View) _bindings[23]
            , (android.widget.TextView) _bindings[27]
            , (android.widget.TextView) _bindings[7]
            , (android.widget.TextView) _bindings[11]
            , (android.widget.Button) _bindings[19]
            , (android.widget.ImageView) _bindings[26]
            , (android.view.View) _bindings[4]
            , (android.widget.LinearLayout) _bindings[14]
            , (android.widget.TextView) _bindings[8]
            , (android.widget.TextView) _bindings[28]
            , (android.widget.TextView) _bindings[25]
            , (android.widget.LinearLayout) _bindings[17]
            , (android.widget.TextView) _bindings[18]
            , (android.widget.Button) _bindings[29]
            , (android.widget.TextView) _bindings[3]
            , (android.widget.TextView) _bindings[24]
            , (android.widget.ProgressBar) _bindings[1]
            , (android.widget.TextView) _bindings[21]
            , (android.widget.LinearLayout) _bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) _bindings[22]
            , (android.widget.TextView) _bindings[13]
            , (android.widget.TextView) _bindings[12]
            , (android.widget.TextView) _bindings[16]
            , (android.widget.ImageView) _bindings[2]
            , (android.widget.LinearLayout) _bindings[15]
            , (android.widget.TextView) _bindings[6]
        );
        this.rootLayout = (android.widget.RelativeLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.loadingBar.setTag(null);
        // Lets the library find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 6 is the binding variable id of the view model
        if (6 == variableId) {
            this.viewModel = (PrintOrderDetailViewModel) variable;
            synchronized(this) {
                // Bit 0x2 marks a new view model, so the next pass reads isLoading again from it.
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is registered only in executeBindings and only with isLoading, so
                // the object here is always an ObservableBoolean.
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Field id 0 is the library's whole-object id, which ObservableBoolean reports when it is
        // set. Returning true after setting bit 0x1 makes the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelIsLoading1loadingBarAndroidVisibilityGoneViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        boolean viewModelIsLoading1 = false;

        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives mid-pass
            // sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.bravotra.aicapture.base.ui.BaseViewModel viewModel = this.viewModel;

        // Mask 0x7 covers all three input bits, so any one of them causes the visibility to be
        // worked out again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // This runs even when viewModelIsLoading is null, so removing the view model also
                // drops the observer on the old flag; with a new view model, the listener moves to
                // that model's flag.
                updateRegistration(0, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoading1 = viewModelIsLoading.get();
                }
            // For example, a view model whose isLoading is true adds bit 0x10 here and gives
            // View.VISIBLE below; a false flag, or a null view model or flag, adds 0x8 and gives
            // View.GONE.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoading1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoading1loadingBarAndroidVisibilityGoneViewVISIBLE = ((viewModelIsLoading1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The bar's visibility is written on every pass that saw any input bit, even if the
            // value has not changed.
            this.loadingBar.setVisibility(viewModelIsLoading1loadingBarAndroidVisibilityGoneViewVISIBLE);
        }
    }
}
