package lib.core.common.util.sign;

import app.common.base.core.util.AppUtils2;

/**
 * The request signing of AppUtils2 under the name the request beans use.
 */
public class SignUtils extends AppUtils2 {
}
