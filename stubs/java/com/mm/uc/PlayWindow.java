/*
 * Stand-in for the video SDK's native renderer view. It decodes nothing: it plays a camera that
 * the platform stand-in knows (and fails any other), keeps each window's clock (now for live,
 * the record time for a playback, moving with the play speed), seeks, and draws its state.
 */
package com.mm.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.dahua.playmanager.IMediaPlayListener;
import com.mm.Api.Camera;
import com.mm.Api.DPSPBCamera;
import com.mm.Api.DPSPBCameraParam;
import com.mm.Api.DPSRecordFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayWindow extends View {

    private static class Stream {
        Camera camera;
        boolean live = true;
        boolean playing;
        boolean audio;
        boolean zoom;
        long begin;
        long end;
        double position;
        long since;
        float speed = 1;

        long current() {
            if (live) {
                return System.currentTimeMillis() / 1000;
            }
            double played = playing ? (System.nanoTime() - since) / 1e9 * speed : 0;
            return (long) Math.min(position + played, end);
        }
    }

    private final Map<Integer, Stream> streams = new HashMap<Integer, Stream>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maximized;

    public PlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void forceLayout(int width, int height) {
        setMinimumWidth(width);
        setMinimumHeight(height);
        requestLayout();
    }

    /**
     * Plays the camera in the window, or goes on with it where it stopped; reports to the
     * listener. Returns false for a camera the platform does not know or a playback with no files.
     */
    public synchronized boolean play(int winIndex, Camera camera, IMediaPlayListener listener) {
        Stream s = streams.get(winIndex);
        if (s == null || s.camera != camera) {
            s = open(camera);
            if (s == null) {
                streams.remove(winIndex);
                report(listener, winIndex, IMediaPlayListener.PlayStatusType.ePlayFailed);
                return false;
            }
            streams.put(winIndex, s);
        }
        s.since = System.nanoTime();
        s.playing = true;
        postInvalidate();
        report(listener, winIndex, IMediaPlayListener.PlayStatusType.eStreamPlayed);
        report(listener, winIndex, IMediaPlayListener.PlayStatusType.ePlayFirstFrame);
        return true;
    }

    private Stream open(Camera camera) {
        if (camera == null || !DataAdapteeImpl.getInstance().hasChannel(camera.getParam().getCameraID())) {
            return null;
        }
        Stream s = new Stream();
        s.camera = camera;
        if (camera instanceof DPSPBCamera) {
            DPSPBCameraParam p = (DPSPBCameraParam) camera.getParam();
            List<DPSRecordFile> files = p.getDPSRecordFiles();
            if (p.isPlayBackByTime()) {
                s.begin = p.getBeginTime();
                s.end = p.getEndTime();
            } else if (files != null && !files.isEmpty()) {
                s.begin = files.get(0).getBeginTime();
                s.end = files.get(files.size() - 1).getEndTime();
            } else {
                return null;
            }
            s.live = false;
            s.position = s.begin;
        }
        return s;
    }

    private void report(IMediaPlayListener listener, int winIndex, IMediaPlayListener.PlayStatusType type) {
        if (listener != null) {
            listener.onPlayeStatusCallback(winIndex, type);
        }
    }

    public synchronized void stop(int winIndex) {
        Stream s = streams.get(winIndex);
        if (s != null && s.playing) {
            s.position = s.current();
            s.playing = false;
            s.audio = false;
            postInvalidate();
        }
    }

    /**
     * A playback that reached its end plays no more.
     */
    public synchronized boolean isPlaying(int winIndex) {
        Stream s = streams.get(winIndex);
        return s != null && s.playing && (s.live || s.current() < s.end);
    }

    public synchronized long getCurrentTime(int winIndex) {
        Stream s = streams.get(winIndex);
        return s == null ? -1 : s.current();
    }

    /**
     * Moves a playback to the time, kept within its span.
     */
    public synchronized void seek(int winIndex, long seconds) {
        Stream s = streams.get(winIndex);
        if (s != null && !s.live) {
            s.position = Math.max(s.begin, Math.min(seconds, s.end));
            s.since = System.nanoTime();
            postInvalidate();
        }
    }

    public synchronized void setSpeed(int winIndex, float speed) {
        Stream s = streams.get(winIndex);
        if (s != null) {
            s.position = s.current();
            s.since = System.nanoTime();
            s.speed = speed;
        }
    }

    public synchronized void setMaximized(int winIndex) {
        maximized = winIndex;
        postInvalidate();
    }

    public synchronized void setZoom(int winIndex, boolean enable) {
        Stream s = streams.get(winIndex);
        if (s != null) {
            s.zoom = enable;
        }
    }

    /**
     * Opens or closes the sound of a playing window; false when it does not play.
     */
    public synchronized boolean setAudio(int winIndex, boolean open) {
        Stream s = streams.get(winIndex);
        if (s == null || !s.playing) {
            return false;
        }
        s.audio = open;
        return true;
    }

    public synchronized boolean isAudioOpen(int winIndex) {
        Stream s = streams.get(winIndex);
        return s != null && s.audio;
    }

    public synchronized void release() {
        streams.clear();
        postInvalidate();
    }

    /**
     * What the window shows: the camera, live or playback with its speed, stopped or not, the
     * window's time and whether the sound is open; empty when nothing is in the window.
     */
    public synchronized String describe() {
        Stream s = streams.get(maximized);
        if (s == null) {
            return "";
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.current() * 1000));
        return s.camera.getParam().getCameraID() + (s.live ? " LIVE " : " PLAYBACK x" + s.speed + " ") + time
                + (isPlaying(maximized) ? "" : " STOPPED") + (s.audio ? " AUDIO" : "") + (s.zoom ? " ZOOM" : "");
    }

    /**
     * Green for live, blue for a playback, grey when stopped, black with nothing to play; the
     * description in white.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Stream s = streams.get(maximized);
        canvas.drawColor(s == null ? Color.BLACK : !isPlaying(maximized) ? Color.DKGRAY : s.live ? 0xFF1B5E20 : 0xFF0D47A1);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getHeight() / 14f);
        canvas.drawText(describe(), 20, getHeight() / 2f, paint);
    }
}
