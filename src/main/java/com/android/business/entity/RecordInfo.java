/*
 * Plain mutable bean with a setter per field; numbers start at zero and the file name at null
 * until set. The three enums are the filters DataAdapterInterface.queryRecord takes, and two of
 * them have one value each.
 */
package com.android.business.entity;

/**
 * One recorded file of a channel. Start and end are in seconds since the epoch.
 */
public class RecordInfo {

    public enum RecordResource {
        Device, Platform
    }

    public enum RecordEventType {
        All
    }

    public enum StreamType {
        All_Type
    }

    /**
     * Seconds, not milliseconds: a TimeDataHelper bound is divided by 1000 to compare with these,
     * so 86,400,000 ms becomes 86,400 s.
     */
    private long startTime;
    private long endTime;
    private int ssId;
    private int fileHandle;
    private int diskId;
    private String fileName;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSsId() {
        return ssId;
    }

    public void setSsId(int ssId) {
        this.ssId = ssId;
    }

    public int getFileHandle() {
        return fileHandle;
    }

    public void setFileHandle(int fileHandle) {
        this.fileHandle = fileHandle;
    }

    public int getDiskId() {
        return diskId;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
