/*
 * Responds to the splash screen's agreement dialog. Accepting resumes startup, closes the dialog
 * and stores false under "IsFirstIn_0711". Declining shows a toast, and a second decline within
 * two seconds closes the dialog and finishes the activity.
 */
package client.module.main.ui.splash;

import app.core.lib.common.ui.helper.CacheUtils;
import app.core.main.ui.widget.AgreementDialog;

import android.app.Dialog;
import android.widget.Toast;

import com.bravotra.aicapture.ui.splash.SplashActivity;

public class ExitConfirmListener implements AgreementDialog.ChoiceListener {

    public final SplashActivity activity;

    public ExitConfirmListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(Dialog dialog, boolean ok) {
        if (ok) {
            SplashActivity.resumeStartup(activity);
            dialog.dismiss();
            CacheUtils.put("IsFirstIn_0711", false);
        } else {
            // launchTime also serves as the time of the last decline. If it was set within the
            // last 2000 ms, even a first decline exits. Otherwise the toast resets it, so two
            // declines 1500 ms apart then exit.
            if ((System.currentTimeMillis() - activity.launchTime) > 2000) {
                Toast.makeText(activity, "\u8fde\u7eed\u70b9\u51fb\u4e24\u6b21\u9000\u51fa\u5e94\u7528", Toast.LENGTH_SHORT).show();
                activity.launchTime = System.currentTimeMillis();
            } else {
                dialog.dismiss();
                activity.finish();
            }
        }
    }
}
