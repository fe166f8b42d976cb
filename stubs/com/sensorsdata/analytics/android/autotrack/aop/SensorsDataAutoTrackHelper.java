/*
 * Stands in for the Sensors Analytics Android SDK's autotrack module
 * (com.sensorsdata.analytics.android.autotrack), which is not served: the calls its build plugin
 * adds at the end of click and selection listeners. Each call tracks one $AppClick event, whose
 * properties are read from the clicked element ($element_type, $element_id, $element_content,
 * $screen_name, $title), when APP_CLICK auto-tracking was enabled at start.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        // Only the APP_CLICK switch is checked here. The SDK also skips the views, view types and
        // activities that the app has set to be ignored.
        if (view == null || !enabled()) {
            return;
        }
        CharSequence content = null;
        if (view instanceof TextView) {
            content = ((TextView) view).getText();
        }
        if (content == null || content.length() == 0) {
            content = view.getContentDescription();
        }
        click(view.getClass().getSimpleName(), idName(view.getContext(), view.getId()), content, activityOf(view.getContext()));
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
        if (dialogInterface == null || !enabled()) {
            return;
        }
        CharSequence content = null;
        if (dialogInterface instanceof AlertDialog) {
            Button button = ((AlertDialog) dialogInterface).getButton(whichButton);
            if (button != null) {
                content = button.getText();
            }
        }
        Activity activity = null;
        if (dialogInterface instanceof Dialog) {
            activity = activityOf(((Dialog) dialogInterface).getContext());
        }
        click("Dialog", null, content, activity);
    }

    public static void trackMenuItem(MenuItem menuItem) {
        trackMenuItem(null, menuItem);
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        if (menuItem == null || !enabled()) {
            return;
        }
        Activity activity = object instanceof Activity ? (Activity) object : null;
        click("MenuItem", activity == null ? null : idName(activity, menuItem.getItemId()), menuItem.getTitle(), activity);
    }

    public static void trackRadioGroup(RadioGroup view, int checkedId) {
        if (view == null || !enabled()) {
            return;
        }
        View checked = view.findViewById(checkedId);
        CharSequence content = checked instanceof TextView ? ((TextView) checked).getText() : null;
        click("RadioButton", idName(view.getContext(), checkedId), content, activityOf(view.getContext()));
    }

    /** tab: a TabLayout tab; its text is read through its getText(). */
    public static void trackTabLayoutSelected(Object object, Object tab) {
        if (tab == null || !enabled()) {
            return;
        }
        CharSequence content = null;
        try {
            Object text = tab.getClass().getMethod("getText").invoke(tab);
            if (text instanceof CharSequence) {
                content = (CharSequence) text;
            }
        } catch (Exception e) {
            // a tab without text
        }
        Activity activity = object instanceof Activity ? (Activity) object : null;
        click("TabLayout", null, content, activity);
    }

    private static boolean enabled() {
        return SensorsDataAPI.sharedInstance().isAutoTrackEventTypeEnabled(SensorsAnalyticsAutoTrackEventType.APP_CLICK);
    }

    private static void click(String type, String id, CharSequence content, Activity activity) {
        JSONObject p = new JSONObject();
        try {
            p.put("$element_type", type);
            if (id != null) {
                p.put("$element_id", id);
            }
            if (content != null && content.length() > 0) {
                p.put("$element_content", content.toString());
            }
            if (activity != null) {
                p.put("$screen_name", activity.getComponentName().getClassName());
                CharSequence title = activity.getTitle();
                if (title != null && title.length() > 0) {
                    p.put("$title", title.toString());
                }
            }
        } catch (Exception e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", p);
    }

    static String idName(Context context, int id) {
        if (context == null || id == View.NO_ID || id == 0) {
            return null;
        }
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
