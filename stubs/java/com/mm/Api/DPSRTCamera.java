/* Stand-in for the video SDK's camera classes: what a camera to play is made of. */
package com.mm.Api;

/** A live camera. */
public class DPSRTCamera extends Camera {

    public DPSRTCamera(DPSRTCameraParam param) {
        super(param);
    }
}
