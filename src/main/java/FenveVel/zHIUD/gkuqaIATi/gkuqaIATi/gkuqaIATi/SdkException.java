package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

/**
 * 自定义异常类
 *
 */
public class SdkException extends Exception{

    /**
     * 异常类型
     */
    public String errorType;

    /**
     * isInit false and errorCode -1111 stay as they are unless set directly. The constructors set
     * only the type and message.
     */
    public Boolean isInit = false;

    public int errorCode = -1111;

    public String getErrorMessage() {
        return super.getMessage();
    }

    /**
     * 构造函数
     * @param message 异常消息说明
     */
    public SdkException(String errorType, String message, String errorInfo) {
        super(message);
        this.errorType = errorType;
    }

    /**
     * 构造函数，附加 Throwable 参数
     * @param message 异常消息说明
     * @param cause Throwable 参数
     */
    public SdkException(String errorType, String message, Throwable cause, String errorInfo) {
        // Keeps the cause so its stack trace is chained.
        super(message, cause);
        this.errorType = errorType;
    }
}
