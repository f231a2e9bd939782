/*
 * Plays a voice message from a URL: DownloadFile fetches it first, and the local copy is then
 * played on one shared static MediaPlayer. Each new play resets that player, so starting a sound
 * stops the previous one. release frees the player, and the next play creates a new one. Download
 * and playback failures go to the same DownloadErrorListener.
 */
package com.ixtalix.huaxi.activity.health.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ixtalix.huaxi.service.DownloadFile;

/**
 * 语音播放：先把语音文件下载到本地（已下载过的直接使用），再用同一个 MediaPlayer 播放。
 */
public class MediaManager {

	/**
	 * Created on the first play and shared by all callers; it is null again after release.
	 */
	private static MediaPlayer mMediaPlayer;

	public static void playSound(String url, final MediaPlayer.OnCompletionListener onCompletionListener,
			final DownloadErrorListener errorListener) {
		DownloadFile downloadFile = new DownloadFile();
		downloadFile.setListener(new DownloadFile.OnDownloadListener() {
			@Override
			public void onSuccess(String localPath) {
				play(localPath, onCompletionListener, errorListener);
			}

			@Override
			public void onError() {
				errorListener.onError();
			}
		});
		downloadFile.down(url);
	}

	private static void play(String filePath, MediaPlayer.OnCompletionListener onCompletionListener,
			final DownloadErrorListener errorListener) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Resetting after a playback error lets the next play set a new source.
					// Returning false makes MediaPlayer call the completion listener as well.
					mMediaPlayer.reset();
					return false;
				}
			});
		} else {
			mMediaPlayer.reset();
		}
		try {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
			mMediaPlayer.setDataSource(filePath);
			// prepare runs synchronously on the calling thread before start.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			errorListener.onError();
		}
	}

	/**
	 * 停止播放并释放播放器
	 */
	public static void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public interface DownloadErrorListener {
		void onError();
	}
}
