/*
 * Declares the platform's group, device and channel-status lookups; each one can fail with a
 * BusinessException carrying the business code.
 */
package com.android.business.adapter.group;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

/**
 * Groups, devices and channel status of the platform.
 */
public interface GroupDataAdapterInterface {

    GroupInfo queryGroupInfo(String groupId) throws BusinessException;

    List<GroupInfo> queryGroup(String groupId) throws BusinessException;

    /**
     * All three device lookups return a DeviceWithChannelList, so callers read devices and
     * channels the same way whichever key they pass.
     */
    DeviceWithChannelList getDeviceList(String groupId) throws BusinessException;

    DeviceWithChannelList getDeviceList(List<String> devIdList) throws BusinessException;

    DeviceWithChannelList getDeviceListByChannelList(List<String> channelList) throws BusinessException;

    void queryChannelStatus(String eid, int channelNum) throws BusinessException;
}
