/*
 * Declares a class with no members beyond Java's implicit default constructor.
 */
package pinyin;

public class PinyinData {}
