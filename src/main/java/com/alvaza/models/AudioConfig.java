package com.alvaza.models;

import com.alvaza.internal.editor.modal.AudioFormat;

/**
 * 音频属性配置
 */
public class AudioConfig {
    public AudioFormat audioFormat;

    public AudioConfig() {
    }

    /**
     * 设置音频编码参数
     *
     * @param channels   音频通道数量
     * @param samplerate 采样率
     * @param bitrate    比特率
     */
    public AudioConfig setAudioEncodingParameters(int channels,
                                                  int samplerate, int bitrate) {
        // The format is created on first use. Each call sets all three values, replacing the
        // earlier ones.
        if (audioFormat == null) {
            audioFormat = new AudioFormat();
        }
        audioFormat.setBitrate(bitrate);
        audioFormat.setChannels(channels);
        audioFormat.setSampleRate(samplerate);
        return this;
    }

    /**
     * 获取音频 采样频率
     *
     * @return 声音的采样率 audio sample rate
     */
    public int getAudioSampleRate() {
        // The getters return 0 until setAudioEncodingParameters has been called.
        if (audioFormat != null) {
            return audioFormat.getSampleRate();
        }
        return 0;
    }

    /**
     * 获取音频 声道
     *
     * @return 音频channel的数量 audio numChannels
     */
    public int getAudioNumChannels() {
        if (audioFormat != null) {
            return audioFormat.getChannels();
        }
        return 0;
    }

    /**
     * 获取音频 比特率
     *
     * @return 比特率 audio bitrate
     */
    public int getAudioBitrate() {
        if (audioFormat != null) {
            return audioFormat.getBitrate();
        }
        return 0;
    }

    /**
     * Null until setAudioEncodingParameters has been called.
     */
    public AudioFormat getAudioConfiguration() {
        return audioFormat;
    }
}
