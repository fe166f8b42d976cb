/*
 * Turns a packaged effect folder into a registered custom filter. Each register method reads
 * config.json from the given directory and rejects it when minCoreVer is above CoreHelper's
 * version code. It then builds a VisualCustomFilter from shader paths, textures and uniforms, and
 * hands it to registerFilter. FilterConfigParser does the texture, uniform and chained-shader
 * parsing. This class handles the fields and version gates of each kind: name from ver 2, repeat
 * mode for effects from ver 5, extra filters for animations from ver 6. Every entry point needs
 * EnhanceVideoEditor to already hold a Context, and fails with -1 or null otherwise.
 */
package com.alvaza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.net.JSONObjectEx;
import com.alvaza.customFilter.TextureResource;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.customfilter.IEffect;
import com.alvaza.models.customfilter.ITransition;
import com.alvaza.models.internal.AnimationInfo;
import com.alvaza.models.internal.EffectInfo2;
import com.alvaza.models.internal.TransitionWrapper;
import com.alvaza.utils.internal.BroadcastManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFilterHelper {
    /**
     * 注册特效
     */
    public static int registerFilter(Context context, VisualCustomFilter filter) {
        // The returned id comes only from CoreHelper; the broadcast below is sent after
        // registration and does not change it.
        int id = CoreHelper.registerCustomFilter(context, filter);


        // Receivers listening on BroadcastManager for this action get the same filter object under
        // the "_custom_filter" extra.
        Intent intent = new Intent("action_register_custom_filter");
        intent.putExtra("_custom_filter", filter);
        BroadcastManager.getInstance().sendBroadcast(intent);

        return id;
    }

    /**
     * Registers a plain filter from a folder and returns its id. It returns -1 when the context is
     * missing, the folder or the config.json text is absent, the config needs a newer core, or the
     * JSON cannot be parsed.
     */
    public static int registerFilterDir(String dirname) {
        Context context = EnhanceVideoEditor.getContext();
        if (context == null || TextUtils.isEmpty(dirname)
                || !FileUtils.isExist(dirname)) {
            Log.e("AlvaZaFilterHelper", "registerMask: " + dirname + " context:" + context);
            return -1;
        }

        File file = new File(dirname);
        File config = new File(file, "config.json");
        String str = FileUtils.readTxtFile(config);
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObjectEx(str);

            // minCoreVer defaults to 0, so configs without it always pass; e.g. minCoreVer 12
            // against version code 10 is rejected.
            if ((jsonObject.optInt("minCoreVer", 0)) > CoreHelper.getVersionCode()) {
                Log.e("AlvaZaFilterHelper", "registerMask: Current version not supported ! getVersion:" + CoreHelper.getVersion() + " config:" + str);
                return -1;
            }
            VisualCustomFilter filter = new VisualCustomFilter();
            int version = jsonObject.optInt("ver", 0);
            // Only configs at ver 2 or above carry a name; older ones leave the filter unnamed.
            if (version >= 2) {
                String name = jsonObject.optString("name", "");
                filter.setName(name);
            }
            // Shader names are relative to the folder and are set as absolute paths only if the
            // file exists, so a missing shader file is skipped instead of failing registration.
            String fragShader = jsonObject.optString("fragShader");
            if (!TextUtils.isEmpty(fragShader)) {
                File shaderFile = new File(file, fragShader);
                fragShader = shaderFile.getAbsolutePath();
                if (FileUtils.isExist(fragShader))
                    filter.setFragmentShader(fragShader);
            }

            String vertShader = jsonObject.optString("vertShader");
            if (!TextUtils.isEmpty(vertShader)) {
                File shaderFile = new File(file, vertShader);
                vertShader = shaderFile.getAbsolutePath();
                if (FileUtils.isExist(vertShader)) {
                    filter.setVertexShader(vertShader);
                }
            }

            // With true, the parser may put an "inputImageTexture" slot first when textures are
            // listed but none has resource type 1.
            FilterConfigParser.parseFilterParams(jsonObject, filter, file.getAbsolutePath(), true, null);

            TextureResource[] textures = filter.getTextureResources();
            boolean hasInput = false;
            if (textures != null) {
                for (TextureResource texture : textures) {
                    if (texture.getResourceType() == 2) {
                        hasInput = true;
                        break;
                    }
                }
            }
            if (!hasInput) {
                List<TextureResource> textureList = new ArrayList<>();
                if (textures != null) {
                    Collections.addAll(textureList, textures);
                }
                textures = new TextureResource[textureList.size()];
                textureList.toArray(textures);
                filter.setTextureResources(textures);
            }
            return registerFilter(context, filter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Converts a JSON colour array. Four entries are read as red, green and blue in 0-255 plus
     * alpha in 0-1, and three entries as opaque RGB; e.g. [255, 128, 0, 0.5] gives alpha (int)
     * 127.5 = 127. Any other length, a null array or an unreadable entry falls back to
     * Color.GREEN.
     */
    public static int parseColor(JSONArray array) {

        if (array != null) {
            final int length = array.length();
            try {
                if (length == 4) {
                    return Color.argb((int) (array.getDouble(3) * 255), (int) array.getDouble(0),
                            (int) array.getDouble(1), (int) array.getDouble(2));
                } else if (length == 3) {
                    return Color.rgb((int) array.getDouble(0),
                            (int) array.getDouble(1), (int) array.getDouble(2));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Color.GREEN;
    }

    /**
     * Registers an animation filter and wraps its id with the applyScreen and kok flags. With
     * flip_y the folder is treated as a 3D animation: only the canonical config.json path is
     * passed on, and no version check or field parsing happens here, so both flags stay false.
     */
    public static IAnimation registerAnimation(String dirname, boolean flip_y) {
        Context context = EnhanceVideoEditor.getContext();
        if (context == null || TextUtils.isEmpty(dirname)
                || !FileUtils.isExist(dirname)) {
            Log.e("AlvaZaFilterHelper", "registerAnim: " + dirname + " context:" + context);
            return null;
        }
        try {
            VisualCustomFilter filter = new VisualCustomFilter();
            boolean applyScreen = false;
            boolean kok = false;
            if (flip_y) {
                filter.set3DAnimConfig(new File(dirname, "config.json").getCanonicalPath());
            } else {
                File file = new File(dirname);
                File config = new File(file, "config.json");
                String str = FileUtils.readTxtFile(config);
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                JSONObject jsonObject = new JSONObjectEx(str);

                if ((jsonObject.optInt("minCoreVer", 0)) > CoreHelper.getVersionCode()) {
                    Log.e("AlvaZaFilterHelper", "registerAnim: Current version not supported ! getVersion:" + CoreHelper.getVersion() + " config:" + str);
                    return null;
                }

                int version = jsonObject.optInt("ver", 0);
                // Each flag is true only when the config holds exactly 1; absent keys count as 0.
                applyScreen = jsonObject.optInt("applyScreen", 0) == 1;
                kok = jsonObject.optInt("kok", 0) == 1;
                if (version >= 2) {
                    String name = jsonObject.optString("name", "");
                    filter.setName(name);
                }
                // Missing repeatMode and duration both default to 0.
                filter.setRepeatMode(jsonObject.optInt("repeatMode", 0));
                filter.setDuration((float) jsonObject.optDouble("duration", 0));
                String fragShader = jsonObject.optString("fragShader");
                if (!TextUtils.isEmpty(fragShader)) {
                    File shaderFile = new File(file, fragShader);
                    fragShader = shaderFile.getAbsolutePath();
                    if (FileUtils.isExist(fragShader))
                        filter.setFragmentShader(fragShader);
                }

                String vertShader = jsonObject.optString("vertShader");
                if (!TextUtils.isEmpty(vertShader)) {
                    File shaderFile = new File(file, vertShader);
                    vertShader = shaderFile.getAbsolutePath();
                    if (FileUtils.isExist(vertShader)) {
                        filter.setVertexShader(vertShader);
                    }
                }

                // The script is only looked at when the key is present, and unlike the shaders its
                // existence is checked through the Context-aware isExist.
                if (jsonObject.has("script")) {
                    File shaderFile = new File(file, jsonObject.optString("script"));
                    String script = shaderFile.getAbsolutePath();
                    if (FileUtils.isExist(context, script)) {
                        filter.setScript(script);
                    }
                }
                // The foreground input texture may be added only when "nit" is absent or 0.
                FilterConfigParser.parseFilterParams(jsonObject, filter, file.getAbsolutePath(), jsonObject.optInt("nit") == 0, null);

                TextureResource[] textures = filter.getTextureResources();
                boolean hasInput = false;
                if (textures != null) {
                    for (TextureResource texture : textures) {
                        if (texture.getResourceType() == 2) {
                            hasInput = true;
                            break;
                        }
                    }
                }
                if (!hasInput) {
                    List<TextureResource> textureList = new ArrayList<>();
                    if (textures != null) {
                        Collections.addAll(textureList, textures);
                    }
                    textures = new TextureResource[textureList.size()];
                    textureList.toArray(textures);
                    filter.setTextureResources(textures);
                }
                // From ver 6, each entry of "other" becomes its own filter, built-in when
                // "builtIn" is given, and the list is attached to the main filter. An entry
                // without "name" throws JSONException, which aborts the whole registration with
                // null.
                JSONArray array = jsonObject.optJSONArray("other");
                if (version >= 6 && array != null) {
                    List<VisualCustomFilter> filters = new ArrayList<>();
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject jobj = array.getJSONObject(i);
                        String builtin = jobj.optString("builtIn", "");
                        VisualCustomFilter tmpFilter;
                        if (!TextUtils.isEmpty(builtin))
                            tmpFilter = new VisualCustomFilter(false, builtin);
                        else
                            tmpFilter = new VisualCustomFilter();
                        String tmpName = jobj.getString("name");
                        tmpFilter.setName(tmpName);
                        FilterConfigParser.parseShaderConfig(context, tmpFilter, false, jobj, file.getPath(), null);
                        filters.add(tmpFilter);
                    }
                    filter.setOther(filters);

                }
            }
            int id = registerFilter(context, filter);
            return new AnimationInfo(id, applyScreen, kok);

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers an effect and returns its EffectInfo2. It returns null when the context, folder or
     * config text is missing, the core is too old, or the effect chain resolves to no filter.
     */
    public static IEffect registerEffect(String dirname) {

        Context context = EnhanceVideoEditor.getContext();
        if (context == null || TextUtils.isEmpty(dirname)
                || !FileUtils.isExist(dirname)) {
            Log.e("AlvaZaFilterHelper", "registerEffect: " + dirname + " context:" + context);
            return null;
        }
        EffectInfo2 effect = null;
        File config = new File(dirname, "config.json");
        String str = FileUtils.readTxtFile(config);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObjectEx(str);

            effect = new EffectInfo2();

            if ((jsonObject.optInt("minCoreVer", 0)) > CoreHelper.getVersionCode()) {
                Log.e("AlvaZaFilterHelper", "registerEffect: Current version not supported ! getVersion:" + CoreHelper.getVersion() + "  config:" + str);
                return null;
            }
            VisualCustomFilter filter;
            JSONArray color = jsonObject.optJSONArray("color");
            // parseColor is only given four-entry arrays here, so a three-entry colour in an
            // effect config is ignored.
            if (color != null && color.length() == 4) {
                effect.setColor(parseColor(color));
            }

            // -1 marks a missing duration. It leaves EffectInfo2's duration unset and, when passed
            // to parseEffectChain, is not copied to chain members, because only positive values
            // are.
            float duration = (float) jsonObject.optDouble("duration", -1);
            if (-1 != duration) {
                effect.setDuration(duration);
            }
            String sysEffect = jsonObject.optString("builtIn", "");
            // A built-in illusion effect is not registered as a filter; it only gets a fixed id
            // and keeps any colour and duration read above.
            if (sysEffect.equals("illusion")) {
                // 内置的幻影特效类型
                effect.setId(65557);
            } else {
                int version = jsonObject.optInt("ver", 0);
                JSONArray jsonArray = jsonObject.optJSONArray("effect");
                // From ver 2 an "effect" array describes a chain of named shaders, and
                // parseEffectChain returns its root filter; otherwise the config itself is one
                // shader. Example: entries A, B and C, where C lists A and B in inputEffect, yield
                // C.
                if (version >= 2 && jsonArray != null) {
                    filter = FilterConfigParser.parseEffectChain(context, jsonArray, false, duration, dirname, null);
                } else {
                    filter = new VisualCustomFilter();
                    if (version >= 2) {
                        String name = jsonObject.optString("name", "");
                        filter.setName(name);
                    }
                    FilterConfigParser.parseShaderConfig(context, filter, false, jsonObject, dirname, null);
                }
                // An empty chain or one with no root gives null, and then no effect is returned at
                // all.
                if (filter == null)
                    return null;

                // has() rather than the -1 check decides this, so the filter's duration is set
                // whenever the key exists.
                if (jsonObject.has("duration")) {
                    filter.setDuration(duration);
                }
                // repeatMode is only read from ver 5; older configs keep the filter's default.
                if (version >= 5) {
                    filter.setRepeatMode(jsonObject.optInt("repeatMode", 0));
                }

                int id = registerFilter(context, filter);
                effect.setId(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return effect;
    }

    /**
     * Registers a transition from either a config folder or a single shader file. It returns a
     * TransitionWrapper holding the new id, or holding a built-in transition's type.
     */
    public static ITransition registerTransition(String dirname) {

        Context context = EnhanceVideoEditor.getContext();
        if (context == null || TextUtils.isEmpty(dirname)
                || !FileUtils.isExist(dirname)) {
            Log.e("AlvaZaFilterHelper", "registerTransition: " + dirname + " context:" + context);
            return null;
        }
        File file = new File(dirname);
        VisualCustomFilter filter;
        // A plain file is taken as the fragment shader itself; a folder must hold config.json.
        final boolean directory = file.isDirectory();
        if (directory) {
            File config = new File(file, "config.json");
            String str = FileUtils.readTxtFile(config);
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObjectEx(str);
                if ((jsonObject.optInt("minCoreVer", 0)) > CoreHelper.getVersionCode()) {
                    Log.e("AlvaZaFilterHelper", "registerTransition: Current version not supported ! getVersion:" + CoreHelper.getVersion() + " config:" + str);
                    return null;
                }
                String builtIn = jsonObject.optString("builtIn", "");
                // A built-in transition is not registered: its type is read from the constructed
                // filter and wrapped directly, and every other key is skipped.
                if (!TextUtils.isEmpty(builtIn)) {
                    filter = new VisualCustomFilter(true, builtIn);
                    return new TransitionWrapper(filter.getTransition().getType());
                }
                filter = new VisualCustomFilter(true);
                int version = jsonObject.optInt("ver", 0);
                if (version >= 2) {
                    String name = jsonObject.optString("name", "");
                    filter.setName(name);
                }
                String fragShader = jsonObject.optString("fragShader");
                if (!TextUtils.isEmpty(fragShader)) {
                    File shaderFile = new File(file, fragShader);
                    fragShader = shaderFile.getAbsolutePath();
                    if (FileUtils.isExist(fragShader))
                        filter.setFragmentShader(fragShader);
                }

                String vertShader = jsonObject.optString("vertShader");
                if (!TextUtils.isEmpty(vertShader)) {
                    File shaderFile = new File(file, vertShader);
                    vertShader = shaderFile.getAbsolutePath();
                    if (FileUtils.isExist(vertShader)) {
                        filter.setVertexShader(vertShader);
                    }
                }
                filter.setDuration((float) jsonObject.optDouble("duration", 0));

                FilterConfigParser.parseFilterParams(jsonObject, filter, file.getAbsolutePath(), false, null);
                TextureResource[] textures = filter.getTextureResources();
                boolean hasInput = false;
                if (textures != null) {
                    for (TextureResource texture : textures) {
                        // Transitions look for a texture of resource type 1. When none is listed,
                        // "from" and "to" slots are put first, ahead of the config's own textures,
                        // e.g. [from, to, mask].
                        if (texture.getResourceType() == 1) {
                            hasInput = true;
                            break;
                        }
                    }
                }
                if (!hasInput) {
                    List<TextureResource> textureList = new ArrayList<TextureResource>();
                    textureList.add(new TextureResource("from"));
                    textureList.add(new TextureResource("to"));
                    if (textures != null) {
                        Collections.addAll(textureList, textures);
                    }
                    textures = new TextureResource[textureList.size()];
                    textureList.toArray(textures);
                    filter.setTextureResources(textures);
                }

            } catch (JSONException e) {
                // Malformed JSON makes the whole transition fail with null.
                e.printStackTrace();
                return null;
            }
        } else {
            filter = new VisualCustomFilter(true);
            // Here the file's contents, read through the Context, are passed as the fragment
            // shader instead of a path. The two textures are fixed to "from" and "to".
            filter.setFragmentShader(FileUtils.readTxtFile(context, file.getAbsolutePath()));
            filter.setTextureResources(new TextureResource[]{
                    new TextureResource("from"),

                    new TextureResource("to"),
            });
        }
        int id = registerFilter(context, filter);
        return new TransitionWrapper(id);
    }


}
