/* Stand-in for the video SDK's camera classes: what a camera to play is made of. */
package com.mm.Api;

/** What every camera names: the channel, the platform handle and the stream. */
public class CameraParam {

    private String cameraID;
    private String dpHandle;
    private int streamType;
    private boolean checkPermission;

    public String getCameraID() {
        return cameraID;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public void setDpHandle(String dpHandle) {
        this.dpHandle = dpHandle;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }
}
