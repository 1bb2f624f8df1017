/*
 * Exercises the group and device adapter against the platform data, and checks how CommonErrorCode
 * numbers, looks up and describes errors. Each test takes its adapter from
 * GroupDataAdapterImpl.getInstance(). Failures are checked through code(), which returns the
 * errorCode of the BusinessException a call throws. Device lists are compared as sorted
 * "id:channelCount" strings built by ids(). One test swaps GeneralManager's device XML call for a
 * Robolectric shadow so it can feed the adapter a cut-off answer.
 */
package com.android.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.adapter.group.GroupDataAdapterImpl;
import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;
import com.android.business.exception.CommonErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Groups and devices through the SDK natives (answered from stubs/platform.json), and the error codes. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLibraryTest {

    private final GroupDataAdapterImpl groups = GroupDataAdapterImpl.getInstance();

    /**
     * Turns a device list into sorted "id:channelCount" strings, so device 1000001 with two
     * channels becomes "1000001:2". Sorting makes the comparison independent of the order the
     * adapter returns.
     */
    private static List<String> ids(DeviceWithChannelList list) {
        List<String> ids = new ArrayList<>();
        for (DeviceWithChannelList.Device device : list.getDevices()) {
            ids.add(device.id + ":" + device.channels.size());
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * Runs the call and returns the errorCode of the BusinessException it throws; a call that
     * returns normally fails the test.
     */
    private static int code(ThrowingCall call) {
        try {
            call.run();
        } catch (BusinessException e) {
            return e.errorCode;
        }
        fail("no BusinessException");
        // Not reached, since fail throws, but the compiler still needs a return.
        return 0;
    }

    /**
     * Lets the lambdas given to code() throw the checked BusinessException, which Runnable does
     * not allow.
     */
    interface ThrowingCall {
        void run() throws BusinessException;
    }

    @Test
    public void queryGroupInfoAndQueryGroupParseTheSnapshot() throws BusinessException {
        GroupInfo root = groups.queryGroupInfo(null);
        // The trailing space shows that the root's parent id is an empty string; a null would
        // print as "null".
        assertEquals("001 智慧园区 ", root.getGroupId() + " " + root.getGroupName() + " " + root.getParentId());
        assertEquals("001", groups.queryGroupInfo("001001").getParentId());
        // An unknown group gives error 7 from queryGroupInfo but error 10 from queryGroup below.
        assertEquals(7, code(() -> groups.queryGroupInfo("999")));
        List<String> names = new ArrayList<>();
        for (GroupInfo group : groups.queryGroup(null)) {
            names.add(group.getGroupId() + "<" + group.getParentId());
        }
        // The list is not sorted, so this also checks that the root comes first, followed by its
        // children.
        assertEquals(Arrays.asList("001<", "001001<001", "001002<001"), names);
        assertEquals(10, code(() -> groups.queryGroup("999")));
    }

    @Test
    public void devicesByGroupAllGroupsIdsAndChannels() throws BusinessException {
        // Loads the group tree before the lookups of devices by group id below.
        groups.queryGroup(null);
        DeviceWithChannelList building = groups.getDeviceList("001001");
        assertEquals(Arrays.asList("1000001:2", "1000002:1"), ids(building));
        // Taken from the returned list, not from the sorted copy that ids() makes, so this relies
        // on the gate device coming first.
        DeviceWithChannelList.Device gate = building.getDevices().get(0);
        assertEquals("教学楼大门 1 1000001$1$0$1", gate.name + " " + gate.status + " " + gate.channels.get(1).id);
        // An empty group id gives the devices of all groups.
        assertEquals(Arrays.asList("1000001:2", "1000002:1", "1000003:1"), ids(groups.getDeviceList("")));
        // The root group itself yields null rather than an empty list.
        assertNull(groups.getDeviceList("001"));
        assertEquals(Arrays.asList("1000003:1"), ids(groups.getDeviceList(Arrays.asList("1000003"))));
        assertEquals(CommonErrorCode.DPSDK_RET_UNKNOW_DEVICE.getValue(), code(() -> groups.getDeviceList(Arrays.asList("42"))));
        // Only checks that the call does not throw.
        groups.queryChannelStatus("1000001", 1);
    }

    /** The device answer cut off in the middle. */
    @Implements(GeneralManager.class)
    public static class CutOffDevices {
        @Implementation
        protected static LoadDevicesResp getDevicesInfoXML(List<String> ids) {
            LoadDevicesResp resp = new LoadDevicesResp();
            // Stops inside the first Device tag, so the XML cannot be parsed.
            resp.xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Devices><Device id=\"1000001\" na";
            return resp;
        }
    }

    @Test
    @Config(shadows = CutOffDevices.class)
    public void deviceXmlThatCannotBeParsedIsError12() {
        // The unparsable answer reaches the caller as error 12 rather than as a parser exception.
        assertEquals(12, code(() -> groups.getDeviceList(Arrays.asList("1000001"))));
    }

    @Test
    public void channelIdsNameTheirDeviceBeforeTheFirstDollar() throws BusinessException {
        // A channel's device is the text before its first '$'. Both 1000001 channels give one
        // device. "$1000003" has nothing before its '$' and "1000003" has no '$' at all, so device
        // 1000003 is left out.
        assertEquals(Arrays.asList("1000001:2", "1000002:1"), ids(groups.getDeviceListByChannelList(
                Arrays.asList("1000001$1$0$0", "1000001$1$0$1", "1000002$1$0$0", "$1000003", "1000003"))));
        // An empty channel list is refused with error 10.
        assertEquals(10, code(() -> groups.getDeviceListByChannelList(new ArrayList<>())));
    }

    @Test
    public void errorCodesFollowTheCounterAndDeclarationOrder() {
        assertEquals(9, CommonErrorCode.DPSDK_RET_UNKNOW_CHANNEL.getValue());
        assertEquals(11, CommonErrorCode.DPSDK_RET_RTSP_CONNECT_FAILED.getValue());
        assertEquals(73, CommonErrorCode.parseToInt(CommonErrorCode.DPSDK_RET_LOAD_JSON_FAILED));
        // getValue(int) maps a number back to its constant, and gives null for a number that no
        // constant has, such as 4999 below.
        assertEquals(CommonErrorCode.DPSDK_RET_DEVICE_OFFLINE, CommonErrorCode.getValue(10));
        assertEquals(CommonErrorCode.SERVER_RET_CMS_CLIENT_ERROR_END, CommonErrorCode.getValue(1000520));
        assertNull(CommonErrorCode.getValue(4999));
    }

    @Test
    public void errorDescriptionsComeFromResourcesAfterInit() {
        // A description is already available for 2011 before init supplies a context.
        assertEquals("应用初始化异常", CommonErrorCode.getErrorDesc(2011));
        CommonErrorCode.init(RuntimeEnvironment.getApplication());
        assertEquals("用户名或密码错误", CommonErrorCode.getErrorDesc(2022));
        assertEquals("该账号已在别处登录", CommonErrorCode.getErrorDesc(2019));
        // 4999 has no constant but still gets a description once init has run.
        assertEquals("连接服务器失败", CommonErrorCode.getErrorDesc(4999));
        // Puts CommonErrorCode back to having no context; init is static, so what it keeps would
        // otherwise be shared with later tests in the same run.
        CommonErrorCode.init(null);
    }
}
