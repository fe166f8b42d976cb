package com.alvaza;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.exception.InitializeException;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.utils.internal.CoreConfigStore;

import java.io.IOException;

/**
 * Static facade over {@link CoreHelper}
 */
public final class PECore {

    /**
     * This is separate from AlvaZa.LoadLibraryMode. setLoadLibraryMode maps it to
     * CoreHelper.LoadLibraryMode.
     */
    public enum LoadLibraryMode {
        Default, External
    }

    /**
     * Check AppKey
     *
     * @return whether the feature is available
     */
    public static boolean checkAppKey(Context context) {
        // The context is not used. Only results 1 and -1 return false, after logging. 0 and any
        // other code count as available.
        final int ret = AlvaZaAuth.enablePEBase();
        switch (ret) {
            case 0:
                return true;

            case 1:
                Log.e("PECore", "This feature has expired, please contact us!");
                break;

            case -1:
                Log.e("PECore", "This feature is not yet available!");
                break;
            // Unknown result codes are treated as enabled.
            default:
                return true;
        }

        return false;
    }

    /**
     * Get global property: Filter feather
     *
     * @return the filter feather
     */
    public static float getGlobalFilterFeatherX() {
        // PECore holds no state of its own. Every value is read from and written to CoreHelper, so
        // it is shared with AlvaZa.
        return CoreHelper.getGlobalFilterFeatherX();
    }

    public static String getMediaPlaceHolderPath() {
        return CoreHelper.getMediaPlaceHolderPath();
    }

    /**
     * Get mime type of the file
     *
     * @return mime type
     */
    public static String getMimeType(String path) {
        return CoreHelper.getMimeType(path);
    }

    /**
     * Take the font's path
     *
     * @return font path
     */
    public static String getTTF(String fontName) {
        return CoreHelper.getTTF(fontName);
    }

    /**
     * Take the font
     *
     * @return font
     */
    public static Typeface getTTFace(String fontName) {
        return CoreHelper.getTTFace(fontName);
    }

    /**
     * Get AlvaZa version
     *
     * @return AlvaZa version
     */
    public static String getVersion() {
        return CoreHelper.getVersion();
    }

    /**
     * Get AlvaZa version code
     *
     * @return AlvaZa version code
     */
    public static int getVersionCode() {
        return CoreHelper.getVersionCode();
    }

    /**
     * Initialize AlvaZa
     *
     * @param context     the context
     * @param appKey      the AlvaZa sdk app key
     * @param appToken    the AlvaZa sdk app token
     * @param licensePath the AlvaZa sdk lic file path
     * @param islabelShow the super power show label
     */
    public static void initialize(Context context, String appKey, String appToken,
                           String licensePath, String aeFontRoot, boolean islabelShow) throws InitializeException {
        // This overload always passes vipVideoExport as false.
        CoreHelper.initialize(context, appKey, appToken, licensePath, aeFontRoot, islabelShow, false);
    }

    /**
     * Initialize AlvaZa
     *
     * @param context     the context
     * @param appKey      the AlvaZa sdk app key
     * @param appToken    the AlvaZa sdk app token
     * @param licensePath the AlvaZa sdk lic file path
     * @param islabelShow the super power show label
     */
    public static void initialize(Context context, String appKey, String appToken,
                           String licensePath, String aeFontRoot, boolean islabelShow,
                           boolean vipVideoExport) throws InitializeException {
        CoreHelper.initialize(context, appKey, appToken, licensePath, aeFontRoot, islabelShow, vipVideoExport);
    }

    /**
     * Initialize AlvaZa
     *
     * @param context     the context
     * @param appKey      the AlvaZa sdk app key
     * @param licensePath the AlvaZa sdk lic file path
     * @param islabelShow the super power show label
     */
    public static void initialize(Context context, String appKey,
                           String licensePath, String aeFontRoot, boolean islabelShow) throws InitializeException {
        // The overload without an app token uses a different CoreHelper.initialize. It passes null
        // as the fifth argument and the label flag last.
        CoreHelper.initialize(context, appKey, licensePath, aeFontRoot, null, islabelShow);
    }

    /**
     * If force software decoder
     */
    public static boolean isForceSWDecoder() {
        return CoreHelper.isForceSWDecoder();
    }

    /**
     * Is AlvaZa initialized
     */
    public static boolean isInitialized() {
        return CoreHelper.isInitialized();
    }

    /**
     * If should show super power label
     */
    public static boolean isOverlap() {
        return CoreHelper.isOverlap();
    }

    /**
     * IS the device CPU arch supported
     *
     * @return boolean
     */
    public static boolean isSupportCPUArch() {
        return CoreHelper.isSupportCPUArch();
    }

    /**
     * Recycle AlvaZa
     *
     * @param forced whether to force recycling
     */
    public static void recycle(boolean forced) {
        // Forwards the forced flag unchanged. What forcing changes is decided in CoreHelper.
        CoreHelper.recycle(forced);
    }

    /**
     * Register custom filter
     *
     * @param context      {@link Context}
     * @param customFilter the super custom filter
     * @return custom filter index
     */
    public static int registerCustomFilter(Context context,
                                    VisualCustomFilter customFilter) {
        // The returned index is what unregisterCustomFilter expects.
        return CoreHelper.registerCustomFilter(context, customFilter);
    }

    /**
     * Register custom filter
     *
     * @param context      {@link Context}
     * @param customFilter the custom filter config path
     * @return custom filter index
     */
    public static int registerCustomFilter(Context context, String customFilter) {
        return CoreHelper.registerCustomFilter(context, customFilter);
    }

    /**
     * Register font
     *
     * @param fontName Font name
     * @param fontPath Font path
     */
    public static void registerTTF(String fontName, String fontPath)
            throws IOException {
        CoreHelper.registerTTF(fontName, fontPath);
    }

    /**
     * Set global property: Filter feather
     *
     * @param filterFeather the property {@link #getGlobalFilterFeatherX()}
     */
    public static void setGlobalFilterFeatherX(float filterFeather) {
        CoreHelper.setGlobalFilterFeatherX(filterFeather);
    }

    public static void setLoadLibraryMode(LoadLibraryMode mode) {
        // Any mode other than External, including null, maps to Default. AlvaZaHelper reads the
        // mode once, when its class is first loaded, so set it before that.
        CoreHelper.setLoadLibraryMode(mode == LoadLibraryMode.External ? CoreHelper.LoadLibraryMode.External : CoreHelper.LoadLibraryMode.Default);
    }

    /**
     * Replace the default picture of media
     *
     * @param atlasPath The placeholder path
     */
    public static void setMediaPlaceHolderPath(String atlasPath) {
        CoreHelper.setMediaPlaceHolderPath(atlasPath);
    }

    /**
     * Replace the default picture of media
     *
     * @param atlasPath The placeholder path
     */
    public static void setMediaPlaceHolderPath(Context mContext, String atlasPath) {
        CoreHelper.setMediaPlaceHolderPath(mContext, atlasPath);
    }

    /**
     * Set plugin show
     */
    public static void setOverlap(boolean isOverlap) {
        CoreHelper.setOverlap(isOverlap);
    }

    /**
     * Set the view frame holder image path
     *
     * @param imgPath The holder image path
     */
    public static void setViewFrameHolderPath(Context mContext, String imgPath) {
        // Unlike the other setters, this one writes to CoreConfigStore rather than CoreHelper.
        CoreConfigStore.setPlayerBgHolderPath(mContext, imgPath);
    }

    /**
     * Unregister all custom filters.
     */
    public static boolean unregisterAllCustomFilters() {
        return CoreHelper.unregisterAllCustomFilters();
    }

    /**
     * Unregister custom filter
     *
     * @param filterIndex The custom filter index
     */
    public static boolean unregisterCustomFilter(int filterIndex) {
        return CoreHelper.unregisterCustomFilter(filterIndex);
    }
}
