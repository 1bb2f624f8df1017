/*
 * Maps numeric return codes from the SDK and from several server modules onto enum constants, and
 * turns a small set of raw codes into localized messages. A constant that passes a number fixes
 * its value; a constant that passes none gets one more than the constant declared before it. This
 * works through a counter in the nested Counter class, which each constructor call advances while
 * the enum initializes. getValue(int) finds a constant for a code by a linear scan, and
 * getErrorDesc reads its strings through a Context that init must store first.
 */
package com.android.business.exception;

import android.content.Context;

import com.android.business.dataadaptermodule.R;

/**
 * Constants are built in declaration order, so adding or removing a constant without an argument
 * shifts every later implicit value up to the next constant that passes its own number.
 */
public enum CommonErrorCode {

    /* SDK定义的返回值 */
    DPSDK_RET_SYNC_FAIL(-1),// 同步操作失败
    DPSDK_RET_SUCCESS(0),// 操作成功

    /* 公共错误返回值 */
    DPSDK_RET_SERIALIZE_PDU_FAILED, // 序列化PDU包失败
    DPSDK_RET_SENDDATA_FAILED,// 发送数据失败
    DPSDK_RET_NET_CONNECT_FAILED,// 网络连接失败
    DPSDK_RET_ALREADY_LOGIN, // 已经登录了
    DPSDK_RET_ALREADY_LOGOUT, // 已经登出了
    DPSDK_RET_SERIALIZE_XML_FAILED, // 序列化XML数据失败
    DPSDK_RET_NODE_NO_RIGHT, // 设备节点无权限
    DPSDK_RET_UNKNOW_DEVICE, // 未知的设备ID
    DPSDK_RET_UNKNOW_CHANNEL, // 未知的通道号
    DPSDK_RET_DEVICE_OFFLINE(10), // 设备不在线
    DPSDK_RET_RTSP_CONNECT_FAILED, // RTSP连接失败
    DPSDK_RET_RTP_LISTEN_FAILED, // RTP Listen 失败
    DPSDK_RET_RTP_CONNECT_FAILED, // RTP连接设备失败
    DPSDK_RET_PARSE_TRANSPORT_FAILED, // 解析transport信息失败
    DPSDK_RET_ALREADY_CANCELED, // 已经取消了
    DPSDK_RET_UNKNOWN_SESSION(16), // 未知的会话
    DPSDK_RET_TALK_INNVALIDPARAM, // 无效的对讲
    DPSDK_RET_TALK_NOT_SUPPORT, // 对讲不支持
    DPSDK_RET_DMSSESSION_NOT_FOUND(19), // 没有找在dms会话
    DPSDK_RET_ADSSESSION_NOT_FOUND, // 没有找到ads会话
    DPSDK_RET_ADSSESSION_NOT_LOGIN, // ads 设备没有登录
    DPSDK_RET_DATABASE_NO_RECORD, // 数据库没有记录
    /**
     * The explicit 23 matches the count; PLAYBACK_SESSION_NOT_FOUND then gets 24, and the run
     * reaches 41 at DPSDK_RET_FTPCURL_FREE_ERROR.
     */
    DPSDK_RET_ALARMTYPE_NOT_MATCH(23), //告警类型和通道类型不匹配
    DPSDK_RET_PLAYBACK_SESSION_NOT_FOUND, //回放没有找到会话
    DPSDK_RET_PLAYBACK_UNKNOW_PLAYTYPE, //未知的回放类型
    DPSDK_RET_PLAYBACK_NETSDK_SEEK_FAIL, //NetSDK Seek失败
    DPSDK_RET_PLAYBACK_SEEK_SIZE_ERROR,//seek的时候获取的字节大小有问题
    DPSDK_RET_PLAYBACK_SEEK_TIME_ERROR,//seek的时候时间不在当前区间内
    DPSDK_RET_PLAYBACK_DEVICE_NOT_FOUND,//回放时没有找到设备
    DPSDK_RET_PLAYBACK_PLAY_REPEAT,//重复回放
    DPSDK_RET_INVALID_CONFIGTYPE, //xml事件ID对应的配置类型不对
    DPSDK_RET_UNSUPPORTED_STREAM, //该设备不支持该类型码流
    DPSDK_RET_PLAYBACK_NOTFIND_DEV, //回放没有找到设备
    DPSDK_RET_PLAYBACK_PARAM, //回放传入参数错误
    DPSDK_RET_PLAYBACK_PARAM_CAMERA, //回放摄像机参数错误
    DPSDK_RET_FTPSERVER_NOT_FIND,//FTP上传,未找到FTP服务器
    DPSDK_RET_FTPCURL_ERROR,//FTP上传，curl错误
    DPSDK_RET_FTPCURL_LOCALFILE_NOT_OPEN,//FTP上传，打开本地文件错误
    DPSDK_RET_FTPCURL_LOCALFILE_NOT_READ,//FTP上传，读取本地文件错误
    DPSDK_RET_FTPCURL_FTPFILE_ERROR,//FTP上传，打开FTP服务器文件错误
    DPSDK_RET_FTPCURL_FREE_ERROR,//FTP上传，exit curl错误

    /* PCS 返回值  */
    DPSDK_RET_PCS_ERROR,// PCS错误
    DPSDK_RET_PES_ERROR,// PES错误
    DPSDK_RET_PES_NOT_LOGIN,// PES未登录
    DPSDK_RET_PES_ENCODE_AHSOTCMD_FAILED,// PES升级协议转码失败
    DPSDK_RET_PES_ENCODE_DCTRL_FAILED,// PES配置透传协议转码失败
    DPSDK_RET_PES_ENCODE_PGRID_FAILED,// PES请求网格信息协议转码失败
    DPSDK_RET_CHANNEL_EMPTY,// 未设置Channel
    DPSDK_RET_MSG_EMPTY,// 未设置发送消息
    DPSDK_RET_MSG_INVALID_CMD,// 消息命令无效
    DPSDK_RET_DECODE_PDU_FAILED,// 解码PDU失败
    DPSDK_RET_SENDDATA_EMPTY, // 发送数据为空
    DPSDK_RET_PESSESSION_NOT_FOUND,// 没有找到会话
    DPSDK_RET_ALARMREPORT_NEW_FAILED,// 创建报警组装失败
    DPSDK_RET_PCS_NOT_LOGIN,// 媒体流服务没有登录

    /* Rtsp错误码 */
    DPSDK_RET_RTSPMDL_NOT_FIND,//未找到设备代理
    DPSDK_RET_RTSPMSG_INVALID_CMD,//发送的命令无效
    DPSDK_RET_LOAD_XML,//加载配置文件错误
    DPSDK_RET_CONFIGEX_LOGIN_FAIL, // 配置登录错误
    DPSDK_RET_CONFIGEX_LOGINOUT_FAIL, // 配置登出错误
    DPSDK_RET_NETSDK_ERROR,//网络异常
    DPSDK_RET_DEVCONFIG_STRUCT_UNABLE_OPERATOR,//版本号低的设备不支持新版本中增加的结构体需要进行的操作
    DPSDK_RET_LOCAL_INVALID_USERNAME,//本地用户名错误
    DPSDK_RET_LOCAL_INVALID_PASSWORD,//本地密码错误
    DPSDK_RET_CMS_RET_ERROR,//CMS返回错误
    DPSDK_RET_DMS_RET_ERROR,//DMS返回错误
    DPSDK_RET_PCS_RET_ERROR,//PCS返回错误
    DPSDK_RET_RTSP_RET_ERROR,//RTSP返回错误
    DPSDK_RET_ADSCOMFIRM_FAIL,//添加设备申请确认错误
    DPSDK_RET_CMS_ERR_NOT_FOUND,//CMS返回未找到
    DPSDK_RET_NO_FOUND_MGW,//MGWip端口未知
    DPSDK_RET_ALARM_TRANSFER_FAILED,//告警集中转发失败
    /**
     * Last implicit SDK value, 73.
     */
    DPSDK_RET_LOAD_JSON_FAILED,//加载JSON失败

    /**
     * Sets the counter to 5001, but that value is never used, because the next constant passes its
     * own number.
     */
    DPSDK_RET_END(5000),

    /* cms 错误返回值  */
    SERVER_RET_CMS_ERR_BEGIN(1000000),
    SERVER_RET_CMS_ERR_QUERY_PU_SUCCESS,// 查询设备成功
    SERVER_RET_CMS_ERR_QUERY_CENTER_SUCCESS,// 查询中心节点成功
    /** 客户端通用错误 */
    SERVER_RET_CMS_CLIENT_ERROR_BEGIN(SERVER_RET_CMS_ERR_BEGIN.getValue() + 420),
    /**
     * The client errors run from 1000421 here to 1000446 at SERVER_RET_CMS_ERR_PASSWORD_LOCKED.
     */
    SERVER_RET_CMS_ERR_NO_USER_ID,// 找不到用户 ID
    SERVER_RET_CMS_ERR_NO_USER_NAME_TO_ID,// 根据用户名找不到用户
    SERVER_RET_CMS_ERR_NO_USER_NAME,// 找不到用户名称
    SERVER_RET_CMS_ERR_PASSWORD_INVALID,// 密码非法/错误
    SERVER_RET_CMS_ERR_INVALID_USER_ID,// 用户 ID 非法
    SERVER_RET_CMS_ERR_USER_LOCKED,// 用户锁定
    SERVER_RET_CMS_ERR_SESSION_EXIST,// 已存在该会话
    SERVER_RET_CMS_ERR_NO_SESSION,// 无该会话
    SERVER_RET_CMS_ERR_SERVER_REGISTERED,// 已注册该存储服务或媒体转发服务
    SERVER_RET_CMS_ERR_SERVER_NOT_REGISTER,// 无该存储服务/媒体转发服务/视频接入服务
    SERVER_RET_CMS_ERR_INVALID_CAMERA_ID,// 无效 cameraId
    SERVER_RET_CMS_ERR_NO_DEVICE,// 无该设备信息
    SERVER_RET_CMS_ERR_MEDIA_SESSION_EXIST,// 已存在同样的媒体链接
    SERVER_RET_CMS_ERR_GRANT_SESSION_EXIST,// 已存在同样的转授权
    SERVER_RET_CMS_ERR_NO_CAMERA_ROW,// 在数据库中无该设备信息
    SERVER_RET_CMS_ERR_UNKNOWN_TYPE,// 未知的类型
    SERVER_RET_CMS_ERR_TOO_MANY_GROUP_COUNT,// 组个数过多
    SERVER_RET_CMS_ERR_TOO_MANY,// 数量过多
    SERVER_RET_CMS_ERR_EXIST_HIGH_USER,// 高级别登录
    SERVER_RET_CMS_ERR_REACH_SESSION_LIMIT,// 达到会话上限
    SERVER_RET_CMS_ERR_USER_TIMEOUT,//登录超时
    SERVER_RET_CMS_ERR_INVALID_MAC_ADDR, //Mac地址非法
    SERVER_RET_CMS_ERR_UNAUTHORIZED,// 登录用户没有该接口调用的权限
    SERVER_RET_CMS_ERR_INVALID_CU_VERSION ,// 终端版本号非法
    SERVER_RET_CMS_ERR_INVALID_PHONE_NUM, // 手机号码非法
   	SERVER_RET_CMS_ERR_PASSWORD_LOCKED, // 密码锁定，登录被禁止


    /**
     * 1000000 + 420 + 100 = 1000520, the same value as SERVER_RET_CMS_SERVER_ERROR_BEGIN;
     * getValue(1000520) returns this constant, because it is declared first.
     */
    SERVER_RET_CMS_CLIENT_ERROR_END(SERVER_RET_CMS_ERR_BEGIN.getValue() + 420 + 100),
    /** 服务器通用错误 */
    SERVER_RET_CMS_SERVER_ERROR_BEGIN(SERVER_RET_CMS_ERR_BEGIN.getValue() + 520),
    /**
     * The server errors start at 1000521.
     */
    SERVER_RET_CMS_ERR_NO_CONNECTION,// 无连接
    SERVER_RET_CMS_ERR_INVALID_SERVER,// 无效服务
    SERVER_RET_CMS_ERR_NO_DOMAIN,// 无域
    SERVER_RET_CMS_ERR_NO_SERVER_BEAN,// 服务未初始化
    SERVER_RET_CMS_ERR_NO_MTS_TO_USE,// 无可用的媒体转发服务
    SERVER_RET_CMS_ERR_SESSION_DELETE,// 正在删除会话
    SERVER_RET_CMS_ERR_SERVER_RECONNECT,//设备正在重连
    SERVER_RET_CMS_ERR_ADD_CAMERA_FAILED,// 添加设备失败
    SERVER_RET_CMS_ERR_ADD_CLIENT_FAILED,// 添加登录客户端失败
    SERVER_RET_CMS_ERR_DATABASE_ACCESS_FAILED,// 访问数据库失败
    SERVER_RET_CMS_ERR_DATABASE_NO_RECORD,// 数据库未记录
    SERVER_RET_CMS_ERR_DATA_TOO_LONG,// 数据太长
    SERVER_RET_CMS_ERR_NO_GROUPS_OF_USER,// 该用户下没有组
    SERVER_RET_CMS_ERR_QUERY_RECORD_FAILED,// 查询记录失败 cms端
    SERVER_RET_CMS_ERR_OTHER_USER_PLAYBACK,// 已被其它用户回放
    SERVER_RET_CMS_ERR_REACH_PU_PLAYBACK_LIMIT,// 回放达到个数上限
    SERVER_RET_CMS_ERR_NO_DMS_TO_USE,// 无可用 DMS
    SERVER_RET_CMS_ERR_DEV_GRANT_CHANGED,// 设备的控制权改变了
    SERVER_RET_CMS_ERR_ADD_DVR_FAILED,// 添加设备失败
    SERVER_RET_CMS_ERR_GRANT_FAILED,// 转授权失败
    SERVER_RET_CMS_ERR_SS_PLAYBACK_FAILED,// 没有存储服务的回放的监听地址或端口
    SERVER_RET_CMS_ERR_REACH_SYSTEM_LIMIT,// 会话达到服务器规格
    SERVER_RET_CMS_ERR_INVALID_DEVICE_PROVIDER,// 无效群路服务器
    SERVER_RET_CMS_ERR_NO_URL,// 无 url
    SERVER_RET_CMS_ERR_NO_SS_TO_USE,// 无可用的存储服务
    SERVER_RET_CMS_ERR_PU_QUERY_TIMEOUT,// 查询超时 cms端
    SERVER_RET_CMS_ERR_PU_QUERY_RECORD_FAILED,// 查询记录失败 cu端
    SERVER_RET_CMS_ERR_NO_MTS_FOR_DEVICE,// 没有 设备 对应的 MTS
    SERVER_RET_CMS_ERR_DEVICE_IN_TALKING,// 设备对讲中
    SERVER_RET_CMS_ERR_DEVICE_NOT_TALKING,// 设备未对讲
    SERVER_RET_CMS_ERR_ENCODE_PDU,// 编码
    SERVER_RET_CMS_ERR_DECODE_PDU,// 解码
    SERVER_RET_CMS_ERR_NOT_FOUND_LOWER_DOMAIN,// 无法找到对应的下级域
    SERVER_RET_CMS_ERR_NOT_LOGIN_LOWER_DOMAIN,// 下级域未登录
    SERVER_RET_CMS_ERR_NO_RIGHT,// 无权限
    SERVER_RET_CMS_ERR_QUERY_ALARM_FAILED,// 查询报警信息失败
    SERVER_RET_CMS_ERR_DEIVCE_OFFLINE,// 设备不在线
    SERVER_RET_CMS_ERR_LOWER_DOMAIN_EXCEPTION,// 下级域异常信息
    SERVER_RET_CMS_ERR_ALARM_PRE_RECORD_OPENED,// 报警预录录像已打开
    SERVER_RET_CMS_ERR_RECONNECT_DEVICE, //设备断线重连中
    SERVER_RET_CMS_ERR_SEND_FUN_SVR_REQ_FAIL, //	第三方服务请求失败
    SERVER_RET_CMS_ERR_CU_START_RECORD_FAIL, //	启动主动录像失败
    SERVER_RET_CMS_ERR_CU_RECORING_NOW, //正在录像或回放中
	SERVER_RET_CMS_ERR_CU_STOP_RECORD_FAIL, // 停止主动录像失败
    SERVER_RET_CMS_ERR_CU_OTHERUSER_RECORDING, //自己请求没有录像，其他用户在录像或者回放
    /**
     * The explicit 1000566 equals the implicit count after 1000565 on the previous line, so the
     * values that follow are unchanged; the run ends at 1000572 with SERVER_RET_CMS_ERR_NO_BOLCK.
     */
    SERVER_RET_CMS_ERR_CU_START_RECORD_RUNNING(1000566), //录像运行中
    SERVER_RET_CMS_ERR_CU_START_RECORD_LIMITE, //cu 录像受限
    SERVER_RET_CMS_ERR_CU_START_RECORD_NO_SS, // 调用录像存储时没有推荐存储服务器
    SERVER_RET_CMS_ERR_NO_PES_TO_USE, // 没有可用的推流服务器
    SERVER_RET_CMS_ERR_UNKNOWN_PROTOCOL, // 未知协议
    SERVER_RET_CMS_ERR_CONFIG_FILE_TIMEOUT, // 申请升级配置文件超时
    SERVER_RET_CMS_ERR_NO_BOLCK, // 无权限

    /**
     * 1001000, the same value as SERVER_RET_DMS_ERR_BEGIN; a lookup of 1001000 yields this
     * constant.
     */
    SERVER_RET_CMS_ERR_END(SERVER_RET_CMS_ERR_BEGIN.getValue() + 1000),

    /** DMS服务错误返回值 1001000--1002000 */
    SERVER_RET_DMS_ERR_BEGIN(1001000),
    /** 客户端通用错误,1001420~1001520 */
    SERVER_RET_DMS_CLIENT_ERROR_BEGIN(SERVER_RET_DMS_ERR_BEGIN.getValue() + 420),
    /**
     * 1001421.
     */
    SERVER_RET_DMS_ERR_NO_PRIVILEGE,// 无权限
    /**
     * 1001520, the same value as SERVER_RET_DMS_SERVER_ERROR_BEGIN, so the lookup returns this
     * constant.
     */
    SERVER_RET_DMS_CLIENT_ERROR_END(SERVER_RET_DMS_ERR_BEGIN.getValue() + 420 + 100),
    /** 服务器通用错误 */
    SERVER_RET_DMS_SERVER_ERROR_BEGIN(SERVER_RET_DMS_ERR_BEGIN.getValue() + 520),
    /**
     * Runs from 1001521 to 1001545 at SERVER_RET_DMS_ERR_STOP_QUERY_PERSON_COUNT.
     */
    SERVER_RET_DMS_ERR_PTZ_FAILED,// 云台操作错误
    SERVER_RET_DMS_ERR_CONFIG_SET_FAILED,// 配置下发失败
    SERVER_RET_DMS_ERR_CONFIG_GET_FAILED,// 配置获取失败
    SERVER_RET_DMS_ERR_CAMERA_OCCUPY,// 摄像机资源不可用
    SERVER_RET_DMS_ERR_PTZ_ACCESS_FAILED,// 无法获取到访问云镜操作权限
    SERVER_RET_DMS_ERR_TCP_COMM_NO_CLIENT,// 该设备在其他服务器
    SERVER_RET_DMS_ERR_CLIENT_UNIT_NOT_FOUND, // 未找到该客户端
    SERVER_RET_DMS_ERR_DEVICE_NOT_FOUND, // 未找到设备
    SERVER_RET_DMS_ERR_PRIVILEGE_NOT_FOUND, // 未找到权限信息
    SERVER_RET_DMS_ERR_UNKNOWN_COMMAND,// 未提供该命令的处理函数
    SERVER_RET_DMS_ERR_OCCUPY_BY_HIGHER_USER,// 被更高级用户控制
    SERVER_RET_DMS_ERR_NORMAL_LOCK_FAILED,// 后续锁定失败
    SERVER_RET_DMS_ERR_OCCUPY_BY_OTHER_USER,// 控制权不归自己
    SERVER_RET_DMS_ERR_NORMAL_UNLOCK_FAILED,// 后续解锁失败
    SERVER_RET_DMS_ERR_NO_DEVICE,// 无该设备
    SERVER_RET_DMS_ERR_NO_RIGHT,// 无权限
    SERVER_RET_DMS_ERR_NOT_FOUND_LOWER_DOMAIN,// 未登录过该下级域
    SERVER_RET_DMS_ERR_NOT_LOGIN_LOWER_DOMAIN,// 未登录该下级域
    SERVER_RET_DMS_ERR_QUERY_DIAGNOSIS_ID, //查询诊断信息，ID错误
    SERVER_RET_DMS_ERR_QUERY_DIAGNOSIS_TYPE_COUNT, //查询诊断信息，类型数量超限
    SERVER_RET_DMS_ERR_QUERY_DIAGNOSIS_INFO, //查询诊断信息错误
    SERVER_RET_DMS_ERR_STOP_QUERY_DIAGNOSIS_INFO, ///< 停止查询诊断信息错误
    SERVER_RET_DMS_ERR_START_QUERY_PERSON_COUNT, ///< 启动人数统计查询失败
    SERVER_RET_DMS_ERR_QUERY_PERSON_COUNT, ///< 查询人数统计失败
    SERVER_RET_DMS_ERR_STOP_QUERY_PERSON_COUNT, ///< 停止人数统计查询失败

    /**
     * 1002000, the same value as SERVER_RET_VMS_ERR_BEGIN, which the lookup never returns.
     */
    SERVER_RET_DMS_ERR_END(SERVER_RET_DMS_ERR_BEGIN.getValue() + 1000),


    /** VMS服务错误返回值 */
    SERVER_RET_VMS_ERR_BEGIN(1002000),
    /**
     * 1002520.
     */
    SERVER_RET_VMS_SERVER_ERROR_BEGIN(SERVER_RET_VMS_ERR_BEGIN.getValue() + 520),
    /**
     * Passes the value of the line above, so both constants hold 1002520 and getValue(1002520)
     * returns SERVER_RET_VMS_SERVER_ERROR_BEGIN; the counter then gives 1002521 to
     * SERVER_RET_VMS_ERR_ID_ALREADY_EXIST.
     */
    SERVER_RET_VMS_ERR_FAILED(SERVER_RET_VMS_SERVER_ERROR_BEGIN.getValue()),// 操作失败
    SERVER_RET_VMS_ERR_ID_ALREADY_EXIST,// 标识已存在
    SERVER_RET_VMS_ERR_INVALID_ID,// 无效ID
    SERVER_RET_VMS_ERR_REACH_LIMIT,// 达到能力集
    SERVER_RET_VMS_ERR_DEVICE_NOT_SUPPORT,// 设备不支持
    SERVER_RET_VMS_ERR_CONFIG_TVWALL_FAILED,// 配置电视墙失败
    SERVER_RET_VMS_ERR_GET_VIRTUAL_CHANNEL_FAILED,// 获取虚拟通道失败
    SERVER_RET_VMS_ERR_SCREEN_SPLIT_FAILED,// 屏幕分割失败
    SERVER_RET_VMS_ERR_OPEN_WINDOW_FAILED,// 开窗失败
    SERVER_RET_VMS_ERR_MOVE_WINDOW_FAILED,// 移窗失败
    SERVER_RET_VMS_ERR_SET_WINDOW_TOP_FAILED,// 置窗失败
    SERVER_RET_VMS_ERR_CLOSE_WINDOW_FAILED,// 关窗失败
    SERVER_RET_VMS_ERR_SET_SOURCE_FAILED,// 配置通道源失败
    SERVER_RET_VMS_ERR_CLOSE_SOURCE_FAILED,// 关闭通道源失败
    SERVER_RET_VMS_ERR_GET_SCENE_FAILED,// 获取场景失败
    SERVER_RET_VMS_ERR_SET_SCENE_FAILED,// 配置场景失败
    SERVER_RET_VMS_ERR_NETSDK_PACKET_DATA_FAILED,// NetSDK封包数据失败
    SERVER_RET_VMS_ERR_ALARM_OUT_CONTROL_FAILED,// 报警输出控制失败
    SERVER_RET_VMS_ERR_RESTART_FAILED,// 重启失败
    SERVER_RET_VMS_ERR_QUERY_STATUS_FAILED,// 查询状态失败
    SERVER_RET_VMS_ERR_QUERY_SYS_INFO_FAILED,// 查询系统信息失败
    SERVER_RET_VMS_ERR_TVWALL_LOCKED,// 电视墙锁定成功但不是操作人
    /**
     * 1002542.
     */
    SERVER_RET_VMS_ERR_LOCK_FAILED,// 锁定电视墙失败

    /**
     * 1003000, the same value as SERVER_RET_RTSP_ERR_BEGIN.
     */
    SERVER_RET_VMS_ERR_END(SERVER_RET_VMS_ERR_BEGIN.getValue() + 1000),

    /** RTSP错误返回值 */
    SERVER_RET_RTSP_ERR_BEGIN(1003000),
    /**
     * 1003520; the reconnect code below is 1003521.
     */
    SERVER_RET_RTSP_SERVER_ERROR_BEGIN(SERVER_RET_RTSP_ERR_BEGIN.getValue() + 520),
    SERVER_RET_RTSP_ERR_RECONNECT_DEVICE, //RTSP 设备断线重连中

    /**
     * 1004000.
     */
    SERVER_RET_RTSP_ERR_END(SERVER_RET_RTSP_ERR_BEGIN.getValue() + 1000),

    /** 报警服务错误返回值 */
    SERVER_RET_ALARM_ERR_BEGIN(1004720),
    /**
     * One past the alarm base of 1004720, so 1004721; the run ends at 1004730.
     */
    SERVER_RET_ALARM_ERR_URL,// URL非法
    SERVER_RET_ALARM_ERR_RES,// RES非法
    SERVER_RET_ALARM_ERR_MDL_TYPE,// 模块类型非法
    SERVER_RET_ALARM_ERR_SCHEME_INDEX,// 告警方案非法
    SERVER_RET_ALARM_ERR_SCHEME_TYPE,//告警联动方案不合法
    SERVER_RET_ALARM_ERR_SCHEME_STRING,//告警联动方案非法
    SERVER_RET_ALARM_ERR_ALARM_NODE,//告警集中转发对象非法
    SERVER_RET_ALARM_ERR_TRANSFER_LEADER_OFFLINE,//不在Leader AS域
    SERVER_RET_ALARM_ERR_TRANSFER_UNKNOW_TYPE,//未知类型
    SERVER_RET_ALARM_ERR_TRANSFER_NO_SESSION,//没会话

    /**
     * 1004720 + 1000 = 1005720, which lies above SERVER_RET_MS_ERR_BEGIN but equals no other
     * constant.
     */
    SERVER_RET_ALARM_ERR_END(SERVER_RET_ALARM_ERR_BEGIN.getValue()+1000),

    /** Media服务错误返回值  1005000--1006000*/
    SERVER_RET_MS_ERR_BEGIN(1005000),
    /** 客户端通用错误 */
    SERVER_RET_MS_CLIENT_ERROR_BEGIN(SERVER_RET_MS_ERR_BEGIN.getValue() + 420),
    /**
     * The media client codes run from 1005421 to 1005435.
     */
    SERVER_RET_MS_ERR_ALREADY_LOGIN,//已经登录
    SERVER_RET_MS_ERR_INVALID_SESSION_ID,//session id无效
    SERVER_RET_MS_ERR_NOT_LOGIN,//未登录
    SERVER_RET_MS_ERR_INVALID_CONNECTION,//无效的连接错误
    SERVER_RET_MS_ERR_INVALID_DEV_TYPE,//无效的设备操作
    SERVER_RET_MS_ERR_INVALID_CAMERA_ID,//无效的CameraID
    SERVER_RET_MS_ERR_CAMERA_SESSION_EXIST,//摄像机会话存在
    SERVER_RET_MS_ERR_NO_CAMERA_SESSION,//无摄像机会话
    SERVER_RET_MS_ERR_FIND_SAME_TOKEN,//找到相同token
    SERVER_RET_MS_ERR_UNKNOWN_RECORD_TYPE,//未知录像类型
    SERVER_RET_MS_ERR_INVALID_FILE_NAME,//无效的录像文件
    SERVER_RET_MS_ERR_INVALID_TIME_VALUE,//无效的时间值
    SERVER_RET_MS_ERR_NOT_FOUND_SESSION,//未找到会话
    SERVER_RET_MS_ERR_INVALID_RTSP_URL,//无效的录像URL
    SERVER_RET_MS_ERR_PLAN_EXIST,//录像计划系已存在
    /**
     * Built from SERVER_RET_MS_CLIENT_ERROR_BEGIN, so 1005420 + 100 = 1005520, the same value as
     * SERVER_RET_MS_SERVER_ERROR_BEGIN.
     */
    SERVER_RET_MS_CLIENT_ERROR_END(SERVER_RET_MS_CLIENT_ERROR_BEGIN.getValue() + 100),
    /** 服务器通用错误 */
    SERVER_RET_MS_SERVER_ERROR_BEGIN(SERVER_RET_MS_ERR_BEGIN.getValue() + 520),
    /**
     * The media server codes run from 1005521 to 1005548.
     */
    SERVER_RET_MS_ERR_DEV_NOT_LOGIN,//设备未登录
    SERVER_RET_MS_ERR_SDK_OPERATE_FAILED,//SDK操作失败
    SERVER_RET_MS_ERR_SESSION_USE_OUT,//session多到用光，无法开设
    SERVER_RET_MS_ERR_RTSP_CONNECT_FAILED,//rtsp连接失败
    SERVER_RET_MS_ERR_RTP_LISTEN_FAILED,//rtp listen 失败
    SERVER_RET_MS_ERR_RTSP_SETUP_FAILED,//rtsp setup失败
    SERVER_RET_MS_ERR_RTSP_PLAY_FAILED,//rtsp play失败
    SERVER_RET_MS_ERR_ADD_RTP_SESSION_FAILED,//添加RTP SESSION失败
    SERVER_RET_MS_ERR_DISK_SPACE_NOT_ENOUGH,//本地磁盘空间不足
    SERVER_RET_MS_ERR_OPEN_FILE_FAILED,//打开文件失败
    SERVER_RET_MS_ERR_NOT_FOUND_RTSP_CLIENT,//设备RTSP连接未找到
    SERVER_RET_MS_ERR_RTSP_DISCONNECTED,//RTSP连接已断开
    SERVER_RET_MS_ERR_RECORD_QUERY_TIMEOUT,//录像/回放查询超时
    SERVER_RET_MS_ERR_SDK_CALLBACK_INVALID_DATA, //SDK回调没有数据
    SERVER_RET_MS_ERR_SNAP_STORE_PATH_INVALID, //不正确的抓拍图片保存路径
    SERVER_RET_MS_ERR_SNAP_STORE_FILE_FAILED, //保存抓拍图片到本地失败
    SERVER_RET_MS_ERR_SNAP_ENCODE_FAILED,//抓拍编码失败
    SERVER_RET_MS_ERR_IFRAME_2_BMP, //I帧转bmp失败
    SERVER_RET_MS_ERR_DUPLICATE_PLAN_FOUND, //用户已创建同样的录像计划
    SERVER_RET_MS_ERR_SDK_CALLBACK_TIMEOUT,//SDK回调超时
    SERVER_RET_MS_ERR_NOT_FOUND_SESSION_ID,//录像下载不到资源
    SERVER_RET_MS_ERR_INVALID_STREAM_TYPE,//对实时视频录像时，码流类型不合法
    SERVER_RET_MS_ERR_ADD_LIVECHANNEL_FAILED,//添加实时视频通道失败
    SERVER_RET_MS_ERR_GET_TALKDECODE_FAILED,//获取对讲解码方式失败
    SERVER_RET_MS_ERR_LOGIN_DEV_FAILED,//登录散列设备失败
    SERVER_RET_MS_ERR_NOT_MATCH_AUDIO_TYPE,//获取的音频格式与publish不匹配错误
    SERVER_RET_MS_ERR_NOT_FOUND_DISK,//用户没有可用的磁盘
    SERVER_RET_MS_ERR_NOT_FOUND_RECORD_PLAN,//该摄像机没有录像计划

    /**
     * 1005520 + 100 = 1005620.
     */
    SERVER_RET_MS_SERVER_ERROR_END(SERVER_RET_MS_SERVER_ERROR_BEGIN.getValue() + 100),
    /**
     * 1006000, the same value as SERVER_RET_PCS_ERR_BEGIN, so getValue(1006000) returns this
     * constant.
     */
    SERVER_RET_MS_ERR_END(SERVER_RET_MS_ERR_BEGIN.getValue()+1000),

    /** 流转错误返回值 1006000--1007000*/
    SERVER_RET_PCS_ERR_BEGIN(1006000),
    /**
     * Each PCS code passes its own offset, for example 1006404, so the implicit counter plays no
     * part until SERVER_RET_PCS_ERR_END.
     */
    SERVER_RET_PCS_ERR_NOT_FOUND(SERVER_RET_PCS_ERR_BEGIN.getValue() + 404),//未找到资源
    SERVER_RET_PCS_ERR_NOT_ACCEPTABLE(SERVER_RET_PCS_ERR_BEGIN.getValue() + 406),//服务器不接受此消息
    SERVER_RET_PCS_ERR_DEVICE_OFFLINE(SERVER_RET_PCS_ERR_BEGIN.getValue() + 710),//设备不在线
    SERVER_RET_PCS_ERR_DOMIAN_OFFLINE(SERVER_RET_PCS_ERR_BEGIN.getValue() + 713),//对端PUG离线
    SERVER_RET_PCS_ERR_PTS_CANNOT_PING(SERVER_RET_PCS_ERR_BEGIN.getValue() + 714),//PTS无法正常与PU通信
    SERVER_RET_PCS_ERR_NO_ACK(SERVER_RET_PCS_ERR_BEGIN.getValue() + 715),//无响应,PUG ACK超时、ACK等待失败、无等待ACK消息信息
    /**
     * 1007000, the same value as SERVER_RET_CUTOCU_ERR_BEGIN.
     */
    SERVER_RET_PCS_ERR_END(SERVER_RET_PCS_ERR_BEGIN.getValue()+1000),
    /** cu到cu的错误返回值  1007000--1008000*/
    SERVER_RET_CUTOCU_ERR_BEGIN(1007000),
    /**
     * 1007001 through 1007004 for the four codes.
     */
    SERVER_RET_CUTOCU_ERR_INVALID_CAMERA_USER_RELATION, //用户和通道之间的访问关系错误
    SERVER_RET_CUTOCU_ERR_USER_NOT_ONLINE, // 用户不在线
    SERVER_RET_CUTOCU_ERR_GRADE_IS_LOWER, // 用户级别较低,无法操作高级别通道
    SERVER_RET_CUTOCU_ERR_TIMEOUT, //请求超时
    /**
     * Takes no argument, so its value is 1007005 rather than a round boundary.
     */
    SERVER_RET_CUTOCU_ERR_END,

    /** scs的错误返回值  1008000--1009000*/
    SERVER_RET_SCS_ERR_BEGIN(1008000),
    /**
     * 1008000 + 500 = 1008500.
     */
    SERVER_RET_SCS_ERR_SIP_ERROR (SERVER_RET_SCS_ERR_BEGIN.getValue() + 500),//sip错误
    SERVER_RET_SCS_ERR_END(SERVER_RET_SCS_ERR_BEGIN.getValue()+1000),


    /**
     * An explicit 11314; the semicolon ends the constant list.
     */
    DPSDK_RET_FIRST_LOGIN(11314);
    /**
     * The 0 initializer runs before the constructor body, which then overwrites it on every
     * constant.
     */
    private int value = 0;// 定义私有变量
    /**
     * Shared by the whole enum; stays null until init is called, and getErrorDesc checks it on
     * each call.
     */
    private static Context sContext;

    /**
     * Reads the counter before delegating, and the delegated constructor advances it; so a
     * constant without an argument that follows X(10) gets 11.
     */
    private CommonErrorCode() {// 无参构造方法，取上一个值加一
        this(Counter.nextValue);
    }

    /**
     * Every constructor path ends here, so this is the one place that sets a value and advances
     * the counter.
     */
    private CommonErrorCode(int value) {
        this.value = value;
        // An explicit value also restarts the chain, so the next constant without an argument
        // continues from here.
        Counter.nextValue = value + 1;
    }

    public int getValue() {// 获取变量值
        return value;
    }

    /**
     * Throws NullPointerException when given null, because it reads the field directly.
     */
    public static int parseToInt(CommonErrorCode streamEnum) {
        return streamEnum.value;
    }

    /**
     * Scans values(), a new array on each call, in declaration order; for a value shared by two
     * constants it returns the first declared, and for a code matching no constant, such as 999,
     * it returns null.
     */
    public static CommonErrorCode getValue(int value) {
        for (CommonErrorCode set : CommonErrorCode.values()) {
            if (set.getValue() == value) {
                return set;
            }
        }
        return null;
    }

    /**
     * @Function: init
     * @Description: 初始化
     * @param context
     */
    public static void init(Context context) {
        // Stores the context for every later getErrorDesc call; passing null puts getErrorDesc
        // back on its fixed fallback text.
        sContext = context;
    }

    /**
     * @param error
     * @Function: getErrorDesc
     * @Description: 根据错误码获取错误内容
     */
    public static String getErrorDesc(int error) {
        String errorDesc;
        // Without init, every code yields this same fixed string and no resource lookup is tried.
        if (sContext == null) {
            return "应用初始化异常";
        } else {
            // The switch matches plain numbers and never calls getValue(int), so a code here need
            // not correspond to any constant.
            switch (error) {
                case 13: // 超时
                    errorDesc = sContext.getString(R.string.time_out);
                    break;
                case 3501: // 云台锁定
                    errorDesc = sContext.getString(R.string.ptz_locked);
                    break;
                case 1000002: // 模拟告警联动验证错误
                    errorDesc = sContext.getString(R.string.confirm_alarm_error);
                    break;
                // Codes 2003, 2011 and 2022 fall through to one shared message.
                case 2003: // 错误的用户名
                case 2011: // 登录时错误的用户名或者密码
                case 2022: // 登录时错误的用户名或者密码
                    errorDesc = sContext.getString(R.string.username_password_error);
                    break;
                case 2008: // 用户被锁定
                    errorDesc = sContext.getString(R.string.user_locked);
                    break;
                case 2009: // 用户被冻结
                    errorDesc = sContext.getString(R.string.user_freezing);
                    break;
                case 2019: // 同账号再次登陆
                    errorDesc = sContext.getString(R.string.user_already_login);
                    break;
                case 10: // 空指针
                    errorDesc = sContext.getString(R.string.null_point);
                    break;
                case 15: // 连接服务器失败
                    errorDesc = sContext.getString(R.string.connection_server_failed);
                    break;
                case 2: // badRequest
                    errorDesc = sContext.getString(R.string.bad_request);
                    break;
                // Any code without a case, including every enum value not listed above, gets the
                // same connection-failure text as case 15.
                default:
                    errorDesc = sContext.getString(R.string.connection_server_failed);
                    break;
            }
            return errorDesc;
        }
    }

    /**
     * Holds the counter in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields; Counter is initialized on first access, during the first
     * constant's construction.
     */
    static class Counter {
        /**
         * The starting 0 would matter only if the first constant took no argument; here the first
         * constant passes -1.
         */
        static int nextValue = 0;
    }
}
