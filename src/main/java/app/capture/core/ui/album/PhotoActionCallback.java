package app.capture.core.ui.album;

/**
 * 照片操作回调接口
 */
public interface PhotoActionCallback {
    /**
     * Actions offered for a photo in the album.
     */
    void next();//下一张

    void share();//分享

    void delete();//删除

    void save();//保存

    void edit();//修图

    void retake();//重新拍照

}
