/*
 * Binds the edit-screen layout: the constructor maps 27 views into the superclass fields, and the
 * only live binding is the progress bar's visibility, driven by the view model's isLoading flag.
 * setVariable stores the view model and marks it dirty, and executeBindings then reads isLoading,
 * registers for its changes in slot 0, and shows or hides the bar. Later changes to isLoading
 * arrive through onFieldChange, which sets its own dirty bit; returning true lets the base class
 * schedule the same pass. All dirty bits live in mDirtyFlags and are read and written under the
 * binding's own lock.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.library.R;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravotra.aicapture.ui.edit.EditViewModel;
import com.bravotra.aicapture.widget.CustomViewPager;

import androidx.databinding.DataBindingComponent;

public class EditFragmentBindingImpl extends EditFragmentBinding {

    // layout view ids mapped to their index in the bindings array
    public static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();
    static {
        sViewIdMap.put(2131297595, 2);
        sViewIdMap.put(2131297583, 3);
        sViewIdMap.put(2131297357, 4);
        sViewIdMap.put(2131297355, 5);
        sViewIdMap.put(2131297353, 6);
        sViewIdMap.put(2131297354, 7);
        sViewIdMap.put(2131297352, 8);
        sViewIdMap.put(2131296679, 9);
        sViewIdMap.put(2131296680, 10);
        sViewIdMap.put(2131296688, 11);
        sViewIdMap.put(2131296861, 12);
        sViewIdMap.put(2131296806, 13);
        sViewIdMap.put(2131296837, 14);
        sViewIdMap.put(2131296804, 15);
        sViewIdMap.put(2131297536, 16);
        sViewIdMap.put(2131297487, 17);
        sViewIdMap.put(2131297534, 18);
        sViewIdMap.put(2131297486, 19);
        sViewIdMap.put(2131296545, 20);
        sViewIdMap.put(2131296845, 21);
        sViewIdMap.put(2131296829, 22);
        sViewIdMap.put(2131296935, 23);
        sViewIdMap.put(2131297481, 24);
        sViewIdMap.put(2131297220, 25);
        sViewIdMap.put(2131297441, 26);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public EditFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 27 slots: 0 for the root, 2 to 26 from the ids in sViewIdMap, and 1, which
        // is not among the map's values, for the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sViewIdMap));
    }
    private EditFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can watch; only local field 0,
        // isLoading, is ever registered.
        super(bindingComponent, root, 1
            , (NestedScrollView) bindings[20]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (FragmentContainerView) bindings[11]
            , (ImageView) bindings[15]
            , (ImageView) bindings[13]
            , (ImageView) bindings[22]
            , (ImageView) bindings[14]
            , (ImageView) bindings[21]
            , (ImageView) bindings[12]
            , (LottieAnimationView) bindings[23]
            , (ProgressBar) bindings[1]
            , (RecyclerView) bindings[25]
            , (RadioButton) bindings[8]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[5]
            , (RadioGroup) bindings[4]
            , (TextView) bindings[26]
            , (TextView) bindings[24]
            , (AppCompatTextView) bindings[19]
            , (TextView) bindings[17]
            , (AppCompatTextView) bindings[18]
            , (TextView) bindings[16]
            , (CustomViewPager) bindings[3]
            , (RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // progressBar is the only non-root view whose tag is cleared here, and it is also the only
        // view that executeBindings writes to.
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask tested in executeBindings, so the first pass sets
                // the bar's visibility even before a view model is given; with no view model, that
                // pass hides the bar.
                mDirtyFlags = 0x4L;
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
        if (6 == variableId) {
            this.viewModel = (EditViewModel) variable;
            synchronized(this) {
                // 0x2 also lies inside the 0x7 mask, so swapping the view model makes the next
                // pass re-read isLoading from the new one and move the registration to it.
                mDirtyFlags |= 0x2L;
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
        boolean changed = false;
        // Slot 0 is the only registered observable, so a change from any other slot is ignored and
        // no rebind is requested.
        if (localFieldId != 0) {
            return false;
        }
        ObservableBoolean ViewModelIsLoading = (ObservableBoolean) object;
        // Only fieldId 0 sets the dirty bit; any other field id leaves the flags unchanged and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives while this
            // pass runs sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        com.bravotra.aicapture.base.ui.BaseViewModel viewModel = this.viewModel;
        int viewModelIsLoadingGetValueViewModelVISIBLEViewModelGONE = 0;
        boolean viewModelIsLoadingGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.isLoading
                viewModelIsLoading = viewModel.getIsLoading();
            }
            // Registering in slot 0 ties isLoading's change callbacks to onFieldChange; passing
            // null when there is no view model or no isLoading removes the earlier registration.
            updateRegistration(0, viewModelIsLoading);

            if (viewModelIsLoading != null) {
                // read the current value of viewModel.isLoading
                viewModelIsLoadingGetValue = viewModelIsLoading.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoadingGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
            viewModelIsLoadingGetValueViewModelVISIBLEViewModelGONE = ((viewModelIsLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: with a view model set and isLoading true, the value is VISIBLE; with no view
        // model, or with isLoading false, the value stays false and gives GONE, so the bar takes
        // no layout space.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(viewModelIsLoadingGetValueViewModelVISIBLEViewModelGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isLoading.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.isLoading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
