/*
 * Builds a snapshot of the user's display data: avatar, nickname, sex and birthday strings. The
 * static Companion.getInstance reads everything from LoginManager.INSTANCE at call time and
 * returns a new UserBean on each call, so the result does not follow later login changes. When no
 * user is logged in, sex, birthday and nickname become "/" and the avatar the empty string. When a
 * user is logged in, the nickname comes from formatUserName, with "/" used if that returns null.
 */
package com.bravotra.aicapture.model.http.bean;

import app.photo.core.util.LoginManager;
import lib.core.common.user.check.UserInfoHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.util.regex.Pattern;

final public class UserBean implements Serializable {

    public String avatar;

    public String nickname;

    public String sex;

    public String birthday;

    public final String getAvatar() {
        return avatar;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getSex() {
        return sex;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserBean(avatar=");
        sb.append((Object) this.avatar);
        sb.append(", nickname=");
        sb.append((Object) this.nickname);
        sb.append(",, sex=");
        sb.append((Object) this.sex);
        sb.append(", birthday=");
        sb.append((Object) this.birthday);
        sb.append(')');
        return sb.toString();
    }

    public static final class Companion {

        // Phone-number user names are shown masked, all others fall back to the nickname.
        private final String formatUserName() {
            boolean isPhone;

            String userName = LoginManager.INSTANCE.getUserInfo().getUsername();
            UserInfoHolder holder = UserInfoHolder.INSTANCE;
            if (Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-8])|(17[0-8])|(18[0-9])|(19[0-9]))\\d{8}$")
                    .matcher(userName).matches()) {
                isPhone = true;
            } else {
                isPhone = Pattern.compile("^(5|6|8|9)\\d{7}$").matcher(userName).matches();
            }
            if (isPhone) {
                // The length check keeps substring(7) in range. Example: "13812345678" matches the
                // first pattern, has 11 characters and becomes "138****5678". An eight-digit name
                // such as "51234567" matches the second pattern but is shorter than 11, so it is
                // returned unmasked.
                if (userName.length() >= 11) {
                    userName = userName.substring(0, 3) + "****" + userName.substring(7);
                }
            } else {
                // Non-phone names are replaced by the nickname, which may be null; getInstance
                // turns a null into "/".
                userName = LoginManager.INSTANCE.getUserInfo().getNickname();
            }
            return userName;
        }

        public final UserBean getInstance() {
            String str;
            UserBean userBean = new UserBean();
            if (LoginManager.INSTANCE.isLogin()) {
                userBean.setAvatar(LoginManager.INSTANCE.getUserInfo().getHead_portrait());
                LoginManager instance = LoginManager.INSTANCE;
                userBean.setSex(instance.gender);
                LoginManager instance2 = LoginManager.INSTANCE;
                userBean.setBirthday(instance2.rootPath);
                String formatUserName = formatUserName();
                if (formatUserName == null) {
                    str = "/";
                } else {
                    str = formatUserName;
                }
            } else {
                userBean.setAvatar("");
                userBean.setSex("/");
                userBean.setBirthday("/");
                str = "/";
            }
            userBean.setNickname(str);
            return userBean;
        }

        public Companion() {
        }

        /**
         * Only delegates to the no-arg constructor; the static Companion field below is created
         * through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Single shared Companion, reached as UserBean.Companion.getInstance().
     */
    public static final Companion Companion = new Companion(null);
}
