// Stand-in for the AE template player's JSON loader (a Lottie-style player; it is not in the project):
// reads the template's size, frames, image assets, precomps and layer transforms.
package lib.lottie.core;

import android.graphics.PointF;

import lib.lottie.core.model.BaseAnimatableValue;
import lib.lottie.core.model.ImageAsset;
import lib.lottie.core.model.Keyframe;
import lib.lottie.core.model.Layer;
import lib.lottie.core.model.PathValue;
import lib.lottie.core.model.ScaleXY;
import lib.lottie.core.model.Transform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class CompositionParser {

    /** The outcome of a load: the composition, or the exception that stopped it. */
    public static final class Result {
        public final Composition value;
        public final Throwable exception;

        Result(Composition value, Throwable exception) {
            this.value = value;
            this.exception = exception;
        }
    }

    private CompositionParser() {
    }

    /** Reads a template from a stream; cacheKey is accepted for the player's cache and may be null. */
    public static Result fromJsonInputStreamSync(InputStream stream, String cacheKey) {
        // Unlike Lottie's fromJsonInputStreamSync, which closes the stream when done and caches
        // the result under a non-null cacheKey, this stub ignores cacheKey and never closes the
        // stream, so the caller must close it.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new Result(parse(new JSONObject(out.toString("UTF-8"))), null);
        } catch (IOException | JSONException | RuntimeException e) {
            return new Result(null, e);
        }
    }

    public static Composition parse(JSONObject json) throws JSONException {
        Composition composition = new Composition();
        composition.bounds.set(0, 0, json.optInt("w"), json.optInt("h"));
        composition.startFrame = (float) json.optDouble("ip", 0);
        composition.endFrame = (float) json.optDouble("op", 0);
        composition.frameRate = (float) json.optDouble("fr", 0);
        JSONArray assets = json.optJSONArray("assets");
        if (assets != null) {
            for (int i = 0; i < assets.length(); i++) {
                JSONObject asset = assets.getJSONObject(i);
                String id = asset.optString("id");
                JSONArray layers = asset.optJSONArray("layers");
                if (layers != null) {
                    composition.precomps.put(id, parseLayers(layers, composition));
                } else {
                    composition.images.put(id, new ImageAsset(id, asset.optInt("w"), asset.optInt("h"),
                            asset.optString("p"), asset.optString("u")));
                }
            }
        }
        JSONArray layers = json.optJSONArray("layers");
        if (layers != null) {
            composition.layers = parseLayers(layers, composition);
        }
        return composition;
    }

    private static List<Layer> parseLayers(JSONArray array, Composition composition) throws JSONException {
        List<Layer> layers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            layers.add(parseLayer(array.getJSONObject(i), composition));
        }
        return layers;
    }

    private static Layer parseLayer(JSONObject json, Composition composition) throws JSONException {
        Layer layer = new Layer();
        layer.composition = composition;
        layer.layerName = json.optString("nm");
        layer.refId = json.optString("refId", null);
        int type = json.optInt("ty", -1);
        Layer.LayerType[] types = Layer.LayerType.values();
        layer.layerType = type >= 0 && type < types.length - 1 ? types[type] : Layer.LayerType.UNKNOWN;
        layer.startFrame = (float) json.optDouble("st", 0);
        layer.timeStretch = (float) json.optDouble("sr", 1);
        layer.inFrame = (float) json.optDouble("ip", 0);
        layer.outFrame = (float) json.optDouble("op", composition.endFrame);
        // Visible (1) between the in and out points, hidden (0) before and after.
        List<Keyframe<Float>> inOut = new ArrayList<>();
        if (layer.inFrame > 0) {
            inOut.add(new Keyframe<>(0f, 0f, 0f, layer.inFrame));
        }
        inOut.add(new Keyframe<>(1f, 1f, layer.inFrame, layer.outFrame));
        inOut.add(new Keyframe<>(0f, 0f, layer.outFrame, Float.MAX_VALUE));
        layer.inOutKeyframes = inOut;
        layer.transform = parseTransform(json.optJSONObject("ks"));
        return layer;
    }

    private static Transform parseTransform(JSONObject ks) throws JSONException {
        Transform transform = new Transform();
        if (ks == null) {
            return transform;
        }
        transform.anchorPoint = new BaseAnimatableValue<>(keyframes(ks.optJSONObject("a"), POINT));
        transform.position = new PathValue(keyframes(ks.optJSONObject("p"), POINT));
        transform.scale = new BaseAnimatableValue<>(keyframes(ks.optJSONObject("s"), SCALE));
        transform.rotation = new BaseAnimatableValue<>(keyframes(ks.optJSONObject("r"), FLOAT));
        transform.opacity = new BaseAnimatableValue<>(keyframes(ks.optJSONObject("o"), INTEGER));
        return transform;
    }

    private interface ValueReader<V> {
        V read(Object json) throws JSONException;
    }

    private static float number(Object json, int index) throws JSONException {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            return index < array.length() ? (float) array.getDouble(index) : 0f;
        }
        return json instanceof Number ? ((Number) json).floatValue() : 0f;
    }

    private static final ValueReader<PointF> POINT = json -> new PointF(number(json, 0), number(json, 1));
    private static final ValueReader<ScaleXY> SCALE = json -> new ScaleXY(number(json, 0), number(json, 1));
    private static final ValueReader<Float> FLOAT = json -> number(json, 0);
    private static final ValueReader<Integer> INTEGER = json -> Math.round(number(json, 0));

    /** A property {"a":0,"k":value} gives one keyframe; {"a":1,"k":[{"t","s"},...]} one per entry. */
    private static <V> List<Keyframe<V>> keyframes(JSONObject property, ValueReader<V> reader) throws JSONException {
        List<Keyframe<V>> keyframes = new ArrayList<>();
        if (property == null) {
            return keyframes;
        }
        Object k = property.opt("k");
        JSONArray array = k instanceof JSONArray ? (JSONArray) k : null;
        boolean animated = array != null && array.length() > 0 && array.opt(0) instanceof JSONObject;
        if (!animated) {
            keyframes.add(new Keyframe<>(reader.read(k), null, 0f, null));
            return keyframes;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            float start = (float) item.optDouble("t", 0);
            Float end = null;
            V next = null;
            if (i + 1 < array.length()) {
                JSONObject following = array.getJSONObject(i + 1);
                end = (float) following.optDouble("t", start);
                if (following.has("s")) {
                    next = reader.read(following.get("s"));
                }
            }
            if (item.has("e")) {
                next = reader.read(item.get("e"));
            }
            V value = item.has("s") ? reader.read(item.get("s")) : next;
            keyframes.add(new Keyframe<>(value, next, start, end));
        }
        return keyframes;
    }
}
