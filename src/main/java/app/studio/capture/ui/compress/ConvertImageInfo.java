/*
 * Holds one image's path and its on-disk size in whole KB, with quality and scale defaulting to
 * 100 and 1.
 */
package app.studio.capture.ui.compress;

import java.io.File;

/**
 * 图片压缩信息实体类，保存图片路径、大小（KB）、质量和缩放。<br/>
 * Image conversion info entity: path, size in KB, quality and scale.
 */
public final class ConvertImageInfo {
    public final String path;
    public long length;
    public int quality = 100;
    public float scale = 1;

    public ConvertImageInfo() {
        this(null);
    }

    public ConvertImageInfo(String path) {
        this.path = path;
        if (path != null) {
            try {
		        // Integer division truncates, so 2047 bytes gives 1 KB. A null path, as from the
		        // no-arg constructor, leaves length at 0.
		        this.length = new File(this.path).length()/1024;
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
        }
    }

    @Override
    public String toString() {
        return "ConvertImageInfo(path=" + path
                + ", width=" + 0
                + ", height=" + 0
                + ", targetWidth=" + 0
                + ", targetHeight=" + 0
                + ", length=" + length
                + ", quality=" + quality
                + ", scale=" + scale + ')';
    }
}
