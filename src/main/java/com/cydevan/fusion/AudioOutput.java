/*
 * Streams PCM audio mixed by native code through an AudioTrack. startOutput creates a handler
 * thread and the track, makes this object the position listener on that thread and writes one full
 * buffer. After that, every periodic notification has the native side fill m_data and writes it.
 * All track access holds this object's monitor, so stopOutput's teardown does not overlap a
 * callback. Starting twice or stopping twice has no effect.
 */
package com.cydevan.fusion;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

public class AudioOutput implements AudioTrack.OnPlaybackPositionUpdateListener {

	private int m_buffersize;
	private int m_audioFormat;
	private int m_channelConfig;
	private int m_samplerate;
	private HandlerThread m_audioThread;
	private AudioTrack m_out;
	private byte[] m_data;
	private long m_nativeHandle;
	private int m_frameCount;
	private int m_frameSize;

	@SuppressWarnings("deprecation")
	public AudioOutput(long nativeHandle, int samplerate, int numChannels, int bits, int buffersize) {
		m_samplerate = samplerate;

		m_channelConfig = (numChannels == 1) ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;

		m_audioFormat = (bits == 8) ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;

		m_buffersize = buffersize;
		int minbuf = AudioTrack.getMinBufferSize(m_samplerate, m_channelConfig, m_audioFormat);
		if (m_buffersize < minbuf) {
			m_buffersize = minbuf;
		}

		m_nativeHandle = nativeHandle;

		m_frameSize = numChannels * (bits / 8);
		m_frameCount = m_buffersize / m_frameSize;
		m_data = new byte[m_buffersize];
	}

	@Override
	public void onMarkerReached(AudioTrack track) {
	}

	@Override
	public void onPeriodicNotification(AudioTrack track) // audio handler thread
	{
		synchronized (this) {
			if (m_out != null) {
				// One notification period in bytes, capped at the buffer size. In the example
				// above that is 256 frames, or 1024 bytes.
				int len = m_out.getPositionNotificationPeriod() * m_frameSize;
				if (len > m_data.length)
					len = m_data.length;

				nativeMixData(m_nativeHandle, m_data, len);
				m_out.write(m_data, 0, len);
			}
		}
	}

	void setMasterVolume(float vol) {
		synchronized (this) {
			if (m_out != null) {
				if (vol < 0.0f)
					vol = 0.0f;
				if (vol > 1.0f)
					vol = 1.0f;

				float minVol = AudioTrack.getMinVolume();
				float maxVol = AudioTrack.getMaxVolume();
				// After clamping to 0..1, maps the value linearly onto the track's volume range.
				// Calls made before startOutput are ignored.
				vol = minVol + vol * (maxVol - minVol);
				m_out.setStereoVolume(vol, vol);
			}
		}
	}

	public void startOutput() {
		synchronized (this) {
			if (m_audioThread == null) {
				m_audioThread = new HandlerThread("Audio");
				m_audioThread.start();

				m_out = new AudioTrack(AudioManager.STREAM_MUSIC,
							m_samplerate, m_channelConfig, m_audioFormat, m_buffersize,
							AudioTrack.MODE_STREAM);

				m_out.setPlaybackPositionUpdateListener(this, new Handler(m_audioThread.getLooper()));
				// Notifies every eighth of the buffer, so each callback refills about one eighth
				// of it.
				m_out.setPositionNotificationPeriod(m_frameCount / 8);
				m_out.play();

				// first prime with some data
				nativeMixData(m_nativeHandle, m_data, m_data.length);
				m_out.write(m_data, 0, m_data.length);
			}
		}
	}

	public void stopOutput() {
		synchronized (this) {
			if (m_audioThread != null) {
				m_out.stop();
				m_out.flush();
				m_out.setPlaybackPositionUpdateListener(null);
				m_out.release();
				m_out = null;

				m_audioThread.quit();
				m_audioThread = null;
			}
		}
	}

	public native void nativeMixData(long instance, byte[] audioData, int size);
};
