/*
 * Passes the message straight to Exception, so getMessage returns it unchanged.
 */
package text.chinese.pinyin.format.exception;

/**
 * 表示参数不合法的受检异常
 */
public class BadArgumentException extends Exception {
    public BadArgumentException(String s) {
        super(s);
    }
}
