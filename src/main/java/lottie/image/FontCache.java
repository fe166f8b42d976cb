/*
 * Keeps the application's AssetManager together with two typeface maps, one keyed by FontKey and
 * one by plain name, plus a default ".ttf" extension and an optional FontDelegate.
 */
package lottie.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import lottie.image.model.FontKey;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
	public final AssetManager assets;
	public final FontKey<String> lookupKey = new FontKey<>();
	public final Map<FontKey<String>, Typeface> typefacesByKey = new HashMap<>();
	public final Map<String, Typeface> typefacesByName = new HashMap<>();
	public String extension = ".ttf";
	public FontDelegate fontDelegate = null;

	public FontCache(Context context) {
		// Only the AssetManager is kept, not the Context itself.
		assets = context.getAssets();
	}

}
