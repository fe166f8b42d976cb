/*
 * Global static settings shared across the app: an initial integer value, an enabled flag, a fixed
 * label array, and an enum mapping each capture source to its string value.
 */
package app.core.lib.common;

public class Settings2 {

    public static int initialValue = 1;
    public static boolean enabled = false;
    /**
     * The array reference is final, but any caller can still replace its elements.
     */
    public static final String[] labels = {"一寸", "二寸", "小二寸", "大一寸", "教师资格证"};

    public enum CaptureSource {
        File {
            @Override
            public String getValue() {
                return "file";
            }
        },
        Demo {
            @Override
            public String getValue() {
                return "freeDemo";
            }
        },
        BackCamera {
            @Override
            public String getValue() {
                return "environment";
            }
        },
        FontCamera {
            @Override
            public String getValue() {
                return "user";
            }
        };

        /**
         * Each constant overrides this, so callers read a source's string here rather than from
         * its name.
         */
        public abstract String getValue();
    }
}
