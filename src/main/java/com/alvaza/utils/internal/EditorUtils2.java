/*
 * Static helpers that turn the editor's model objects (scenes, transitions, media, captions,
 * watermarks, trailers, music filters) into renderer data sources and layout settings. Relative
 * rectangles are scaled to pixel areas by mapRect and snapped by toRect, and applyMediaLayout uses
 * both, plus fitInto, to place an ImageObject between two AnimationObject keyframes.
 * buildTransitions walks scenes together with their visuals, calls applyTransition for each
 * adjacent pair, and moves each visual earlier by the overlapping transition time placed before
 * it. totalDuration computes the matching overall length, which addWatermark uses to clamp the
 * watermark's timeline, and seconds are converted to milliseconds before values reach the renderer
 * objects.
 */
package com.alvaza.utils.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.RendererControl;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.modal.VideoFormat;
import com.alvaza.internal.editor.transition.TCustomShader;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectType;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.EffectResource;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.caption.CaptionBindingManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * define some common function for editor task
 *
 */
public class EditorUtils2 {
	/**
	 * Truncates each edge toward zero, then passes the width and height through
	 * MiscUtils.alignValue with 2, so right and bottom follow from left/top plus the aligned size
	 * rather than from rect.right and rect.bottom directly.
	 */
	public static Rect toRect(RectF rect) {
		Rect ret = new Rect();
		ret.left = (int) rect.left;
		ret.top = (int) rect.top;
		ret.right = ret.left + MiscUtils.alignValue((int) rect.width(), 2);
		ret.bottom = ret.top + MiscUtils.alignValue((int) rect.height(), 2);
		return ret;
	}

	/**
	 * @param rf      relative region
	 * @param display target area
	 * @return absolute region
	 */
	public static RectF mapRect(RectF rf, Rect display) {

		// A null or empty relative rect yields null, and applyMediaLayout relies on that null to
		// fall back to another source rect.
		if (rf == null || rf.isEmpty())
			return null;
		// Works on a copy, so the caller's relative rect is not modified.
		RectF rect = new RectF(rf);
		if (display != null) {
			// map to real region
			int w = display.width();
			int h = display.height();
			// Each relative coordinate is scaled by the display size and shifted by its origin:
			// with display (100,50)-(1100,550), a left of 0.5 gives 1000*0.5+100 = 600.
			rect.set(w * rect.left + display.left, h * rect.top + display.top, w * rect.right + display.left,
					h * rect.bottom + display.top);
		}
		// avoid too bad
		if (rect.width() < 1.6f || rect.height() < 1.6f)
			rect.set(rect.left, rect.top, rect.left + Math.max(1.6f, rect.width()),
					rect.top + Math.max(1.6f, rect.height()));
		// Any width or height below 1.6 has been widened to 1.6 from the left/top edge, so a
		// non-null result is never thinner than that.
		return rect;
	}

	/**
	 * Converts the duration to milliseconds and chooses the builder: a filter id other than -1
	 * selects a TCustomShader with parameters from TransitionFactory.createParams, otherwise
	 * TransitionFactory builds it from the transition itself. Both clips are cast to MGroup, so
	 * any other VisualM subtype throws ClassCastException.
	 */
	public static T createTransition(VisualM c1, VisualM c2, Transition trans,
									 boolean overlap) {
		// For example, 0.75 s becomes 750 ms, and the cast drops fractions of a millisecond.
		int duration = (int) (trans.getDuration() * 1000);

		if (trans.getFilterId() != -1) {
			// transition rendered by a custom shader
			VisualM.EffectParams param = TransitionFactory.createParams(trans);
			TCustomShader shader = new TCustomShader((MGroup) c1, (MGroup) c2, trans.getFilterId(), param, duration);
			// The caller's overlap flag is stored as the shader option, while the factory path
			// receives the same flag as an argument.
			shader.setOption(overlap);
			return shader;
		}
		return TransitionFactory.createTransition(trans, (MGroup) c1, (MGroup) c2, duration, overlap);
	}

	/**
	 * Any null argument also returns null. On success the transition is stored on the scene's ext
	 * scene as well as returned, so buildTransitions, which clears it first, leaves only the
	 * current one.
	 */
	public static T applyTransition(Scene scene, VisualM c1, VisualM c2,
									Transition trans, boolean overlap) {
		// Both clips must reach SceneBuilder.MIN_DURATION_MS, otherwise no transition is made and the
		// scene keeps its current one.
		if (null == c1 || null == c2 || null == trans || c1.getClipLength() < SceneBuilder.MIN_DURATION_MS
				|| c2.getClipLength() < SceneBuilder.MIN_DURATION_MS)
			return null;
		T t = createTransition(c1, c2, trans, overlap);
		// A null result leaves the scene's existing transition untouched.
		if (null != t)
			scene.getExtScene().setTransition(t);
		return t;
	}

	/**
	 * Returns the suffix with its dot and case preserved, e.g. "a/b.PNG" gives ".PNG", or "" when
	 * there is no dot; saveFrame compares this result to ".png" exactly.
	 */
	public static String getExtension(final String xpath) {
		int pos = xpath.lastIndexOf(".");
		if (pos < 0)
			return "";
		return xpath.substring(pos);
	}

	/**
	 * Filters, then expands: the kept effects are each passed to EffectDispatcher.dispatch, and
	 * null results are skipped. A null or empty input gives an empty list, never null.
	 */
	public static List<AnimationEffects> collectAnimations(List<EffectResource> effects) {
		List<AnimationEffects> list = new ArrayList<>();

		if (effects != null && effects.size() > 0) {
			List<EffectResource> validEffects = new ArrayList<>();
			for (EffectResource e : effects) {
				EffectType type = e.getEffectType();
				// Cases: with a type and start -1, the ordinal must lie between TREMBLE and
				// SPOTLIGHT inclusive; with no type and start -1, the else branch drops it; any
				// other start time is kept whatever its type.
				if (type != null && -1 == e.getStartTime()) {
					// without a start time only the types from TREMBLE to SPOTLIGHT are kept
					if (type.ordinal() < EffectType.TREMBLE.ordinal() || type.ordinal() > EffectType.SPOTLIGHT.ordinal())
						continue;
				} else if (e.getStartTime() == -1)
					continue;
				validEffects.add(e);
			}
			for (EffectResource e : validEffects) {
				List<AnimationEffects> animationEffects = EffectDispatcher.dispatch(e);
				if (animationEffects != null)
					list.addAll(animationEffects);
			}

		}

		return list;
	}

	/**
	 * Collects the SEO lists of every caption that carries filters into one disabled MGroup, one
	 * child group per caption, and wraps them in a single BlendVisualM configured with only the
	 * first filter of the last such caption. Returns an empty list when no caption has filters;
	 * liteCaptions itself must not be null.
	 */
	public static List<BlendVisualM> buildBlendVisuals(List<CaptionLiteObject> liteCaptions, BaseVirtual.Size realDisplaySize) {

		List<BlendVisualM> effects = new ArrayList<>();
		if (liteCaptions.size() > 0) {
			MGroup ve = (MGroup) new MGroup().setEnabled(false);
			VisualFilterConfig vfc = null;
			for (CaptionLiteObject lite : liteCaptions) {
				if (lite.getFilterList() != null && lite.getFilterList().size() > 0) {
					vfc = lite.getFilterList().get(0);
					ve.addChild(new MGroup(new ArrayList<VisualM>(CaptionSeoUtils.createSeoList(lite, realDisplaySize))));
				}

			}
			// vfc is set exactly when a child was added, so both checks agree, and the list holds
			// at most one element.
			if (vfc != null && ve.getChildCount() > 0) {
				BlendVisualM e = new BlendVisualM(4, ve);
				e.setEffectAt(vfc.getId(), vfc.build());
				effects.add(e);
			}

		}

		return effects;
	}

	/**
	 * Builds the SEO list of all captions and binds the segments to their caption objects.
	 */
	public static List<SEO> buildCaptionSeos(List<CaptionLiteObject> captions, BaseVirtual.Size realDisplaySize,
											 CaptionSegmentBuilder builder, List<CaptionObject> internalCaptions) {
		// Runs two passes. Lite captions with a non-empty path get SEOs from CaptionSeoUtils bound
		// directly to them. Then each internal CaptionObject's parts are built by CaptionSeoUtils
		// for animation-list captions, or by the segment builder otherwise, and bound as a map
		// keyed by CaptionBindingManager.keyOf. All SEOs from both passes go into the returned
		// list in that order.
		List<SEO> seoList = new ArrayList<>();
		for (CaptionLiteObject captionLiteObject : captions) {
			if (!TextUtils.isEmpty(captionLiteObject.getPath())) {
				List<SEO> l = CaptionSeoUtils.createSeoList(captionLiteObject, realDisplaySize);
				captionLiteObject.bindInternalObject(l);
				seoList.addAll(l);
			}
		}
		// The canvas size must be set before builder.build runs in the second pass.
		builder.setCanvasSize(realDisplaySize);
		for (int i = 0; i < internalCaptions.size(); i++) {
			CaptionObject captionObject = internalCaptions.get(i);
			Map<String, List<SEO>> pathSegMap = new HashMap<>();
			for (CaptionLiteObject captionLiteObject : captionObject.getList()) {
				List<SEO> l;
				if (captionLiteObject.isAnimTypeByAnimationList()) {
					l = CaptionSeoUtils.createSeoList(captionLiteObject, realDisplaySize);
				} else {
					l = builder.build(captionLiteObject);
				}
				seoList.addAll(l);
				// Two parts with the same key replace each other in the map, although both SEO
				// lists stay in seoList.
				pathSegMap.put(CaptionBindingManager.keyOf(captionLiteObject), l);
			}
			captionObject.bindInternalObject(pathSegMap);
			internalCaptions.set(i, captionObject);
		}
		return seoList;
	}

	/**
	 * Clears and rebuilds each scene's transition, pairing scene i with visuals i and i+1. shift
	 * sums the overlapping transition time already placed, and each visual's timeline is moved
	 * back by that sum. Stops at the shorter list; an exception in one step is printed and the
	 * loop moves on to the next scene.
	 */
	public static List<T> buildTransitions(List<Scene> scenes, List<VisualM> visualMS) {
		List<T> transitionList = new ArrayList<>();
		boolean overlap = CoreHelper.isOverlap();
		int shift = 0;
		for (int i = 0; i < scenes.size(); i++) {
			try {
				Scene scene = scenes.get(i);
				// Cleared first, so a scene that gets no new transition (no next pair, clip too
				// short, or an error) keeps no stale one from an earlier build.
				scene.getExtScene().setTransition(null);
				if (i >= visualMS.size())
					break;
				VisualM visual = visualMS.get(i);
				// For example, with overlap on and non-blink transitions after visuals 0 and 1,
				// visual 1 moves back by the first converted duration and visual 2 by the sum of
				// both.
				visual.setTimelineRange(visual.getTimelineStart() - shift, visual.getTimelineEnd() - shift);
				visual.markDirty(true);
				Transition transition = scene.getTransition();
				if (transition != null && i + 1 < scenes.size() && i + 1 < visualMS.size()) {
					T t = applyTransition(scene, visual, visualMS.get(i + 1), transition, overlap);

					if (null != t) {
						// Blink transitions never add to the shift, matching totalDuration, which
						// does not subtract them either.
						if (transition.getType() != TransitionType.TRANSITION_BLINK_BLACK
								&& transition.getType() != TransitionType.TRANSITION_BLINK_WHITE) {
							// Without overlap mode the clips stay back to back and shift stays 0.
							shift += overlap ? MiscUtils.s2ms(transition.getDuration()) : 0;
						}
						transitionList.add(t);
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return transitionList;
	}


	/**
	 * Centres the largest box of the given width/height ratio inside boxWidth x boxHeight, at full
	 * height when it fits horizontally and at full width otherwise. With a 1000x500 box, ratio 1
	 * gives width 500 at left 250; ratio 4 gives 2000 > 1000, so height 1000/4 = 250 at top 125.
	 * The width is rounded but the height is truncated.
	 */
	public static synchronized void fitInto(final float boxWidth, final float boxHeight, float ratio,
											RectF output) {

		int w = Math.round(boxHeight * ratio);
		if (boxWidth >= w) {
			output.left = (boxWidth - w) / 2;
			output.right = output.left + w;
			output.top = 0;
			output.bottom = boxHeight;
		} else {
			output.left = 0;
			output.right = boxWidth;
			int h = (int) (boxWidth / ratio);
			output.top = (boxHeight - h) / 2;
			output.bottom = output.top + h;
		}
	}

	/**
	 * Places a trailer image before timeline 0. It adds an AnimationEffects source covering the
	 * fade and the trailer, then the image SEO. Nothing is added for an empty path or when
	 * loadMedia gives no image, and an exception inside the try ends the remaining steps silently.
	 */
	public static void addTrailer(final RendererControl renderer, final Trailer trailer) {
		if (TextUtils.isEmpty(trailer.getPath())) {
			return;
		}
		ImageObject image;

		String path = trailer.getPath();
		image = (ImageObject) EnhanceVideoEditor.loadMedia(path);

		// Durations arrive in seconds: a fade of 0.5 and a trailer of 2 give offset 500 and 2000
		// ms, so the effects span -2500..0.
		int offset = (int) (trailer.getFadeDuration() * 1000);
		int trailerDurationMs = (int) (trailer.getTrailerDuration() * 1000);
		if (image != null)
			try {
				AnimationEffects effects =
						new AnimationEffects(-(offset + trailerDurationMs), 0);
				// The same effect id is set for two consecutive time ranges, 0..offset and
				// offset..offset+duration. The first range passes two values per key and the
				// second a single value equal to the first range's last value; enableOrder is then
				// called on the pair.
				effects.setEffectAt(65548,
						new VisualM.EffectParams().put("default", 0f, 0.2f).put
								("brightness", 1f, 0.45f).setTimeRange(0, offset));

				effects.setEffectAt(65548,
						new VisualM.EffectParams().put("default", 0.2f).put("brightness", 0.45f).setTimeRange(offset,
								offset + trailerDurationMs));
				effects.enableOrder();

				renderer.addDataSource(effects);

				SEO seo = new SEO(path, image.getWidth(), image
						.getHeight());

				// The SEO covers only the trailer duration, ending at 0, and gets the fade length
				// as its offset.
				seo.setTimelineRange(-trailerDurationMs, 0);
				seo.setUseAlpha(true);
				seo.setAspectMode(1);
				seo.setOffset(offset, 0);
				renderer.addDataSource(seo);

				// The image is released once its size has been copied into the SEO, which itself
				// refers to the path.
				image.release();

			} catch (Exception ignored) {
			}
	}

	/**
	 * Computes the pixel target rect and aspect mode for the watermark. The modes are checked in
	 * order: gravity, layout rect, MODE_DEFAULT, then custom rect. Every branch except a custom
	 * rect with a mode other than MODE_CUSTOM_RECT_NONE uses aspect mode 0. The same rect is set
	 * as both bounds, and the animation is fixed to STATIC.
	 */
	public static void configureWatermark(Watermark wm, BaseVirtual.Size realDisplaySize, int imageWidth, int imageHeight, final ImageObject image) {

		RectF rectF = wm.getShowRect();
		image.setReverse(true);
		// Alpha is turned off only for paths ending in .gif, compared case-insensitively with a
		// fixed locale.
		image.setUseAlpha(!wm.getPath().toLowerCase(Locale.US).endsWith(".gif"));

		image.setSmooth(true);
		Rect targetRect = new Rect();
		if (wm.isGravityMode()) {
			Rect displayRect =
					new Rect(0, 0, realDisplaySize.width, realDisplaySize.height);

			// Gravity.apply places an image of the measured size inside the full display, moved by
			// the watermark's x/y adjustments.
			Gravity.apply(wm.getGravity(), imageWidth, imageHeight, displayRect,
					wm.getXAdj(), wm.getYAdj(), targetRect);

			image.setAspectMode(0);
		} else if (wm.isUseLayoutRect()) {
			// use user set layout
			int left = 0, top = 0, width = imageWidth, height = imageHeight;
			float ratio = imageWidth / (float) imageHeight;

			if (null != rectF) {

				left = (int) (realDisplaySize.width * rectF.left);
				top = (int) (realDisplaySize.height * rectF.top);
				// A zero relative width derives the width from the height and the image ratio, and
				// rectF.left then spreads it over the free horizontal space. With a 1000x500
				// display, height 0.2 gives 100 px, ratio 2 gives width 200, and left 0.5 gives
				// (1000-200)*0.5 = 400, which centres it.
				if (rectF.width() == 0) {
					// auto wide
					height = (int) (realDisplaySize.height * rectF.height());
					width = (int) (height * ratio);
					left = (int) ((realDisplaySize.width - width) * rectF
							.left);
				} else if (rectF.height() == 0) {
					// Mirror case: a zero height derives the height from the width and ratio, and
					// rectF.top spreads it over the free vertical space.
					width = (int) (realDisplaySize.width * rectF.width());
					height = (int) (width / ratio);
					top = (int) ((realDisplaySize.height - height) * rectF
							.top);
				} else {
					// size relative to the display
					width =
							(int) (realDisplaySize.width * rectF.width());
					height =
							(int) (realDisplaySize.height * rectF.height());
				}
			}
			targetRect.set(left, top, left + width, top + height);
			image.setAspectMode(0);
		} else if (wm.getShowMode() == Watermark.MODE_DEFAULT) {
			int left = 0, top = 0, width = imageWidth, height = imageHeight;

			if (null != rectF) {
				// Here right and bottom act as scale factors on the image size, not as edges:
				// right 0.5 on a 400 px image gives 200 px. A value of 0 or below keeps the
				// natural size, and left/top position the result within the remaining space.
				if (rectF.right > 0)
					width = (int) (imageWidth * rectF.right);
				if (rectF.bottom > 0)
					height = (int) (imageHeight * rectF.bottom);
				left = (int) ((realDisplaySize.width - width) * rectF.left);
				top = (int) ((realDisplaySize.height - height) * rectF.top);
			}

			targetRect.set(left, top, left + width, top + height);

			image.setAspectMode(0);
		} else {
			// use custom rect
			if (rectF != null) {
				// Right and bottom are display fractions here; a null rectF leaves targetRect at
				// (0,0,0,0).
				targetRect.set((int) (realDisplaySize.width * rectF.left),
						(int) (realDisplaySize.height * rectF.top),
						(int) (realDisplaySize.width * rectF.right),
						(int) (realDisplaySize.height * rectF.bottom));

			}
			if (wm.getShowMode() != Watermark.MODE_CUSTOM_RECT_NONE) {
				if (wm.getShowMode() == Watermark.MODE_CUSTOM_RECT_EXPANDING) {
					image.setAspectMode(2);
				} else {
					image.setAspectMode(1);

				}
			} else {
				image.setAspectMode(0);
			}
		}

		image.setBounds(targetRect, targetRect);
		image.setAnimation(VisualM.AnimationType2.STATIC);
	}

	/**
	 * Adds the watermark as an SEO spanning its own start/end window clipped to the project
	 * length, or the whole project when that window is unusable. Missing or empty paths add
	 * nothing. Asset paths are measured by decoding the bitmap, and other paths through
	 * queryMediaInfoWithOption.
	 */
	public static void addWatermark(Watermark wm, EnhanceVideoEditor editor, BaseVirtual.Size realDisplaySize, List<Scene> scenes) {
		if (wm.getPath() == null || TextUtils.isEmpty(wm
				.getPath()) || !FileUtils.isExist(EnhanceVideoEditor.getContext(), wm.getPath()))
			return;

		int width;
		int height;
		VideoFormat video = new VideoFormat();
		if (wm.getPath().startsWith("asset")) {
			String realPath = wm.getPath().replaceFirst("assets://", "").replaceFirst("asset://", "");
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(EnhanceVideoEditor.getContext().getAssets().open(realPath));
				if (null == bitmap) {
					width = height = 0;
				} else {
					width = bitmap.getWidth();
					height = bitmap.getHeight();
					// The bitmap is decoded only for its size and is recycled at once; a decode
					// failure leaves the size at 0x0.
					bitmap.recycle();
				}
			} catch (IOException e) {
				e.printStackTrace();
				width = height = 0;
			}
		} else {
			EnhanceVideoEditor.queryMediaInfoWithOption(wm.getPath(), video, null, true);
			width = video.getWidth();
			height = video.getHeight();
		}
		SEO seo = new SEO(wm.getPath(), width, height);

		configureWatermark(wm, realDisplaySize, width, height, seo);
		float st = wm.getStartTime(), et = wm.getEndTime();

		float d = totalDuration(scenes);
		// The window is used only if it starts at or after 0, before the project end, and ends
		// after it starts. With 20 s in total, start 2 and end 30 give 2000..20000 ms, while start
		// 25 falls back to 0..20000.
		if (d > st && et > st && st >= 0) {
			seo.setTimelineRange((int) (st * 1000), (int) (Math.min(et,
					d) * 1000));
		} else {
			seo.setTimelineRange(0, (int) (d * 1000));
		}
		editor.addDataSource(seo);
	}

	/**
	 * apply all music effect
	 *
	 * @param videoObjects see {@link VideoObject}
	 * @param audios       see {@link  AudioObject}
	 * @param sourceId     media source id
	 * @param filterType   see {@link MusicFilterType}
	 * @param strength     value
	 * @param options      {@link MusicFilterType.MusicReverbOption}
	 * @param reverbName   ReverbName
	 */
	public static void applyMusicFilter(List<VideoObject> videoObjects,
										List<AudioObject> audios,
										String sourceId,
										MusicFilterType filterType,
										float strength,
										MusicFilterType.MusicReverbOption[] options,
										MusicFilterType.MusicReverbOption[] formantOptions,
										float formantStrength, String reverbName) {
		// An empty source id does nothing, and a null type counts as normal. The reverb config is
		// used only for MUSIC_FILTER_CUSTOM with a non-NaN strength; every other case gets the
		// equalizer config built from formantStrength and reverbName. Video and audio objects are
		// matched alike, by userData equal to sourceId, and the type is passed by its ordinal.
		if (TextUtils.isEmpty(sourceId))
			return;
		filterType = filterType != null ? filterType : MusicFilterType.MUSIC_FILTER_NORMAL;
		boolean useCustomFilter = filterType == MusicFilterType.MUSIC_FILTER_CUSTOM && !Float.isNaN(strength);
		for (int i = 0; i < videoObjects.size(); i++) {
			VideoObject media = videoObjects.get(i);
			if (sourceId.equals(media.getUserData())) {
				media.setMusicFilter(filterType.ordinal(), useCustomFilter ?
						AudioObjectFactory.createReverbConfig(strength, options, formantOptions, formantStrength) :
						AudioObjectFactory.createEqualizerConfig(formantStrength, reverbName));
			}
		}
		for (int i = 0; i < audios.size(); i++) {
			AudioObject audioObject = audios.get(i);
			if (sourceId.equals(audioObject.getUserData())) {
				audioObject.setEqualizer(filterType.ordinal(), useCustomFilter ? AudioObjectFactory.createReverbConfig(strength, options, formantOptions, formantStrength) :
						AudioObjectFactory.createEqualizerConfig(formantStrength, reverbName));
			}
		}
	}

	/**
	 * @param ignoreMove when true, the media's internal rect is left unchanged
	 * @param vi         output image object
	 * @param media      source media data
	 * @param anim       animation config first
	 * @param anim2      animation config second
	 * @param replayRect relative rect to correspondent view
	 */
	public static void applyMediaLayout(boolean ignoreMove, ImageObject vi,
										MediaObject media,
										final AnimationObject anim, final AnimationObject anim2,
										Rect replayRect) {

		// Lays out vi between two keyframes: anim supplies the start region, clip, alpha, rotation
		// and time, and anim2 the end values. media supplies fallbacks, trim, speed, timeline,
		// flip, filters and mask.
		if (!ignoreMove) {
			media.getInternalObj().setRect(replayRect);
		}
		if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE && media.isClearImageDefaultAnimation())
			vi.setAnimation(VisualM.AnimationType2.STATIC);

		/**
		 * search from {@link AnimationObject}
		 */
		RectF showRect;

		/**
		 * Get relative rect to vi rect
		 */
		RectF imgRect = null;
		// The end region comes from anim2's rect when it is non-empty, and from the media's show
		// rect otherwise.
		if (anim2 != null && anim2.getRectPosition() != null && !anim2.getRectPosition().isEmpty())
			showRect = anim2.getRectPosition();
		else
			showRect = media.getShowRectF();

		boolean bcyclePlay = false;
		// bcyclePlay records only that an end region exists; imgRect stays null otherwise.
		if (showRect != null && !showRect.isEmpty()) {
			imgRect = mapRect(showRect, replayRect);
			bcyclePlay = true;
		}
		if (bcyclePlay) {
			// The keep and ignore fit modes use aspect mode 0; any other fit mode uses 2.
			if (media.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO
					|| media.getAspectRatioFitMode() == AspectRatioFitMode.IGNORE_ASPECTRATIO)
				vi.setAspectMode(0);
			else vi.setAspectMode(2);
		}
		// clipCustomer stays null when anim2 is null or has its own clip rect. Otherwise it is the
		// media's clip rect if set, or, when an end region exists, a rect chosen by fit mode.
		Rect clipCustomer = null;
		// def clip rect
		if (anim2 == null ||
				(anim2.getClipRect() != null && !anim2.getClipRect().isEmpty())) {
			// the clip rect of anim2 is used below
		} else if (media.getClipRectF() != null && !media.getClipRectF().isEmpty()) {
			if (!bcyclePlay) {
				// default cut type
				vi.setAspectMode(1);
			}

			// toRect truncates the media's clip rect and passes its size through alignValue.
			clipCustomer = toRect(media.getClipRectF());
		} else if (bcyclePlay) {
			int internalWidth = media.getWidthInternal();
			int internalHeight = media.getHeightInternal();
			Rect rect;
			// Expanding mode passes the media's internal size and the end region's aspect ratio to
			// M.fitWithinRatio and uses the filled rect as the clip.
			if (media.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
				rect = new Rect();
				M.fitWithinRatio(internalWidth, internalHeight,
						imgRect.width() / imgRect.height(),
						rect);
				clipCustomer = rect;
			} else if (media.getAspectRatioFitMode() ==
					AspectRatioFitMode.KEEP_ASPECTRATIO) {
				RectF rectF = new RectF();
				// Keep mode shrinks the end region to the media's ratio, centred, and clips
				// nothing: an 800x400 region with 1:1 media gives 400x400 moved 200 to the right,
				// with the full internal frame as the clip.
				fitInto(imgRect.width(), imgRect.height(), internalWidth /
						(internalHeight + 0.0f), rectF);
				imgRect = new RectF(imgRect.left + rectF.left, imgRect.top + rectF.top,
						imgRect.left + rectF.right, imgRect.top + rectF.bottom);
				clipCustomer = new Rect(0, 0, internalWidth, internalHeight);
			} else {
				rect = new Rect();
				// Otherwise the clip is the media's full getWidth/getHeight size, not its internal
				// size.
				rect.set(0, 0, media.getWidth(), media.getHeight());
				clipCustomer = rect;
			}
		}

		// The start region tries anim's rect, then the media's show rect, each mapped into
		// replayRect; if neither yields a rect, the end region serves as both ends, so the image
		// does not move.
		RectF start_r;
		if (anim.getRectPosition() != null)
			start_r = mapRect(anim.getRectPosition(), replayRect);
		else
			start_r = null;
		if (start_r == null)
			start_r = mapRect(media.getShowRectF(), replayRect);
		if (start_r == null) {
			if (null != media.getShowRectF() && media.getShowRectF().isEmpty())
				start_r = mapRect(media.getShowRectF(),
						replayRect);
			if (null == start_r || start_r.isEmpty())
				vi.setRegionF(imgRect, imgRect);
			else
				vi.setRegionF(start_r, imgRect);

		} else
			vi.setRegionF(start_r, imgRect);

		Rect rect1;
		// Each end takes its own keyframe's clip when valid, and the shared clipCustomer
		// otherwise.
		if (anim.clipIsValid()) {
			rect1 = toRect(new RectF(anim.getClipRect()));
		} else
			rect1 = new Rect(clipCustomer);
		Rect rect2;
		if (anim2.clipIsValid()) {
			rect2 = toRect(new RectF(anim2.getClipRect()));
		} else
			rect2 = new Rect(clipCustomer);
		vi.setClipRects(rect1, rect2);
		vi.setRotationAngle(media.getAngleInternal());
		vi.setRotation(media.getShowAngle());
		vi.setAspectMode(0);
		// anim2's interpolation is mapped to VisualM.Interpolator by ordinal, so both enums must
		// keep the same order.
		if (anim2.getAnimationInterpolation() != null)
			vi.setAnimation(VisualM.AnimationType2.MOVE,
					VisualM.Interpolator.valueOf(anim2.getAnimationInterpolation().ordinal()));
		else
			vi.setAnimation(VisualM.AnimationType2.MOVE);

		// Only a positive intrinsic duration is applied, converted from seconds to milliseconds.
		if (media.getIntrinsicDuration() > 0)
			vi.setDuration((int) (media.getIntrinsicDuration() * 1000));

		// Keyframe times are scaled by speed before being added to both trimStart and
		// timelineFrom: at 2 s with speed 1.5, startAt is 3, so both the clip and the timeline
		// start 3 s past their bases.
		float startAt =
				anim.getAtTime() * media.getSpeed();
		float endAt =
				anim2.getAtTime() * media.getSpeed();
		vi.setClipRange(MiscUtils.s2ms(media.getTrimStart() + startAt),
				MiscUtils.s2ms(media.getTrimStart() + endAt));
		// A zero-length clip range is widened one unit backwards when its start is above 0, so
		// start and end differ; at start 0 it is left as is.
		if (vi.getClipEnd() == vi.getClipStart() && vi.getClipStart() > 0)
			vi.setClipRange(vi.getClipStart() - 1, vi.getClipEnd());
		if (media.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL)
			vi.setFlipType(1);
		else if (media.getFlipType() == FlipType.FLIP_TYPE_VERTICAL)
			vi.setFlipType(2);
		else
			vi.setFlipType(0);

		float attachedEnd = media.getTimelineTo();
		vi.setTimelineRange(
				MiscUtils
						.s2ms(media.getTimelineFrom() + startAt),
				attachedEnd > 0 ? MiscUtils.s2ms(media.getTimelineFrom() + endAt) : MiscUtils
						.s2ms(media.getTimelineFrom() + endAt));
		// Filters from anim2 replace the media's list when present. The first filter of whichever
		// list is used is passed with true and the rest with false.
		List<VisualFilterConfig> vifi = anim2.getVisualFilterConfigList();
		if (vifi != null && vifi.size() > 0) {
			int i = 0, size = vifi.size();
			for (; i < size; i++) {
				VisualFilterConfig vfc = vifi.get(i);
				vi.setParams(vfc.getId(), vfc.build(), i == 0);
			}
		} else {
			vifi = media.getFilterList();
			for (int i = 0; vifi != null && i < vifi.size(); i++) {
				vi.setParams(vifi.get(i).getId(), vifi.get(i).build(), i == 0);
			}
		}

		vi.enableOrder();
		// Without an anchor point from anim2, the rotation from anim to anim2 turns about the
		// rotation pivot; otherwise it turns about anim2's anchor point.
		if (anim2.getAnchorPoint() == null)
			vi.setRotationPivot(anim.getRotate(), anim2.getRotate());
		else
			vi.setAnchorPoint(anim.getRotate(), anim2.getRotate(),
					anim2.getAnchorPoint());

		// vi is registered on the media together with the view's aspect ratio; a 1080x1920 view
		// gives 0.5625.
		media.addBindedImageObjectInternal(vi, replayRect.width() / (replayRect.height() +
				0.0f));
		// Alpha is inverted onto a 0..100 scale, so alpha 1 gives 0 and alpha 0.25 gives 75. When
		// the two ends differ, the offset is set to the timeline length and reverse is turned on;
		// otherwise reverse follows the media's blend flag.
		int a0 = (int) (100 - anim.getAlpha() * 100);
		int a1 = (int) (100 - anim2.getAlpha() * 100);
		vi.setTimeRange(a0, a1, a1);
		if (a0 != a1) {
			vi.setOffset(vi.getTimelineEnd() - vi.getTimelineStart(), 0);
			vi.setReverse(true);
		} else {
			vi.setReverse(media.isBlendEnabled());
		}
		vi.setUseAlpha(true);

		// A gray mask is applied only when a mask object exists and its file is found.
		if (media.getMaskObject() != null && MiscUtils.existsFile(null,
				media.getMaskObject().getMediaPath())) {
			vi.applyGrayMask(media.getMaskObject().getMediaPath(), 1, 255, null);
		}
	}

	/**
	 * save the frame {@code second} of {@code input} to {@code output} file with
	 * width {@code width} and heigth {@code height}
	 *
	 * @param input     input media (image or video)
	 * @param output    output file
	 * @param second    the frame time (second)
	 * @param outWidth  the output file width
	 * @param outHeigth the output file height
	 * @return true on success, false on failure
	 */
	public static boolean saveFrame(final String input, final String output,
									float second, int outWidth, int outHeigth) {
		// Snapshots one frame into a new ARGB_8888 bitmap and writes it with quality 80. Whether
		// getExtension(output) equals ".png" exactly is passed as the format flag, so ".PNG" does
		// not match. Empty or null paths return false.
		if (input == null || input.isEmpty() || output == null ||
				output.isEmpty())
			return false;

		// A non-positive width or height makes both come from the input's own size.
		if (outWidth <= 0 || outHeigth <= 0) {
			VideoFormat vf = new VideoFormat();
			EnhanceVideoEditor.queryMediaInfo(input, vf, null);
			outWidth = vf.getWidth();
			outHeigth = vf.getHeight();
		}

		// Negative times become 0.1 s; a time of exactly 0 is kept.
		if (second < 0.00f)
			second = 0.1f;
		Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeigth, Bitmap.Config.ARGB_8888);
		final Bitmap out = bitmap;
		boolean ret = false;
		// A failed snapshot or a write exception returns false.
		if (EnhanceVideoEditor.takeSnapshot(input, out, (int) (second * 1000), false))
			try {
				BitmapUtils.saveBitmapToFile(out, ".png".equals(getExtension
						(output)), 80, output);
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();

			}
		return ret;
	}


	/**
	 * Sums the scene durations; in overlap mode each transition's length is subtracted because the
	 * two clips share that time. A transition counts only if its scene and the next both last at
	 * least 0.05 s and it is not blink or null; the last scene subtracts nothing. Scenes of 3, 4
	 * and 2 s with 1 s transitions after the first two give 2+3+2 = 7 s.
	 */
	public static float totalDuration(List<Scene> scenes) {
		float duration = 0;
		for (int i = 0; i < scenes.size(); i++) {
			Scene scene = scenes.get(i);
			float overlap = 0;
			if (CoreHelper.isOverlap() && i < scenes.size() - 1) {
				Transition tran = scene.getTransition();
				Scene nextScene = scenes.get(i + 1);
				// When a scene is less than 50 milliseconds, the transition effect
				// is not valid, so the set transition effect is cancelled
				if (scene.getDuration() >= 0.05f
						&& nextScene.getDuration() >= 0.05f && tran != null
						&& tran.getType() != TransitionType.TRANSITION_BLINK_WHITE
						&& tran.getType() != TransitionType.TRANSITION_BLINK_BLACK
						&& tran.getType() != TransitionType.TRANSITION_NULL)
					overlap = tran.getDuration();
			}
			duration += scene.getDuration() - overlap;
		}
		return duration;
	}

}
