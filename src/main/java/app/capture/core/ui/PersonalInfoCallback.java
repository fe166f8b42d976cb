/*
 * Copies fields from a fetched personal-info record into the LoginManager singleton. The gender
 * value is turned into a label through the activity. The birthday value is passed to setRootPath.
 */
package app.capture.core.ui;

import app.photo.core.util.LoginManager;
import app.module.main.network.api.CallbackHolder;

import com.bravotra.aicapture.ui.AboutAppActivity;
import com.hd.rectificationlib.model.PersonalInfo;

public class PersonalInfoCallback implements CallbackHolder.Listener {
    public final AboutAppActivity activity;

    public PersonalInfoCallback(AboutAppActivity activity) {
        this.activity = activity;
    }

    public void applyPersonalInfo(PersonalInfo.BasicInfo info) {
        // genderLabel takes the activity, so this must run while that activity is usable.
        LoginManager.instance.setGender(AboutAppActivity.genderLabel(activity, info.getGender()));
        LoginManager.instance.setRootPath(info.getBirthday());
    }
}
