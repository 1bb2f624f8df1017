/*
 * Builds a DeviceTreeOrganization from the device-info XML by reading start tags only. Each Device
 * tag appends a new device to the list and becomes the current one, and each Channel tag is
 * appended to that current device.
 */
package com.android.business.adapter.group;

import android.util.Xml;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.dpsdk.entity.DeviceTreeOrganization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses the device-info answer:
 * {@code <Devices><Device id="…" name="…" status="1"><Channel id="…" name="…" status="1"/></Device></Devices>}.
 * A missing status counts as 0 (offline).
 */
public class DeviceXMLPullParser {

    public DeviceTreeOrganization parse(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        DeviceTreeOrganization organization = new DeviceTreeOrganization();
        DeviceWithChannelList.Device device = null;
        // End tags are never checked, so a Channel attaches to the last Device opened before it,
        // even when that Device has already closed.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("Device".equals(parser.getName())) {
                device = new DeviceWithChannelList.Device();
                device.id = parser.getAttributeValue(null, "id");
                device.name = parser.getAttributeValue(null, "name");
                device.status = status(parser);
                organization.getDeviceListWithChannels().getDevices().add(device);
            } else if ("Channel".equals(parser.getName()) && device != null) {
                DeviceWithChannelList.Channel channel = new DeviceWithChannelList.Channel();
                channel.id = parser.getAttributeValue(null, "id");
                channel.name = parser.getAttributeValue(null, "name");
                channel.status = status(parser);
                device.channels.add(channel);
            }
        }
        return organization;
    }

    private int status(XmlPullParser parser) {
        String status = parser.getAttributeValue(null, "status");
        // Integer.parseInt throws NumberFormatException for a status such as "on" or "", and parse
        // then ends without a result.
        return status == null ? 0 : Integer.parseInt(status);
    }
}
