/*
 * Lists the image and video formats the picker can include or exclude, each tied to a MIME type
 * that is also its string form. Some formats appear more than once under different MIME types,
 * such as three DNG entries and two RAW entries sharing the extension raw. isImage classifies any
 * MIME type string by its prefix alone, without looking at the constants.
 */
package lib.core.album.common.picker;

import java.util.Arrays;
import java.util.Set;

import androidx.collection.ArraySet;

public enum MediaType2 {

    JPEG("image/jpeg", extensionsOf("jpg", "jpeg")),
    PNG("image/png", extensionsOf("png")),
    HEIC("image/heic", extensionsOf("HEIC")),
    GIF("image/gif", extensionsOf("gif")),
    BMP("image/x-ms-bmp", extensionsOf("bmp")),
    WEBP("image/webp", extensionsOf("webp")),
    // RAW images
    RAW("image/x-panasonic-raw", extensionsOf("raw")),
    RAW2("image/x-dcraw", extensionsOf("raw")),
    ARW("image/x-sony-arw", extensionsOf("arw")),
    RW2("image/x-panasonic-rw2", extensionsOf("rw2")),
    CR2("image/x-canon-cr2", extensionsOf("cr2")),
    CRW("image/x-canon-crw", extensionsOf("arw")),
    DCR("image/x-kodak-dcr", extensionsOf("dcr")),
    DNG("image/x-adobe-dng", extensionsOf("dng")),
    DNG2("image/DNG", extensionsOf("dng")),
    DNG3("image/x-dng", extensionsOf("dng")),
    ERF("image/x-epson-erf", extensionsOf("erf")),
    K25("image/x-kodak-k25", extensionsOf("k25")),
    KDC("image/x-kodak-kdc", extensionsOf("arw")),
    MRW("image/x-minolta-mrw", extensionsOf("mrw")),
    NEF("image/x-nikon-nef", extensionsOf("nef")),
    ORF("image/x-olympus-orf", extensionsOf("orf")),
    PEF("image/x-pentax-pef", extensionsOf("pef")),
    RAF("image/x-fuji-raf", extensionsOf("raf")),
    SR2("image/x-sony-sr2", extensionsOf("sr2")),
    SRF("image/x-sony-srf", extensionsOf("srf")),
    X3F("image/x-sigma-x3f", extensionsOf("x3f")),

    // Video types
    MPEG("video/mpeg", extensionsOf("mpeg", "mpg")),
    MP4("video/mp4", extensionsOf("mp4", "m4v")),
    QUICKTIME("video/quicktime", extensionsOf("mov")),
    THREEGPP("video/3gpp", extensionsOf("3gp", "3gpp")),
    THREEGPP2("video/3gpp2", extensionsOf("3g2", "3gpp2")),
    MKV("video/x-matroska", extensionsOf("mkv")),
    WEBM("video/webm", extensionsOf("webm")),
    TS("video/mp2ts", extensionsOf("ts")),
    OGG("video/ogg", extensionsOf("ogv")),
    FLV("video/x-flv", extensionsOf("flv")),
    F4V("video/x-f4v", extensionsOf("f4v")),
    AVI("video/avi", extensionsOf("avi"));

    /**
     * Wraps the given extensions in an ArraySet, so a repeated extension collapses to one entry;
     * entries keep their case, so HEIC stays upper case.
     */
    public static Set<String> extensionsOf(String... extensions) {
        return new ArraySet<>(Arrays.asList(extensions));
    }

    public final String mimeType;

    MediaType2(String mimeType, Set<String> extensions) {
        this.mimeType = mimeType;
    }

    /**
     * Tests only the prefix: null gives false, "image/png" gives true, "video/mp4" gives false,
     * and any string that merely begins with "image" also gives true.
     */
    public static boolean isImage(String mimeType) {
        if (mimeType == null)
            return false;

        return mimeType.startsWith("image");
    }

    /**
     * Returning the MIME type means printing or joining a constant yields, for example, image/jpeg
     * rather than the name JPEG.
     */
    @Override
    public String toString() {
        return mimeType;
    }

}
