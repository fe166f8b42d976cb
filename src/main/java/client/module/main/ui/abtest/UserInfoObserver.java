/*
 * Observes user info updates and calls refreshSaveTitle on the activity each time a value arrives.
 */
package client.module.main.ui.abtest;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.bravotra.loginandpaylib.entity.response.UserInfo;

public class UserInfoObserver implements Observer {

    public final AbTestPayActivity activity;

    public UserInfoObserver(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // Any emission that is not a UserInfo throws here, before the refresh runs.
        UserInfo res = (UserInfo) o;
        AbTestPayActivity.refreshSaveTitle(activity);
    }
}
