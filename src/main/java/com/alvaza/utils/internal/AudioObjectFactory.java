/*
 * Builds the audio-engine objects for music and media clips: equalizer or reverb configs from
 * filter settings, and a configured AudioObject from a Music description. Each filter path uses
 * the reverb builder only for MUSIC_FILTER_CUSTOM and the plain equalizer builder otherwise. It
 * then passes the result, with the filter type's ordinal, to setEqualizer on an AudioObject or to
 * setLevel on a VideoObject. Band arrays are padded to 31 entries before they reach a config.
 * Volume curve points are marshalled into a byte array through ParcelWrapper.
 */
package com.alvaza.utils.internal;

import android.text.TextUtils;

import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.utils.ParcelWrapper;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.internal.MusicFilterParams;
import com.alvaza.utils.MiscUtils;

import java.util.List;

public class AudioObjectFactory {

    /**
     * Sets only a gain and an optional name. A null or empty command leaves the name unset, so the
     * config keeps whatever its constructor gave it.
     */
    public static AudioObject.EqualizerConfig createEqualizerConfig(float apulsatorDB,
                                                                    String ffmpegCommand) {
        AudioObject.EqualizerConfig equalizerConfig = new AudioObject.EqualizerConfig();
        equalizerConfig.setGain(apulsatorDB);
        if (!TextUtils.isEmpty(ffmpegCommand)) {
            equalizerConfig.setName(ffmpegCommand);
        }
        return equalizerConfig;
    }

    /**
     * Same as the two-argument form, but also sets per-band data. Bands are applied only when both
     * arrays are non-null, so passing one array alone has no effect. Each array is padded on its
     * own by padInts or padFloats.
     */
    public static AudioObject.EqualizerConfig createEqualizerConfig(float apulsatorDB,
                                                                    String ffmpegCommand, int[] bandIndex, float[] bandGain) {
        AudioObject.EqualizerConfig equalizerConfig = new AudioObject.EqualizerConfig();
        equalizerConfig.setGain(apulsatorDB);
        if (bandIndex != null && bandGain != null) {
            equalizerConfig.setBandIndexes(padInts(bandIndex));
            equalizerConfig.setBandGains(padFloats(bandGain));
        }
        if (!TextUtils.isEmpty(ffmpegCommand)) {
            equalizerConfig.setName(ffmpegCommand);
        }
        return equalizerConfig;
    }

    /**
     * The mix sets the reverb level, and each low and high reverb option becomes a curve point in
     * the same order. A null low or high array sets null points rather than an empty array. Band
     * arrays and name are left unset here.
     */
    public static AudioObject.EqualizerConfig createReverbConfig(
            float mix, MusicFilterType.MusicReverbOption[] low,
            MusicFilterType.MusicReverbOption[] high, float gain) {
        AudioObject.EqualizerConfig equalizerConfig = new AudioObject.EqualizerConfig();
        // Maps the user value onto the engine's scale
        equalizerConfig.setReverbLevel((double) (mix * 0.28981614F + 0.8655366F));
        AudioObject.EqualizerConfig.CurvePoint[] lows = null;
        AudioObject.EqualizerConfig.CurvePoint[] highs = null;
        if (low != null) {
            int len = low.length;
            lows = new AudioObject.EqualizerConfig.CurvePoint[len];
            for (int i = 0; i < len; i++) {
                lows[i] = low[i].toReverOption();
            }
        }
        equalizerConfig.setLowPoints(lows);

        if (high != null) {
            int len = high.length;
            highs = new AudioObject.EqualizerConfig.CurvePoint[len];
            for (int i = 0; i < len; i++) {
                highs[i] = high[i].toReverOption();
            }
        }
        equalizerConfig.setHighPoints(highs);

        equalizerConfig.setGain(gain);

        return equalizerConfig;
    }

    /**
     * Does the same reverb setup as the four-argument form. It also applies band arrays and a name
     * by the same rules as createEqualizerConfig: bands only when both arrays are non-null, and
     * the name only when the string is non-empty.
     */
    public static AudioObject.EqualizerConfig createReverbConfig(
            float mix, MusicFilterType.MusicReverbOption[] low,
            MusicFilterType.MusicReverbOption[] high, float gain, int[] bandIndex,
            float[] bandGain, String ffmpeg) {
        AudioObject.EqualizerConfig equalizerConfig = new AudioObject.EqualizerConfig();
        equalizerConfig
                .setReverbLevel((double) (mix * 0.28981614F + 0.8655366F));
        AudioObject.EqualizerConfig.CurvePoint[] lows = null;
        AudioObject.EqualizerConfig.CurvePoint[] highs = null;
        if (low != null) {
            int len = low.length;
            lows = new AudioObject.EqualizerConfig.CurvePoint[len];
            for (int i = 0; i < len; i++) {
                lows[i] = low[i].toReverOption();
            }
        }
        equalizerConfig.setLowPoints(lows);

        if (high != null) {
            int len = high.length;
            highs = new AudioObject.EqualizerConfig.CurvePoint[len];
            for (int i = 0; i < len; i++) {
                highs[i] = high[i].toReverOption();
            }
        }
        equalizerConfig.setHighPoints(highs);

        equalizerConfig.setGain(gain);

        if (bandIndex != null && bandGain != null) {
            equalizerConfig.setBandIndexes(padInts(bandIndex));
            equalizerConfig.setBandGains(padFloats(bandGain));
        }
        if (!TextUtils.isEmpty(ffmpeg)) {
            equalizerConfig.setName(ffmpeg);
        }
        return equalizerConfig;
    }

    /**
     * The params type picks the builder. For the custom type, mix becomes the reverb level and
     * delay becomes the gain. Otherwise delay is the equalizer gain. In both cases the params'
     * preset ids and weights supply the bands.
     */
    public static AudioObject.EqualizerConfig createFromParams(MusicFilterParams params) {
        if (params.getType() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            return createReverbConfig(params.getMix(), params.getPresets(),
                    params.getReverbs(), params.getDelay(), params.getPresetIds(),
                    params.getWeights(), params.getName());
        } else {
            return createEqualizerConfig(params.getDelay(), params.getName(), params.getPresetIds(),
                    params.getWeights());
        }
    }

    /**
     * Makes the same choice as the one-argument form, but band indexes and gains come from the
     * caller instead of the params. This is how applyFilter feeds in a media object's own sample
     * and gain EQ.
     */
    public static AudioObject.EqualizerConfig createFromParams(
            MusicFilterParams params, int[] sampleEq, float[] gainEq) {
        if (params.getType() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            return createReverbConfig(params.getMix(), params.getPresets(),
                    params.getReverbs(), params.getDelay(), sampleEq, gainEq,
                    params.getName());
        } else {
            return createEqualizerConfig(params.getDelay(), params.getName(), sampleEq,
                    gainEq);
        }
    }

    /**
     * Creates the engine object from the music path, then copies trim, timeline, volume curve,
     * speed, fade, channel, noise and repeat settings onto it, with times converted by
     * MiscUtils.s2ms. Throws InvalidArgumentException when the path does not yield an AudioObject.
     */
    public static AudioObject createAudioObject(Music music)
            throws InvalidArgumentException {
        M media = EnhanceVideoEditor
                .createMediaObject(null, music.getMusicPath(), true);
        if (!(media instanceof AudioObject)) {
            throw new InvalidArgumentException("Add invalid music..");
        }
        AudioObject obj = (AudioObject) media;
        // Trim times select the part of the source to play; the timeline times place it in the
        // output.
        int clipStart = MiscUtils.s2ms(music.getTrimStart());
        int clipEnd = MiscUtils.s2ms(music.getTrimEnd());
        obj.setClipRange(clipStart, clipEnd);
        obj.setTimelineRange(MiscUtils.s2ms(music.getTimelineStart()),
                MiscUtils.s2ms(music.getTimelineEnd()));
        // Accepts only a forward range or the 0..0 pair. Timeline 2..5 passes and 0..0 passes,
        // while 3..3 or 5..2 falls through to release and returns null. The check reads back from
        // the object, so it tests the values the object actually holds.
        if (obj.getTimelineStart() < obj.getTimelineEnd()
                || (obj.getTimelineEnd() == obj.getTimelineStart() && obj
                .getTimelineStart() == 0)) {
            obj.setFactor(music.getMixFactor());
            // encodeMixFactorPoints returns null for an absent or empty list, so setCurveData then
            // receives null.
            byte[] b = encodeMixFactorPoints(music.getMixFactorPoints());
            obj.setCurveData(b);

            obj.setSpeedFactor(music.getSpeed(), music.getSpeedHoldPitch());
            obj.setSpeedCurve(music.getSpeedCurvePoints());
            obj.setFadeTime(MiscUtils.s2ms(music.getFadeInTime()),
                    MiscUtils.s2ms(music.getFadeOutTime()));
            obj.setChannelMode(music.getChannelSelected());
            obj.setQuality(music.getChannelPlacement());
            // The noise level is narrowed to a byte, so only values from -128 to 127 pass
            // unchanged.
            obj.setNsLevel((byte) music.getMusicNsLevel());
            obj.setRepeatEnabled(music.isRepeatEnabled());

            // With no filter, setEqualizer is never called and the object keeps its default
            // equalizer.
            if (music.getMusicFilter() != null) {
                if (music.getMusicFilter() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
                    // For the custom filter, the pitch is passed as the reverb mix, and the echo
                    // and reverb params supply the low and high curve points.
                    obj.setEqualizer(
                            music.getMusicFilter().ordinal(),
                            createReverbConfig(
                                    music.getPitch(),
                                    music.getEchoParam(),
                                    music.getReverbParam(),
                                    music.getApulsatorDB(),
                                    music.getSampleEQ(),
                                    music.getGainEQ(),
                                    music.getFFmpegFilter()));
                } else {
                    obj.setEqualizer(
                            music.getMusicFilter().ordinal(),
                            createEqualizerConfig(music.getApulsatorDB(),
                                    music.getFFmpegFilter(), music.getSampleEQ(),
                                    music.getGainEQ()));
                }
            }

            return obj;
        }

        // Reached only when the timeline range is rejected. The engine object is released here, so
        // the caller gets null and has nothing to free.
        obj.release();
        return null;
    }

    /**
     * Applies a filter to an audio object, taking the first of these that exists: the media
     * object's own filter type, then the params' type, then a plain equalizer with type 0. In
     * every branch the media object's sample and gain EQ arrays supply the bands.
     */
    public static void applyFilter(AudioObject obj, MediaObject mediaObject, MusicFilterParams params) {
        int type = 0;
        AudioObject.EqualizerConfig equalizerConfig;
        if (mediaObject.getMusicFilterType() != null) {
            type = mediaObject.getMusicFilterType().ordinal();
            if (mediaObject.getMusicFilterType() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
                equalizerConfig = AudioObjectFactory.createReverbConfig(
                        mediaObject.getPitch(),
                        mediaObject.getEchoParam(),
                        mediaObject.getReverbParam(),
                        mediaObject.getApulsatorDB(),
                        mediaObject.getSampleEQ(),
                        mediaObject.getGainEQ(),
                        mediaObject.getFFmpegFilter());
            } else {
                equalizerConfig = AudioObjectFactory.createEqualizerConfig(
                        mediaObject.getApulsatorDB(),
                        mediaObject.getFFmpegFilter(),
                        mediaObject.getSampleEQ(), mediaObject.getGainEQ());
            }
        } else if (params != null && params.getType() != null) {
            type = params.getType().ordinal();
            equalizerConfig = AudioObjectFactory.createFromParams(params, mediaObject.getSampleEQ(),
                    mediaObject.getGainEQ());
        } else {
            // Neither source names a filter, so type stays 0 and the equalizer carries only the
            // media object's gain, command and bands.
            equalizerConfig = AudioObjectFactory.createEqualizerConfig(
                    mediaObject.getApulsatorDB(), mediaObject.getFFmpegFilter(),
                    mediaObject.getSampleEQ(), mediaObject.getGainEQ());
        }
        obj.setEqualizer(type, equalizerConfig);
    }

    /**
     * Uses the same selection as the AudioObject overload, but sends the result to the video
     * object's setLevel, so the clip's own audio gets the filter.
     */
    public static void applyFilter(VideoObject videoObject,
                                   MediaObject mediaObject, MusicFilterParams params) {
        int type = 0;
        AudioObject.EqualizerConfig equalizerConfig;
        if (mediaObject.getMusicFilterType() != null) {
            type = mediaObject.getMusicFilterType().ordinal();
            if (mediaObject.getMusicFilterType() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
                equalizerConfig = AudioObjectFactory.createReverbConfig(
                        mediaObject.getPitch(),
                        mediaObject.getEchoParam(),
                        mediaObject.getReverbParam(),
                        mediaObject.getApulsatorDB(),
                        mediaObject.getSampleEQ(),
                        mediaObject.getGainEQ(),
                        mediaObject.getFFmpegFilter());
            } else {
                equalizerConfig = AudioObjectFactory.createEqualizerConfig(
                        mediaObject.getApulsatorDB(),
                        mediaObject.getFFmpegFilter(),
                        mediaObject.getSampleEQ(), mediaObject.getGainEQ());
            }
        } else if (params != null && params.getType() != null) {
            type = params.getType().ordinal();
            equalizerConfig = AudioObjectFactory.createFromParams(params, mediaObject.getSampleEQ(),
                    mediaObject.getGainEQ());
        } else {
            equalizerConfig = AudioObjectFactory.createEqualizerConfig(
                    mediaObject.getApulsatorDB(), mediaObject.getFFmpegFilter(),
                    mediaObject.getSampleEQ(), mediaObject.getGainEQ());
        }
        videoObject.setLevel(type, equalizerConfig);
    }

    // Serializes the points as a count followed by (time, factor) pairs
    public static byte[] encodeMixFactorPoints(
            List<Music.MixFactorPoint> mixFactorPoints) {
        // The pooled wrapper is recycled in the finally block on every path, including after
        // marshall has produced the bytes. Each point is written as the int from s2ms(time)
        // followed by the float factor, after a leading count.
        ParcelWrapper pw = ParcelWrapper.obtain();
        try {
            // A null or empty list writes nothing and returns null, not a zero-count buffer.
            if (mixFactorPoints != null && mixFactorPoints.size() != 0) {
                pw.writeInt(mixFactorPoints.size());
                for (Music.MixFactorPoint mp : mixFactorPoints) {
                    pw.writeInt(MiscUtils.s2ms(mp.time));
                    pw.writeFloat(mp.factor);
                }
                return pw.marshall();
            }
            return null;
        } finally {
            pw.recycle();
        }
    }

    // Equalizer arrays are padded with zeros to 31 bands
    public static int[] padInts(int[] intArray) {
        // An array of 31 or more is returned as the same instance, untruncated. A shorter one is
        // copied into a new 31-element array with a zero tail, so {3, 7} becomes {3, 7, 0, ...,
        // 0}. Null stays null.
        if (intArray != null) {
            if (intArray.length >= 31) {
                return intArray;
            }
            int[] sampleNew = new int[31];
            System.arraycopy(intArray, 0, sampleNew, 0, intArray.length);
            return sampleNew;

        } else {
            return null;
        }
    }

    /**
     * Float counterpart of padInts with the same rules: length 31 or more returns the input, a
     * shorter array is copied into 31 zero-filled slots, and null returns null.
     */
    public static float[] padFloats(float[] floatArray) {
        if (floatArray != null) {
            if (floatArray.length >= 31) {
                return floatArray;
            }
            float[] floatsNew = new float[31];
            System.arraycopy(floatArray, 0, floatsNew, 0, floatArray.length);
            return floatsNew;
        } else {
            return null;
        }
    }
}
