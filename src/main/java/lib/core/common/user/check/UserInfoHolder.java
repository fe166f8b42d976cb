/*
 * Stateless singleton: the private constructor leaves INSTANCE as the only object there is.
 */
package lib.core.common.user.check;

/**
 * The holder of the user-name checks (the phone-number forms UserBean tests a user name against);
 * its one instance is all that callers name.
 */
public final class UserInfoHolder {
    public static final UserInfoHolder INSTANCE = new UserInfoHolder();

    private UserInfoHolder() {
    }
}
