/*
 * Clickable text span that opens WebViewActivity with a WebConfig built from its title and url. It
 * reports the click to the Sensors analytics helper and draws in the link color without an
 * underline.
 */
package app.common.ui.view;

import app.common.base.core.util.ActivityNavigator;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.ui.WebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebLinkSpan extends ClickableSpan {
    public String url;
    public String title;

    public WebLinkSpan(String url, String title){
        this.url = url;
        this.title = title;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ActivityNavigator.getInstance().startActivityWithConfig(view.getContext(), WebViewActivity.class, new WebConfig(title, url));
        // The click is tracked after navigation has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the link color and the underline; the underline is then switched
        // off and the color kept.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
