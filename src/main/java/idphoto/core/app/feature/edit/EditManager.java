/*
 * Holds the state of one ID-photo edit in a single lazily created instance: the chosen size,
 * background colour and key, the path maps of generated images, crop offsets and beauty levels.
 * Screens set these fields and actionType, then call startSaveTask; its background task copies the
 * chosen images to the album, records each copied path in savedPaths, inserts Photo rows through
 * the DAO and reports to listener. deleteFiles belongs after a finished save, since it keeps only
 * files listed in savedPaths. saveStoreInfo and loadStoreInfo round-trip part of the state as JSON
 * in the cache, and reset or clearSelection wipe it between edits.
 */
package idphoto.core.app.feature.edit;

import app.core.data.database.AppDatabaseHolder;
import app.data.local.db.photo.Photo;
import app.data.local.db.photo.PhotoDaoImpl;
import app.photo.core.util.AlbumSaver;
import app.core.common.local.beauty.BeautyPrefs;
import core.base.module.data.store.EditStoreInfo;
import app.core.lib.common.Settings2;
import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.FileUtils;
import app.common.base.core.util.LogHelper;
import app.util.json.JsonHelper;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;
import com.bravotra.aicapture.model.http.bean.ClothesBean;
import com.bravotra.aicapture.model.http.bean.ClothesChangeResult;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditManager {
    public String photoKey;
    public boolean initialized;
    public int sizePosition;
    public int widthPx;
    public String tempPath;
    public String backgroundColor;
    public String sourcePath;
    public IDSize idSize;
    public boolean hasBackground;
    public String backgroundPath;
    public float offsetX;
    public float scaleRatio;
    public float offsetY;
    public int rotation;
    /**
     * Maps from the colour key (the value written as bg_color) to file paths. In each save the
     * first map of a pair supplies photo.path, copied to the album compressed, and the second
     * supplies res_path, copied unchanged: frontPathMap pairs with photoPaths, and backgroundPaths
     * pairs with backgroundCutPaths.
     */
    public LinkedHashMap<String, String> frontPathMap;
    public LinkedHashMap<String, String> photoPaths;
    public LinkedHashMap<String, String> backgroundPaths;
    public LinkedHashMap<String, String> backgroundCutPaths;
    public OnEditFinishListener listener;
    public String resultImageUrl;
    /**
     * Written to the Photo row's errorCode column; it is not part of the cached store info.
     */
    public int compressMaxSizeKb;
    /** How many photos of the exported size fit on one print sheet. */
    public int layoutCount;
    /**
     * Every path copied to the album during the current save; deleteFiles keeps these files.
     * Cleared by startSaveTask, reset and clearSelection.
     */
    public List<String> savedPaths = new ArrayList<>();

    /**
     * Double-checked locking: the unlocked first check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static EditManager get() {
        if (instance == null) {
            synchronized (EditManager.class) {
                if (instance == null) {
                    instance = new EditManager();
                }
            }
        }
        return instance;
    }

    /**
     * volatile, so a thread taking the unlocked path in get() sees a fully constructed instance.
     */
    public static volatile EditManager instance;

    /**
     * The name most callers use for get().
     */
    public static EditManager getInstance() {
        return get();
    }

    /** The photo the editor opens: taken by a camera screen, picked from the album, or the demo. */
    public String originalPath;

    /** Saving to the album compresses the photo (jpg) instead of writing it as png. */
    public boolean compressEnabled;
    /** The photo was changed in the editor, so the album copy goes through the compressor. */
    public boolean isEdited;

    public void startSaveTask() {
        // Cleared before the task starts so that, when deleteFiles runs afterwards, savedPaths
        // holds only this save's paths. A new task is built per call because an AsyncTask instance
        // can execute only once.
        savedPaths.clear();
        EditSaveTask task = new EditSaveTask();
        task.execute();
    }

    public boolean isSaving = false;

    public boolean ready = true;

    /**
     * Inner class: it reads and writes the manager's fields from the background thread and calls
     * back on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class EditSaveTask extends AsyncTask<Object, Void, Boolean> {
        /**
         * Returns false without saving when the size has no colour list or a path map it needs is
         * null. Otherwise it dispatches on actionType and returns true, also for values outside
         * 1–4, which save nothing.
         */
        @Override
        public Boolean doInBackground(Object... objects) {
            // 退出 condition
            if (idSize == null || idSize.colors == null || idSize.colors.isEmpty()) {
                return false;
            }

            // 检查数据会否为空
            if ((actionType == 1 || actionType == 3)) {
                if (frontPathMap == null || photoPaths == null) {
                    return false;
                }
            }
            // The background maps are required only when the switch below will read them; with
            // neither flag set, types 2 and 4 read the front maps instead.
            if ((actionType == 4 || actionType == 2) && (hasBackground || isRetake)) {
                if (backgroundPaths == null || backgroundCutPaths == null) {
                    return false;
                }
            }

            // 走不同逻辑
            switch (actionType) {
                case 1:
                    // Type 1 writes one record, for photoKey, from the front maps.
                    saveEditRecord(frontPathMap, photoPaths, false);
                    break;
                case 2:
                    // With isRetake true and hasBackground false, the background maps are used
                    // as well, after the null check above.
                    if (hasBackground || isRetake) {
                        saveEditRecord(backgroundPaths, backgroundCutPaths, true);
                    } else {
                        saveEditRecord(frontPathMap, photoPaths, false);
                    }
                    break;
                case 3:
                    // Types 3 and 4 write one record per map entry instead of only the one for
                    // photoKey.
                    saveEditRecords(EditManager.this, frontPathMap, photoPaths, false);
                    break;
                case 4:
                    if (hasBackground || isRetake) {
                        // Batch saves attach outputPath and cropPath only when hasBackground
                        // holds, whatever isRetake is.
                        saveEditRecords(EditManager.this, backgroundPaths, backgroundCutPaths, true);
                    } else {
                        saveEditRecords(EditManager.this, frontPathMap, photoPaths, false);
                    }
                    break;
            }
            // Reached only on the success path. When a guard above returns false, actionType keeps
            // its value, so a later startSaveTask repeats the same action.
            actionType = 0;
            return true;
        }

        /**
         * Runs on the main thread after doInBackground. reset and clearSelection null listener, so
         * calling either before the task ends drops this callback.
         */
        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (listener != null) {
                listener.onFinished(aBoolean);
            }
        }
    }

    /**
     * 按 map 中的每一项批量保存编辑记录
     */
    public static void saveEditRecords(EditManager manager, LinkedHashMap<String, String> map, LinkedHashMap<String, String> backgroundPaths, boolean hasBg) {
        // Unlike saveEditRecord, this does not check backgroundColor against idSize.colors, copies
        // no offsets, scale or rotation, and inserts the whole list with one insertAll.
        // manager.idSize must be non-null, which the save task's first guard ensures. Example: map
        // {"blue": "/a.jpg", "red": "/b.jpg"} and backgroundPaths {"blue": "/c.png"} give two
        // rows; only the blue row gets res_path, and savedPaths becomes ["/a.jpg", "/c.png",
        // "/b.jpg"].
        ArrayList<Photo> photos = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            Photo photo = new Photo();
            photo.photoKey = entry.getKey();
            photo.idSizeId = manager.idSize.id;
            photo.backgroundPath = manager.backgroundPath;
            photo.sizeId = manager.sizePosition;
            // Several manager values go into columns with other names: sizeTab to templateId,
            // resultImageUrl to sizeUnit, heightPx to source_id, and the beauty levels to density,
            // statusBarHeight and screenWidth. saveEditRecord uses the same mapping, so change
            // both together.
            photo.templateId = manager.sizeTab;
            photo.sourcePath = manager.sourcePath;
            photo.sizeUnit = manager.resultImageUrl;
            photo.errorCode = manager.compressMaxSizeKb;
            photo.width = manager.widthPx;
            photo.source_id = manager.heightPx;
            photo.density = manager.smoothingLevel;
            photo.statusBarHeight = manager.whiteningLevel;
            photo.screenWidth = manager.ruddyLevel;
            photo.sourceType = manager.photoSourceId;
            photo.create_time = System.currentTimeMillis();
            // the table's own columns for the colour key, the size name and the beauty levels
            photo.bg_color = entry.getKey();
            photo.title = manager.idSize.id;
            photo.blur = manager.smoothingLevel;
            photo.color_level = manager.whiteningLevel;
            photo.cheeking_level = manager.cheekThinningLevel;
            String position3path = entry.getValue();
            // Each entry's own path is copied compressed; a matching entry in the second map is
            // copied unchanged below.
            AlbumSaver.getInstance().saveToAlbumCompressed(position3path);
            manager.savedPaths.add(position3path);
            photo.path = position3path;
            //判断是否是有背景的类型
            if (hasBg && manager.hasBackground) {
                photo.outputPath = manager.outputPath;
                photo.hasBackground = true;
                photo.cropPath = manager.cropPath;
            }
            photo.isRetake = manager.isRetake;
            String key = entry.getKey();
            // An entry with no matching key in the second map leaves res_path unset.
            if (backgroundPaths.containsKey(key)) {
                String final_path = backgroundPaths.get(key);
                AlbumSaver.getInstance().saveToAlbum(final_path);
                manager.savedPaths.add(final_path);
                photo.res_path = final_path;
            }
            photos.add(photo);
        }
        // This check runs after all album copies, so a missing holder throws with copies already
        // made and no rows inserted. The DAO itself comes from the static database field.
        if (AppDatabaseHolder.getInstance() == null) {
            throw new NullPointerException();
        }
        ((PhotoDaoImpl) AppDatabaseHolder.database.photoDao()).insertAll(photos);
    }

    /**
     * Once idSize exists, a non-empty backgroundPath alone makes the data valid. Example: idSize
     * set, backgroundPath "/bg.png" and sourcePath null give true; with backgroundPath empty, the
     * same state gives false.
     */
    public boolean isDataValid() {
        if (idSize == null) {
            return false;
        }
        if (!TextUtils.isEmpty(backgroundPath)) {
            return true;
        }
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(idSize.id)) {
            return false;
        }
        if (idSize.colors == null || idSize.colors.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * The editor can open: a size is chosen and a photo to edit is set.
     */
    public boolean isValid() {
        return idSize != null && !TextUtils.isEmpty(originalPath);
    }

    /**
     * Reads what saveStoreInfo wrote under the same cache key; an empty or missing value is parsed
     * as "{}". A parse failure, or a null bean reaching the first assignment, is printed and
     * leaves every field as it was, since the assignments start only after the bean is obtained.
     */
    public void loadStoreInfo() {
        try {
            String jsonString = CacheUtils.getString("EDIT_STORE_INFO");
            EditStoreInfo infoBean;
            if (TextUtils.isEmpty(jsonString)) {
                jsonString = "{}";
            }
            infoBean = new JsonHelper().fromJson(jsonString, EditStoreInfo.class);
            this.resultImageUrl = infoBean.sizeUnit;
            this.photoSourceId = infoBean.sourceType;
            this.widthPx = infoBean.widthPx;
            this.heightPx = infoBean.sourceId;
            this.sourcePath = infoBean.sourcePath;
            this.changeResult = infoBean.changeResult;
            this.outputPath = infoBean.outputPath;
            this.hasBackground = infoBean.hasBackground;
            this.tempPath = infoBean.tempPath;
            this.sizeTab = infoBean.templateId;
            this.idSize = infoBean.idSize;
            this.sizePosition = infoBean.sizeId;
            this.backgroundColor = infoBean.modelId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes exactly the fields loadStoreInfo reads, through the same renamed bean fields
     * (heightPx as sourceId, backgroundColor as modelId, sizeTab as templateId), so a field added
     * to one method must be added to the other. Beauty levels, the path maps, photoKey and offsets
     * are not stored.
     */
    public void saveStoreInfo() {
        EditStoreInfo infoBean = new EditStoreInfo();
        infoBean.sizeUnit = this.resultImageUrl;
        infoBean.sourcePath = this.sourcePath;
        infoBean.outputPath = this.outputPath;
        infoBean.sourceType = this.photoSourceId;
        infoBean.widthPx = this.widthPx;
        infoBean.sourceId = this.heightPx;
        infoBean.changeResult = this.changeResult;
        infoBean.tempPath = this.tempPath;
        infoBean.hasBackground = this.hasBackground;
        infoBean.templateId = this.sizeTab;
        infoBean.idSize = this.idSize;
        infoBean.sizeId = this.sizePosition;
        infoBean.modelId = this.backgroundColor;

        String jsonString = new JsonHelper().toJson(infoBean);
        CacheUtils.putString("EDIT_STORE_INFO", jsonString);
        LogHelper.log("jsonString = " + jsonString);
    }


    /**
     * Stores one record for photoKey, only when backgroundColor is one of idSize.colors; otherwise
     * nothing is saved and no album copy is made. Offsets, scale and rotation are copied only in
     * replace mode with a background.
     */
    public void saveEditRecord(LinkedHashMap<String, String> photoPaths, LinkedHashMap<String, String> resultPaths, boolean isReplace) {
        Photo photo = new Photo();
        photo.photoKey = this.photoKey;
        photo.idSizeId = this.idSize.id;
        photo.backgroundPath = this.backgroundPath;
        photo.sizeId = this.sizePosition;
        photo.templateId = this.sizeTab;
        photo.sourcePath = this.sourcePath;
        photo.sizeUnit = this.resultImageUrl;
        photo.errorCode = this.compressMaxSizeKb;
        photo.width = this.widthPx;
        photo.source_id = this.heightPx;
        photo.density = this.smoothingLevel;
        photo.statusBarHeight = this.whiteningLevel;
        photo.screenWidth = this.ruddyLevel;
        photo.sourceType = this.photoSourceId;
        photo.create_time = System.currentTimeMillis();
        // the table's own columns for the colour key, the size name and the beauty levels
        photo.bg_color = this.photoKey;
        photo.title = this.idSize.id;
        photo.blur = this.smoothingLevel;
        photo.color_level = this.whiteningLevel;
        photo.cheeking_level = this.cheekThinningLevel;
        if (isReplace && hasBackground) {
            photo.offsetX = offsetX;
            photo.scaleRatio = scaleRatio;
            photo.offsetY = offsetY;
            photo.rotation = rotation;
            photo.outputPath = outputPath;
            photo.hasBackground = true;
            photo.cropPath = cropPath;
        }
        // Colour membership is tested with backgroundColor, while the map lookups below use
        // photoKey. Example: backgroundColor in the list, photoKey "blue", photoPaths {"blue":
        // "/a.jpg"} and resultPaths {"red": "/b.png"} give a row with path "/a.jpg" and no
        // res_path, and only "/a.jpg" goes into savedPaths.
        if (this.backgroundColor != null && idSize.colors != null) {
            if (idSize.colors.contains(backgroundColor)) {
                if (photoPaths.containsKey(this.photoKey)) {
                    String position3path = photoPaths.get(this.photoKey);
                    photo.path = position3path;
                    this.savedPaths.add(position3path);
                    AlbumSaver.getInstance().saveToAlbumCompressed(position3path);
                }

                if (resultPaths.containsKey(this.photoKey)) {
                    String final_path = resultPaths.get(this.photoKey);
                    photo.res_path = final_path;
                    this.savedPaths.add(final_path);
                    AlbumSaver.getInstance().saveToAlbum(final_path);
                }
                if (AppDatabaseHolder.getInstance() == null) {
                    throw new NullPointerException();
                }
                // Inserts through the DAO's generated insertion adapter inside its own
                // transaction. Room's assertNotSuspendingTransaction check comes first, and
                // endTransaction in finally rolls the insert back unless setTransactionSuccessful
                // was reached.
                PhotoDaoImpl photoDao = (PhotoDaoImpl) AppDatabaseHolder.database.photoDao();
                photoDao.__db.assertNotSuspendingTransaction();
                photoDao.__db.beginTransaction();
                try {
                    photoDao.__insertionAdapterOfPhoto.insert(photo);
                    photoDao.__db.setTransactionSuccessful();
                } finally {
                    photoDao.__db.endTransaction();
                }
            }
        }
    }

    /**
     * Read from BeautyPrefs once, when the single instance is built; neither reset nor
     * clearSelection reloads them.
     */
    public float smoothingLevel = BeautyPrefs.getInstance().getBlueLevel();
    public float whiteningLevel = BeautyPrefs.getInstance().getColorLevel();
    public float cheekThinningLevel = BeautyPrefs.getInstance().getCheekThinning();
    public float bigEyesLevel = BeautyPrefs.getInstance().getBeautyEye();
    public float ruddyLevel = BeautyPrefs.getInstance().getBeautyRed();

    public String outputPath;
    public int photoSourceId;
    public int heightPx;
    public int sizeTab;
    public ClothesBean clothesBean;
    public ClothesChangeResult changeResult;
    public AppOrderResp orderResp;
    /**
     * Starts true, and reset and clearSelection set it back to true, so types 2 and 4 require the
     * background maps unless a caller clears it.
     */
    public boolean isRetake = true;
    public Settings2.CaptureSource captureSource = Settings2.CaptureSource.FontCamera;
    public String cropPath;
    /**
     * Selects the save in EditSaveTask: 1 is a single record from the front maps, 2 is a single
     * record from the background maps when hasBackground or isRetake holds, and 3 and 4 are the
     * batch forms of these. 0 saves nothing and is restored after a successful save.
     */
    public int actionType = 0;

    /** A custom size's width in px, sent with the photo requests (0: the spec's own size). */
    public int customWidthPx = 0;

    //重置状态
    public EditManager reset() {
        // Clears the whole edit, including the chosen size (idSize null, sizePosition -1) and the
        // custom dimensions. tempPath, clothesBean, changeResult, orderResp, compressMaxSizeKb and
        // the beauty levels keep their values. Returns this for chaining.
        outputPath = null;
        cropPath = null;
        widthPx = 0;
        heightPx = 0;
        backgroundColor = "";
        photoKey = "";

        idSize = null;
        sizePosition = -1;

        resultImageUrl = null;
        photoSourceId = -1;
        sourcePath = null;
        listener = null;
        frontPathMap = null;
        hasBackground = false;
        isRetake = true;
        offsetX = offsetY = scaleRatio = 0F;
        savedPaths.clear();
        photoPaths = null;
        backgroundPaths = null;
        backgroundCutPaths = null;
        backgroundPath = "";
        actionType = 0;
        customHeightPx = 0;
        customWidthPx = 0;
        return this;
    }

    /**
     * 清空选中状态
     */
    public EditManager clearSelection() {
        // Like reset, but it keeps the chosen size, the pixel dimensions and the custom
        // dimensions, and it also drops clothesBean. sourcePath ends as "" because the later
        // assignment overrides the null.
        clothesBean = null;
        outputPath = null;
        cropPath = null;
        photoKey = "";
        backgroundColor = "";

        resultImageUrl = null;
        photoSourceId = -1;
        sourcePath = null;
        listener = null;
        frontPathMap = null;
        hasBackground = false;
        isRetake = true;
        offsetX = offsetY = scaleRatio = 0F;
        savedPaths.clear();
        photoPaths = null;
        backgroundPaths = null;
        backgroundCutPaths = null;
        backgroundPath = "";
        sourcePath = "";
        actionType = 0;
        return this;
    }

    public boolean reinitialized = false;

    /** A custom size's height in px, sent with the photo requests (0: the spec's own size). */
    public int customHeightPx = 0;
    public int failCount = 0;
    public int retryCount = 0;

    /**
     * Deletes the file behind each map value except paths in manager.savedPaths, so run it only
     * after the save task has finished, or files still to be copied may be gone. A null map does
     * nothing, null values are skipped, and a failed delete is printed without stopping the loop.
     * Example: map {"blue": "/a.jpg", "red": "/b.jpg"} with savedPaths ["/a.jpg"] deletes only
     * "/b.jpg".
     */
    public static void deleteFiles(EditManager manager,
                                   LinkedHashMap<String, String> map) {
        LogHelper.d("deleteData");
        if (map == null) return;
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String value = entry.getValue();
            // 已保存的文件不删除
            if (manager.savedPaths.contains(value)) {
                LogHelper.d(value);
                continue;
            }
            try {
                if (value != null) {
                    LogHelper.d("delete==" + value);
                    File file = new File(value);
                    FileUtils.deleteFile(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存完成监听
     */
    public interface OnEditFinishListener {
        /**
         * Receives false when the save task stops at one of its guards, and true otherwise.
         */
        void onFinished(boolean aBoolean);
    }
}
