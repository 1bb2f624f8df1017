/* Stand-in for the video SDK's camera classes: what a camera to play is made of. */
package com.mm.Api;

/** A live camera's parameters. */
public class DPSRTCameraParam extends CameraParam {

    private int mediaType;
    private int startChannleIndex;
    private int separateNum;
    private String trackID;

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setStartChannleIndex(int startChannleIndex) {
        this.startChannleIndex = startChannleIndex;
    }

    public void setSeparateNum(int separateNum) {
        this.separateNum = separateNum;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }
}
