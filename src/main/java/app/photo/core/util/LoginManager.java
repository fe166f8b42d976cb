/*
 * Wraps the login library's singletons. Every query reads the current user from UserLiveData at
 * the moment of the call, so results follow logins and logouts without any state here. The only
 * fields it keeps are the profile strings gender and rootPath, which other code writes and reads.
 * The VIP queries reduce to two tests: any level other than NONE, or one exact level.
 */
package app.photo.core.util;

import android.content.Context;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.listener.OnLoginListener;

/**
 * The app's view of the login library: who is signed in, their VIP level, and starting a login.
 * The user comes from the library's stored user info, which is an empty (not signed in) user
 * until a login succeeds.
 */
public final class LoginManager {

    public static final LoginManager INSTANCE = new LoginManager();
    /**
     * A second name for the same object, so either field can be used.
     */
    public static final LoginManager instance = INSTANCE;

    // The profile details the personal-info request last delivered ("/" when it failed): the
    // gender label and, in rootPath, the birthday (UserBean reads both).
    public String gender;
    public String rootPath;

    private LoginManager() {
    }

    public UserInfo getUserInfo() {
        return UserLiveData.getInstance().getValue();
    }

    /**
     * The library's user LiveData, for screens that follow login and VIP changes.
     */
    public UserLiveData getUserLiveData() {
        return UserLiveData.getInstance();
    }

    public boolean isLogin() {
        return getUserInfo().isLogin();
    }

    public boolean needLogin() {
        return !isLogin();
    }

    /**
     * True when the user holds any VIP level.
     */
    public boolean isVip() {
        // Every level other than NONE counts, whatever it is.
        return getUserInfo().getVipType() != VipType.NONE;
    }

    /**
     * A VIP pays nothing for a photo, so this is the same test as isVip.
     */
    public boolean isZeroVip() {
        return isVip();
    }

    public boolean isVipUser() {
        return isVip();
    }

    public boolean hasVipType(VipType type) {
        // Exact match only: a user at a different VIP level gets false.
        return getUserInfo().getVipType() == type;
    }

    public boolean hasVip(VipType type) {
        return hasVipType(type);
    }

    /** Signs the user out of the login library; the stored user becomes the empty user. */
    public void logout() {
        LoginEntry.getInstance().logout();
    }

    /**
     * Starts the library's login flow; the listener (may be null) hears the result.
     */
    public void login(Context context, OnLoginListener listener) {
        // The listener is registered before the flow starts, so it is in place when the result
        // comes.
        LoginEntry.getInstance().setOnLoginListener(listener);
        LoginEntry.getInstance().startLogin(context);
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /** The personal-info error path's name for setGender. */
    public void setBasePath(String basePath) {
        // Writes gender, not a separate field, so whichever of setGender and setBasePath runs last
        // decides the value.
        this.gender = basePath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }
}
