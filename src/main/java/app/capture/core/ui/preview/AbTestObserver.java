/*
 * Reacts to A/B test data arriving for the preview screen. When the bean has a non-empty URL, it
 * caches the bean as JSON under "abTestBean", fills an AbTestPayBean from the activity's current
 * selection and edit state, and opens AbTestPayActivity with it. A null bean or an empty URL shows
 * the data-error toast instead.
 */
package app.capture.core.ui.preview;

import app.util.json.JsonHelper;
import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import idphoto.core.app.feature.edit.EditManager;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.http.bean.ABTestBean;
import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.bravotra.aicapture.ui.abtest.AbTestPayBean;
import com.bravotra.aicapture.ui.preview.PreViewNewActivity;

public class AbTestObserver implements Observer<ABTestBean> {
    public final PreViewNewActivity activity;

    public AbTestObserver(PreViewNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ABTestBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            // The bean is cached before navigation, so it is already stored when AbTestPayActivity
            // opens.
            CacheUtils.putString("abTestBean", new JsonHelper().toJson(bean));
            AbTestPayBean payBean = new AbTestPayBean();
            payBean.beautifulPath = activity.selectedTitle;
            payBean.noBeautifulPath = activity.payAmount;
            payBean.currentBgColor = activity.previewConfig.photoKey;
            // The ID size comes from the shared EditManager instance, not from the activity.
            payBean.idSize = EditManager.getInstance().idSize;

            ActivityNavigator.getInstance().startActivityWithData(activity, AbTestPayActivity.class, payBean);
        } else {
            AppUtils2.showToast(activity.getResources().getString(R.string
                    .abtest_data_error));
        }
    }
}
