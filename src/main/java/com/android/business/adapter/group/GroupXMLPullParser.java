/*
 * Reads the organisation XML start tag by start tag and keeps the latest Department as the current
 * group, so each Device tag fills the group opened most recently before it; end tags are not
 * tracked.
 */
package com.android.business.adapter.group;

import android.util.Xml;

import com.android.business.dpsdk.entity.Organization;
import com.android.business.entity.GroupInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses the organisation snapshot the platform answers:
 * {@code <Organization><Department coding="001" name="…" parent=""><Device id="…"/></Department></Organization>}.
 * Each Department becomes one group, in document order, with the ids of its Device children.
 */
public class GroupXMLPullParser {

    public Organization parser(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        Organization organization = new Organization();
        Organization.InnerGroup group = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("Department".equals(parser.getName())) {
                // An absent coding, name or parent attribute leaves that field null, since
                // getAttributeValue returns null for it; a root Department as in the example gets
                // an empty parent.
                group = new Organization.InnerGroup(new GroupInfo(parser.getAttributeValue(null, "coding"),
                        parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "parent")));
                organization.getGroupList().add(group);
            } else if ("Device".equals(parser.getName()) && group != null) {
                group.getDeviceIds().add(parser.getAttributeValue(null, "id"));
            }
        }
        return organization;
    }
}
