package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;

import com.alvaza.exception.InvalidStateException;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.utils.Log;
import com.alvaza.utils.internal.MediaUtils;
import com.alvaza.utils.internal.preview.ImagePlaybackHolder;
import com.alvaza.utils.internal.preview.ImagePreview;

import java.util.Locale;

/**
 * Preview view for a VirtualImage. Playback progress only moves the view's position, and the
 * listener hears only prepare and error events.
 */
public final class VirtualImageView extends BaseVirtualView<ImagePlaybackHolder> {
    public VirtualViewListener listener;
    public VirtualImage virtualImage;

    public VirtualImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extVirtualView = new ImagePlaybackHolder(this, editor);
    }

    public static VirtualViewListener getListener(VirtualImageView view) {
        return view.listener;
    }

    public static VirtualImage getVirtualImage(VirtualImageView view) {
        return view.virtualImage;
    }

    /**
     * 绑定一个预览
     *
     * @param imagePreview 待绑定的预览
     */
    public void bind(ImagePreview imagePreview) {
        imagePreview.bind(this, editor);
    }

    /**
     * Recoverable errors reach the listener unchanged. Any other error is reported as -101, with
     * the original code moved into the second argument, so arg1 is dropped. Returns false when no
     * listener is set.
     */
    public boolean dispatchError(int what, int arg1, String msg) {
        if (listener != null) {
            if (MediaUtils.isSuccessResult(what)) {
                return listener.onError(what, arg1, msg);
            } else {
                return listener.onError(-101, what, msg);
            }
        }
        return false;
    }

    /**
     * start build virtual image
     */
    public void build() {
        // A bound image prepares the editor once its clips are built (onBuildCompleted); without
        // one the editor is prepared as it is. An InvalidStateException from build is only logged
        // and never reaches the listener.
        try {
            if (virtualImage != null) {
                virtualImage.build(this);
            } else {
                editor.prepare();
            }
        } catch (InvalidStateException e) {
            Log.e("AlvaZa(BaseVirtualView)", "build: " + e.getMessage());
        }
    }

    /**
     * clear the source and the callback
     */
    @Override
    public void cleanUp() {
        // Playback stops before the fields are cleared, so syncFragments still reaches the bound
        // image.
        stopPlayback();
        super.cleanUp();
        listener = null;
        virtualImage = null;
    }

    /**
     * 可以设置是否需要启用viewholder模式
     *
     * @param enable 是否启用
     */
    // Whether the view keeps a background placeholder while the image loads.
    public boolean bgHolderEnabled;

    public void enableViewBGHolder(boolean enable) {
        bgHolderEnabled = enable;
    }

    /**
     * reset the preview scene，this will not clear the callback
     */
    @Override
    public void reset() {
        super.reset();
        virtualImage = null;
    }

    /**
     * associate with the instance of VirtualImage
     *
     * @param virtualImage VirtualImage
     */
    public void setBuildVirtualVideo(VirtualImage virtualImage) {
        this.virtualImage = virtualImage;
        extVirtualView.setImage(virtualImage);
    }

    /**
     * set the callback of listener
     */
    public void setOnPlaybackListener(VirtualViewListener l) {
        // Null only detaches the editor callback.
        if (l == null) {
            editor.setOnPlaybackListener(null);
            return;
        }
        listener = l;
        editor.setOnPlaybackListener(new EnhancePlaybackView.PlaybackListener() {

            @Override
            public void onStart(EnhancePlaybackView fm) {
                // Expanding mode takes the editor's own size; every other mode takes the source
                // video size.
                if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    if (previewLayout != null) {
                        // Adding 0f forces float division, so 1920 by 1080 gives 1.777... instead
                        // of 1. A zero height yields Infinity or NaN rather than an exception.
                        previewLayout.setAspectRatio(editor.getWidth() / (0f + editor.getHeight()));
                    }
                } else {
                    if (previewLayout != null) {
                        previewLayout.setAspectRatio(editor.getVideoWidth() / (0f + editor.getVideoHeight()));
                    }
                }

                if (getListener(VirtualImageView.this) != null) {
                    getListener(VirtualImageView.this).onPrepared();
                }
            }

            @Override
            public void onProgress(EnhancePlaybackView fm, int pos) {
                // pos arrives in milliseconds, so 2500 becomes 2.5 seconds.
                updateCurrentPosition(pos / 1000f);
            }

            @Override
            public boolean onError(EnhancePlaybackView arg0, int framework_err, int impl_err) {
                return dispatchError(framework_err, impl_err, null);
            }

            @Override
            public void onCompletion(EnhancePlaybackView arg0) {
                //预览最后一帧
                if (getVirtualImage(VirtualImageView.this) != null) {
                    getVirtualImage(VirtualImageView.this).updatePreview();
                }
            }
        });
    }

    /**
     * performs a seek operation on the media file
     *
     * @param second the position in seconds.
     */
    public void seekTo(float second) {
        seekInternal(second, 5);
    }

    /**
     * The displayed position is updated even for a negative value, but only non-negative values
     * are sent to the editor.
     */
    private void seekInternal(float second, int flag) {
        Log.d("AlvaZa(BaseVirtualView)", String.format(Locale.getDefault(), "seekTo:%.4f", second));
        updateCurrentPosition(second);
        if (second >= 0) {
            // Seconds are truncated to whole milliseconds, so 1.2345 seeks to 1234. The caller's
            // flag is OR-ed with 2.
            editor.seek((int) (second * 1000), 2
                    | flag);
            // The local copy keeps the null check and the call on the same reference if the field
            // is cleared in between.
            final VirtualImage tempBuild = virtualImage;
            if (null != tempBuild) {
                tempBuild.updatePreview();
            }
        }
    }

    private void stopPlayback() {
        Log.i("AlvaZa(BaseVirtualView)", "stop");
        editor.stop();
        final VirtualImage tempBuild = virtualImage;
        if (null != tempBuild) {
            tempBuild.syncFragments();
        }
    }

    /***
     * 视频统一监听
     */
    public static abstract class VirtualViewListener {
        /**
         * 当播放准备好时调用。
         **/
        public abstract void onPrepared();

        /**
         * Called to indicate an error.
         *
         * @param framework_err framework error
         * @param impl_err      implementation error
         * @param extra         extra message, may be null
         * @return True if the method handled the error, false if it didn't.
         **/
        public boolean onError(int framework_err, int impl_err, String extra) {
            return false;
        }
    }

    /**
     * Called once the layers are built: the clips the layers left pending go to the playback view,
     * which builds its editor from them.
     */
    public void onBuildCompleted() {
        extVirtualView.release();
        editor.prepare();
    }
}
