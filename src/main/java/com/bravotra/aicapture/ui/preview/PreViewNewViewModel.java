/*
 * View model for a preview screen: its save action forwards to the navigator's save(), and
 * ABTest() sends device, app and user details to the A/B test service and publishes the reply to
 * abTestBeanMutableLiveData. While the request runs, the screen is marked loading and untouchable.
 * Both the result and the failure callbacks release that state. init(Context) prepares the shared
 * HttpManager's device id.
 */
package com.bravotra.aicapture.ui.preview;

import app.common.base.core.ui.command.action.ActionHolder;
import app.common.base.core.ui.command.action.Action;
import app.photo.core.util.LoginManager;
import app.base.common.net.api.HttpManager;
import app.module.main.network.api.AbTestClient;
import app.core.common.local.misc.util.SingletonHolder;
import app.base.rx.util.RxHelper;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.aicapture.model.http.bean.ABTestBean;
import com.bravotra.aicapture.ui.PictureProcessViewModel;
import com.bravotra.loginandpaylib.entity.response.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;

import io.reactivex.functions.Consumer;

public class PreViewNewViewModel extends PictureProcessViewModel {

    public ActionHolder save;


    public MutableLiveData<Boolean> single = new MutableLiveData<>();
    public MutableLiveData<Double> countPrice = new MutableLiveData<>();
    public MutableLiveData<ABTestBean> abTestBeanMutableLiveData = new MutableLiveData<>();


    public PreViewNewViewModel() {
        // The action ignores any value and calls getNavigator().save() each time it runs, so a
        // navigator must be attached before save fires.
        save = new ActionHolder<Void>(new Action() {
            @Override
            public void call() {
                getNavigator().save();
            }
        });

    }


    public void ABTest() {
        // Loading is switched on before the request is built; each of the two callbacks below
        // switches it off again, so the screen does not stay blocked after a reply or a failure.
        setLoadingAndTouchable(true);
        UserInfo userInfo = LoginManager.instance.getUserInfo();
        // A LinkedHashMap keeps the parameters in insertion order; userInfo is read once above, so
        // all three user fields come from the same login snapshot.
        HashMap params = new LinkedHashMap();
        params.put("device_id", SingletonHolder.getInstance().deviceId);
        params.put("os_version", "android" + Build.VERSION.RELEASE);
        params.put("os", "android");
        params.put("product_id", "570");
        params.put("soft_name", "AI美颜证件照");
        params.put("soft_version", "1.2.6.0");
        params.put("user_account", userInfo.getUsername());
        params.put("user_id", userInfo.getUid() + "");
        params.put("user_token", userInfo.getUsertoken());

        // Observers of abTestBeanMutableLiveData get the bean on success and null both when the
        // reply is null and when the request fails, so null means "no usable result".
        addToCompositeDisposable(RxHelper.withNewCallback(AbTestClient.getInstance().abTestApi.getAbTest(params)).
                subscribe(new Consumer<ABTestBean>() {
                    @Override
                    public void accept(ABTestBean abTestBean) throws Exception {
                        setLoadingAndTouchable(false);
                        if (abTestBean != null) {
                            abTestBeanMutableLiveData.setValue(abTestBean);
                        } else {
                            abTestBeanMutableLiveData.setValue(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setLoadingAndTouchable(false);
                        abTestBeanMutableLiveData.setValue(null);
                    }
                }));
    }

    /**
     * The device id has to be set up on the shared HttpManager before any order call relies on
     * it.
     */
    public void init(Context context) {
        HttpManager.getInstance().initDeviceId(context);
    }




}
