/*
 * Loads organization groups and their devices through native GeneralManager calls and turns the
 * returned XML into GroupInfo and device objects. queryGroup parses the group snapshot and records
 * each group's device ids in deviceMap. getDeviceList(String) reads those recorded ids, so it
 * finds nothing for a group until queryGroup has returned that group. Every device lookup, whether
 * by group, id list or channel id, ends in getDeviceList(List), which fetches device XML natively
 * and parses it. Parse errors are only printed and show up as a null result, which each caller
 * turns into an exception or a null return.
 */
package com.android.business.adapter.group;

import android.text.TextUtils;
import android.util.Log;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.PtzNativeManager;
import com.android.business.dpsdk.entity.DeviceTreeOrganization;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.dpsdk.entity.Organization;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.example.dhcommonlib.log.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class GroupDataAdapterImpl implements GroupDataAdapterInterface{
        
    private final String TAG = this.getClass().getSimpleName();
    
    /**
     * Maps a group id to that group's device ids and is filled only by queryGroup, where a
     * repeated id overwrites the earlier entry. Hashtable rejects null keys and values, so put
     * throws NullPointerException for a group whose id or device list is null.
     */
    private  Map<String, List<String>> deviceMap = new Hashtable<String, List<String>>();
    
    private GroupDataAdapterImpl(){
        
    }

    /**
     * The single instance is built when the nested Instance class is first initialized, which
     * happens on the first call here.
     */
    public static GroupDataAdapterImpl getInstance(){
        return Instance.instance;
    }
    
    static class Instance{
        static GroupDataAdapterImpl instance = new GroupDataAdapterImpl();
    }        
    
    @Override
    public GroupInfo queryGroupInfo(String groupId) throws BusinessException{
        String organizationId = "001"; 
        // A null groupId is replaced with the fixed id above before the native call.
        if(groupId == null){
            groupId = organizationId;
        }
        LogHelper.i(TAG, "query group info begin");
        // Passes 1 as the level argument, and only the first parsed group is returned. A null
        // reply is error 7, unparsable XML is error 12 and a result with no groups is error 10.
        String xml = GeneralManager.getOrgXMLSnapShot(groupId, 0, 1);
        if(xml == null){
            throw new BusinessException(7);
        }
        LogHelper.i(TAG, "query group info result ok");
        InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        
        //解析返回的orgTreeXML
        Organization organization = null;
        GroupXMLPullParser parser = new GroupXMLPullParser();
        try {
            // Parser exceptions are only printed, which leaves organization null so that the check
            // below reports it.
            organization = parser.parser(inputStream);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogHelper.i(TAG, "parse group result ok");
        if(organization == null){
            throw new BusinessException(12);
        }
        List<Organization.InnerGroup> list = organization.getGroupList();
        if(list == null || list.size() == 0){
            throw new BusinessException(10);
        }
        return list.get(0).getGroupInfo();
    }
    
    @Override
    public List<GroupInfo> queryGroup(String groupId) throws BusinessException {
        String organizationId = "001"; 
        if(groupId == null){
            groupId = organizationId;
        }
        LogHelper.i(TAG, "query group begin");
        // Unlike queryGroupInfo, this passes -1 as the level argument and returns every parsed
        // group. A null reply is error 10, while unparsable XML or an empty group list returns
        // null instead of throwing.
        String xml = GeneralManager.getOrgXMLSnapShot(groupId, 0, -1);
        if(xml == null){
            throw new BusinessException(10);
        }
        LogHelper.i(TAG, "query group result ok");
        InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        //解析返回的orgTreeXML
        Organization organization = null;
        GroupXMLPullParser parser = new GroupXMLPullParser();
        try {
            organization = parser.parser(inputStream);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogHelper.i(TAG, "parse group result ok");
        List<Organization.InnerGroup> list = null;
        if(organization != null){
            list = organization.getGroupList();
        }else{
            return null;
        }
        if(list == null || list.size() == 0){
            return null;
        }
        List<GroupInfo> groupList = new ArrayList<GroupInfo>();
        for(Organization.InnerGroup innerGroup : list){
            GroupInfo groupInfo = innerGroup.getGroupInfo();
            // Groups whose GroupInfo is null are skipped, and their device ids are not recorded.
            if(groupInfo != null){
                groupList.add(innerGroup.getGroupInfo());
                deviceMap.put(groupInfo.getGroupId(), innerGroup.getDeviceIds());
            }
        }
        return groupList;
    }

    @Override
    public DeviceWithChannelList getDeviceList(String groupId) throws BusinessException {
        List<String> devicesIdList;
        //groupId为空时，表示获取所有资源
        if(TextUtils.isEmpty(groupId)){
            // Merges the device ids of every cached group, and the HashSet drops ids shared
            // between groups: [d1,d2] and [d2,d3] yield three ids in no fixed order.
            HashSet<String> devSet = new HashSet<String>();
            for(Map.Entry<String, List<String>> entry: deviceMap.entrySet()){
                List<String> devIdList = entry.getValue();
                devSet.addAll(devIdList);
            }
            devicesIdList = new ArrayList<String>(devSet);
        }else{//否则只获取组对应的资源
            // A group that queryGroup has not returned gives null here, and the overload below
            // then returns null.
            devicesIdList = deviceMap.get(groupId);
        }
        return getDeviceList(devicesIdList);
    }

    @Override
    public DeviceWithChannelList getDeviceList(List<String> devIdList) throws BusinessException {
        // Stays null for a null id list, or when the reply XML is no longer than the bare XML
        // declaration, meaning no devices came back.
        DeviceWithChannelList deviceWithChannelList = null;
        if(devIdList != null){            
            Log.i(TAG, "getDeviceList size = " + devIdList.size());
            LoadDevicesResp response = GeneralManager.getDevicesInfoXML(devIdList);
            // A non-zero native result is mapped through ErrorCodeConvertor into the thrown
            // exception.
            if(response.result != 0){
                LogHelper.d(TAG, "load device failed");
                throw new BusinessException(ErrorCodeConvertor.convert(response.result));
            }
            String emptyDeviceXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
            if(response.xml != emptyDeviceXml
                    && response.xml.length() > emptyDeviceXml.length()){
                Log.i(TAG, "parse device xml begin");
                InputStream inputStream = new ByteArrayInputStream(response.xml.getBytes());
                //解析获取的设备列表XML
                DeviceXMLPullParser deviceParser = new DeviceXMLPullParser();
                DeviceTreeOrganization deviceTreeOrganization = null;
                try {
                    deviceTreeOrganization = deviceParser.parse(inputStream);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "parse device xml end");
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Device XML that cannot be parsed is error 12, as in queryGroupInfo.
                if(deviceTreeOrganization == null){
                    throw new BusinessException(12);
                }
                deviceWithChannelList = deviceTreeOrganization.getDeviceListWithChannels();
            }
        }
        return deviceWithChannelList;
    }

    @Override
    public DeviceWithChannelList getDeviceListByChannelList(List<String> channelList) throws BusinessException {
        if(channelList == null || channelList.size() == 0){
            throw new BusinessException(10);
        }
        HashSet<String> devIdSet = new HashSet<String>();
        for(String chanelId : channelList){
            // The device id is the text before the first '$', so "dev7$1$0" adds "dev7". Ids
            // without '$', or starting with it, are skipped, so the list passed on may be empty.
            int indexDollar = chanelId.indexOf("$");
            if(indexDollar > 0){
                devIdSet.add(chanelId.substring(0, indexDollar));
            }
        }
        List<String> devIdList = new ArrayList<String>(devIdSet);
        return getDeviceList(devIdList);
    }

    @Override
    public void queryChannelStatus(String eid, int channelNum) throws BusinessException {
        // Forwards straight to the native PTZ manager and returns nothing of its own.
        PtzNativeManager.queryChannelStatus(eid, channelNum);
    }

}
