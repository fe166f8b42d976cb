/*
 * Parses a theme's motion track from JSON and turns it into move animations. parse reads the frame
 * size, timing in seconds and a list of keyframes, and each keyframe stores its position and scale
 * as rectangles normalised to the frame size. createAnimations then pairs consecutive keyframes
 * into AnimationEffects placed on the timeline at startTime, and it takes a background type from
 * the theme's first "buildin" effect.
 */
package com.alvaza.models.theme;

import com.alvaza.internal.editor.modal.M;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeTrack {
	/**
	 * Track start and length in milliseconds, converted from seconds in parse.
	 */
	public final int startTime;
	public final int duration;

	public final int width;
	public final int height;
	
	public final String type;
	public final List<Keyframe2>keyframes;
	/**
	 * 创建主题轨道
	 * 
	 * @param startTime
	 * @param duration
	 * @param width
	 * @param height
	 * @param type
	 * @param keyframes
	 */
	public ThemeTrack(int startTime, int duration, int width, int height, String type, List<Keyframe2> keyframes) {
		super();
		this.startTime = startTime;
		this.duration = duration;
		this.width = width;
		this.height = height;
		// An empty or null type becomes "normal".
		if(TextUtils.isEmpty(type))
			type = "normal";
		this.type = type;
		this.keyframes = keyframes;
	}
	
	/**
	 * 
	 * @param ti 主题信息
	 * @return 动画效果列表,无关键帧时为null
	 */
	public List<Media> createAnimations(ThemeInfo ti){
		// Returns null when there are no keyframes, but an empty list when keyframes exist and no
		// pair qualifies.
		if(keyframes.size() > 0){
			final ArrayList<Media>result = new ArrayList<>();
			int bgType = 0;
			// Only the first "buildin" effect counts; bgType stays 0 when there is none.
			for(ThemeEffectInfo i : ti.getEffects()){
				if("buildin".equalsIgnoreCase(i.getType())){
					bgType = i.isBuildinGray();
					break;
				}
			}
			for(int i = 0; i < keyframes.size(); i++){
				// Each keyframe pairs with the next, and the pair is skipped when the next
				// keyframe's time is 0 or less.
				if(i + 1 < keyframes.size() && keyframes.get(i + 1).time > 0){
					final Keyframe2 k1 = keyframes.get(i);
					final Keyframe2 k2 = keyframes.get(i + 1);
					// Keyframe times are capped at the track duration and then shifted by
					// startTime: with startTime 1000, duration 3000 and times 0 and 5000, the move
					// runs from 1000 to 4000.
					AnimationEffects ae = new AnimationEffects(VisualM.AnimationType2.MOVE, 
							Math.min(k1.time, duration) + startTime,  
							Math.min(k2.time, duration) + startTime);
					ae.setRects(k1.rect, k2.rect);
					ae.setRegionF(k1.mappedRect, k2.mappedRect);
					ae.setBackgroundType(bgType);
					// Fade-in comes from the first keyframe of the pair and fade-out from the
					// second.
					ae.setFadeTime(k1.fadeInTime, k2.fadeOutTime);
					result.add(ae);
				}
			}
			return result;
		}
		return null;
	}

	
	public static ThemeTrack parse(JSONObject jsonObject){
		try {
			final JSONArray array = jsonObject.getJSONArray("tracks");
			final int width = jsonObject.getInt("w");
			final int height = jsonObject.getInt("h");
			final ArrayList<Keyframe2>keyframes = new ArrayList<>();
			// Any keyframe missing a key throws JSONException, which aborts the whole track.
			for(int i = 0; array != null && i < array.length(); i++){
				Keyframe2 tmp = Keyframe2.parse(width, height, array.getJSONObject(i));
				if(tmp !=null)
					keyframes.add(tmp);
			}
			return new ThemeTrack(
					(int)(jsonObject.getDouble("begintime") * 1000), 
					(int)(jsonObject.getDouble("duration") * 1000),
					width, height,
					jsonObject.getString("type"), 
					keyframes);
		} catch (JSONException e) {
			// Any missing or mistyped key is printed and makes parse return null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 动画关键帧
	 *
	 */
	public static class Keyframe2{
		/**
		 * Time in milliseconds from the "tp" seconds value.
		 */
		public int time;
		public float left;
		public float top;
		public float scaleX;
		public float scaleY;
		public int pivotX;
		public int pivotY;
		public RectF rect;
		public RectF mappedRect;
		public int fadeInTime, fadeOutTime;
		
		/**
		 * Treats x and y as the centre of a width by height rectangle. A scale of 0 is read as 1.
		 * When both scales exceed 1, mappedRect is the full frame shrunk by the inverse scale
		 * around the pivot; otherwise any scale other than 1 scales rect itself. Both rectangles
		 * end up divided by the frame size, so they hold fractions of it.
		 */
		public static Keyframe2 parse(int width, int height, JSONObject jsonObject) throws JSONException{
			final Keyframe2 k = new Keyframe2();
			k.time = (int)(jsonObject.getDouble("tp") * 1000);
			k.left = (float)jsonObject.getDouble("x") - width / 2f;
			k.top = (float)jsonObject.getDouble("y") - height / 2f;
			k.pivotX = jsonObject.getInt("cx");
			k.pivotY = jsonObject.getInt("cy");
			k.scaleX =(float)jsonObject.getDouble("sw");
			k.scaleX = k.scaleX == 0 ? 1:k.scaleX;
			k.scaleY =(float)jsonObject.getDouble("sh");
			k.scaleY = k.scaleY == 0 ? 1:k.scaleY;
			k.rect = new RectF(k.left, k.top, k.left + width, k.top + height);
			if(k.scaleX > 1 && k.scaleY > 1){
				final RectF tmp = new RectF(0, 0, width, height);
				k.mappedRect = new RectF(tmp);
				// M.tempMatrix is a shared static matrix, so it is reset before each use.
				M.tempMatrix.reset();
				M.tempMatrix.setScale(1f / k.scaleX, 1.f / k.scaleY, k.pivotX, k.pivotY);
				// Example: with width 100, scaleX 2 and pivotX 50, the span 0 to 100 maps to 25 to
				// 75, which normalises to 0.25 to 0.75. mappedRect stays null unless both scales
				// are above 1.
				M.tempMatrix.mapRect(k.mappedRect, tmp);
				k.mappedRect.left /= width;
				k.mappedRect.right /= width;
				k.mappedRect.top /= height;
				k.mappedRect.bottom /= height;
			}else if(k.scaleX !=1 || k.scaleY !=1){
				final RectF tmp = new RectF(k.rect);
				M.tempMatrix.reset();
				M.tempMatrix.setScale(k.scaleX, k.scaleY, k.pivotX, k.pivotY);
				M.tempMatrix.mapRect(k.rect,  tmp);
			}
			// Normalises rect after any scaling, so its edges are fractions of width and height.
			k.rect.left /= width;
			k.rect.right /= width;
			k.rect.top /= height;
			k.rect.bottom /= height;
			k.fadeInTime = (int)(jsonObject.getDouble("fi") * 1000);
			k.fadeOutTime = (int)(jsonObject.getDouble("fo") * 1000);
			return k;
		}
	}
}
