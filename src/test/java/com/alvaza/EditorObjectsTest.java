package com.alvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectType;
import com.alvaza.models.Particle;
import com.alvaza.models.PEImageObject;
import com.alvaza.models.PEScene;
import com.alvaza.models.SpeedCurvePoint;
import com.alvaza.models.caption.CaptionExtObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * The editing engine's preview and clip objects: the image preview's build, and the copies,
 * parcels, new video clips and particle effects that the preview and export use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class EditorObjectsTest {

    private Context context;

    @Before
    public void startEngine() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // As the application starts the engine: its native libraries come from the host (here the
        // stand-ins in stubs/engine), then the work folder and app key (no token, licence or fonts).
        AlvaZa.setLoadLibraryMode(AlvaZa.LoadLibraryMode.External);
        AlvaZa.initialize(context, context.getCacheDir().getAbsolutePath(), "test-app-key", null, null, false);
    }

    @Test
    public void imagePreviewIsPreparedFromItsClipsOnce() throws Exception {
        File photo = EngineJobsImages.savePng(context, EngineJobsImages.squareOn(Color.WHITE), "photo.png");
        VirtualImageView view = new VirtualImageView(context, null);
        VirtualImage image = new VirtualImage();
        image.setPEScene(new PEScene(new PEImageObject(context, photo.getAbsolutePath())));
        image.build(view);
        assertTrue(view.editor.prepared);
        assertEquals(1, view.editor.clipList.size());
        // Building again from the view replaces the scene's clip instead of adding a second one.
        view.build();
        assertEquals(1, view.editor.clipList.size());
    }

    @Test
    public void rangeEffectIsBuiltOnce() throws Exception {
        File photo = EngineJobsImages.savePng(context, EngineJobsImages.squareOn(Color.WHITE), "photo.png");
        VirtualImage image = new VirtualImage();
        image.setPEScene(new PEScene(new PEImageObject(context, photo.getAbsolutePath())));
        image.addEffect(EffectType.TREMBLE, 0f, 1f);
        image.build(new VirtualImageView(context, null));
        // A typed effect is a range effect: it is built into the range animations alone.
        assertTrue(image.rangeAnimations.size() > 0);
        assertEquals(0, image.frontEffects.size());
    }

    @Test
    public void pipMediaRemovedWithoutAnEditorLeavesTheList() throws Exception {
        File photo = EngineJobsImages.savePng(context, EngineJobsImages.squareOn(Color.WHITE), "pip.png");
        VirtualImage image = new VirtualImage();
        PEImageObject pip = new PEImageObject(context, photo.getAbsolutePath());
        // No view is bound, so there is no editor: the media is only listed, then unlisted.
        image.pipController.attach(pip.getInternal(), null, false, 0, false);
        image.pipController.removeMediaObject(pip.getInternal());
        assertFalse(image.pipController.getMediaObjects().contains(pip.getInternal()));
    }

    @Test
    public void effectTrackKeepsItsValuesWhenTheMaskGoes() {
        AnimationEffects effect = new AnimationEffects(1, 0, 1000);
        effect.setParamList(Collections.singletonList(new VisualM.EffectParams().put("1", 3)));
        effect.setMask(new AnimationEffects(1, 0, 1000));
        effect.setMask(null);
        assertEquals(3, ((Number) effect.tracks.get(0).values.get("1").value).intValue());
    }

    @Test
    public void labelRotatesFromStartToEndAboutItsPivot() {
        LabelObject label = new LabelObject();
        label.setRotation(10, 40, new PointF(0.2f, 0.8f));
        assertEquals(10, label.kind);
        assertEquals(40, label.layerIndex);
        assertEquals(new PointF(0.2f, 0.8f), label.anchor);
    }

    @Test
    public void copiedImageKeepsItsFitMode() {
        ImageObject image = new ImageObject(4000);
        image.setWidth(100);
        image.setHeight(100);
        image.setFitMode(1);
        ImageObject copy = (ImageObject) image.copy();
        copy.prepare(200, 100, null);
        // A square fitted by height into 200x100 is clipped to the middle 100 pixels.
        assertEquals(new Rect(50, 0, 150, 100), copy.getClip());
    }

    @Test
    public void copiedVideoHasItsOwnCaptions() {
        VirtualVideo video = new VirtualVideo();
        video.addSubTemplate(new CaptionExtObject());
        VirtualVideo copy = video.copy();
        assertEquals(1, video.captionExtObjects.size());
        assertEquals(1, copy.captionExtObjects.size());
        assertNotEquals(video.captionExtObjects.get(0), copy.captionExtObjects.get(0));
    }

    @Test
    public void zoomOutShrinksToTheBounds() {
        ImageObject image = new ImageObject(4000);
        image.setWidth(100);
        image.setHeight(100);
        image.setAnimation(ImageObject.AnimationType2.ZOOM_OUT);
        image.prepare(200, 100, null);
        // The show rect goes from 105% of the bounds down to the bounds.
        assertEquals(210, image.getSourceRect().width());
        assertEquals(new Rect(0, 0, 200, 100), image.getDisplayRect());
    }

    @Test
    public void videoSpeedCurveParcels() {
        VideoObject video = new VideoObject(4000, 640, 480);
        video.setSpeedCurve(Arrays.asList(new SpeedCurvePoint(0f, 2f), new SpeedCurvePoint(1f, 2f)));
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoObject back = VideoObject.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // A 4000 ms clip at speed 2 plays for 2000 ms, before and after the parcel.
        assertEquals(2000, video.getLength(false));
        assertEquals(2000, back.getLength(false));
    }

    @Test
    public void labelWithShadowDiffConfigParcels() {
        LabelObject label = new LabelObject();
        LabelObject.ShadowTextStyle shadow = new LabelObject.ShadowTextStyle(Color.BLACK);
        shadow.diffConfig = new LabelObject.DiffConfig("diff", 2f, 3f, Color.RED, 1f);
        label.setShadow(shadow);
        Parcel parcel = Parcel.obtain();
        label.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LabelObject back = LabelObject.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(3f, back.state.shadow.diffConfig.offset.y, 0f);
        assertEquals(Color.RED, back.state.shadow.diffConfig.color);
    }

    @Test
    public void newVideoClipHasItsSize() {
        VideoObject video = new VideoObject(4000, 640, 480);
        assertEquals(640 / 480f, video.getAspectRatio(), 0.001f);
    }

    @Test
    public void particleRefreshDoesNotCompound() {
        Particle particle = new Particle();
        // Speed 0 doubles the config's scale; a second refresh doubles the config's, not the
        // effect's.
        particle.setSpeed(0f);
        particle.getEffect();
        float scale = particle.mParticleEffect.params.scale;
        particle.refreshConfig();
        assertEquals(scale, particle.mParticleEffect.params.scale, 0f);
    }
}
