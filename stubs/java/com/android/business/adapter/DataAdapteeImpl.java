/*
 * Stand-in for the video platform server and the native SDK that reaches it. Its accounts,
 * groups, devices, channels and recordings come from a JSON data file named by the system
 * property "platform.data" (default stubs/platform.json), with the port it answers on. Every
 * channel records all the time, cut into files of "recordFileSeconds".
 */
package com.android.business.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.business.exception.CommonErrorCode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataAdapteeImpl implements DataAdapterInterface {

    private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    private static DataAdapteeImpl instance;

    private final JSONObject data;
    private final Set<String> loggedIn = new HashSet<String>();
    private int handle;
    private boolean reachable;

    private DataAdapteeImpl(JSONObject data) {
        this.data = data;
    }

    public static synchronized DataAdapteeImpl getInstance() {
        if (instance == null) {
            String path = System.getProperty("platform.data", "stubs/platform.json");
            try {
                instance = new DataAdapteeImpl(JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException("platform data file " + path + " cannot be read", e);
            }
        }
        return instance;
    }

    @Override
    public synchronized void init(String adapteeClassName) {
        if (handle == 0) {
            handle = 1 + (int) (System.nanoTime() & 0xFFFF);
        }
    }

    /**
     * The platform answers on the port its data names; any other port is not reached.
     */
    @Override
    public synchronized void initServer(String ip, int port) {
        reachable = ip != null && port == data.getIntValue("port");
    }

    /**
     * 2011 for an unknown user or a wrong password; 2019 when the account is logged in already;
     * DPSDK_RET_NET_CONNECT_FAILED when initServer did not name the platform's port.
     */
    @Override
    public synchronized void login(String userName, String password, String loginType, String clientMac, int clientType) throws BusinessException {
        if (!reachable) {
            throw new BusinessException(CommonErrorCode.DPSDK_RET_NET_CONNECT_FAILED.getValue());
        }
        String expected = data.getJSONObject("accounts").getString(String.valueOf(userName));
        if (expected == null || !expected.equals(password)) {
            throw new BusinessException(2011);
        }
        if (!loggedIn.add(userName)) {
            throw new BusinessException(2019);
        }
    }

    /**
     * The record files of the channel overlapping begin to end.
     */
    @Override
    public List<RecordInfo> queryRecord(String chnSncode, RecordInfo.RecordResource resource, RecordInfo.RecordEventType eventType,
                                        long beginTime, long endTime, RecordInfo.StreamType streamType) throws BusinessException {
        synchronized (this) {
            if (loggedIn.isEmpty()) {
                throw new BusinessException(CommonErrorCode.DPSDK_RET_ALREADY_LOGOUT.getValue());
            }
        }
        if (!hasChannel(chnSncode)) {
            throw new BusinessException(CommonErrorCode.DPSDK_RET_UNKNOW_CHANNEL.getValue());
        }
        long length = data.getLongValue("recordFileSeconds");
        SimpleDateFormat name = new SimpleDateFormat("yyyyMMddHHmmss");
        List<RecordInfo> records = new ArrayList<RecordInfo>();
        for (long start = Math.floorDiv(beginTime, length) * length; start < endTime; start += length) {
            if (start + length <= beginTime) {
                continue;
            }
            RecordInfo record = new RecordInfo();
            record.setStartTime(start);
            record.setEndTime(start + length);
            record.setSsId(1);
            record.setDiskId(1);
            record.setFileHandle((int) (start / length));
            record.setFileName(chnSncode + "_" + name.format(new Date(start * 1000)) + ".dav");
            records.add(record);
        }
        return records;
    }

    @Override
    public synchronized int getDPSDKEntityHandle() throws BusinessException {
        if (handle == 0) {
            throw new BusinessException(CommonErrorCode.DPSDK_RET_SYNC_FAIL.getValue());
        }
        return handle;
    }

    private JSONObject device(String id) {
        for (Object o : data.getJSONArray("devices")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    public boolean hasChannel(String channelId) {
        if (channelId == null || channelId.indexOf('$') < 1) {
            return false;
        }
        JSONObject device = device(channelId.substring(0, channelId.indexOf('$')));
        if (device != null) {
            for (Object c : device.getJSONArray("channels")) {
                if (((JSONObject) c).getString("id").equals(channelId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * The group and the groups under it, "levels" deep (-1: all); null for an unknown group.
     */
    public String orgSnapshotXml(String groupId, int levels) {
        StringBuilder xml = new StringBuilder(XML_HEAD).append("<Organization>");
        List<String> level = new ArrayList<String>();
        level.add(groupId);
        boolean found = false;
        for (int depth = 0; !level.isEmpty() && (levels < 0 || depth < levels); depth++) {
            List<String> next = new ArrayList<String>();
            for (Object o : data.getJSONArray("groups")) {
                JSONObject g = (JSONObject) o;
                if (depth == 0 ? level.contains(g.getString("id")) : level.contains(g.getString("parent"))) {
                    found = true;
                    next.add(g.getString("id"));
                    xml.append("<Department coding=\"").append(esc(g.getString("id"))).append("\" name=\"").append(esc(g.getString("name")))
                            .append("\" parent=\"").append(esc(g.getString("parent"))).append("\">");
                    JSONArray devices = g.getJSONArray("devices");
                    for (int i = 0; devices != null && i < devices.size(); i++) {
                        xml.append("<Device id=\"").append(esc(devices.getString(i))).append("\"/>");
                    }
                    xml.append("</Department>");
                }
            }
            level = next;
        }
        return found ? xml.append("</Organization>").toString() : null;
    }

    /**
     * The devices with their channels; result DPSDK_RET_UNKNOW_DEVICE when one is not known.
     */
    public LoadDevicesResp devicesInfoXml(List<String> ids) {
        LoadDevicesResp resp = new LoadDevicesResp();
        if (ids.isEmpty()) {
            resp.xml = XML_HEAD;
            return resp;
        }
        StringBuilder xml = new StringBuilder(XML_HEAD).append("<Devices>");
        for (String id : ids) {
            JSONObject d = device(id);
            if (d == null) {
                resp.result = CommonErrorCode.DPSDK_RET_UNKNOW_DEVICE.getValue();
                return resp;
            }
            xml.append("<Device id=\"").append(esc(id)).append("\" name=\"").append(esc(d.getString("name")))
                    .append("\" status=\"").append(d.getIntValue("status")).append("\">");
            for (Object o : d.getJSONArray("channels")) {
                JSONObject c = (JSONObject) o;
                xml.append("<Channel id=\"").append(esc(c.getString("id"))).append("\" name=\"").append(esc(c.getString("name")))
                        .append("\" status=\"").append(c.getIntValue("status")).append("\"/>");
            }
            xml.append("</Device>");
        }
        resp.xml = xml.append("</Devices>").toString();
        return resp;
    }

    /**
     * 0 when the device has that channel (counted from 0), else the unknown device or channel code.
     */
    public int channelStatus(String deviceId, int channelNum) {
        JSONObject d = device(deviceId);
        if (d == null) {
            return CommonErrorCode.DPSDK_RET_UNKNOW_DEVICE.getValue();
        }
        return channelNum >= 0 && channelNum < d.getJSONArray("channels").size() ? 0 : CommonErrorCode.DPSDK_RET_UNKNOW_CHANNEL.getValue();
    }
}
