/*
 * Wraps a native media player for previewing recordings. The Java side keeps start, pause and seek
 * requests pending until the player is prepared. Native events reach the static
 * postEventFromNative through the weak reference given to native_setup, and are re-posted to
 * EventHandler on a looper thread. On the prepared event, the handler replays the deferred
 * requests in a fixed order. While playback runs, progressRunnable reports the position every 300
 * ms. Reported positions and durations are scaled by speed. getVideoOutput supplies the native
 * side with a Surface built from the previewUtil layer for outputFrame.
 */
package com.alvaza.recorder;

import app.util.text.TextHelper;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.TextureProvider;
import com.alvaza.recorder.modal.FilterController;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class RecordMediaPlayer {

	public OnVideoSizeChangedListener videoSizeListener;

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(RecordMediaPlayer mp, int width, int height);
	}

	public OnSeekCompleteListener seekCompleteListener;

	public interface OnSeekCompleteListener {
		void onSeekComplete(RecordMediaPlayer mp, int ms);
	}

	public OnPositionListener positionListener;

	public interface OnPositionListener {
		void onPosition(int ms);
	}

	public RecordMediaPlayer() {
		this(null);
	}

	/**
	 * init runs before previewUtil is assigned and throws IllegalStateException when the editor is
	 * not initialized. With a null previewUtil, which the no-argument constructor passes,
	 * getVideoOutput always answers null.
	 */
	public RecordMediaPlayer(RecorderPreviewUtil previewUtil) {
		init();
		this.previewUtil = previewUtil;
	}

	public String tag = "RecorderCore(player)";
	/**
	 * -1 means no seek is waiting. A value of zero or more is applied by the prepared event and
	 * then reset to -1.
	 */
	public int pendingSeek = -1;
	public boolean looping;
	/**
	 * Multiplies native durations and positions before they are returned. For example, a native
	 * position of 2000 ms at speed 0.5 is reported as 1000.
	 */
	public double speed = 1.0;
	/**
	 * A value of zero is treated as "no native player": the handler drops every message, and the
	 * guarded methods skip their native calls.
	 */
	public long m_nNativeContext = 0;
	public EventHandler eventHandler;
	public OnPreparedListener preparedListener;
	public boolean prepared;
	public boolean prepareRequested;
	public RecorderPreviewUtil previewUtil;

	public native static void native_init();

	public boolean startPending;
	public boolean pausePending;
	public FilterController outputFrame;

	private native void native_setMixHandle(Object object);

	private native void native_setTimeRange(int start, int end);

	private native void native_setAutoRepeat(boolean enable);

	private native void native_setVideoSurface(Surface surface);

	private native void native_setSpeed(double speed);

	private native void native_seekTo(int seek);

	private synchronized native boolean native_getSnapshot(long msec, Bitmap dst, boolean rgba);

	private native void native_setOutputFrame(Object obj);

	private native void native_start();

	private native void native_prepareAsync();

	private native void native_stop();

	private native void native_pause();

	private native void native_reset();

	private native void native_release();

	private native void native_finalize();

	private native void native_setup(Object player, boolean debug);

	private native void native_enableHWDecoder(boolean enable);

	private native void native_setDataSource(String fileName);

	private native boolean native_isPlaying();

	private native int native_getCurrentPosition();

	private native int native_getDuration();

	public native void native_setMixFactor(float factor);

	private native void native_mute(boolean mute);

	private native void native_enableDropFrame(boolean enable);

	private native void native_setRateRange(long startTime, long endTime, float length);

	@SuppressLint("HandlerLeak")
	public class EventHandler extends Handler {

		public RecordMediaPlayer player;

		public EventHandler(RecordMediaPlayer mp, Looper looper) {
			super(looper);
			player = mp;
		}

		@Override
		public void handleMessage(Message msg) {
			// Events still queued after the native context has gone back to zero are discarded
			// here, so no listener sees them.
			if (player.m_nNativeContext == 0) {
				return;
			}
			switch (msg.what) {
			case 0:
				// no-op message
				return;

			case 1:
				// prepared: arg1/arg2 carry the video size
				videoWidth = msg.arg1;
				videoHeight = msg.arg2;
				prepared = true;
				prepareRequested = false;

				// A pending start wins over a pending pause, and both flags are cleared. For
				// example, pause() followed by start() before preparation ends in playback.
				if (startPending) {
					startPending = false;
					pausePending = false;
					startPlayback();
				} else if (pausePending) {
					pausePending = false;
					startPending = false;
					pauseInternal();
				}

				// The seek runs after the start or pause has been applied, so it acts on the
				// player in its final state.
				if (pendingSeek >= 0) {
					doSeek(pendingSeek);
					pendingSeek = -1;
				}

				if (preparedListener != null)
					preparedListener.onPrepared(player);
				return;

			case 2:
				// playback complete
				if (completionListener != null)
					completionListener.onCompletion(player);
				// Playback has ended, so position polling stops; a later startPlayback posts the
				// runnable again.
				if (eventHandler != null) {
					removeCallbacks(progressRunnable);
				}
				return;

			case 100:
				// error
				boolean error_was_handled = false;
				// When the listener returns true, the error counts as handled and the log line
				// below is skipped.
				if (errorListener != null) {
					error_was_handled = errorListener.onError(player,
							msg.arg1, msg.arg2);
				}
				if (!error_was_handled) {
					Log.e(tag,
							TextHelper.newBuilderOf("Player error (")
									.append(msg.arg1).append(",")
									.append(msg.arg2).append(")").toString());
				}
				if (eventHandler != null) {
					removeCallbacks(progressRunnable);
				}
				return;

			case 200:
				// info
				if (infoListener != null)
					infoListener.onInfo(player, msg.arg1, msg.arg2);
				return;

			case 4:
				// seek complete
				if (seekCompleteListener != null)
					seekCompleteListener.onSeekComplete(RecordMediaPlayer.this, msg.arg1);
				return;

			case 5:
				// video size changed
				videoWidth = msg.arg1;
				videoHeight = msg.arg2;
				if (videoSizeListener != null)
					videoSizeListener.onVideoSizeChanged(player, videoWidth,
							videoHeight);
				if (outputFrame != null)
					outputFrame.setVideoSize(videoWidth, videoHeight);
				return;

			default:
				Log.e(tag, TextHelper.newBuilderOf("Unknown message type ")
						.append(msg.what).toString());
				return;
			}
		}
	}

	public int videoWidth = -1;
	public int videoHeight = -1;

	@SuppressWarnings("unused")
	public static Object postEventFromNative(Object mediaplayer_ref, int what,
											  int arg1, int arg2, Object obj) {
		// The argument is the WeakReference handed to native_setup. Once the player has been
		// collected, events are ignored and null is returned.
		RecordMediaPlayer mp = (RecordMediaPlayer) ((WeakReference) mediaplayer_ref)
				.get();
		if (mp == null) {
			return null;
		}

		// the native side asks synchronously for the video output
		if (what == 300) {
			// With arg1 == 0, a new Surface for the layer is requested; any other value only asks
			// whether the layer is ready. The answer is computed on the calling thread, not
			// through the handler.
			return mp.getVideoOutput(arg1 == 0);
		}

		// All other events are handed to the looper thread, so listeners run there. Without a
		// handler the events are dropped.
		if (mp.eventHandler != null) {
			Message m = mp.eventHandler.obtainMessage(what, arg1, arg2, obj);
			mp.eventHandler.sendMessage(m);
		}
		return null;
	}

	private void init() {
		if (EnhanceVideoEditor.isInitialized()) {
			Looper looper;
			// The calling thread's looper is preferred, which makes listeners run on the thread
			// that created the player; otherwise the main looper is used.
			if ((looper = Looper.myLooper()) != null) {
				eventHandler = new EventHandler(this, looper);
			} else if ((looper = Looper.getMainLooper()) != null) {
				eventHandler = new EventHandler(this, looper);
			} else {
				eventHandler = null;
			}

			// Only a weak reference is passed, so native callbacks do not keep this player
			// reachable.
			native_setup(new WeakReference<>(this),
					RecorderManager.getInstance().isDebugEnabled());
		} else {
			throw new IllegalStateException("AlvaZa not initialized!");
		}
	}

	private Object getVideoOutput(boolean prepare) {
		// Both the output frame and the preview utility are required; if either is missing the
		// native side gets null.
		if (outputFrame == null || previewUtil == null)
			return null;

		if (prepare) {
			// The layer handle may be a TextureProvider or a bare SurfaceTexture. Either is
			// wrapped in a new Surface; any other type yields null.
			final Object obj = previewUtil.createLayerHandle(outputFrame);
			if (obj instanceof TextureProvider)
				return new Surface(
						((TextureProvider) obj).getSurfaceTexture());
			else if (obj instanceof SurfaceTexture)
				return new Surface((SurfaceTexture) obj);
			else
				return null;
		} else {

			// Readiness is answered as Boolean.TRUE or null rather than as a boolean, because the
			// callback returns an Object.
			return previewUtil.isLayerReady(outputFrame) ? Boolean.TRUE : null;
		}
	}

	private final void resetState() {
		videoWidth = -1;
		videoHeight = -1;
	}

	public Runnable progressRunnable = new Runnable() {

		@Override
		public void run() {
			if (positionListener != null)
				positionListener.onPosition(getCurrentPosition());
			// Removing any queued copy before reposting keeps a single polling chain, even if run
			// is triggered twice.
			if (eventHandler != null) {
				eventHandler.removeCallbacks(progressRunnable);
				eventHandler.postDelayed(progressRunnable, 300);
			}
		}
	};

	private void startPlayback() {
		if (m_nNativeContext != 0) {
			native_start();
			// The first position report comes 100 ms after start; after that, reports follow every
			// 300 ms.
			if (eventHandler != null)
				eventHandler.postDelayed(progressRunnable, 100);
		}
	}

	private void pauseInternal() {
		native_pause();
		if (eventHandler != null)
			eventHandler.removeCallbacks(progressRunnable);
	}

	public OnErrorListener errorListener;

	public interface OnErrorListener {
		boolean onError(RecordMediaPlayer mp, int what, int extra);
	}

	public final void setErrorListener(OnErrorListener onErrorListener) {
		errorListener = onErrorListener;
	}

	public OnCompletionListener completionListener;

	public interface OnCompletionListener {
		void onCompletion(RecordMediaPlayer mediaPlayer);
	}

	public final void setCompletionListener(OnCompletionListener onCompletionListener) {
		completionListener = onCompletionListener;
	}

	public OnInfoListener infoListener;

	public interface OnInfoListener {
		boolean onInfo(RecordMediaPlayer mp, int what, int extra);
	}

	public final void setInfoListener(OnInfoListener onInfoListener) {
		infoListener = onInfoListener;
	}

	public interface OnPreparedListener {
		void onPrepared(RecordMediaPlayer mp);
	}

	public final void setPreparedListener(
			OnPreparedListener onPreparedListener) {
		preparedListener = onPreparedListener;
	}

	private void log(String msg) {
		if (RecorderManager.getInstance().isDebugEnabled()) {
			Log.d(tag, msg);
		}
	}

	public final void setOutputFrame(FilterController outputFrame) {
		this.outputFrame = outputFrame;
		// outputFrame must be non-null, since getVisualM is called on it; null throws
		// NullPointerException.
		native_setOutputFrame(outputFrame.getVisualM());
	}

	public final void setDataSource(String fileName) throws IOException {
		// A null or nonexistent path throws IOException before the native side sees it. A valid
		// path is handed over trimmed.
		if (fileName == null || !TextHelper.fileExists(fileName)) {
			throw new IOException(TextHelper.concatPair("Invalid path: ",
					fileName));
		}
		native_setDataSource(fileName.trim());
	}

	public void setMixHandle(Recorder handle) {
		native_setMixHandle(handle);
	}

	public boolean isPrepared() {
		return prepared;
	}

	/**
	 * Clears the prepared flag and every pending request, so the next start, pause or seek
	 * triggers a fresh prepare.
	 */
	public final void reset() {
		log("resetAndPlay");
		if (eventHandler != null)
			eventHandler.removeCallbacks(progressRunnable);
		if (m_nNativeContext != 0)
			native_reset();
		resetState();
		prepared = false;
		prepareRequested = false;
		startPending = false;
		pausePending = false;
		pendingSeek = -1;
	}

	public final void setTimeRange(float start, float end) {
		// Converts seconds to milliseconds with truncation; for example, 1.5f becomes 1500 and
		// 0.0004f becomes 0.
		native_setTimeRange((int) (start * 1000f), (int) (end * 1000f));
	}

	public final void pause() {
		log("pause");
		if (m_nNativeContext != 0) {
			// An unprepared pause only requests preparation; the prepared event then applies the
			// pause unless a start is also pending.
			if (!prepared) {
				prepareAsync();
				pausePending = true;
			} else {
				pauseInternal();
			}
		}
	}

	public final void stop() {
		log("stop");
		if (m_nNativeContext != 0) {
			native_stop();
			if (eventHandler != null)
				eventHandler.removeCallbacks(progressRunnable);
		}
	}

	public final void start() {
		log("start");
		// Before preparation the start is deferred through startPending. Once prepared, the
		// isPlaying check keeps a second progress chain from being posted.
		if (!prepared) {
			prepareAsync();
			startPending = true;
		} else {
			if (!isPlaying())
				startPlayback();
		}
	}

	public RecordMediaPlayer setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

	public boolean isLooping() {
		return looping;
	}

	public final void prepareAsync() {
		// prepareRequested keeps repeated start, pause and seekTo calls from preparing twice. It
		// is cleared by the prepared event and by reset.
		if (!prepareRequested && m_nNativeContext != 0) {
			// The flag is set only after the native request has been issued, and only when a
			// native context exists.
			native_prepareAsync();
			prepareRequested = true;
		}
	}

	public final int getDuration() {
		// For example, a native duration of 10000 ms at speed 2.0 is reported as 20000.
		return (int) (native_getDuration() * speed);
	}

	public final void seekTo(int seek) {
		if (prepared) {
			log(TextHelper.concatInt("seekTo ", seek));
			doSeek(seek);
		} else {
			// applied once the player reports it is prepared
			pendingSeek = seek;
			prepareAsync();
		}
	}

	public final int getCurrentPosition() {
		return (int) (native_getCurrentPosition() * speed);
	}

	public final void setAutoRepeat(boolean enable) {
		native_setAutoRepeat(enable);
	}

	public RecordMediaPlayer setSpeed(double speed) {
		// A playing player is paused before the new speed is set, and it is not resumed
		// afterwards.
		if (isPlaying()) {
			pause();
		}
		this.speed = speed;

		log("Play speed:" + speed);
		native_setSpeed(speed);
		return this;
	}

	public double getSpeed() {
		return speed;
	}

	public final boolean isPlaying() {
		if (m_nNativeContext != 0) {
			return native_isPlaying();
		}
		return false;
	}

	public void release() {
		resetState();
		// Listeners are dropped before the native release, so events posted during or after
		// release reach no callback.
		completionListener = null;
		errorListener = null;
		infoListener = null;
		preparedListener = null;
		videoSizeListener = null;
		seekCompleteListener = null;
		positionListener = null;
		if (m_nNativeContext != 0) {
			setMixHandle((Recorder) null);
			native_release();
		}

		// Polling is stopped whether or not a native context existed.
		if (eventHandler != null)
			eventHandler.removeCallbacks(progressRunnable);
	}

	@Override
	public void finalize() {
		// Frees native resources only while a native context is still nonzero.
		if (m_nNativeContext != 0)
			native_finalize();
	}

	public final void enableHWDecoder(boolean enable) {
		native_enableHWDecoder(enable);
	}

	private void doSeek(int seek) {
		if (m_nNativeContext != 0)
			native_seekTo(seek);
	}

    private boolean autoStart;

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    private boolean playOnce;

    public void setPlayOnce(boolean playOnce) {
        this.playOnce = playOnce;
    }

    /** The recording time the player's position is measured from, in ms. */
    public long startPts;
    /**
     * Separate from pendingSeek: the prepare path neither reads nor changes this flag; it is set
     * and read only through its accessors.
     */
    private boolean seekPending;

    public boolean isSeekPending() {
        return seekPending;
    }

    public void setSeekPending(boolean seekPending) {
        this.seekPending = seekPending;
    }
}
