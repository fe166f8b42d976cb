package format;

/**
 * 指定怎样显示韵母  ü 的方式（写法）
 */
public class VCharType {

    /**
     * The name is not stored, so constants differ only by identity; compare them with ==.
     */
    public VCharType(String name) {
    }

    /**
     * 默认值。使用 u: 来表示 ü
     */
    public static final VCharType U_AND_COLON = new VCharType("WITH_U_AND_COLON");

    /**
     * 使用 V 来表示 ü
     */
    public static final VCharType V = new VCharType("WITH_V");

    /**
     * 使用 unicode 字符 ü 来表示 ü
     */
    public static final VCharType U_UNICODE = new VCharType("WITH_U_UNICODE");
}
