/*
 * Binds an edit screen layout to an EditViewModel so that a progress bar is visible only while the
 * view model's isLoading flag is true. The constructor resolves fifteen views, passes fourteen to
 * EditLayoutBinding with one observed local field, and schedules an initial bind. setVariable and
 * onFieldChange only set dirty bits under a lock. executeBindings clears those bits, re-registers
 * the isLoading observable as local field 0 and sets the bar's visibility from its value.
 */
package app.main.ui.databinding;

import android.opengl.GLSurfaceView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.ui.edit.EditViewModel;
import com.bravotra.aicapture.widget.CustomViewPager;

public class EditPageBinding extends EditLayoutBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public final RelativeLayout rootLayout;
    /**
     * Bit 0b1 means isLoading changed, 0b10 means the view model was replaced, and 0b100 is the
     * initial bind. executeBindings acts on any of the three via mask 0b111.
     */
    public long dirtyFlags;

    static {
        sViewIds.put(2131297595, 2);
        sViewIds.put(2131297583, 3);
        sViewIds.put(2131297357, 4);
        sViewIds.put(2131297355, 5);
        sViewIds.put(2131297353, 6);
        sViewIds.put(2131297354, 7);
        sViewIds.put(2131297352, 8);
        sViewIds.put(2131296679, 9);
        sViewIds.put(2131296680, 10);
        sViewIds.put(2131296697, 11);
        sViewIds.put(2131296861, 12);
        sViewIds.put(2131296837, 13);
        sViewIds.put(2131296804, 14);
    }


    public EditPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sViewIds));
    }

    private EditPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed local field count; field 0 is the isLoading observable registered
        // in executeBindings.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[9]
                , (RelativeLayout) bindings[10]
                , (GLSurfaceView) bindings[11]
                , (ImageView) bindings[14]
                , (ImageView) bindings[13]
                , (ImageView) bindings[12]
                , (ProgressBar) bindings[1]
                , (RadioButton) bindings[8]
                , (RadioButton) bindings[6]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[5]
                , (RadioGroup) bindings[4]
                , (CustomViewPager) bindings[3]
                , (RelativeLayout) bindings[2]
        );
        dirtyFlags = -1L;

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar.setTag(null);


        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // With no view model yet, the first pass reads loading as false and sets the bar to
            // GONE.
            dirtyFlags = 0b100;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
            mViewModel = (EditViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0b10;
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
        // Local field 0 is the only one; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
        // ObservableBoolean.set reports changes with field id 0, so only that id marks the value
        // dirty. Returning true lets the library schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModelIsLoading = null;
        BaseViewModel viewModel = this.mViewModel;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelIsLoadingGet = false;

        if ((dirtyFlags & 0b111L) != 0) {


            if ((dirtyFlags & 0b111L) != 0) {
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Re-registering on each pass moves the listener to the current observable when
                // the view model changes; passing null drops the registration.
                updateRegistration(0, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
                if ((dirtyFlags & 0b111L) != 0) {
                    if (viewModelIsLoadingGet) {
                        dirtyFlags |= 0b10000L;
                    } else {
                        dirtyFlags |= 0b1000L;
                    }
                }


                // For example, isLoading true gives VISIBLE, while false or a missing view model
                // gives GONE.
                viewModelIsLoadingViewVISIBLEViewGONE = viewModelIsLoadingGet ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0b111L) != 0) {

            this.progressBar.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
}
