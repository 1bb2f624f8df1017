package com.android.business.dpsdk.entity;

import com.android.business.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of an organisation snapshot, each with the ids of the devices it holds.
 */
public class Organization {

    private List<InnerGroup> groupList = new ArrayList<InnerGroup>();

    public List<InnerGroup> getGroupList() {
        return groupList;
    }

    public static class InnerGroup {

        private GroupInfo groupInfo;
        private List<String> deviceIds = new ArrayList<String>();

        public InnerGroup(GroupInfo groupInfo) {
            this.groupInfo = groupInfo;
        }

        public GroupInfo getGroupInfo() {
            return groupInfo;
        }

        public List<String> getDeviceIds() {
            return deviceIds;
        }
    }
}
