package idphoto.core.app.feature.edit;

/**
 * 媒体信息类，用于保存媒体路径和状态信息。<br/>
 * Media information class, used to store media path and status information.
 */
public class MediaInfo {
    /**
     * The path may be null or empty. DeleteFileTask skips deletion in that case.
     */
    public String path;
    public boolean success;
}
