/* Stand-in for the video SDK's camera classes: what a camera to play is made of. */
package com.mm.Api;

import java.util.List;

/** A playback's parameters: a time span, or the record files to play in order. */
public class DPSPBCameraParam extends CameraParam {

    private int beginTime;
    private int endTime;
    private boolean playBackByTime;
    private List<DPSRecordFile> recordFiles;
    private boolean backMode;
    private int needBeginTime;

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isPlayBackByTime() {
        return playBackByTime;
    }

    public void setPlayBackByTime(boolean playBackByTime) {
        this.playBackByTime = playBackByTime;
    }

    public List<DPSRecordFile> getDPSRecordFiles() {
        return recordFiles;
    }

    public void setDPSRecordFiles(List<DPSRecordFile> recordFiles) {
        this.recordFiles = recordFiles;
    }

    public void setBackMode(boolean backMode) {
        this.backMode = backMode;
    }

    public void setNeedBeginTime(int needBeginTime) {
        this.needBeginTime = needBeginTime;
    }
}
