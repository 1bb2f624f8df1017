package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.FtpQueryResponse;
import com.android.business.dpsdk.entity.GenJsonResp;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.dpsdk.entity.LoginParam;
import com.android.business.dpsdk.entity.LoginResp;
import com.android.business.dpsdk.entity.UserOrgResp;

import java.util.List;

/**
 * Every method is native, so names, package, and parameter types must match the JNI symbols.
 * Changing any of them fails at call time with UnsatisfiedLinkError. Callers such as the group
 * adapter treat a null String return as failure.
 */
public class GeneralManager {
    
    /**
     * 登录平台
     * @param loginParam
     */
    public static native LoginResp login(LoginParam loginParam);
    
    /**
     * 注销
     */
    public static native int logout();
    
    /**
     * 获取用户权限内的组织
     */
    public static native UserOrgResp getUserOrg();
    
    /**
     * 获取用户权限下的组织树信息
     * @param nOrgId
     * @param nNodeLimit
     * @param nLevel
     */
    public static native String getOrgTreeXML(String nOrgId, int nNodeLimit, int nLevel);
    
    /**
     * 获取用户权限下的组织树信息
     * @param nOrgId
     * @param nNodeLimit
     * @param nLevel
     */
    public static native String getOrgXMLSnapShot(String nOrgId, int nNodeLimit, int nLevel);
    
    /**
     * 获取设备资源
     * @param ids 需要获取设备信息的设备ID列表（设备ID，而不是设备IP）
     */
    public static native LoadDevicesResp getDevicesInfoXML(List<String> ids);
    
    /**
     * 生成的json数据
     * @param method
     * @param entityId
     * @param extraId
     */
    public static native GenJsonResp generalJsonReq(String method, int entityId, int extraId);
    
    /**
     * ftp服务器信息查询
     */
    public static native FtpQueryResponse getFtpServerInfo();
    
    /**
     * 连接中心服务器
     * @param strSCSIP
     * @param nSCSPort
     * @param strKey
     */
    public static native int connectSCS(String strSCSIP, int nSCSPort, String strKey);

    /**
     * 获取当前各类设备呼叫号码是否相同
     */
    public static native String getCallNumber();
    
    /**
     * 修改登录用户的登录密码
     * @param userID
     * @param sourcePsw
     * @param newPsw
     */
    public static native int changePassword(int userID, String sourcePsw, String newPsw);
}
