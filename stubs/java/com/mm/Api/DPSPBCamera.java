/* Stand-in for the video SDK's camera classes: what a camera to play is made of. */
package com.mm.Api;

/** A playback of recordings. */
public class DPSPBCamera extends Camera {

    public DPSPBCamera(DPSPBCameraParam param) {
        super(param);
    }
}
