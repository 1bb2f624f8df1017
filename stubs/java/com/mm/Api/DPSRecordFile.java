/* Stand-in for the video SDK's camera classes: what a camera to play is made of. */
package com.mm.Api;

/** One record file of a platform playback; times in seconds. */
public class DPSRecordFile {

    private int ssId;
    private int fileHandler;
    private int diskId;
    private String fileName;
    private int recordSource;
    private int beginTime;
    private int endTime;

    public void setSsId(int ssId) {
        this.ssId = ssId;
    }

    public void setFileHandler(int fileHandler) {
        this.fileHandler = fileHandler;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRecordSource(int recordSource) {
        this.recordSource = recordSource;
    }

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
}
