package com.alvaza;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.exception.InitializeException;
import com.alvaza.models.MVInfo;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.theme.ThemeInfo;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * SDK entry: initialization and global settings
 * <p>
 * Include: {@link #initialize(Context, String, String, String, String, boolean)}   [{@link #isInitialized()},
 * {@link #isSupportCPUArch()}] {@link #getVersion()} {@link #getVersionCode()}
 */
public final class AlvaZa {
    /**
     * DEFAULT_MV_ID is 0.
     */
    public static final int DEFAULT_MV_ID = 0;

    /**
     * This mirrors PECore.LoadLibraryMode. setLoadLibraryMode maps it onto
     * CoreHelper.LoadLibraryMode.
     */
    public enum LoadLibraryMode {
        /**
         * central library
         */
        Default,
        /**
         * External library
         */
        External;
    }

    /**
     * The context is not used. Result 0 from the editor check enables the SDK at once. Results 1
     * and -1 still enable it when enablePEAdv returns 0. Otherwise they log and return false.
     */
    public static boolean checkAppKey(Context context) {
        final int ret = AlvaZaAuth.enableEditorBase();
        switch (ret) {
            case 0:
                //只需有基础编辑功能即可
                return true;
            case 1:
                if (AlvaZaAuth.enablePEAdv() == 0) {
                    //有商业版功能
                    return true;
                }
                Log.e("AlvaZa", "This feature has expired, please contact us!");
                break;
            case -1:
                if (AlvaZaAuth.enablePEAdv() == 0) {
                    //有商业版功能
                    return true;
                }
                Log.e("AlvaZa", "This feature is not yet available!");
                break;
            // Any other result code counts as enabled.
            default:
                return true;
        }
        return false;
    }

    /**
     * 获取ae图片尺寸限制
     */
    public static int getAEImageSizeLimit() {
        // The limit is held in CoreHelper and shared with setAEImageSizeLimit.
        return CoreHelper.getAEImageSizeLimit();
    }

    public static ThemeInfo getCurrentMV(int id) {
        return CoreHelper.getCurrentMV(id);
    }

    /**
     * 全局属性：滤镜羽化
     */
    public static float getGlobalFilterFeatherX() {
        return CoreHelper.getGlobalFilterFeatherX();
    }

    public static String getMediaPlaceHolderPath() {
        return CoreHelper.getMediaPlaceHolderPath();
    }

    /**
     * 获取mime类型
     *
     * @return mime type
     */
    public static String getMimeType(String path) {
        return CoreHelper.getMimeType(path);
    }

    /**
     * 获取软解区域
     */
    public static int getSWDecoderArea() {
        return CoreHelper.getSWDecoderArea();
    }

    /**
     * 获取字体路径
     *
     * @return font path
     */
    public static String getTTF(String name) {
        return CoreHelper.getTTF(name);
    }

    /**
     * 获取字体
     *
     * @return font
     */
    public static Typeface getTTFace(String name) {
        return CoreHelper.getTTFace(name);
    }

    /**
     * 获取VECore版本号
     *
     * @return version
     */
    public static String getVersion() {
        return CoreHelper.getVersion();
    }

    public static int getVersionCode() {
        return CoreHelper.getVersionCode();
    }

    /**
     * 初始化VECore
     *
     * @param context    the context
     * @param appKey     the AlvaZa sdk app key
     * @param appToken   the AlvaZa sdk app token
     * @param licPath    the AlvaZa sdk lic file path
     * @param logoEnable the super power show label
     */
    public static void initialize(Context context, String appKey,
                                  String appToken, String licPath, String aeFontRoot, boolean logoEnable)
            throws InitializeException {
        // This overload always passes vipVideoExport as false.
        CoreHelper.initialize(context, appKey, appToken, licPath, aeFontRoot, logoEnable, false);
    }

    /**
     * 初始化VECore
     *
     * @param context    the context
     * @param appKey     the AlvaZa sdk app key
     * @param appToken   the AlvaZa sdk app token
     * @param licPath    the AlvaZa sdk lic file path
     * @param logoEnable the super power show label
     */
    public static void initialize(Context context, String appKey, String appToken, String licPath, String aeFontRoot, boolean logoEnable, boolean vipVideoExport)
            throws InitializeException {
        CoreHelper.initialize(context, appKey, appToken, licPath, aeFontRoot, logoEnable, vipVideoExport);
    }

    /**
     * Initialize AlvaZa
     *
     * @param context    the context
     * @param appKey     the AlvaZa sdk app key
     * @param licPath    the AlvaZa sdk lic file path
     * @param logoEnable the super power show label
     */
    public static void initialize(Context context, String appKey,
                                  String licPath, String aeFontRoot, boolean logoEnable) throws InitializeException {
        // The overload without an app token calls a different CoreHelper.initialize. It passes
        // null as the fifth argument and logoEnable last.
        CoreHelper.initialize(context, appKey, licPath, aeFontRoot, null, logoEnable);
    }

    /**
     * 是否强制软解
     */
    public static boolean isForceSWDecoder() {
        return CoreHelper.isForceSWDecoder();
    }

    public static boolean isInitialized() {
        return CoreHelper.isInitialized();
    }

    /**
     * 是否为外部加载so模式
     */
    public static boolean isLoadLibrayExternal() {
        // AlvaZaHelper reads this once, in its static initializer, to decide whether to load its
        // native library itself.
        return CoreHelper.isLoadLibrayExternal();
    }

    public static boolean isOverlap() {
        return CoreHelper.isOverlap();
    }

    public static boolean isSupportCPUArch() {
        return CoreHelper.isSupportCPUArch();
    }

    /**
     * 回收VECore
     *
     * @param force whether to force recycling
     */
    public static void recycle(boolean force) {
        CoreHelper.recycle(force);
    }

    /**
     * 注册滤镜
     *
     * @param context      {@link Context}
     * @param customFilter {@link VisualCustomFilter}
     * @return custom filter index
     */
    public static int registerCustomFilter(Context context, VisualCustomFilter customFilter) {
        return CoreHelper.registerCustomFilter(context, customFilter);
    }

    /**
     * 注册滤镜
     *
     * @param context      {@link Context}
     * @param customFilter 滤镜配置文件路径
     * @return custom filter index
     */
    public static int registerCustomFilter(Context context, String customFilter) {
        return CoreHelper.registerCustomFilter(context, customFilter);
    }

    /**
     * 注册MV资源包
     *
     * @param themeJsonPath mv资源配置文件路径
     */
    public static MVInfo registerMV(String themeJsonPath) throws JSONException,
            IOException {
        // JSON and I/O failures from reading the MV config propagate to the caller unchanged.
        return CoreHelper.registerMV(themeJsonPath);
    }

    /**
     * 注册字体
     *
     * @param fontName Font name
     * @param fontPath Font path
     */
    public static void registerTTF(String fontName, String fontPath)
            throws IOException {
        CoreHelper.registerTTF(fontName, fontPath);
    }

    /**
     * 设置ae图片尺寸限制
     *
     * @param max 尺寸上限
     */
    public static void setAEImageSizeLimit(int max) {
        CoreHelper.setAEImageSizeLimit(max);
    }

    /**
     * 全局属性：滤镜羽化
     *
     * @param filterFeatherX see {@link #getGlobalFilterFeatherX()}
     */
    public static void setGlobalFilterFeatherX(float filterFeatherX) {
        CoreHelper.setGlobalFilterFeatherX(filterFeatherX);
    }

    /**
     * 设置库加载模式
     */
    public static void setLoadLibraryMode(LoadLibraryMode mode) {
        // Any mode other than External, including null, maps to Default. This must be set before
        // AlvaZaHelper is first loaded to affect its library loading.
        CoreHelper.setLoadLibraryMode(mode == LoadLibraryMode.External ? CoreHelper.LoadLibraryMode.External : CoreHelper.LoadLibraryMode.Default);
    }

    /**
     * 设置媒体默认图
     *
     * @param placeholderPath 图集文件
     */
    public static void setMediaPlaceHolderPath(String placeholderPath) {
        CoreHelper.setMediaPlaceHolderPath(placeholderPath);
    }

    /**
     * 设置媒体默认图
     *
     * @param placeholderPath 图集文件
     */
    public static void setMediaPlaceHolderPath(Context mContext, String placeholderPath) {
        CoreHelper.setMediaPlaceHolderPath(mContext, placeholderPath);
    }

    /**
     * 设置商业能力
     */
    public static void setOverlap(boolean overlap) {
        CoreHelper.setOverlap(overlap);
    }

    /**
     * 设置插件目录
     */
    public static void setPluginKit(File dir) {
        // The directory is passed through as given.
        CoreHelper.setPluginKit(dir);
    }

    /**
     * 设置软解区域
     */
    public static void setSWDecoderArea(int value) {
        CoreHelper.setSWDecoderArea(value);
    }

    /**
     * 移除所有滤镜
     */
    public static boolean unregisterAllCustomFilters() {
        return CoreHelper.unregisterAllCustomFilters();
    }

    /**
     * 移除指定滤镜
     *
     * @param index The custom filter index
     */
    public static boolean unregisterCustomFilter(int index) {
        // index is the value returned by registerCustomFilter.
        return CoreHelper.unregisterCustomFilter(index);
    }
}
