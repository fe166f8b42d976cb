/*
 * Lists the audio filter presets and maps integers back to them by ordinal position, falling back
 * to MUSIC_FILTER_NORMAL. MusicReverbOption carries a delay and attenuation pair for custom
 * reverb. It persists both floats through Parcel in a fixed order and converts them into an
 * equalizer curve point.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.AudioObject;

/**
 * Enum - 音乐效果
 */
public enum MusicFilterType {
    MUSIC_FILTER_NORMAL,            //原声

    MUSIC_FILTER_BOY,               //变男
    MUSIC_FILTER_GIRL,              //变女

    MUSIC_FILTER_MONSTER,           //怪兽
    MUSIC_FILTER_CARTOON,           //卡通片

    MUSIC_FILTER_REVERB,            //混响

    MUSIC_FILTER_ECHO,              //回声

    MUSIC_FILTER_ECHO2,             //回声2

    MUSIC_FILTER_ECHO3,             //回声3

    MUSIC_FILTER_ECHO4,             //回声4

    MUSIC_FILTER_ROOM,              //房间

    MUSIC_FILTER_DANCE,             //跳舞

    MUSIC_FILTER_KTV,               //KTV

    MUSIC_FILTER_FACTORY,           //工厂

    MUSIC_FILTER_ARENA,

    MUSIC_FILTER_ELECTRI,

    /**
     * 自定义
     */
    MUSIC_FILTER_CUSTOM;

    /**
     * 通过Value 值的大小获取对应的音乐
     *
     * @param value MusicFilterType 对应的值
     * @return 默认 MUSIC_FILTER_NORMAL
     */
    public static MusicFilterType valueOf(int value) {
        // Treats value as the ordinal: 0 gives MUSIC_FILTER_NORMAL and 5 gives
        // MUSIC_FILTER_REVERB. Negative or too-large values, such as -1, fall back to
        // MUSIC_FILTER_NORMAL. Reordering or inserting constants changes what each stored number
        // maps to.
        if (value >= 0 && value < values().length) {
            return values()[value];
        }
        return MUSIC_FILTER_NORMAL;
    }

    /**
     * 定制混响
     * <p>
     * delaySecond 范围[0.1,0.2];
     * attenuation  范围[0.1,0.8];
     */
    public static class MusicReverbOption implements Parcelable {
        public static final Creator<MusicReverbOption> CREATOR = new Creator<MusicReverbOption>() {
            @Override
            public MusicReverbOption createFromParcel(Parcel source) {
                return new MusicReverbOption(source);
            }

            @Override
            public MusicReverbOption[] newArray(int size) {
                return new MusicReverbOption[size];
            }
        };

        public float delaySecond;
        public float attenuation;

        /**
         * Stores both values as given; the ranges in the class comment are not checked here.
         */
        public MusicReverbOption(float delaySecond, float attenuation) {
            this.delaySecond = delaySecond;
            this.attenuation = attenuation;
        }

        /**
         * Reads delaySecond, then attenuation, the order in which writeToParcel writes them.
         */
        public MusicReverbOption(Parcel source) {
            this.delaySecond = source.readFloat();
            this.attenuation = source.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public float getAttenuation() {
            return attenuation;
        }

        public float getDelaySecond() {
            return delaySecond;
        }

        /**
         * delaySecond becomes the curve point's first value and attenuation its second.
         */
        public AudioObject.EqualizerConfig.CurvePoint toReverOption() {
            return new AudioObject.EqualizerConfig.CurvePoint(delaySecond, attenuation);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeFloat(this.delaySecond);
            out.writeFloat(this.attenuation);
        }
    }
}
