/*
 * Case choices for pinyin output are shared constants, told apart only by identity, since the
 * constructor keeps no name.
 */
package format;

/**
 * 指定汉语拼音, 英文字母的大小写
 */
public class CaseType {

    public CaseType(String name) {
    }

    /**
     * 大写
     */
    public static final CaseType UPPERCASE = new CaseType("UPPERCASE");
    /**
     * 默认值。输出小写
     */
    public static final CaseType LOWERCASE = new CaseType("LOWERCASE");
}
