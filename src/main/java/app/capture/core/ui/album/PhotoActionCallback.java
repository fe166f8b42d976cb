package app.capture.core.ui.album;

/**
 * 照片操作回调接口
 */
public interface PhotoActionCallback {
    /**
     * Actions offered for a photo in the album.
     */
    void pre();//上一张

    void next();//下一张

    void more();//更多

    void share();//分享

    void delete();//删除

    void save();//保存

    void edit();//修图

    void retake();//重新拍照

}
