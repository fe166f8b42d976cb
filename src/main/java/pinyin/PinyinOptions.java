/*
 * Empty class; PinyinTable's constructor accepts one but never reads it.
 */
package pinyin;

public class PinyinOptions {

}
