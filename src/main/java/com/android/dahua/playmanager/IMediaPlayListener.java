package com.android.dahua.playmanager;

/**
 * Status of the stream in one play window, reported by the renderer.
 */
public interface IMediaPlayListener {

    enum PlayStatusType {
        eStreamPlayed, ePlayFirstFrame, eNetworkaAbort, ePlayFailed
    }

    void onPlayeStatusCallback(int winIndex, PlayStatusType type);
}
