package com.android.business.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices in the order the platform lists them, each with its channels.
 */
public class DeviceWithChannelList {

    private List<Device> devices = new ArrayList<Device>();

    public List<Device> getDevices() {
        return devices;
    }

    public static class Device {
        public String id;
        public String name;
        public int status;
        public List<Channel> channels = new ArrayList<Channel>();
    }

    public static class Channel {
        public String id;
        public String name;
        public int status;
    }
}
