/* Stand-in for the video SDK's camera classes: what a camera to play is made of. */
package com.mm.Api;

/** A camera to play in a window. */
public abstract class Camera {

    private final CameraParam param;

    protected Camera(CameraParam param) {
        this.param = param;
    }

    public CameraParam getParam() {
        return param;
    }
}
