/*
 * Hosts GL playback of a composed media list. Clips are collected through addDataSource and audio
 * through addAudio while playback is not running. prepare() then builds a new EnhanceVideoEditor,
 * hands it the stored listeners, clips, audio and renderer, and builds it asynchronously. When the
 * editor reports start, onStart sets running and carries out any seek, start or pause that was
 * requested before the editor was ready, using the pendingSeek, pendingStart and paused fields.
 * While the editor plays, progressRunnable reposts itself to report the position. Audio focus,
 * keep-screen-on and the volume stream are taken in resume and given back on pause, stop,
 * completion or reset.
 */
package com.alvaza.internal.editor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.EffectObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.internal.view.GL2ViewBase;

import java.util.ArrayList;
import java.util.Iterator;

public class EnhancePlaybackView extends GL2ViewBase implements RendererControl {

    /**
     * Created in initialize and handed to every editor built by prepare; destroy sets it to null,
     * after which the renderer setters do nothing.
     */
    public SurfaceRenderer renderer;
    public final ArrayList<AudioObject> audioObjects = new ArrayList<AudioObject>();
    public EnhanceVideoEditor videoEditor;
    /**
     * pendingSeek of -1 means no deferred seek; seek() records a position here while not running
     * and onStart applies it.
     */
    public int pendingSeek = -1, pendingSeekFlags = 0;
    /**
     * running becomes true only in onStart; prepared is true between prepare() and the editor's
     * start or error; paused and pendingStart carry a pause or start requested before running.
     */
    public boolean pendingStart, running, paused, resetting, prepared,
            ended;
    public int videoWidth, videoHeight;
    public int previewFrameRate = 0;
    public float fixedAspectRatio = 0;
    /**
     * Capped by setMaximumWH to the larger screen dimension; the editor reads it at each prepare.
     */
    public int maximumWH = 720;
    /**
     * 400 * 1024 = 409600, passed to each new editor and forwarded by setSWDecoderSize.
     */
    public int swDecoderSize = 400 * 1024;
    public boolean drawBackground;
    public EnhanceVideoEditor.SeekCompleteListener seekCompleteListener;
    public EnhanceVideoEditor.ByteBufferListener audioDataListener;
    public SurfaceRenderer.FrameListener rendererStateListener;
    public PlaybackListener playbackListener;
    public boolean autoRepeat;
    public EnhanceVideoEditor.ExtraDrawListener extraDrawListener;
    /**
     * Created lazily by addDataSource and set to null by release, so prepare does nothing until a
     * clip has been added again.
     */
    public EnhanceVideoEditor.MediaList clipList;
    public EnhanceVideoEditor.CustomMessageListener infoListener;
    public final AudioManager audioManager;
    public EnhanceVideoEditor.MediaReadyListener mediaObjectStatusListener;
    public boolean fitCenter;
    public boolean calcSquare = true;
    public boolean requestAudioFocus = false;

    public EnhancePlaybackView(final Context context, final AttributeSet attrs) {
        this(context, attrs, false /* translucent */);
    }

    public EnhancePlaybackView(final Context context, final AttributeSet attrs,
                               final boolean translucent) {
        super(context, attrs);

        // Skipped in the layout editor preview, where initialize would throw because the editor
        // library is not initialized there.
        if (!isInEditMode()) {
            initialize(
                    translucent, 16, 8);
        }
        // On Marshmallow and later the class-based getSystemService overload is used; earlier
        // versions look the service up by name.
        audioManager = (AudioManager) (EditorUtils.hasMarshmallow() ? context
                .getSystemService(AudioManager.class)
                : context.getSystemService(Context.AUDIO_SERVICE));
    }

    /** Stops and releases the editor; the listeners are kept. */
    public void reset() {
        reset(false, true);
    }

    /**
     * attr also drops every listener and the progress runnable; play clears the pending start,
     * seek and pause. prepare passes false for play so a seek or start requested before the build
     * survives the rebuild.
     */
    private void reset(boolean attr, final boolean play) {
        synchronized (this) {
            resetting = true;
            ended = false;
            if (play) {
                paused = false;
                pendingStart = false;
                pendingSeek = -1;
            }
            if (videoEditor != null) {
                if (videoEditor.isPlaying()) {
                    videoEditor.stop();
                }
                videoEditor.release();
                videoEditor.release();
                videoEditor = null;
                // The progress loop is stopped here because the editor it polls is gone.
                removeCallbacks(progressRunnable);
                running = false;
                prepared = false;
            }
            if (attr) {
                progressRunnable = null;
                playbackListener = null;
                audioDataListener = null;
                extraDrawListener = null;
                mediaObjectStatusListener = null;
                rendererStateListener = null;
                infoListener = null;
                EnhanceVideoEditor.sendOp(5);
            }
            // Runs even when no editor existed, so a reset always drops keep-screen-on and audio
            // focus.
            setKeepScreenOn(false);
            resetting = false;
            abandonAudioFocus();
        }
    }

    /**
     * With override, every AudioObject is removed from the clip list (collected first, so the list
     * is not changed while it is iterated) and the stored audio is cleared. The new audio is
     * always stored so a later prepare adds it again, but the result is false when there is no
     * editor yet.
     */
    public synchronized boolean addAudio(final AudioObject audio,
                                         final boolean override) {
        if (override) {
            if (clipList != null) {
                final ArrayList<M> audios = new ArrayList<M>();
                for (final Iterator iterator = clipList.iterator(); iterator.hasNext(); ) {
                    final M object = (M) iterator.next();
                    if (object instanceof AudioObject) {
                        audios.add(object);
                    }
                }
                for (final M object : audios) {
                    clipList.remove(object);
                }
            }
            if (audioObjects != null) {
                audioObjects.clear();
            }
        }
        if (audio != null && audioObjects != null) {
            audioObjects.add(audio);
        }
        if (videoEditor != null) {
            return videoEditor.addAudioSource(audio, override);
        }
        return false;
    }

    /**
     * Returns false unless the editor is running and a clip list exists. An update pauses a
     * playing editor, passes the merge, transition and front clips to updateDataSource, and
     * restarts playback in the finally block even if the update throws.
     */
    private synchronized boolean applyClip(M mergeVisiual,
                                           final M transitionVisiual, final VisualM background,
                                           boolean mergeVisual, final boolean isEffect) {
        if (!running || videoEditor == null || clipList == null) {
            return false;
        }

        boolean isTransition = false;

        // A T, or a VisualM without a group, counts as a transition. For example, addVisual passes
        // a null transition and is never a transition, while addDualClip passes a T and always is.
        if (transitionVisiual != null
                && (transitionVisiual instanceof T || (transitionVisiual instanceof VisualM && ((VisualM) transitionVisiual)
                .getGroup() == null))) {
            isTransition = true;
        }

        // The background becomes the front clip only when it has no group, and it is then prepared
        // at its own size. Otherwise a T supplies its own front clip, and merging is forced on.
        VisualM frontClip = background;
        if (isTransition) {
            if (frontClip != null) {
                if (frontClip.getGroup() != null) {
                    frontClip = null;
                } else {
                    frontClip.prepare(frontClip.getWidth(), frontClip.getHeight(), videoEditor);
                }
            }
            if (frontClip == null && transitionVisiual instanceof T) {
                T dual = (T) transitionVisiual;
                frontClip = dual.getFrontClip();
                mergeVisual = true;
            }
            clipList.insertMedia(transitionVisiual, frontClip, mergeVisual);

            // When no merge clip was given, the entry just inserted is looked up by id so the
            // update has one.
            if (mergeVisiual == null) {
                mergeVisiual = clipList.getById(transitionVisiual.getObjectId());
            }
        }
        // Outside a transition, a merge clip with the transition's id is dropped so the same
        // object is not passed in both roles.
        if (!isTransition && mergeVisiual != null && transitionVisiual != null
                && mergeVisiual.getObjectId() == transitionVisiual.getObjectId()) {
            mergeVisiual = null;
        }

        boolean succeeded = false;
        final boolean isPlaying = videoEditor.isPlaying();
        try {
            if (isPlaying) { // pause
                videoEditor.pause();
            }
            succeeded = videoEditor.updateDataSource(mergeVisiual, transitionVisiual, frontClip,
                    mergeVisual, isEffect);
        } finally {
            // Keeps the looked-up entry whose id equals the transition's; only a different merge
            // object is taken back out of the list after the update.
            if (isTransition && mergeVisiual != null
                    && mergeVisiual.getObjectId() != transitionVisiual.getObjectId()) {
                clipList.remove(mergeVisiual);
            }
            if (isPlaying) {
                videoEditor.start();
            }
        }
        return succeeded;
    }

    /**
     * Returns at once when already prepared, during a reset, or without a clip list. An empty list
     * ends playback and reports error -275 to the playback listener instead of building.
     */
    public synchronized void prepare() {
        if (prepared || resetting || clipList == null) {
            return;
        }
        if (clipList.size() <= 0) {
            prepared = false;
            ended = true;
            removeCallbacks(progressRunnable);
            if (playbackListener != null) {
                playbackListener.onError(
                        this, -275, 0);
            }
            return;
        }
        if (infoListener != null) {
            infoListener.onCustomMessage(null,
                    2, 0, null);
        }
        // Releases any previous editor while keeping the pending start, seek and pause flags.
        reset(false, false);
        videoEditor = new EnhanceVideoEditor();
        // All listeners are attached before buildAsync, so the asynchronous start callback reaches
        // onStart.
        videoEditor.setStartListener(startListener);
        videoEditor.setVideoSizeListener(videoSizeListener);
        videoEditor.setCompletionListener(completionListener);
        videoEditor.setErrorListener(errorListener);
        videoEditor.setCustomMessageListener(infoListener);
        videoEditor.setSeekCompleteListener(seekCompleteListener);
        videoEditor.setMediaReadyListener(mediaObjectStatusListener);
        videoEditor.setExtraDrawListener(extraDrawListener);
        videoEditor.setExtraDrawEnabled(drawBackground);
        videoEditor.setByteBufferListener(audioDataListener);
        EnhanceVideoEditor.setMediaList(clipList);
        for (int i = 0; i < clipList.size(); i++) {
            videoEditor.addDataSource(clipList.get(i));
        }
        final Iterator<AudioObject> it = audioObjects.iterator();
        while (it.hasNext()) {
            videoEditor.addAudioSource(it.next(), false);
        }
        videoEditor.setRenderer(renderer);
        videoEditor.setMaxSize(maximumWH);
        final int fps = getPreviewFrameRate();
        videoEditor.setSWDecoderSize(swDecoderSize);
        videoEditor.buildAsync(autoRepeat, fixedAspectRatio, fps,
                fitCenter, isCalcSquare());
        // running stays false until the editor's start callback; seek, pause and start called in
        // between only record intent.
        prepared = true;
        running = false;
    }

    /**
     * Reports the current position, then reposts itself every progressDelay ms only while the
     * editor is playing. With no playback listener the loop ends after one run.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (playbackListener != null) {
                playbackListener.onProgress(EnhancePlaybackView.this,
                        getCurrentPosition());
                if (isEditorActive()) {
                    postDelayed(this, progressDelay);
                }
            }
        }
    };
    /**
     * 16 ms gives about 60 progress callbacks per second.
     */
    public int progressDelay = 16;

    /**
     * Used whenever previewFrameRate is zero or negative.
     */
    public static int defaultFrameRate() {
        return EditorUtils.supportsHighFrameRate() ? 30 : 20;
    }

    public EnhanceVideoEditor.StartListener startListener = new EnhanceVideoEditor.StartListener() {
        @Override
        public void onStart(EnhanceVideoEditor videoEditor) {
            EnhancePlaybackView.this.onStart(videoEditor);
        }
    };

    public EnhanceVideoEditor.VideoSizeListener videoSizeListener = new EnhanceVideoEditor.VideoSizeListener() {
        @Override
        public void onVideoSizeChanged(EnhanceVideoEditor videoEditor, int width,
                                       int height) {
            // The renderer scale is width over height, e.g. 1920 x 1080 gives about 1.78; with a
            // height of 0 the float division yields Infinity or NaN rather than throwing.
            videoWidth = width;
            videoHeight = height;
            if (renderer != null) {
                renderer.setScale((float) videoWidth
                        / (float) videoHeight);
            }
        }
    };
    public EnhanceVideoEditor.CompletionListener completionListener = new EnhanceVideoEditor.CompletionListener() {
        @Override
        public void onCompletion(EnhanceVideoEditor videoEditor) {
            EnhancePlaybackView.this.onCompletion(videoEditor);
        }
    };
    public EnhanceVideoEditor.ErrorListener errorListener = new EnhanceVideoEditor.ErrorListener() {
        @Override
        public boolean onError(EnhanceVideoEditor videoEditor,
                               int error, int extra) {
            // Clearing prepared lets a later prepare build a new editor; ended suppresses the
            // final progress report in onCompletion. The playback listener's return value is
            // passed back to the editor, false when there is none.
            prepared = false;
            ended = true;
            removeCallbacks(progressRunnable);
            if (playbackListener != null) {
                return playbackListener.onError(
                        EnhancePlaybackView.this, error, extra);
            }
            return false;
        }
    };

    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // A permanent loss pauses and gives up focus; a transient loss or no focus only
            // pauses. Regaining focus does not restart playback.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (isEditorActive()) {
                        pause();
                    }
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_NONE:
                    if (isEditorActive()) {
                        pause();
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing unless requestAudioFocus is set, matching gainAudioFocus, so focus is never
     * abandoned without having been requested.
     */
    private void abandonAudioFocus() {
        if (requestAudioFocus)
            audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Returns false when focus requests are disabled. resume ignores the result, so playback
     * starts whether or not focus is granted.
     */
    private boolean gainAudioFocus() {
        if (requestAudioFocus) {
            int result = audioManager
                    .requestAudioFocus(audioFocusListener,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);

            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            return false;
        }
    }

    /**
     * Routes a T as the transition clip; background and merge decide which front clip is used (see
     * applyClip).
     */
    public boolean addDualClip(final T clip, final VisualM background,
                               final boolean merge, final boolean isEffect) {
        return applyClip(null, clip, background, merge, isEffect);
    }

    public boolean addDualClip(final T clip, final boolean effect) {
        return addDualClip(clip, null, false, effect);
    }

    /**
     * Passes the clip as the merge clip with no transition, so it updates an existing entry
     * instead of inserting one.
     */
    public boolean updateDualClip(final T clip,
                                  final boolean effect) {
        return applyClip(clip, null, null, false, effect);
    }

    /**
     * Returns -4 without calling the editor when it is not running.
     */
    public int addEffect(final EffectObject effect) {
        if (isEditorReady()) {
            return videoEditor.addFilter(effect);
        }
        return -4;
    }

    /**
     * current is treated as a transition only if it has no group; otherwise only the editor is
     * updated.
     */
    public boolean addTransition(final VisualM current,
                            final VisualM back, final boolean merge,
                            final boolean isEffect) {
        return applyClip(null, current, back, merge, isEffect);
    }

    public boolean addVisual(final VisualM visualObeject,
                              final boolean isEffect) {
        return applyClip(visualObeject, null, null, false, isEffect);
    }

    public EnhancePlaybackView setPreviewFrameRate(final int frameRate) {
        this.previewFrameRate = frameRate;
        return this;
    }

    /**
     * Before running, this triggers prepare and sets paused so onStart seeks to 0 and pauses at
     * once. While running it pauses the editor and stops the progress loop, and paused ends false.
     * When running with no editor, it returns without touching paused.
     */
    public void pause() {
        boolean savePending = false;
        if (!running) {
            prepare();
            savePending = true;
        } else {
            if (videoEditor == null) {
                return;
            }
            videoEditor.pause();
            removeCallbacks(progressRunnable);
            setKeepScreenOn(false);
        }
        paused = savePending;
    }

    /**
     * Before running the position is kept for onStart, which seeks once the editor has started;
     * the prepare call is a no-op if a build is already under way.
     */
    public void seek(final int pos, final int flags) {
        if (!running) {
            prepare();
            pendingSeek = pos;
            pendingSeekFlags = flags;
        } else if (videoEditor != null) {
            videoEditor.seekTo(pos, flags);
        }
    }

    public void start() {
        resume(false);
    }

    /**
     * destroy runs when the object is collected; runtime exceptions are swallowed so
     * super.finalize always runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            this.destroy();
        } catch (RuntimeException e) {

        } finally {
            super.finalize();
        }
    }

    public boolean getAutoRepeat() {
        return autoRepeat;
    }

    /**
     * Reports 0 until the editor's start callback has set running.
     */
    public int getCurrentPosition() {
        return running && videoEditor != null ? videoEditor
                .getCurrentPosition() : 0;
    }

    public int getDuration() {
        return videoEditor != null ? videoEditor.getDuration() : 0;
    }

    public EnhanceVideoEditor getEditor() {
        return videoEditor;
    }

    public int getGetProgressDelayTime() {
        return progressDelay;
    }

    /**
     * The method name uses full-width letters, so callers must spell it exactly as declared.
     */
    public int getMaximumＷＨ() {
        return maximumWH;
    }

    public int getPreviewFrameRate() {
        if (previewFrameRate <= 0) {
            return defaultFrameRate();
        }
        return previewFrameRate;
    }

    public int getSWDecoderSize() {
        return swDecoderSize;
    }

    public EnhanceVideoEditor getVideoEditor() {
        return videoEditor;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * The parameter shadows the paused field; start always passes false. When running, it takes
     * focus and keep-screen-on, restarts the progress loop (removing it first so only one copy is
     * posted), and starts the editor only if it is not already playing. Otherwise it sets
     * pendingStart and prepares, and onStart calls start again. Exceptions are printed and not
     * rethrown.
     */
    private void resume(final boolean paused) {
        try {
            if (running && videoEditor != null) {
                if (!paused) {
                    gainAudioFocus();
                    setKeepScreenOn(true);
                    removeCallbacks(progressRunnable);
                    postDelayed(progressRunnable, progressDelay);
                    setVolumeStream(AudioManager.STREAM_MUSIC);
                }
                if (!isEditorActive()) {
                    videoEditor.start();
                }
            } else {
                pendingStart = true;
                prepare();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an Activity context can route the hardware volume keys; other contexts are left
     * unchanged.
     */
    private void setVolumeStream(int type) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setVolumeControlStream(type);
        }
    }

    /**
     * running is set first so that the seek, start and pause calls below take their running
     * branches instead of preparing again. A deferred seek is applied and cancels a pending pause;
     * with no pending request playback is positioned at 0. A pending pause seeks to 0 and pauses,
     * and pause then resets paused to false.
     */
    public void onStart(EnhanceVideoEditor videoEditor) {
        synchronized (this) {
            running = true;
            prepared = false;
            if (pendingSeek >= 0) {
                seek(pendingSeek, pendingSeekFlags);
                pendingSeek = -1;
                pendingSeekFlags = 0;
                paused = false;
            } else if (!paused && !pendingStart) {
                seek(0, 0);
            }
            if (pendingStart) {
                pendingStart = false;
                start();
            }
            if (paused) {
                seek(0, 0);
                pause();
            }
            if (playbackListener != null) {
                playbackListener.onStart(this);
            }
        }
    }

    /**
     * After an error, ended is set, so the final progress report at the full duration is skipped
     * and only onCompletion is delivered.
     */
    public void onCompletion(final EnhanceVideoEditor videoEditor) {
        if (playbackListener != null) {
            if (!ended) {
                playbackListener.onProgress(this,
                        getDuration());
            }
            playbackListener.onCompletion(this);
        }
        removeCallbacks(progressRunnable);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    /**
     * Drops every clip and audio object, then resets the editor while keeping the listeners, so
     * clips must be added again before the next prepare.
     */
    public void release() {
        if (clipList != null) {
            clipList.clear();
            clipList.clear();
            clipList = null;
        }
        if (audioObjects != null) {
            audioObjects.clear();
        }
        removeCallbacks(progressRunnable);
        resetAll(false);
    }

    private void resetAll(boolean delete) {
        reset(delete, true);
    }

    /**
     * The steps run in order: stop playback, release the clips with the listeners kept, then reset
     * again with the listeners cleared. renderer is set to null last, so later renderer setters do
     * nothing.
     */
    public void destroy() {
        stop();
        release();
        resetAll(true);
        renderer = null;
    }

    public boolean isCalcSquare() {
        return calcSquare;
    }

    public boolean isEditorActive() {
        return videoEditor != null && videoEditor.isPlaying();
    }

    public boolean isEditorReady() {
        return running && videoEditor != null;
    }

    public boolean refresh() {
        return running && videoEditor != null ? videoEditor.refresh()
                : false;
    }

    /**
     * Rejected while running or for null; clips added here reach the editor only through the next
     * prepare.
     */
    @Override
    public synchronized boolean addDataSource(final M media) {
        if (running || media == null) {
            return false;
        }
        if (clipList == null) {
            clipList = new EnhanceVideoEditor.MediaList();
        }
        return clipList.add(media);
    }

    @Override
    public void setExtraDrawEnabled(final boolean backgorund) {
        this.drawBackground = backgorund;
    }

    public void setAudioDataCallbackListener(final EnhanceVideoEditor.ByteBufferListener listener) {
        this.audioDataListener = listener;
        // 如果编辑器已运行，则直接添加回调
        if (videoEditor != null) {
            videoEditor.setByteBufferListener(audioDataListener);
        }
    }

    /**
     * Forwarded only to a running editor; otherwise it takes effect through buildAsync at the next
     * prepare.
     */
    public void setAutoRepeat(final boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
        if (running && videoEditor != null) {
            videoEditor.setAutoRepeat(autoRepeat);
        }
    }

    /**
     * Left empty so no view background is drawn over the GL surface; colours go through the
     * renderer instead.
     */
    @Override
    public void setBackground(final Drawable bg) {
    }

    /**
     * This view maps the standard background colour to the renderer's border colour, while
     * setViewBackgroundColor sets the renderer background.
     */
    @Override
    public void setBackgroundColor(final int color) {
        if (renderer != null) {
            renderer.setBorderColor(color);
        }
    }

    public void setCalcSquare(final boolean calc) {
        this.calcSquare = calc;
    }

    @Override
    public void setExtraDrawListener(final EnhanceVideoEditor.ExtraDrawListener listener) {
        this.extraDrawListener = listener;
    }

    public void setFixedAspectRatio(final float ratio) {
        fixedAspectRatio = ratio;
    }

    public void setLayoutMode(final int mode) {
        if (renderer != null) {
            renderer.setFitMode(mode);
        }
    }

    /**
     * The requested size is capped by the larger display side; on a 1080 x 2340 screen, 4096
     * becomes 2340 and 720 stays 720. The renderer is updated now and the editor at the next
     * prepare.
     */
    public void setMaximumWH(final int size) {
        final int displaySize = Math.max(Resources.getSystem()
                        .getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);

        this.maximumWH = Math.min(size, displaySize);

        if (renderer != null) {
            renderer.setMaxSize(maximumWH);
        }
    }

    public void setMediaObjectStatusUpdatedListener(final EnhanceVideoEditor.MediaReadyListener listener) {
        this.mediaObjectStatusListener = listener;
    }

    public void setOnInfoListener(final EnhanceVideoEditor.CustomMessageListener listener) {
        this.infoListener = listener;
    }

    public void setOnPlaybackListener(final PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void setOnSeekCompleteListener(final EnhanceVideoEditor.SeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setRendererStateListener(final SurfaceRenderer.FrameListener listener) {
        this.rendererStateListener = listener;
        if (renderer != null) {
            renderer.setFrameListener(rendererStateListener);
        }
    }

    public void setRequestAudioFocus(boolean requestAudioFocus) {
        this.requestAudioFocus = requestAudioFocus;
    }

    /**
     * Also updates an existing editor, even one that has not started yet.
     */
    public void setSWDecoderSize(final int sw) {
        this.swDecoderSize = sw;
        if (videoEditor != null) {
            videoEditor.setSWDecoderSize(sw);
        }
    }

    public void setViewBackgroundColor(final int color) {
        if (renderer != null) {
            renderer.setBackgroundColor(color);
        }
    }

    /**
     * Stops playback but keeps the editor; running stays true, so prepare is not needed to start
     * again.
     */
    public void stop() {
        if (running && videoEditor != null) {
            videoEditor.stop();
        }
        removeCallbacks(progressRunnable);
        setKeepScreenOn(false);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    /**
     * Throws unless the editor library has been initialized, and requests an OpenGL ES 3 context.
     * The constructor passes translucent as isWithoutCheckEgl, with 16 samples and depth size 8.
     * Renderer message types 1 and 2 are sent to the info listener as codes 3 and 4, and other
     * types are dropped.
     */
    @Override
    public void initialize(boolean isWithoutCheckEgl, int numSamples,
                           int depthSize) {
        if (!EnhanceVideoEditor.isInitialized()) {
            throw new IllegalStateException(
                    "AlvaZa not initialized!");
        }

        setEGLContextClientVersion(3);
        configureEGL(isWithoutCheckEgl, numSamples, depthSize);

        renderer = new SurfaceRenderer(this);
        renderer.setMessageListener(new SurfaceRenderer.MessageListener() {
            @Override
            public void onMessage(SurfaceRenderer surfaceRenderer,
                                  int msgType, int arg1, Object obj) {
                if (infoListener != null) {
                    switch (msgType) {
                        case 1:
                            infoListener.onCustomMessage(videoEditor,
                                    3, arg1, obj);
                            break;
                        case 2:
                            infoListener.onCustomMessage(videoEditor,
                                    4, arg1, obj);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // The listener may be null here; setRendererStateListener applies a later one to the
        // existing renderer.
        renderer.setFrameListener(rendererStateListener);
        setRenderCallback(renderer);
    }

    public EnhancePlaybackView setFitCenter(final boolean fitCenter) {
        this.fitCenter = fitCenter;
        return this;
    }

    /**
     * The editor only redraws here; playback paused in surfaceDestroyed is not restarted
     * automatically.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (videoEditor != null) {
            videoEditor.refresh();
        }
    }

    /**
     * The editor is paused and the renderer suspended before the base class tears the surface
     * down.
     */
    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        if (videoEditor != null && videoEditor.isPlaying()) {
            videoEditor.pause();
        }
        if (renderer != null) {
            renderer.setSuspended(true);
        }
        super.surfaceDestroyed(holder);
    }

    /**
     * onError's return value is passed back as the result of the editor's error callback.
     */
    public interface PlaybackListener {
        public void onStart(EnhancePlaybackView view);

        public void onProgress(EnhancePlaybackView view, int msec);

        public boolean onError(EnhancePlaybackView view, int what, int extra);

        public void onCompletion(EnhancePlaybackView view);
    }

    private boolean audioEnabled;

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }
}
