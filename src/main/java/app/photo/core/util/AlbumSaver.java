/*
 * Copies or re-encodes a photo into the album directory, then asks the media scanner to index the
 * result. Callers use the one shared instance from getInstance and must set albumDir, pictureDir
 * and context on it first; the save methods read the directories from that shared instance.
 * saveToAlbumCompressed reads the compression switch, the size limit and the edited flag from
 * EditManager to decide between compressing and plain copying. A failed compression posts a
 * message to messageHandler, which shows a toast, and then the file is copied instead.
 */
package app.photo.core.util;

import com.studio.capture.app.App;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.FileUtils;
import idphoto.core.app.feature.edit.EditManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AlbumSaver {
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            AppUtils2.showToast(App.instance.getBaseContext().getString(2131755430));
        }
    };

    public String albumDir;
    public String pictureDir;
    /**
     * Held weakly so the saver does not keep a Context alive; once it is cleared, saving still
     * happens but no media scan is requested.
     */
    public WeakReference<Context> context;

    /**
     * 为不压缩的相册保存路径
     */
    public boolean saveToAlbum(String path){
        Log.d("TAG", "saveToAlbum() called with: path = [" + path + "]");
        if(path == null){
            return false;
        }
        File file = new File(path);
        String name = getFileName(path);

        String to = getInstance().albumDir
                .concat("/")
                .concat(name);
        // A photo already in the album (saved there from an order) is not copied onto itself,
        // which would truncate it.
        boolean result = file.getAbsoluteFile().equals(new File(to).getAbsoluteFile()) || FileUtils.copyFileTo(file, to);

        // The scan is requested only when the file is already in place or the copy succeeded.
        if(result && context != null && context.get() != null){
            context.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(to))));
        }

        return result;
    }

    /**
     * 为压缩的相册保存路径
     */
    public void saveToAlbumCompressed(String originPath){
        Log.d("TAG", "saveToAlbum2() called with: originPath = [" + originPath + "]");
        if(originPath == null){
            return;
        }
        boolean result = true;
        String to;
        EditManager manager = EditManager.getInstance();
        Bitmap bitmap;
        File file;
        // Size limit in kilobytes, passed to both compressJpeg and compressPng.
        int flag = EditManager.getInstance().compressMaxSizeKb;
        if(manager.compressEnabled){
            //存储jpg图片
            to = getInstance().albumDir
                    .concat("/")
                    .concat(getFileName(originPath));
            // Only edited photos are compressed; unedited ones are copied unchanged under their
            // original name.
            if(EditManager.getInstance().isEdited){
                if(!AppUtils2.compressJpeg(originPath, to, flag)){
                    //压缩失败
                    Log.e("yl", "jpg压缩失败，已保存原图");
                    messageHandler.sendEmptyMessage(0);
                    file = new File(originPath);
                    result = FileUtils.copyFileTo(file, to);
                }
            }else {
                file = new File(originPath);
                result = FileUtils.copyFileTo(file, to);
            }
        }else {
            // The album name keeps the base name and swaps the extension for .png, so /x/a.jpg
            // becomes albumDir/a.png and the intermediate file is pictureDir/a.png; originPath
            // needs a dot after its last slash, otherwise substring throws.
            to = getInstance().albumDir
                    .concat("/")
                    .concat(originPath.substring(originPath.lastIndexOf("/") + 1,
                            originPath.lastIndexOf(".")))
                    .concat(".png");
            String from = getInstance().pictureDir
                    .concat("/") +
                    getFileName(to);
            try {
                // The original is first written as a lossless PNG into pictureDir, so the album
                // step below always starts from a PNG.
                bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(originPath)));
                file = new File(from);
                boolean newFile = false;
                if(!file.exists()){
                    newFile = file.createNewFile();
                    Log.e("yl", newFile + "");
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG,
                        100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(EditManager.getInstance().isEdited){
                if(!AppUtils2.compressPng(from, to, flag)){
                    //压缩失败
                    Log.e("yl", "png压缩失败，已保存原图");
                    messageHandler.sendEmptyMessage(0);
                    file = new File(from);
                    result = FileUtils.copyFileTo(file, to);
                }
            }else {
                file = new File(from);
                result = FileUtils.copyFileTo(file, to);
            }
        }
        if(result && context != null && context.get() != null){
            context.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(to))));
        }
    }

    public static volatile AlbumSaver instance;

    public final String getFileName(String path){
        // Returns the text after the last slash, so "/a/b.jpg" gives "b.jpg"; a path with no slash
        // comes back whole.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static AlbumSaver getInstance() {
        // Double-checked locking: the volatile field makes an instance built inside the lock
        // visible to threads that skip the lock, and the second check stops two threads that both
        // saw null from building two instances.
        if(instance == null){
            synchronized (AlbumSaver.class){
                if(instance == null){
                    instance = new AlbumSaver();
                }
            }
        }
        return instance;
    }
}
