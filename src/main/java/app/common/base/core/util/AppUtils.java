package app.common.base.core.util;

/**
 * The shared helpers of AppUtils2 under the name some screens use.
 */
public class AppUtils extends AppUtils2 {
}
