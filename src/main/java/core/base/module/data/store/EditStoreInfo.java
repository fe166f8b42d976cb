/*
 * Plain field bag with no logic and no constructor; every field starts at null, 0 or false until
 * the editor fills it.
 */
package core.base.module.data.store;

import com.bravotra.aicapture.model.http.bean.ClothesChangeResult;
import com.bravotra.aicapture.model.idsize.IDSize;

/**
 * The edit session EditManager keeps in the cache under EDIT_STORE_INFO (as JSON), so that an
 * edit can go on after the process was restarted.
 */
public class EditStoreInfo {
    public String sizeUnit;
    public int sourceType;
    public int widthPx;
    public int sourceId;
    public String sourcePath;
    /**
     * Kept as a nested object inside the same stored JSON.
     */
    public ClothesChangeResult changeResult;
    public String outputPath;
    public boolean hasBackground;
    public String tempPath;
    public int templateId;
    public IDSize idSize;
    public int sizeId;
    public String modelId;
}
