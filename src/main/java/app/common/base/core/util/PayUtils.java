package app.common.base.core.util;

/**
 * The shared helpers of AppUtils2 under the name the pay and edit screens use.
 */
public class PayUtils extends AppUtils2 {
}
