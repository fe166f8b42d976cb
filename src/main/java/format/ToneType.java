/*
 * Three shared constants choose how tones are written; the constructor stores no name, so
 * PinyinTable tells them apart with == against these instances.
 */
package format;

/**
 * 指定全拼的音调方式（写法）
 */
public class ToneType {

    public ToneType(String name) {
    }

    /**
     * 默认值。不显示音调，音调信息以数值表示在拼音后，即用1、2、3、4、5分别表示阴平、阳平、上声、去声和轻声。
     */
    public static final ToneType NUMBER = new ToneType("WITH_TONE_NUMBER");
    /**
     * 不显示音调，如ni。
     */
    public static final ToneType NONE = new ToneType("WITHOUT_TONE");
    /**
     * 直接显示无数值音调标志
     */
    public static final ToneType MARK = new ToneType("WITH_TONE_MARK");
}
