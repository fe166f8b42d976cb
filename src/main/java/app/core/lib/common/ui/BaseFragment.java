/*
 * Base class for fragments that inflate a data-binding layout, create their view model from the
 * subclass's second type argument, and bind that model to the layout. Setup runs in two lifecycle
 * steps: onCreateView sets binding, and then onViewCreated reads it to create and attach
 * viewModel, so neither field can be used before those calls. It also offers helpers that navigate
 * only for paid users, open the image gallery, and ask for gallery or camera permission before
 * calling back into the subclass. It forwards lifecycle and visibility events to
 * FragmentTrackHelper.
 */
package app.core.lib.common.ui;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.LogHelper;
import app.common.base.core.util.PayUtils;
import app.common.base.core.util.PermissionHelper;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    public DB binding;
    public VM viewModel;
    /**
     * 是否已加载
     */
    public boolean loaded = false;

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    /**
     * 获取ViewModel对应的BR参数id
     */
    public int getBindingVariable() {
        return 0;
    }

    /**
     * The layout is inflated with attachToParent false because the fragment host adds the returned
     * root itself. A subclass that overrides this method must still set binding, since
     * onViewCreated dereferences it whenever a view model exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }



    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model class comes from the runtime class's direct generic superclass, with
        // argument 1 taken as VM. This works when the subclass extends BaseFragment directly with
        // concrete type arguments. A plain Class returned for a non-parameterized superclass is
        // not accepted by this cast.
        ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
        if (genericSuperclass != null) {
            Class<VM> vmClass = (Class<VM>) genericSuperclass.getActualTypeArguments()[1];
            // If VM is declared as BaseViewModel itself, no model is created, viewModel stays null
            // and the layout is left unbound. ViewModelProvider(this) scopes the instance to this
            // fragment.
            if (vmClass != BaseViewModel.class) {

                viewModel = new ViewModelProvider(this).get(vmClass);


            }
        }

        if (viewModel != null) {

            // The variable is set before the pending bindings run.
            binding.setVariable(getBindingVariable(), viewModel);
            binding.executePendingBindings();
        }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * The activity starts only when PayUtils.isPaid() is true; otherwise the call does nothing and
     * gives the caller no signal.
     */
    public void openActivity(Class<? extends Activity> activity_class) {
        if (PayUtils.isPaid()) {
            ActivityNavigator.getInstance().startActivity(getActivity(), activity_class);

        }

    }


    /**
     * Request code under which the picked image's result comes back to onActivityResult.
     */
    private static final int PICK_REQUEST = 100;


    public void pickImageFromGallery() {
        try {
            Intent intent = new Intent();
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, PICK_REQUEST);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void checkGalleryPermission() {
        LogHelper.log("checkToGallery---------");
        // Passes one callback that opens the gallery picker and one that does nothing;
        // PermissionHelper decides which of them runs.
        PermissionHelper.instance.requestGalleryPermission(
                requireActivity(),
                new Function0() {
                    @Override
                    public Object invoke() {
                        pickImageFromGallery();
                        return null;
                    }
                },
                new Function0() {
                    @Override
                    public Object invoke() {
                        return null;
                    }
                },
                false );
    }


    /**
     * Empty hook reached from the permission callback in takePhoto; subclasses override it to act
     * on the chosen size.
     */
    public void onSizeSelected(IDSize idSize) {
    }

    public void takePhoto(IDSize idSize) {
        LogHelper.log("checkToMakePhotos---------");
        PermissionHelper.instance.requestCameraAndStorage(
                requireActivity(),
                new Function0() {
                    @Override
                    public Object invoke() {
                        onSizeSelected(idSize);
                        return null;
                    }
                },
                new Function0() {
                    @Override
                    public Object invoke() {
                        return null;
                    }
                },
                false
        );

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
