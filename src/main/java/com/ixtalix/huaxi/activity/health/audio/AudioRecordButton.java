/*
 * Press-and-hold voice recorder. A touch down starts an AMR recording into a new cache file;
 * dragging outside the button marks it for cancelling; lifting the finger stops it and reports its
 * length and path as finished or cancelled. A non-null mRecorder is the shared signal that a
 * recording is in progress, and move and up events do nothing without it. Without the record-audio
 * permission nothing is recorded, and the permission listener is asked to obtain it. The button
 * text follows each state.
 */
package com.ixtalix.huaxi.activity.health.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.ixtalix.huaxi.commontools.utils.DirectoryUtil;

import java.io.File;
import java.io.IOException;

/**
 * 按住录音的按钮：按下开始录音，松开结束（onFinished），滑出按钮后松开为取消（onCancle）；
 * 没有录音权限时先通过 GetPermissionListener 申请
 */
public class AudioRecordButton extends Button {

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_WANT_CANCEL = "松开手指，取消发送";

    private AudioFinishRecorderListener mListener;
    private GetPermissionListener mPermissionListener;

    private MediaRecorder mRecorder;
    private String mFilePath;
    /**
     * Elapsed-realtime milliseconds at the moment recording started, used to work out the reported
     * length.
     */
    private long mStartTime;
    /**
     * Updated on every move while recording and reset to false when a new recording starts.
     */
    private boolean mWantCancel;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

    public void setOnPermissionListener(GetPermissionListener listener) {
        this.mPermissionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (mPermissionListener != null) {
                        mPermissionListener.requestPermission();
                    }
                    // The event is still consumed so the gesture keeps coming here, but with no
                    // recorder the later moves and the up do nothing.
                    return true;
                }
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    // Coordinates are relative to the button, so any point past its own bounds
                    // counts. On a 120px-high button, for example, y = -30 or y = 150 means
                    // cancel.
                    mWantCancel = event.getY() < 0 || event.getY() > getHeight()
                            || event.getX() < 0 || event.getX() > getWidth();
                    setText(mWantCancel ? TEXT_WANT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRecorder != null) {
                    float seconds = stopRecording();
                    if (mListener != null) {
                        // A system cancel is reported as a cancel even if the finger stayed inside
                        // the button.
                        if (mWantCancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            mListener.onCancle(seconds, mFilePath);
                        } else {
                            mListener.onFinished(seconds, mFilePath);
                        }
                    }
                }
                break;
        }
        return true;
    }

    private void startRecording() {
        // The file name is the current time in milliseconds plus ".amr", joined to the cache
        // directory string with no separator added.
        mFilePath = DirectoryUtil.getCacheDirectory() + System.currentTimeMillis() + ".amr";
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder requires the source, then the output format, then the encoder, all set
        // before prepare.
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFilePath);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            new File(mFilePath).delete();
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mWantCancel = false;
        setText(TEXT_RECORDING);
    }

    /**
     * Stops the recording and returns its length in seconds.
     */
    private float stopRecording() {
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // A recording stopped right after it started has no data.
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        setText(TEXT_NORMAL);
        // Measured from start to now, after stop and release. For example, 3450 ms elapsed gives
        // 3.45.
        return (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
    }

    /**
     * Both callbacks receive the file path, so the receiver decides what happens to the file,
     * cancelled or not.
     */
    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);

        void onCancle(float seconds, String filePath);
    }

    public interface GetPermissionListener {
        void requestPermission();
    }
}
