package com.android.business.dpsdk;

/**
 * Native PTZ and channel calls of the SDK. Like GeneralManager, the names must match the JNI
 * symbols.
 */
public class PtzNativeManager {

    /**
     * 查询通道状态
     * @param eid 设备ID
     * @param channelNum 通道号
     */
    public static native int queryChannelStatus(String eid, int channelNum);
}
