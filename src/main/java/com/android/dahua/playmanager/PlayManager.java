package com.android.dahua.playmanager;

import android.content.Context;

import com.mm.Api.Camera;
import com.mm.uc.PlayWindow;

/**
 * Keeps the books of the play windows: which camera each window holds, which window is selected,
 * and which windows stopAll stopped for a later replay. The stream work itself is the
 * PlayWindow renderer's.
 */
public class PlayManager {

    private PlayWindow playWindow;
    private Camera[] cameras = new Camera[0];
    private boolean[] stoppedForReplay = new boolean[0];
    private int selectedWindow = 0;
    private IMediaPlayListener listener;

    public void init(Context context, int rows, int columns, PlayWindow playWindow) {
        this.playWindow = playWindow;
        cameras = new Camera[rows * columns];
        stoppedForReplay = new boolean[rows * columns];
    }

    public void setOnMediaPlayListener(IMediaPlayListener listener) {
        this.listener = listener;
    }

    private boolean valid(int winIndex) {
        return playWindow != null && winIndex >= 0 && winIndex < cameras.length;
    }

    /**
     * Puts the camera in the window, selects it and plays it. Returns 0 when it plays.
     */
    public int playSingle(int winIndex, Camera camera) {
        if (!valid(winIndex)) {
            return -1;
        }
        stop(winIndex);
        cameras[winIndex] = camera;
        selectedWindow = winIndex;
        return play(winIndex);
    }

    /**
     * Plays the window's camera again; a playback goes on from where it stopped.
     */
    public int play(int winIndex) {
        if (!valid(winIndex) || cameras[winIndex] == null) {
            return -1;
        }
        stoppedForReplay[winIndex] = false;
        return playWindow.play(winIndex, cameras[winIndex], listener) ? 0 : -1;
    }

    public int stop(int winIndex) {
        if (!valid(winIndex)) {
            return -1;
        }
        playWindow.stop(winIndex);
        return 0;
    }

    /**
     * Stops every playing window; with forReplay they are played again by the next replay().
     */
    public void stopAll(boolean forReplay) {
        for (int i = 0; i < cameras.length; i++) {
            if (isPlaying(i)) {
                stoppedForReplay[i] = forReplay;
                stop(i);
            }
        }
    }

    public void replay() {
        for (int i = 0; i < cameras.length; i++) {
            if (stoppedForReplay[i]) {
                play(i);
            }
        }
    }

    /**
     * Takes the window off the replay list.
     */
    public void removeStop(int winIndex) {
        if (valid(winIndex)) {
            stoppedForReplay[winIndex] = false;
        }
    }

    public boolean isPlaying(int winIndex) {
        return valid(winIndex) && playWindow.isPlaying(winIndex);
    }

    public int getSelectedWindowIndex() {
        return selectedWindow;
    }

    public void maximizeWindow(int winIndex) {
        if (valid(winIndex)) {
            playWindow.setMaximized(winIndex);
        }
    }

    public void setEnableElectronZoom(int winIndex, boolean enable) {
        if (valid(winIndex)) {
            playWindow.setZoom(winIndex, enable);
        }
    }

    /**
     * A playing window whose sound is not open yet.
     */
    public boolean isNeedOpenAudio(int winIndex) {
        return isPlaying(winIndex) && !playWindow.isAudioOpen(winIndex);
    }

    /**
     * Returns 0 when the sound is open.
     */
    public int openAudio(int winIndex) {
        return isPlaying(winIndex) && playWindow.setAudio(winIndex, true) ? 0 : -1;
    }

    public void setPlaySpeed(int winIndex, float speed) {
        if (valid(winIndex)) {
            playWindow.setSpeed(winIndex, speed);
        }
    }

    /**
     * The time the window shows, in seconds.
     */
    public long getCurrentProgress(int winIndex) {
        return valid(winIndex) ? playWindow.getCurrentTime(winIndex) : -1;
    }

    public void seekByTime(int winIndex, long seconds) {
        if (valid(winIndex)) {
            playWindow.seek(winIndex, seconds);
        }
    }

    public void uninit() {
        stopAll(false);
        if (playWindow != null) {
            playWindow.release();
        }
        playWindow = null;
        cameras = new Camera[0];
        stoppedForReplay = new boolean[0];
    }
}
