/*
 * Base for data-bound dialog fragments. A subclass supplies a layout id and names its view-model
 * type as a generic argument; the base inflates the binding, creates the view model by reflection
 * and binds it. On start it centres the dialog, makes its background transparent and sizes it to a
 * fraction of the screen width. It also applies cancel and dim settings that subclasses can
 * override. Lifecycle and visibility callbacks are forwarded to the analytics tracker, showing
 * uses a plain add-and-commit transaction, and an optional listener hears when the dialog is
 * dismissed.
 */
package app.core.lib.common.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseDialogFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends DialogFragment {

    public DB binding;
    public VM viewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A getAnimationStyle of -1 keeps the window's default animation.
        if (getAnimationStyle() != -1 && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            //修改动画
            if (params != null) {
                params.windowAnimations = getAnimationStyle();
            }
        }
        // Inflated without a parent and not attached; the returned root becomes the dialog's
        // content.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(),
                null, false);
        //创建ViewModel
        Type type = getClass().getGenericSuperclass();
        if (type == null) {
            viewModel = null;
        } else {
            // Index 1 is VM in <DB, VM>. Only the direct superclass is read, so a subclass must
            // extend this class directly with concrete type arguments, or the casts fail.
            Class<VM> modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
            // Declaring VM as BaseViewModel itself means no view model is created.
            if (modelClass == BaseViewModel.class) {
                viewModel = null;
            } else {
                // Scoped to this fragment, so the same instance survives configuration changes.
                viewModel = ViewModelProviders.of(this).get(modelClass);
            }
        }
        if (viewModel != null) {
            // The view model reaches the layout only if getBindingVariable is overridden to return
            // the layout's BR id.
            binding.setVariable(getBindingVariable(), viewModel);
            // Runs the bindings now, so the first frame already shows view-model values.
            binding.executePendingBindings();
        }
        return binding.getRoot();
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 布局文件id
     */
    public abstract int getLayoutId();

    /**
     * Used by getDialogWidth: 0.8 on a 1080-pixel-wide display gives 864 pixels.
     */
    public float getWidthRatio() {
        return 0.8F;
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void show(FragmentManager transactor, String tag) {
        FragmentTransaction fragmentTransactor = transactor.beginTransaction();
        // Uses commit, so calling this after the activity has saved its state throws
        // IllegalStateException.
        fragmentTransactor.add(BaseDialogFragment.this, tag);
        fragmentTransactor.commit();
    }

    /**
     * 重写此方法，修改弹出框弹出的动画
     */
    public int getAnimationStyle() {
        return -1;
    }

    /**
     * 点击外部是否能取消显示
     *
     * @return 是否能取消
     */
    public boolean isCanceledOnTouchOutside() {
        return true;
    }


    /**
     * 返回一个 BR 参数，用于绑定 ViewModel
     */
    public int getBindingVariable() {
        return 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar while keeping the current theme.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    /**
     * dialog取消监听
     */
    public interface DismissListener {

        void onDismiss();
    }

    /**
     * Called after the base class has handled the dismiss; null means no callback.
     */
    public DismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Set on every start, so these overridable values take effect each time the dialog
            // starts.
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            getDialog().setCancelable(isBackKeyCancelable());
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                // Returning true consumes the key; other keys return false and are handled as
                // usual.
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //不可取消时拦截返回键
                    return keyCode == KeyEvent.KEYCODE_BACK ? !isBackKeyCancelable() : false;
                }
            });
            Window window = getDialog().getWindow();
            if (window != null) {
                //无边框背景
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                //居中显示
                params.gravity = Gravity.CENTER;
                // 0 means no dimming and 1 means fully dark behind the dialog; the default is 0.5.
                params.dimAmount = getDimAmount();
                // Recomputed from the current display on each start, so the width follows
                // rotation.
                params.width = getDialogWidth();
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    /**
     * 是否能用返回键关闭
     */
    public boolean isBackKeyCancelable() {
        return true;
    }


    public float getDimAmount() {
        return 0.5f;
    }

    /**
     * 获取dialog的宽度
     */
    public int getDialogWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // Needs an attached activity; getActivity() is null before attach or after detach.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cast truncates: 1079 * 0.8 = 863.2 gives 863.
        int width = (int) (dm.widthPixels * getWidthRatio());
        return width;
    }
}
