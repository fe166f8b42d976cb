package format;

/**
 * 拼音输出格式
 */
public final class Format {

    /**
     * 默认值。使用 u: 来表示 ü
     */
    public VCharType vCharType = VCharType.U_AND_COLON;
    /**
     * 默认值。输出小写
     */
    public CaseType caseType = CaseType.LOWERCASE;
    /**
     * 指定全拼的音调方式（写法）
     */
    public ToneType toneType = ToneType.NUMBER;
}
