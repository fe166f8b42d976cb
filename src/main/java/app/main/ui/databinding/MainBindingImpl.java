/*
 * Binds a main screen layout whose RelativeLayout root holds a ViewPager, two LottieAnimationView
 * instances, and four sets of container, icon and label in slots 3 to 16. mapBindings fills
 * twenty-one slots. The private constructor passes twenty of them to MainBinding and keeps slot 0
 * as the root. setVariable accepts only variable id 6. executeBindings writes nothing to the
 * views, so a rebind only clears the dirty flags.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bravotra.aicapture.ui.MainViewModel;

import androidx.databinding.DataBindingComponent;

public class MainBindingImpl extends MainBinding {

    /**
     * Twenty entries map view ids to slots 1 to 20; a slot's position here says nothing about its
     * place in the parent constructor's argument list.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131297583, 1);
        sViewsWithIds.put(2131297350, 2);
        sViewsWithIds.put(2131296887, 3);
        sViewsWithIds.put(2131296819, 4);
        sViewsWithIds.put(2131297492, 5);
        sViewsWithIds.put(2131296888, 6);
        sViewsWithIds.put(2131296820, 7);
        sViewsWithIds.put(2131297493, 8);
        sViewsWithIds.put(2131297573, 9);
        sViewsWithIds.put(2131296939, 10);
        sViewsWithIds.put(2131296889, 11);
        sViewsWithIds.put(2131296821, 12);
        sViewsWithIds.put(2131297494, 13);
        sViewsWithIds.put(2131296890, 14);
        sViewsWithIds.put(2131296822, 15);
        sViewsWithIds.put(2131297495, 16);
        sViewsWithIds.put(2131296917, 17);
        sViewsWithIds.put(2131296935, 18);
        sViewsWithIds.put(2131296787, 19);
        sViewsWithIds.put(2131296550, 20);
    }
    @NonNull
    public final RelativeLayout mboundView0;

    public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 covers slots 0 to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sViewsWithIds));
    }

    /**
     * The casts follow MainBinding's parameter order rather than slot order: the first argument is
     * the TextView in slot 20 and the last is the ViewPager in slot 1, so changing either order
     * alone breaks the mapping.
     */
    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[20]
                , (ImageView) bindings[19]
                , (ImageView) bindings[4]
                , (ImageView) bindings[7]
                , (ImageView) bindings[12]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[11]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[17]
                , (LottieAnimationView) bindings[18]
                , (LottieAnimationView) bindings[10]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[13]
                , (TextView) bindings[16]
                , (View) bindings[9]
                , (ViewPager) bindings[1]
        );
        // initialize components
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that marked this view for mapBindings, now that the view is held in a
        // field.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Sets bit 1 (value 2) rather than bit 0; any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards the flags against a concurrent executeBindings zeroing them mid-read.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 6 returns false and changes nothing; under id 6 the value is cast to
        // MainViewModel, so a value of another type throws ClassCastException, while null passes
        // the cast.
        if (6 == variableId) {
            MainViewModel viewModel = (MainViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every pending bit without reading any variable, so no view is updated by this
            // pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
