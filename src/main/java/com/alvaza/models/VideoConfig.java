/*
 * Holds video export settings on top of the inherited audio settings, keeping most values in one
 * VideoFormat that the getters and setters read or write, plus an aspect ratio and a description
 * stored here. The constructor fills defaults in a fixed order: the software-mode flag, a 640-wide
 * size with ratio 0, the AVC encoder with a Baseline profile, then device quirks. Static helpers
 * scan MediaCodecList for encoders by MIME type. The AVC profile levels they find are cached in a
 * static array that all instances share and that setEncoderProfile reads when picking a profile
 * and level.
 */
package com.alvaza.models;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.alvaza.CoreHelper;
import com.alvaza.internal.editor.modal.VideoFormat;
import com.alvaza.utils.internal.DeviceQuirks;

public class VideoConfig extends AudioConfig {
    public static final int ENCODER_TYPE_H264_AVC = 0;
    public static final int ENCODER_TYPE_H265_HEVC = 2;

    public static final int ENCODER_PROFILE_BASELINE = 1;
    public static final int ENCODER_PROFILE_MAIN = 2;
    public static final int ENCODER_PROFILE_HIGH = 3;
    /**
     * Filled lazily by checkEncoderProfile with the AVC profile levels of the first matching
     * encoder; it stays null when no encoder supports AVC, and is looked up again on the next
     * check.
     */
    public static MediaCodecInfo.CodecProfileLevel[] encoderProfiles;
    /**
     * A negative value means the ratio is taken from the stored width and height; zero or above is
     * an explicit ratio that getAspectRatio returns as is.
     */
    public float aspectRatio = -1;
    /**
     * Only stored and read back here; nothing in this class acts on it.
     */
    public boolean calcSquareSize = false;

    public VideoFormat videoFormat;

    public String videoDescription;

    public VideoConfig() {
        super();
        videoFormat = new VideoFormat();
        // Passes the inverse of the forced software decoder setting; this is the same flag that
        // enableHWDecoder writes and isEnableHWDecoder reads back.
        videoFormat.setSoftwareMode(!CoreHelper.isForceSWDecoder());
        // Leaves ratio 0 and a size of 640 by 0, because setVideoSize keeps the ratio when the
        // height is not positive.
        setAspectRatio(0);
        setEncoderType(ENCODER_TYPE_H264_AVC);
        // Runs last, so none of the setters above can overwrite what it writes.
        DeviceQuirks.apply(videoFormat);
    }

    public VideoConfig(boolean isFast) {
        this();
        // Sets the same flag that setOptimizeForNet writes and isOptimizeForNet reads.
        videoFormat.setFastStart(isFast);
    }

    @Override
    public String toString() {
        return super.toString() + " video:" + aspectRatio + " vc:" + videoFormat + " ,audio:" + getAudioConfiguration();
    }

    /**
     * Returns the last entry whose profile matches, since the loop does not stop at the first hit;
     * returns null when the array is null or nothing matches.
     */
    @SuppressLint("NewApi")
    private MediaCodecInfo.CodecProfileLevel findProfileLevel(
            MediaCodecInfo.CodecProfileLevel[] profileLevels, int profile) {
        MediaCodecInfo.CodecProfileLevel profileLevel = null;
        if (profileLevels == null) {
            return null;
        }
        for (MediaCodecInfo.CodecProfileLevel level : profileLevels) {
            if (level.profile == profile)
                profileLevel = level;
        }
        return profileLevel;
    }

    /**
     * Walks codecs in MediaCodecList order and skips decoders. It returns the profile levels of
     * the first encoder that lists the MIME type, compared ignoring case, or null if no encoder
     * does.
     */
    public static MediaCodecInfo.CodecProfileLevel[] findProfileLevels(
            String video) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!mediaCodecInfo.isEncoder()) {
                continue;
            }
            String[] types = mediaCodecInfo.getSupportedTypes();
            for (String s : types) {
                if (video.equalsIgnoreCase(s)) {
                    return mediaCodecInfo.getCapabilitiesForType(video).
                            profileLevels;
                }
            }
        }
        return null;
    }

    public static void checkEncoderProfile() {
        if (encoderProfiles == null) {
            encoderProfiles = findProfileLevels("video/avc");
        }
    }

    /**
     * Runs the same search as findProfileLevels, but returns that encoder's VideoCapabilities
     * instead of its profile levels.
     */
    public static MediaCodecInfo.VideoCapabilities getEncoderVideoCapabilities(String mime) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!mediaCodecInfo.isEncoder()) {
                continue;
            }
            String[] types = mediaCodecInfo.getSupportedTypes();
            for (String s : types) {
                if (mime.equalsIgnoreCase(s)) {
                    return mediaCodecInfo.getCapabilitiesForType(mime).
                            getVideoCapabilities();
                }
            }
        }
        return null;
    }

    /**
     * Returns true as soon as any encoder lists video/hevc; setEncoderType uses this to fall back
     * to AVC.
     */
    public static boolean isSupportH265() {
        int n_codec_count = MediaCodecList.getCodecCount();
        for (int i = 0; i < n_codec_count; i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!mediaCodecInfo.isEncoder()) {
                continue;
            }
            String[] csTypes = mediaCodecInfo.getSupportedTypes();
            for (String s : csTypes) {
                if ("video/hevc".equalsIgnoreCase(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    public VideoConfig enableHWDecoder(final boolean isEnable) {
        videoFormat.setSoftwareMode(isEnable);

        return this;
    }

    public VideoConfig enableHWEncoder(final boolean isEnable) {
        videoFormat.setEncodeFlag(isEnable);
        return this;
    }

    public float getAspectRatio() {
        // With no explicit ratio and an unusable size, the ratio is pinned to 0, so the division
        // below never runs with a zero or negative height.
        if ((videoFormat.getWidth() <= 0 || videoFormat.getHeight() <= 0) && aspectRatio < 0) {
            aspectRatio = 0;
        }
        // Example: after setVideoSize(1280, 720) the ratio is -1, so this returns 1280 / 720,
        // about 1.78.
        return aspectRatio >= 0 ? aspectRatio : ((float) videoFormat.getWidth()) / videoFormat.getHeight();
    }

    public int getBackgroundColor() {
        return videoFormat.getAuxValue();
    }

    public int getKeyFrameTime() {
        return videoFormat.getIdrInterval();
    }

    public VideoFormat getVideoConfiguration() {
        return videoFormat;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public int getVideoEncodingBitRate() {
        return videoFormat.getBitrate();
    }

    public int getVideoFrameRate() {
        return videoFormat.getFrameRate();
    }

    public int getVideoHeight() {
        return videoFormat.getHeight();
    }

    public int getVideoWidth() {
        return videoFormat.getWidth();
    }

    public boolean hasAudio() {
        return videoFormat.isAudioEnabled();
    }

    public boolean isCalcSquareSize() {
        return calcSquareSize;
    }

    public boolean isEnableHWDecoder() {
        return videoFormat.isSoftwareMode();
    }

    public boolean isEnableHWEncoder() {
        return videoFormat.isEncodeFlag();
    }


    public boolean isOptimizeForNet() {
        return videoFormat.isOptimizedForNet();
    }

    public VideoConfig setAspectRatio(float rate) {
        return setAspectRatio(640, rate);
    }

    /**
     * A negative rate is ignored and nothing changes. Otherwise the width is raised to at least 2
     * and the height set to 0; since setVideoSize only resets the ratio when both sides are
     * positive, the rate stored here survives. Example: setAspectRatio(1, 1.5f) stores ratio 1.5
     * and a size of 2 by 0.
     */
    public VideoConfig setAspectRatio(int w, float rate) {
        if (rate >= 0) {
            aspectRatio = rate;
            setVideoSize(Math.max(w, 2), 0);
        }
        return this;
    }

    public void setBackgroundColor(final int color) {
        videoFormat.setAuxValue(color);
    }

    @Deprecated
    public VideoConfig setCalcSquareSize(boolean calcSquareSize) {
        this.calcSquareSize = calcSquareSize;
        return this;
    }

    /**
     * The lookup runs only when the format's encode level is 0. Main and High map to the matching
     * AVC profiles and every other value maps to Baseline; the level comes from the cached AVC
     * encoder entry for that profile.
     */
    public void setEncoderProfile(final int encoderProfile) {
        int profile = 0;
        int level;
        if (videoFormat.getEncodeLevel() == 0) {
            if (encoderProfile == ENCODER_PROFILE_MAIN) {
                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
            } else if (encoderProfile == ENCODER_PROFILE_HIGH) {
                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
            } else {
                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
            }
            // Fills encoderProfiles through checkEncoderProfile if needed; a null array yields no
            // match in findProfileLevel.
            checkEncoderProfile();
            MediaCodecInfo.CodecProfileLevel profileLevel = findProfileLevel(encoderProfiles, profile);
            // No cached entry matches the profile, so it falls back to Baseline at level 1.
            if (profileLevel == null) {
                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
                level = MediaCodecInfo.CodecProfileLevel.AVCLevel1;
            } else {
                level = profileLevel.level;
            }
        } else {
            // A nonzero encode level leaves both profile and level at 0, which sends control to
            // DeviceQuirks.apply below instead of setCropSize.
            level = 0;
        }

        if (profile != 0 && level != 0) {
            videoFormat.setCropSize(profile, level);
        } else {
            DeviceQuirks.apply(videoFormat);
        }
    }

    /**
     * 设置结果编码类型
     *
     * @param type ENCODER_TYPE_H264_AVC、ENCODER_TYPE_H265_HEVC
     */
    public boolean setEncoderType(final int type) {
        // Accepts 0 to 2 inclusive. Type 1 is therefore stored but matches neither branch below
        // and sets no profile; any value outside the range returns false and leaves the format
        // untouched.
        if (type < ENCODER_TYPE_H264_AVC || type > ENCODER_TYPE_H265_HEVC) {
            return false;
        }
        // HEVC requested on a device with no HEVC encoder is stored as AVC, and the call still
        // returns true. Example: on such a device setEncoderType(2) stores 0 and applies the
        // Baseline profile.
        final int finalType = (type == ENCODER_TYPE_H265_HEVC && !isSupportH265()) ? ENCODER_TYPE_H264_AVC : type;
        videoFormat.setEncoderType(finalType);
        if (finalType == ENCODER_TYPE_H264_AVC) {
            setEncoderProfile(ENCODER_PROFILE_BASELINE);
        } else if (finalType == ENCODER_TYPE_H265_HEVC) {
            setEncoderProfile(ENCODER_PROFILE_MAIN);
        }
        return true;
    }

    public VideoConfig setExportQuality(final int padding) {
        videoFormat.setPadding(padding);
        return this;
    }

    public VideoConfig setKeyFrameTime(final int n) {
        videoFormat.setIdrInterval(n);
        return this;
    }

    public VideoConfig setOptimizeForNet(boolean optimizeForNet) {
        videoFormat.setFastStart(optimizeForNet);
        return this;
    }

    /**
     * 对流信息进行标注
     */
    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public VideoConfig setVideoEncodingBitRate(final int bitRate) {
        // Caps the bitrate at 500,000,000; smaller values, including zero or negative ones, pass
        // through unchanged.
        videoFormat.setBitrate(Math.min(500 * 1000000, bitRate));
        return this;
    }

    public VideoConfig setVideoFrameRate(final int frameRate) {
        // Caps the rate at 60 frames per second; lower values are stored as given.
        videoFormat.setFrameRate(Math.min(60, frameRate));
        return this;
    }

    /**
     * 设置导出尺寸，宽高均大于0时限制在2~3840之间
     */
    public VideoConfig setVideoSize(int w, int h) {
        if (w > 0 && h > 0) {
            w = Math.max(2, Math.min(3840, w));
            h = Math.max(2, Math.min(3840, h));
            videoFormat.setSize(w, h);
            // A full size replaces any explicit ratio, so getAspectRatio then derives it from
            // width and height. Example: setVideoSize(4000, 1) stores 3840 by 2, giving a ratio of
            // 1920.
            aspectRatio = -1;
        } else {
            // A zero or negative side is stored unclamped, and the current ratio is kept.
            videoFormat.setSize(w, h);
        }
        return this;
    }

}
