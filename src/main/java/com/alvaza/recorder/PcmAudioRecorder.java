/*
 * Reads mono PCM from the camcorder microphone on its own thread and hands each buffer to an
 * AudioDataListener. startRecording starts the AudioRecord and the thread. run reads until the
 * recording flag is cleared, discarding the first few buffers and delivering the rest while the
 * listener's recorder runs. stopRecording clears the flag, waits on the AudioRecord monitor for
 * run to leave its loop, and only then stops and releases the AudioRecord, so the device is not
 * released mid-read.
 */
package com.alvaza.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.recorder.modal.AudioConfig;

public class PcmAudioRecorder extends Thread {
	public boolean recording = false;
	public int bufferSize = 0;
	public final AudioRecord audioRecord;
	public long startTimeMs = 0;
	public int sampleRate = 44100;
	public long readCount = 0;
	public long readPositionMs = 0;
	public long lastReadTimeMs = 0;
	public AudioDataListener listener;
	private boolean loopExited = false;

	public PcmAudioRecorder(AudioConfig audioConfig,AudioDataListener listener) {
		int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
		// Only 8 bits per sample selects 8-bit PCM; every other value uses 16-bit.
		if (audioConfig.getBitsPerSample() == 8) {
			audioEncoding = AudioFormat.ENCODING_PCM_8BIT;
		}
		bufferSize = AudioRecord.getMinBufferSize(audioConfig.getSampleRate(),
				AudioFormat.CHANNEL_IN_MONO,
				audioEncoding);
		
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
				audioConfig.getSampleRate(), AudioFormat.CHANNEL_IN_MONO, audioEncoding, bufferSize);
		sampleRate = audioConfig.getSampleRate();
		this.listener = listener;
		// The check comes after the AudioRecord is built, so a null listener throws with that
		// object already created.
		if(this.listener==null){
			throw new NullPointerException("Listener can`t null.");
		}
	}

	private void setRecording(Boolean isRecording) {
		synchronized (audioRecord) {
			recording = isRecording;
		}
	}

	public void startRecording() {
		try {
			audioRecord.startRecording();
			startTimeMs = System.currentTimeMillis();
		} catch (RuntimeException exception) {
			exception.printStackTrace();
		}
		// The flag is set and the thread is started even when AudioRecord.startRecording threw;
		// the first read then decides whether audio works.
		setRecording(true);
		this.start();
	}

	public boolean isRecording() {
		synchronized (audioRecord) {
			return recording;
		}
	}

	@Override
	public void run() {

		int nResult = 0;
		int timeoutCount = 3;
		boolean bStartTimestamp = true;
		short[] buffer = new short[bufferSize];
		synchronized (audioRecord) {
			audioRecord.notifyAll();
		}
		listener.onAudioReady(false);
		readCount = 0;
		while (isRecording()) {

			try {
				long nTimeStart = 0;
				long nTimeEnd = 0;
				if(readCount!=0){
					nTimeStart = System.currentTimeMillis();
					nResult = audioRecord.read(buffer, 0, buffer.length);
					nTimeEnd = System.currentTimeMillis();
				}else{
					nTimeStart = System.currentTimeMillis();
					nResult = audioRecord.read(buffer, 0, buffer.length);
					nTimeEnd = System.currentTimeMillis();
					// On the first read, the time elapsed since start is scaled to samples: 200 ms
					// at 44100 Hz gives 8820.
					readPositionMs =((int)(System.currentTimeMillis() - startTimeMs)) * sampleRate /1000;
				}
				// A read that returns in less than half the playing time of the audio it holds
				// raises the number of discarded buffers to 5. For example, 2048 samples at 44100
				// Hz last 46 ms, so a read faster than 23 ms counts.
				if ((nTimeEnd - nTimeStart) < (nResult * 1000 / sampleRate / 2)) {
					timeoutCount = 5;
				}

				if (nResult <= 0) {
					LogUtil.e("AudioRecorder", readCount+"Read PCM data failed! result = " + Integer.toString(nResult));
					setRecording(false);
					listener.onAudioReady(false);
					// onRecordFailed is sent only when the very first read fails; later failures
					// just end the loop.
					if (readCount == 0) {
						listener.onRecordFailed();
					}
				}
			} catch (Exception e) {
				listener.onAudioReady(false);
				listener.onRecordFailed();
				String strErrorLog = "AudioRecorderRead PCM data failed! result = " + Integer.toString(nResult);
				RecorderUtils.RecorderLog.logMessage(strErrorLog);
				EditorLog.debug("AudioRecorder", strErrorLog);
			}
			if (listener.isRecorderRunning()) {
				// Buffers are delivered only once readCount reaches timeoutCount, and readCount
				// advances only while the recorder runs. onAudioReady(true) is sent just before
				// the first delivered buffer.
				if (readCount!=0 &&  readCount >= timeoutCount) {
					if (bStartTimestamp) {
						listener.onAudioReady(true);
						bStartTimestamp = false;
					}
					listener.onPcmData(buffer, nResult);
				}
				readCount++;
			}

		}
		synchronized (audioRecord) {
			loopExited = true;
			audioRecord.notifyAll();
		}
	}
	public void stopRecording() {
		// Must not be called from this thread: the wait would block the only code that sets
		// loopExited.
		if (isRecording() == true) {
			setRecording(false);
			synchronized (audioRecord) {
				try {
					// Blocks until run has left its loop; returns at once if it already has.
					while (!loopExited) {
						audioRecord.wait();
					}
				} catch (InterruptedException e) {
				e.printStackTrace();
			}
			}
		}
		listener.onAudioReady(false);
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
		}
	}
	public interface AudioDataListener {
		boolean isRecorderRunning();
		void onPcmData(short[] buffer, final int readSize);
		void onAudioReady(boolean ready);
		void onRecordFailed();
	}

}
