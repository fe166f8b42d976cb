package com.alvaza;

import app.util.text.TextHelper;

import android.content.Context;
import android.renderscript.Matrix4f;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;
import com.alvaza.models.VisualCustomFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterConfigParser {

    /**
     * Reads a 4x4 matrix given as four row arrays into row-major order, so row i, column j lands
     * at index i*4+j; e.g. row 1, column 2 is index 6. Anything other than four rows gives an
     * all-zero matrix, and short rows leave their remaining cells zero.
     */
    public static Matrix4f parseMatrix(JSONArray array) throws JSONException {
        float[] m = new float[16];
        if (array != null && array.length() == 4) {
            for (int i = 0; i < 4; ++i) {
                JSONArray row = array.getJSONArray(i);
                final int length = row.length();
                for (int j = 0; j < length; ++j) {
                    m[i * 4 + j] = (float) row.getDouble(j);
                }
            }
        }
        return new Matrix4f(m);
    }

    /**
     * Builds every entry as a named filter, then links them through "inputEffect" name lists and
     * returns the root: a filter that has inputs and is not itself an input of another. A single
     * entry is returned as is. An empty array, or a chain where no remaining filter has inputs,
     * gives null.
     */
    public static VisualCustomFilter parseEffectChain(Context context, JSONArray jsonArray, boolean flip_y, float duration, String dirname, String currentFrame) throws JSONException {
        // Insertion order is kept, so among several candidate roots the earliest in the array
        // wins; a repeated name replaces the earlier filter.
        Map<String, VisualCustomFilter> map = new LinkedHashMap<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jobj = jsonArray.getJSONObject(i);
            String builtin = jobj.optString("builtIn", "");
            VisualCustomFilter tmpFilter;
            if (!TextUtils.isEmpty(builtin))
                tmpFilter = new VisualCustomFilter(false, builtin);
            else
                tmpFilter = new VisualCustomFilter();
            // Only a positive duration is copied, so callers passing -1 for "absent" leave each
            // member's own duration.
            if (duration > 0) {
                tmpFilter.setDuration(duration);
            }
            tmpFilter.setRepeatMode(jobj.optInt("repeatMode", 0));
            String tmpName = jobj.getString("name");
            tmpFilter.setName(tmpName);
            map.put(tmpFilter.getName(), tmpFilter);
            parseShaderConfig(context, tmpFilter, flip_y, jobj, dirname, currentFrame);
        }
        List<VisualCustomFilter> lists = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jobj = jsonArray.getJSONObject(i);

            JSONArray inputEffect = jobj.optJSONArray("inputEffect");
            // Input names that match no entry are skipped; every filter found is also recorded in
            // lists as being used as an input.
            if (inputEffect != null && inputEffect.length() > 0) {
                VisualCustomFilter value = map.get(jobj.getString("name"));
                if (value == null) continue;
                List<VisualCustomFilter> filterList = new ArrayList<>();
                for (int j = 0; j < inputEffect.length(); ++j) {
                    VisualCustomFilter f = map.get(inputEffect.getString(j));
                    if (f == null) continue;
                    filterList.add(f);
                    lists.add(f);
                }
                value.setInput(filterList);
            }

        }
        // Example: A, B and C, with C taking [A, B], put A and B in lists. Removing them leaves
        // only C, which has inputs and is returned.
        if (map.size() != 1) {
            for (VisualCustomFilter filter : lists) {
                map.remove(filter.getName());
            }
            for (VisualCustomFilter filter : map.values()) {
                if (filter.getInput() != null && filter.getInput().size() > 0)
                    return filter;
            }
        } else {
            for (Map.Entry<String, VisualCustomFilter> stringVideoMaterialFilterEntry : map.entrySet()) {
                return stringVideoMaterialFilterEntry.getValue();
            }

        }

        return null;
    }

    public static String resolvePath(String parent, String child) {
        boolean isAsset = parent.startsWith("asset://");
        parent = parent.replaceFirst("asset://", "");
        if (isAsset) {
            return TextHelper
                    .newBuilderOf("asset://")
                    .append(new File(parent, child).toString())
                    .toString();
        } else {
            return new File(parent, child).toString();
        }
    }

    /**
     * Sets the shader and script paths that exist, then parses textures and uniforms. A foreground
     * input texture may only be added when flip_y is false and "nit" is absent or 0.
     */
    public static void parseShaderConfig(Context context, VisualCustomFilter filter, boolean flip_y, JSONObject jsonObject, String dirname, String currentFrame) throws JSONException {
        String fragShader = jsonObject.optString("fragShader");
        fragShader = resolvePath(dirname, fragShader);
        if (FileUtils.isExist(context, fragShader))
            filter.setFragmentShader(fragShader);

        String vertShader = jsonObject.optString("vertShader");
        if (!TextUtils.isEmpty(vertShader)) {
            vertShader = resolvePath(dirname, vertShader);
            if (FileUtils.isExist(context, vertShader))
                filter.setVertexShader(vertShader);
        }

        if (jsonObject.has("script")) {
            String script = jsonObject.optString("script");
            script = resolvePath(dirname, script);
            if (FileUtils.isExist(context, script)) {
                filter.setScript(script);
            }
        }

        parseFilterParams(context, jsonObject, filter, dirname, !flip_y && jsonObject.optInt("nit") == 0, currentFrame);
    }

    /**
     * Collects texture slots in config order and drops entries that resolve to nothing. If at
     * least one slot was collected, none has resource type 1 and foregroundTex is set, an
     * "inputImageTexture" slot is put first. With no slots at all, the filter's textures are left
     * untouched.
     */
    public static void parseTextures(Context context, JSONArray array, VisualCustomFilter filter, String dirname, boolean foregroundTex, String currentFrame) throws JSONException {
        List<TextureResource> textures = new ArrayList<>();

        for (int i = 0; array != null && i < array.length(); ++i) {
            JSONObject jobj = array.getJSONObject(i);
            // The filter's current duration is used for image sequences, so it must be set before
            // textures are parsed.
            parseTextureResource(context, jobj, filter.getDuration(), textures, dirname, currentFrame);
        }

        if (textures.size() > 0) {
            boolean hasInput = false;
            for (TextureResource texture : textures) {
                if (texture.getResourceType() == 1) {
                    hasInput = true;
                    break;
                }
            }
            if (!hasInput && foregroundTex) {
                textures.add(0, new TextureResource("inputImageTexture"));
            }
            TextureResource[] resources = new TextureResource[textures.size()];
            textures.toArray(resources);
            filter.setTextureResources(resources);
        }
    }

    /**
     * Appends at most one slot per entry. A "source" string is an image file, and a "source" array
     * is a timed sequence of images. Without "source", paramName picks either the current frame or
     * the output of another chain member by inputEffectIndex, which defaults to -1.
     */
    public static void parseTextureResource(Context context, JSONObject jobj, float duration, List<TextureResource> textureList, String dirname, String currentFrame) {
        String paramName = jobj.optString("paramName", "");
        TextureResource resource = null;
        if (jobj.has("source")) {
            Object src = jobj.opt("source");
            if (src instanceof String) {
                String path = (String) src;
                path = resolvePath(dirname, path);
                if (!FileUtils.isExist(context, path)) {
                    return;
                }
                String wrapMode = jobj.optString("wrapMode", "");
                // Both the "wrapMode" and "warpMode" keys are accepted, with "wrapMode" winning.
                // Matching is case-insensitive, and any other value means ClampToEdge.
                if (TextUtils.isEmpty(wrapMode)) {
                    wrapMode = jobj.optString("warpMode", "");
                }
                TextureResource.TextureWarpMode warpMode = TextureResource.TextureWarpMode.ClampToEdge;
                if (TextureResource.TextureWarpMode.Repeat.name().toLowerCase().equals(wrapMode.toLowerCase())) {
                    warpMode = TextureResource.TextureWarpMode.Repeat;
                } else if (TextureResource.TextureWarpMode.MirroredRepeat.name().toLowerCase().equals(wrapMode.toLowerCase())) {
                    warpMode = TextureResource.TextureWarpMode.MirroredRepeat;
                }

                TextureResource.TextureFilterMode filterMode = TextureResource.TextureFilterMode.Linear;
                String filterModeString = jobj.optString("filterMode", "");
                if (TextureResource.TextureFilterMode.Nearest.name().toLowerCase().equals(filterModeString.toLowerCase())) {
                    filterMode = TextureResource.TextureFilterMode.Nearest;
                }
                resource = new TextureResource(paramName, 2, path, warpMode, filterMode);
            } else if (src instanceof JSONArray) {
                // Duration is treated as seconds, at least 1, and split evenly across the listed
                // images; e.g. 2 seconds over 4 images gives 500 ms each, starting at 0, 500, 1000
                // and 1500. Entries that are not strings or whose file is missing are skipped but
                // still take their time slot.
                duration = Math.max(1, duration);
                resource = new TextureResource(paramName, null);
                JSONArray array = (JSONArray) src;

                int each = (int) (1000 * duration) / array.length();
                for (int i = 0; i < array.length(); ++i) {
                    if (array.opt(i) instanceof String) {
                        String tmpPath = resolvePath(dirname, (String) array.opt(i));
                        if (FileUtils.isExist(context, tmpPath)) {
                            resource.addResourcePathAtTime(tmpPath, each * i);
                        }
                    }
                }
            }
        } else if (jobj.has("paramName")) {
            if (paramName.equals("currentFrameTexture")) {
                TextureResource.TextureWarpMode warpMode = TextureResource.TextureWarpMode.Repeat;
                // When the current frame file exists, it becomes a repeating image; otherwise only
                // the named slot is kept.
                if (FileUtils.isExist(context, currentFrame)) {
                    resource = new TextureResource(paramName, 2, currentFrame, warpMode);
                } else {
                    resource = new TextureResource(paramName);//currentFrameTexture
                }
            } else {
                int inputEffectIndex = jobj.optInt("inputEffectIndex", -1);
                textureList.add(new TextureResource(paramName, inputEffectIndex));
                return;
            }


        }
        if (resource != null)
            textureList.add(resource);
    }

    /**
     * Textures are parsed before uniforms. Both arrays are optional, and a config without them
     * leaves the filter's textures and uniforms unchanged.
     */
    public static void parseFilterParams(Context context, JSONObject jsonObject, VisualCustomFilter filter, String dirname, boolean foregroundTex, String currentFrame) throws JSONException {
        parseTextures(context, jsonObject.optJSONArray("textureParams"), filter, dirname, foregroundTex, currentFrame);
        parseUniforms(jsonObject.optJSONArray("uniformParams"), filter);
    }

    /**
     * Same as the Context overload, with a null Context passed on to the file-existence checks.
     */
    public static void parseFilterParams(JSONObject jsonObject, VisualCustomFilter filter, String dirname, boolean foregroundTex, String currentFrame) throws JSONException {
        parseFilterParams(null, jsonObject, filter, dirname, foregroundTex, currentFrame);
    }

    public static void parseUniforms(JSONArray array, VisualCustomFilter filter) throws JSONException {
        if (array == null) {
            return;
        }
        final int length = array.length();
        if (length <= 0) {
            return;
        }
        for (int i = 0; i < length; ++i) {
            JSONObject jobj = array.getJSONObject(i);
            parseUniform(jobj, filter);
        }

    }

    /**
     * Turns a keyframed uniform into one UniformValue per frame, each spanning from the previous
     * frame's time to its own, in ms; e.g. times 0.5 and 1.2 give spans 0-500 and 500-1200. A
     * missing or empty frameArray leaves the uniform unset, and an unknown type leaves its slots
     * null.
     */
    public static void parseUniform(JSONObject jobj, VisualCustomFilter filter) throws JSONException {
        String type = jobj.optString("type", "");
        JSONArray frame = jobj.optJSONArray("frameArray");
        if (frame == null) {
            return;
        }
        final int length = frame.length();
        if (length <= 0) {
            return;
        }

        UniformValue[] values = new UniformValue[length];
        boolean repeat = false;
        int time;
        int before = 0;
        for (int i = 0; i < length; ++i) {
            JSONObject jsonObject = frame.getJSONObject(i);
            // Seconds become whole milliseconds by truncation. A missing time yields NaN from
            // optDouble, which casts to 0.
            time = (int) (1000 * (float) jsonObject.optDouble("time"));
            if ("floatArray".equalsIgnoreCase(type)) {
                float[] floats = parseFloats(jsonObject.getJSONArray("value"));
                if (floats != null)
                    values[i] = new UniformValue(before, time, floats);
            } else if ("float".equalsIgnoreCase(type)) {
                float[] floats;
                JSONArray array = jsonObject.optJSONArray("value");
                if (array != null) {
                    floats = parseFloats(array);
                } else {
                    // A scalar value becomes a one-element array, defaulting to 0.
                    floats = new float[1];
                    floats[0] = (float) jsonObject.optDouble("value", 0);
                }

                values[i] = new UniformValue(before, time, floats);
            } else if ("matrix4x4".equalsIgnoreCase(type)) {
                JSONArray array = jsonObject.getJSONArray("value");
                values[i] = new UniformValue(before, time);
                values[i].setValue(parseMatrix(array));
            } else if ("int".equalsIgnoreCase(type)) {
                JSONArray array = jsonObject.optJSONArray("value");
                if (array != null) {
                    // Only the first element of an int array is used.
                    values[i] = new UniformValue(before, time, array.getInt(0));
                } else {
                    int value = jsonObject.optInt("value", 0);
                    values[i] = new UniformValue(before, time, value);
                }
            }

            before = time;
        }
        // The repeat flag is set only when "repeat" is exactly 1.
        repeat = jobj.optInt("repeat", 0) == 1;
        filter.setUniform(jobj.optString("paramName"), values, repeat);

    }

    /**
     * Returns null only for a null array; otherwise each entry is read as a double and narrowed to
     * float.
     */
    public static float[] parseFloats(JSONArray floatValue) throws JSONException {
        float[] floats = null;
        if (floatValue != null) {
            final int length = floatValue.length();
            floats = new float[length];
            for (int j = 0; j < length; ++j) {
                floats[j] = (float) floatValue.getDouble(j);
            }
        }
        return floats;
    }

}
