/*
 * Holds a group's id, name and parent id, fixed by the constructor and never changed, since only
 * getters follow; GroupXMLPullParser fills them from a Department's attributes, any of which may
 * be null.
 */
package com.android.business.entity;

/**
 * One organisation group (department) of the platform.
 */
public class GroupInfo {

    private String groupId;
    private String groupName;
    private String parentId;

    public GroupInfo(String groupId, String groupName, String parentId) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.parentId = parentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getParentId() {
        return parentId;
    }
}
