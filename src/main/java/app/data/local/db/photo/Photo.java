/*
 * A plain mutable record with public fields, no methods and no checks on values. Every field
 * starts at Java's default of 0, false or null, except isshow. It is Serializable, and all its
 * fields are primitives or Strings, so a record serializes whole when handed to a page.
 */
package app.data.local.db.photo;

import java.io.Serializable;

/**
 * One saved ID photo: the columns of the `Photo` table (PhotoDaoImpl writes them,
 * PhotoQueryCallable reads them back), plus the edit session values EditManager hands over with
 * it, which the table does not keep. The saved-photos viewer hands a record to its page in the
 * page's arguments.
 */
public class Photo implements Serializable {
    /**
     * Stays 0 until a caller assigns it; nothing in this class numbers records.
     */
    public int _id;
    /** The saved-photos viewer lists only shown records; a new record is shown. */
    public boolean isshow = true;
    public String http_url;
    public String origin_path;
    public String res_path_clothes;
    public String res_path;
    public String path;
    public String pb_path;
    public int pb_count;
    public float blur;
    public float color_level;
    public float cheeking_level;
    public String bg_color;
    public String title;
    public int width;
    public int height;
    public long create_time;
    public boolean is_dressing;
    public boolean is_beautiful;
    public float clothes_scale;
    public float clothes_x;
    public float clothes_y;
    public int clothes_id;
    public String apiclothes_id;
    public int current_position;
    public int current_type;
    public int source_id;

    public String photoKey;
    public String idSizeId;
    public String backgroundPath;
    public int sizeId;
    public int templateId;
    public String sourcePath;
    public String sizeUnit;
    public int errorCode;
    public float density;
    public float statusBarHeight;
    public float screenWidth;
    public int sourceType;
    public String outputPath;
    public boolean hasBackground;
    public String cropPath;
    public boolean isRetake;
    public float offsetX;
    public float scaleRatio;
    public float offsetY;
    public int rotation;
}
