package com.android.business.dpsdk.entity;

import com.android.business.adapter.DeviceWithChannelList;

/**
 * The devices of a device-info answer, with their channels.
 */
public class DeviceTreeOrganization {

    private DeviceWithChannelList deviceListWithChannels = new DeviceWithChannelList();

    public DeviceWithChannelList getDeviceListWithChannels() {
        return deviceListWithChannels;
    }
}
