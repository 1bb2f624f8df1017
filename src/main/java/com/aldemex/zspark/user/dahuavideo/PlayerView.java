/*
 * A React Native native view that plays one camera's live stream or its recorded clips through
 * PlayManager in a single play window. The constructor inflates the layout, loads the native
 * libraries and creates the PlayManager. initParam then probes a fixed URL, sets the "ip" field of
 * the JSON config to one of two addresses depending on the probe, parses the config and logs in on
 * a worker thread. Every worker thread reports back through mPlayOnlineHandler; after login it
 * queries records for the course window, sends their times to JavaScript once, and plays live only
 * if the current time is inside that window. selectRecord later switches to playback of one listed
 * record, while SeekBarThread and the seek bar listener convert between seconds and a 0–100
 * progress value.
 */
package com.aldemex.zspark.user.dahuavideo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.dahua.playmanager.IMediaPlayListener;
import com.android.dahua.playmanager.PlayManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.mm.Api.DPSPBCamera;
import com.mm.Api.DPSPBCameraParam;
import com.mm.Api.DPSRTCamera;
import com.mm.Api.DPSRTCameraParam;
import com.mm.Api.DPSRecordFile;
import com.mm.uc.PlayWindow;
import com.aldemex.zspark.user.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerView extends LinearLayout {
    private static final String TAG = DisplayVideoActivity.class.getSimpleName();
    private Context mContext;
    protected PlayManager mPlayManager;
    public final static int DEFAULT_STREAM_TYPE_FLUENT = 2;
    private PlayWindow mPlayWin;
    private View pView;

    /**
     * Login results use 101 and 102, apart from the KEY_Handler values 1–7, so one handler can
     * tell every message apart.
     */
    private final int WHAT_LOGIN_SUCCESS = 101;
    private final int WHAT_LOGIN_FAIL = 102;
    private DataAdapterInterface dataAdapterInterface;

    private ProgressDialog progressDialog;

    /**
     * Replaced by each query's worker thread and read on the handler only after
     * KEY_Handler_Record_Get is posted.
     */
    private List<RecordInfo> recordInfos = null;//大华记录列表
    /**
     * Fixed to Platform here, so the Device branches in the handler and in startPlayBack run only
     * if this value is changed.
     */
    private RecordInfo.RecordResource recordResource = RecordInfo.RecordResource.Platform;
    /**
     * -1 marks the start and end as unset; they are filled only for the Device source.
     */
    private long mRecordStartTime = -1;//录像开始时间
    private long mRecordEndTime = -1;//录像结束时间
    private List<DPSRecordFile> dpsRecordFiles;//大华支持的录像列表

    private int multipleIndex = 3;

    /**
     * Collects the records of the first query, the one that follows login.
     */
    private List<RecordInfo> recordAllList = new ArrayList<RecordInfo>();

    /**
     * Starts true so the first record result, from login, is only stored; selectRecord sets it
     * false so every later result starts playback.
     */
    private boolean isPlayOnLine = true;

    private DahuaConfigBean configBean;

    /**
     * Seconds since the epoch: the course window after login, then the bounds of the record chosen
     * in selectRecord; the seek bar maps its progress against this span.
     */
    private long startTime;
    private long endTime;
    /**
     * One map per record with "beginTime" and "endTime" in seconds, in the same order as the lists
     * sent to JavaScript, so selectRecord(i) picks the i-th listed clip.
     */
    private ArrayList<HashMap<String, Integer>> recordTimeList = new ArrayList<>();

    /**
     * Once true, record lists are neither sent to JavaScript again nor appended to recordTimeList.
     */
    private boolean isGetRecordList = false;

    //播放时间
    private TextView play_time;

    private SeekBar seekbar;
    private LinearLayout seekbar_layout;
    private ImageView play_bt;
    /**
     * Starts true, so the first tap on the play button pauses.
     */
    private boolean isPlaying = true;
    /**
     * -1 means the seek bar has never reported a progress, and a touch release then causes no
     * seek.
     */
    private int progressSeekBar = -1;
    private boolean isChanging = false;
    private Thread thread;
    private Calendar mCalendar;
    private long currentTime = -1;

    /**
     * The raw JSON config from JavaScript, kept so replaceIp can rewrite it once the connectivity
     * probe finishes.
     */
    private String jsonParam;

    /**
     * 组件的点击事件
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Pausing stops the selected window; resuming goes through startPlay, which also
            // starts a new SeekBarThread to drive the progress display.
            final int winIndex = mPlayManager.getSelectedWindowIndex();
            if (isPlaying) {
                play_bt.setImageDrawable(getResources().getDrawable(R.mipmap.video_play));
                currentTime = mPlayManager.getCurrentProgress(0);
                stopPlay(winIndex);
                isPlaying = false;
            } else {
                play_bt.setImageDrawable(getResources().getDrawable(R.mipmap.video_pause));
                startPlay(winIndex);
                isPlaying = true;
            }
        }
    };

    /**
     * Handler消息类型
     */
    public static final int KEY_Handler_Stream_Played = 1;
    public static final int KEY_Handler_First_Frame = 2;
    public static final int KEY_Handler_Net_Error = 3;
    public static final int KEY_Handler_Play_Failed = 4;
    public static final int KEY_Handler_Record_Get = 5;
    public static final int KEY_Handler_Replace_IP = 6;
    public static final int KEY_Handler_Seek_Time = 7;

    /**
     * Built without an explicit looper, so it runs on the thread that constructs the view; every
     * worker thread and SDK callback posts its result here rather than touching the UI directly.
     */
    protected Handler mPlayOnlineHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // A message that arrives after onDestroy, such as a login that ends late, finds no
            // player and is dropped.
            if (mPlayManager == null) {
                return false;
            }
            switch (msg.what) {
                case KEY_Handler_Stream_Played:
                    int winIndex = (Integer) msg.obj;

                    // Once the stream plays, the window is maximised and zoom is enabled; audio is
                    // opened only if the SDK reports it is needed.
                    mPlayManager.maximizeWindow(winIndex);
                    mPlayManager.setEnableElectronZoom(winIndex, true);
                    if (mPlayManager.isNeedOpenAudio(winIndex)) {
                        openAudio(winIndex);
                    }
                    break;
                case KEY_Handler_Net_Error:
                    // No break here: a network error shows a toast and then falls into the
                    // play-failed case, which stops that window.
                    Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                case KEY_Handler_Play_Failed:
                    stopPlay((Integer) msg.obj);
                    break;
                case KEY_Handler_Record_Get:
                    // A null or empty result does nothing, so no playback starts and the seek bar
                    // stays at zero.
                    if (recordInfos != null && recordInfos.size() > 0) {
                        if (recordResource == RecordInfo.RecordResource.Device) {
                            // Device source: the start comes from the record at the selected
                            // window's index and the end from the last record.
                            mRecordStartTime = recordInfos.get(mPlayManager.getSelectedWindowIndex()).getStartTime();
                            mRecordEndTime = recordInfos.get(recordInfos.size() - 1).getEndTime();
                        } else {
                            // Platform source: the records become DPSRecordFile entries, and the
                            // first conversion also reports their times to JavaScript.
                            recordToDpsRecord();
                        }

                        // The first result, after login, is only stored; any later one, from
                        // selectRecord, starts playback.
                        if (isPlayOnLine) {
                            recordAllList.addAll(recordInfos);
                            isPlayOnLine = false;
                        } else {
                            startPlayBack();
                        }
                    }
                    break;
                case KEY_Handler_Replace_IP:
                    Bundle bundle = msg.getData();
                    // The probe's flag chooses which address replaces the "ip" key; fastjson then
                    // parses the rewritten JSON into the config bean.
                    String replacedParam = replaceIp(jsonParam, bundle.getBoolean("isconn"));
                    configBean = JSON.parseObject(replacedParam, DahuaConfigBean.class);

                    if (configBean == null) {
                        Toast.makeText(mContext, "参数DahuaConfigBean为null", Toast.LENGTH_SHORT).show();
                    } else {
                        // Initialises the server from the config and then logs in, which leads to
                        // WHAT_LOGIN_SUCCESS or WHAT_LOGIN_FAIL.
                        initPlayView();
                    }

                    if (configBean != null) {
                        Log.e("player.debug", "chnSncode:" + configBean.getChnSncode());
                    }
                    break;
                case KEY_Handler_Seek_Time:
                    if (msg.obj != null) {
                        String seekTime = (String) msg.obj;
                        play_time.setText(seekTime);
                    }
                    break;
                case WHAT_LOGIN_SUCCESS:
                    Log.i("uexDahuaVideo", "登录成功");
                    // initRecordTime must set startTime and endTime first, because both
                    // queryRecord and isPlayOnline read them.
                    initRecordTime();
                    queryRecord(startTime, endTime);
                    if (isPlayOnline()) {
                        // The live stream plays on window 0 only while the current time is inside
                        // the course window.
                        mPlayManager.playSingle(0, getCamera(configBean.getChnSncode(),configBean.getStreamType()));
                        replay();
                    }
                    break;
                case WHAT_LOGIN_FAIL:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    public void onBackPressed() {
    }


    /**
     * Each status is posted as a handler message with the window index in obj. First-frame
     * messages have no case in the handler and are ignored, and status types not listed here are
     * dropped.
     */
    private IMediaPlayListener iMediaPlayListener = new IMediaPlayListener() {

        @Override
        public void onPlayeStatusCallback(int winIndex, IMediaPlayListener.PlayStatusType aType) {
            Log.d(TAG, "onPlayeStatusCallback:" + aType + " winIndex: " + winIndex);
            Log.d("player.debug", "onPlayeStatusCallback:" + aType + " winIndex: " + winIndex);
            Message msg = Message.obtain();
            msg.obj = winIndex;
            if (aType == IMediaPlayListener.PlayStatusType.eStreamPlayed) {
                msg.what = KEY_Handler_Stream_Played;
                if (mPlayOnlineHandler != null) mPlayOnlineHandler.sendMessage(msg);
            } else if (aType == IMediaPlayListener.PlayStatusType.ePlayFirstFrame) {
                msg.what = KEY_Handler_First_Frame;
                if (mPlayOnlineHandler != null) mPlayOnlineHandler.sendMessage(msg);
            } else if (aType == IMediaPlayListener.PlayStatusType.eNetworkaAbort) {
                msg.what = KEY_Handler_Net_Error;
                if (mPlayOnlineHandler != null) mPlayOnlineHandler.sendMessage(msg);
            } else if (aType == IMediaPlayListener.PlayStatusType.ePlayFailed) {
                msg.what = KEY_Handler_Play_Failed;
                if (mPlayOnlineHandler != null) mPlayOnlineHandler.sendMessage(msg);
            }
        }
    };


    /**
     * The only constructor, so the view is created from code; the context must be a ReactContext
     * because jsCallBack casts it.
     */
    public PlayerView(Context context) {
        super(context);
        mContext = context;
        initVideoWindow(context);
    }

    private void initVideoWindow(Context context) {
        // Inflating with this view as root attaches the layout directly to it.
        pView = LayoutInflater.from(context).inflate(CustomRes.plugin_dahua_activity_play_online, this);
        mPlayWin = pView.findViewById(CustomRes.plugin_dahua_play_window);

        play_bt = pView.findViewById(CustomRes.play_bt);
        play_bt.setOnClickListener(mClickListener);
        seekbar = pView.findViewById(CustomRes.seekbar);
        seekbar.setOnSeekBarChangeListener(sbl);
        play_time = pView.findViewById(CustomRes.play_time);

        // The header stays hidden, and the seek bar row stays invisible until selectRecord shows
        // it.
        pView.findViewById(CustomRes.plugin_dahua_head).setVisibility(GONE);
        seekbar_layout = pView.findViewById(CustomRes.seekbar_layout);
        seekbar_layout.setVisibility(View.INVISIBLE);

        progressDialog = new ProgressDialog(context);

        // Loads the native libraries before initData creates the PlayManager.
        loadLibrary();

        initData();
    }

    private void initPlayView() {
        initDahuaVideo();
        loginDahua();
    }

    private void loadLibrary() {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("dsl");
        System.loadLibrary("dslalien");
        System.loadLibrary("DPRTSPSDK");
        System.loadLibrary("PlatformRestSDK");
        System.loadLibrary("PlatformSDK");
        System.loadLibrary("netsdk");
        System.loadLibrary("CommonSDK");
    }

    private void initDahuaVideo() {
        // Needs the parsed config for IP and port; a BusinessException is only printed, and login
        // still goes ahead afterwards.
        dataAdapterInterface = DataAdapteeImpl.getInstance();
        try {
            dataAdapterInterface.init("com.android.business.adapter.DataAdapteeImpl");
            dataAdapterInterface.initServer(configBean.getIp(), configBean.getPort());
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        mPlayManager = new PlayManager();
        // Binds the player to mPlayWin; later calls address window 0 or the selected window index.
        mPlayManager.init(mContext, 1, 1, mPlayWin);
        mPlayManager.setOnMediaPlayListener(iMediaPlayListener);
        initCommonWindow();
    }

    private void loginDahua() {
        // Login blocks on the network, so it runs on a worker thread and reports back only through
        // mPlayOnlineHandler.
        new Thread() {
            @Override
            public void run() {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                // The device id from TelephonyManager is sent as the client identifier at login,
                // so without READ_PHONE_STATE only a failure message is posted and no login is
                // attempted.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // 在主线程中提示
                    Message permissionMessage = mPlayOnlineHandler.obtainMessage(WHAT_LOGIN_FAIL, "需要查询设备状态权限");
                    mPlayOnlineHandler.sendMessage(permissionMessage);
                } else {
                    String clientMac = tm.getDeviceId();
                    try {
                        dataAdapterInterface.login(configBean.getUsername(), configBean.getPassword(), "1", clientMac, 2);
                        mPlayOnlineHandler.sendEmptyMessage(WHAT_LOGIN_SUCCESS);
                    } catch (BusinessException e) {
                        Log.e("uexDahua", "login Error code:" + e.errorCode);
                        // Code 2019 is handled as a success and 2011 posts the account and
                        // password error text; any other code is only logged, so the UI gets no
                        // message.
                        if (e.errorCode == 2019) {
                            mPlayOnlineHandler.sendEmptyMessage(WHAT_LOGIN_SUCCESS);
                        } else if (e.errorCode == 2011) {
                            Message message = mPlayOnlineHandler.obtainMessage();
                            message.what = WHAT_LOGIN_FAIL;
                            message.obj = "账号密码错误";
                            mPlayOnlineHandler.sendMessage(message);
                        }
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void initCommonWindow() {

        int mScreenWidth = CustomRes.metric.widthPixels;
        // Sets a 4:3 window from the screen width, e.g. a width of 1080 gives a height of 810.
        int mScreenHeight = mScreenWidth * 3 / 4;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPlayWin.getLayoutParams();
        lp.width = mScreenWidth;
        lp.height = mScreenHeight;

        mPlayWin.setLayoutParams(lp);

        mPlayWin.forceLayout(mScreenWidth, mScreenHeight);
    }


    protected void onDestroy() {
        // After this the handler drops every message and SeekBarThread stops looping, since both
        // check for a null mPlayManager.
        if (mPlayManager != null) {
            mPlayManager.uninit();
            mPlayManager = null;
        }
    }


    public void selectRecord(int index) {
        // An index past the list is ignored; otherwise the selected window is cleared, the seek
        // bar is reset, and the window bounds become the record's own span before querying.
        if (index < recordTimeList.size()) {
            mPlayManager.removeStop(mPlayManager.getSelectedWindowIndex());
            isPlayOnLine = false;
            seekbar_layout.setVisibility(View.VISIBLE);
            seekbar.setProgress(0);
            play_time.setText("00:00/00:00");
            // The stored Integer seconds are unboxed into the long window bounds used by the seek
            // bar mapping.
            startTime = recordTimeList.get(index).get("beginTime");
            endTime = recordTimeList.get(index).get("endTime");
            queryRecord(startTime, endTime);
        }
    }

    public void setPlayOnLine() {
        // Plays live on window 0 without checking the course window; the config must already be
        // parsed.
        mPlayManager.playSingle(0, getCamera(configBean.getChnSncode(), configBean.getStreamType()));
        replay();
    }

    protected void onResume() {
        // Each resume starts a new SeekBarThread, which ends at once if nothing is playing.
        replay();
        thread = new Thread(new SeekBarThread());
        thread.start();
    }


    protected void onPause() {
        stopAll();
    }

    public void replay() {
        if (mPlayManager != null) {
            mPlayManager.replay();
        }
    }


    private void startPlay(int winIndex) {
        if (mPlayManager != null) {
            mPlayManager.play(winIndex);
            thread = new Thread(new SeekBarThread());
            thread.start();
        }
    }

    private void stopPlay(int winIndex) {
        if (mPlayManager != null) {
            mPlayManager.stop(winIndex);
        }
    }

    private void stopAll() {
        if (mPlayManager != null) {
            mPlayManager.stopAll(true);
        }
    }

    public void onStop() {
        Log.d("player.debug","---stop---");
        stopAll();
    }

    public void initParam(ReadableArray params) {
        Log.d("player.debug","=======param0 is ======"+params.getString(0));
        // An empty first parameter is ignored and the previous config stays in place.
        if(!params.getString(0).isEmpty()) {
            jsonParam = params.getString(0);
            replaceIpByConnect();
        }
    }

    public boolean openAudio(int index) {
        // A return value of 0 from the SDK counts as success.
        return mPlayManager.openAudio(index) == 0;
    }

    /**
     * 录像文件查询
     */
    private void queryRecord(final long beginTime, final long endTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query covers all event and stream types for the channel; on failure
                    // nothing is posted, so neither the list nor playback changes.
                    recordInfos = dataAdapterInterface.queryRecord(configBean.getChnSncode(), recordResource,
                            RecordInfo.RecordEventType.All, beginTime, endTime, RecordInfo.StreamType.All_Type);
                    mPlayOnlineHandler.sendEmptyMessage(KEY_Handler_Record_Get);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void initRecordTime() {
        // courseTime is split on " - " into a begin and an end, each a date plus hours and
        // minutes, to which ":00" is added to fit the parse pattern, so "… 08:30" becomes "…
        // 08:30:00".
        String courseTime = configBean.getCourseTime();

        String[] courseArray = null;

        String begin = "";

        String end = "";

        if (courseTime != null) {
            courseArray = courseTime.split(" - ");
        }

        // If courseTime is null or has no " - ", both parts stay empty, parsing fails and both
        // bounds become 0, so isPlayOnline returns false.
        if (courseArray != null && courseArray.length > 1) {
            begin = courseArray[0];
            end = courseArray[1];
        }

        startTime = dateToTimestamp(begin + ":00");
        endTime = dateToTimestamp(end + ":00");
        Log.d("player.debug", "-----" + timestampToDate(startTime) + "-----" + timestampToDate(endTime));
    }

    private void recordToDpsRecord() {
        int index = 0;
        ArrayList<Integer> beginArray = new ArrayList<>();
        ArrayList<Integer> endArray = new ArrayList<>();
        if (dpsRecordFiles == null) {
            dpsRecordFiles = new ArrayList<DPSRecordFile>();
        } else {
            dpsRecordFiles.clear();
        }

        for (RecordInfo recordInfo : recordInfos) {
            DPSRecordFile dpsRecordFile = new DPSRecordFile();
            dpsRecordFile.setSsId(recordInfo.getSsId());
            dpsRecordFile.setFileHandler(recordInfo.getFileHandle());
            dpsRecordFile.setDiskId(recordInfo.getDiskId());
            dpsRecordFile.setFileName(recordInfo.getFileName());
            dpsRecordFile.setRecordSource(3);
            // Record times are narrowed to int seconds, the type DPSRecordFile and the JavaScript
            // lists use.
            dpsRecordFile.setBeginTime((int) recordInfo.getStartTime());
            dpsRecordFile.setEndTime((int) recordInfo.getEndTime());
            dpsRecordFiles.add(dpsRecordFile);
            Log.d("player.debug", index + "---start---" + dpsRecordFile.getBeginTime());
            beginArray.add(dpsRecordFile.getBeginTime());
            Log.d("player.debug", index + "---end---" + dpsRecordFile.getEndTime());
            endArray.add(dpsRecordFile.getEndTime());

            index++;
        }

        // Only the first conversion is sent to JavaScript.
        if(!isGetRecordList) {
            jsCallBack(beginArray, endArray);
        }
    }

    private void jsCallBack(ArrayList<Integer> begin, ArrayList<Integer> end) {

        WritableMap map = new WritableNativeMap();

        WritableArray beginList = new WritableNativeArray();
        WritableArray endList = new WritableNativeArray();

        // begin and end always have the same length because recordToDpsRecord fills them together;
        // the same loop also fills recordTimeList so its indices match the lists sent to
        // JavaScript.
        for (int i = 0; i < begin.size(); i++) {
            HashMap<String, Integer> hashMap = new HashMap<>();
            beginList.pushString(formatTime(begin.get(i)));
            endList.pushString(formatTime(end.get(i)));
            hashMap.put("beginTime", begin.get(i));
            hashMap.put("endTime", end.get(i));
            recordTimeList.add(hashMap);
        }

        map.putArray("beginTime", beginList);
        map.putArray("endTime", endList);

        WritableMap event = Arguments.createMap();
        event.putMap("timeArray", map);

        // Sends a "topChange" event to this view's id, carrying timeArray with matching beginTime
        // and endTime lists of "HH:mm" strings.
        ReactContext reactContext = (ReactContext) getContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(),"topChange",event);

        isGetRecordList = true;
    }

    /**
     * Keeps characters 11 up to length minus 3 of "yyyy-MM-dd HH:mm:ss", so a time ending in
     * "08:30:45" becomes "08:30".
     */
    private String formatTime(int intTime) {
        String strTime = timestampToDate(intTime);
        if (strTime != null && strTime.length() > 11) {
            strTime = strTime.substring(11, strTime.length() - 3);
        }
        return strTime;
    }

    /**
     * If fetching the SDK handle fails, the exception is only printed and the camera is still
     * built without a handle.
     */
    private DPSRTCamera getCamera(String chnSncode, int streamType){
        DPSRTCameraParam dpsrtCameraParam = new DPSRTCameraParam();
        dpsrtCameraParam.setCameraID(chnSncode);

        try {
            dpsrtCameraParam.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        dpsrtCameraParam.setStreamType(streamType);
        dpsrtCameraParam.setMediaType(3);
        dpsrtCameraParam.setCheckPermission(true);
        dpsrtCameraParam.setStartChannleIndex(-1);
        dpsrtCameraParam.setSeparateNum(0);
        dpsrtCameraParam.setTrackID("601");
        return new DPSRTCamera(dpsrtCameraParam);
    }

    /**
     * 播放录像
     */
    private void startPlayBack() {
        // Nothing happens when the Device source has no start or end time, or when the Platform
        // source has no record files.
        if (recordResource == RecordInfo.RecordResource.Device && (mRecordStartTime == -1 || mRecordEndTime == -1)) {
        } else if (recordResource == RecordInfo.RecordResource.Platform && (dpsRecordFiles == null || dpsRecordFiles.size() == 0)) {
        } else {
            // Playback on the selected window is stopped before the new camera is played there.
            if (mPlayManager.isPlaying(mPlayManager.getSelectedWindowIndex())) {
                stopPlay(mPlayManager.getSelectedWindowIndex());
            }
            try {
                DPSPBCameraParam dpspbCameraParam = new DPSPBCameraParam();
                dpspbCameraParam.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
                if (recordResource == RecordInfo.RecordResource.Device) {
                    dpspbCameraParam.setBeginTime((int) mRecordStartTime);
                    dpspbCameraParam.setEndTime((int) mRecordEndTime);
                    dpspbCameraParam.setPlayBackByTime(true);
                } else {
                    // The Platform source plays the converted file list instead of a time range.
                    dpspbCameraParam.setDPSRecordFiles(dpsRecordFiles);
                    dpspbCameraParam.setPlayBackByTime(false);
                }
                String chnSnCode = configBean.getChnSncode();
                dpspbCameraParam.setCameraID(chnSnCode);
                dpspbCameraParam.setBackMode(false);
                dpspbCameraParam.setCheckPermission(true);
                dpspbCameraParam.setStreamType(1);
                dpspbCameraParam.setNeedBeginTime(0);
                DPSPBCamera dpsbCamera = new DPSPBCamera(dpspbCameraParam);
                Log.d("player.debug", "-----" + dpsRecordFiles.size());
                Log.d("player.debug", "====" + mPlayManager.getSelectedWindowIndex());
                // After playSingle, a new SeekBarThread follows the progress of window 0.
                mPlayManager.playSingle(mPlayManager.getSelectedWindowIndex(), dpsbCamera);
                thread = new Thread(new SeekBarThread());
                thread.start();
            } catch (BusinessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every "ip" key is set to one of two fixed addresses chosen by con, and the other keys are
     * kept; if the JSON fails to parse, a substring replacement on jsonParam is returned instead.
     */
    private String replaceIp(String json, boolean con) {

        String replaced;

        try {
            JSONObject object = new JSONObject(json);

            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("ip")) {
                    if(con) {
                        object.put(key, "192.168.4.251");
                    } else {
                        object.put(key, "203.0.113.251");
                    }
                }
            }
            replaced = object.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            replaced = jsonParam.replace("203.0.113.58", "203.0.113.251");
        }

        return replaced;
    }

    private void replaceIpByConnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean isConnect = false;
                int code;
                // Only an HTTP 200 within the one-second connect and read timeouts counts as
                // connected; redirects are not followed, so a 3xx, another code or any exception
                // counts as not connected.
                String urlStr = "http://test-edi.example/index.html";
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(1000);
                    conn.setReadTimeout(1000);
                    conn.connect();
                    code = conn.getResponseCode();
                    Log.d("player.debug", "----connect successful!\n----CODE:" + code + "\n----" + conn.getResponseMessage());
                    conn.disconnect();
                    if (code == HttpURLConnection.HTTP_OK) {
                        isConnect = true;
                    } else {
                        isConnect = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isConnect = false;
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isconn", isConnect);

                Message msg = mPlayOnlineHandler.obtainMessage(KEY_Handler_Replace_IP);
                msg.setData(bundle);
                mPlayOnlineHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 根据秒值获取日期
     */
    public static String timestampToDate(long time) {
        // yyyy-MM-dd hh:mm:ss
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Converts seconds to milliseconds and formats them in the default time zone on a 24-hour
        // clock.
        return sdr.format(new Date(time * 1000));
    }

    /**
     * 根据日期获取时间戳 秒
     */
    public static long dateToTimestamp(String time) {
        // Inverse of timestampToDate; a string that fails to parse yields 0.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long timestamp = 0;

        try {
            Date date = sdr.parse(time);
            timestamp = date.getTime() / 1000;
        } catch (ParseException e) {

        }

        return timestamp;

    }

    private SeekBar.OnSeekBarChangeListener sbl = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.d("player.debug","------"+progress);
            // Stores the latest progress (0–100) for onStopTrackingTouch to use.
            progressSeekBar = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (progressSeekBar != -1) {
                // Maps the progress to seconds into the window; e.g. a 3600 s window at progress
                // 25 gives 900, so playback seeks to startTime + 900 on window 0.
                long position = (endTime - startTime) * progressSeekBar / 100;
                setSeekBar(position);
                mPlayManager.seekByTime(0, startTime + position);
            }
        }
    };

    class SeekBarThread implements Runnable {

        @Override
        public void run() {

            // Polls once a second while window 0 plays and has not reached endTime; it exits as
            // soon as playback stops, so each start path creates a new thread.
            while (!isChanging && mPlayManager != null && mPlayManager.isPlaying(0) && mPlayManager.getCurrentProgress(0) != endTime) {

                // Updates only once playback is past startTime and the window has a positive
                // length, which rules out dividing by zero; e.g. 1800 s into a 3600 s window gives
                // 50.
                if (mPlayManager.getCurrentProgress(0) > startTime && endTime > startTime) {
                    long time = mPlayManager.getCurrentProgress(0) - startTime;
                    long total = endTime - startTime;
                    int progress = (int) (time * 100 / total);

                    seekbar.setProgress(progress);
                    setSeekBar(time);
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 进度条
     */
    private void setSeekBar(long time) {
        // Builds "elapsed/total" as mm:ss with minutes not wrapped at an hour, e.g. 65 s of a 3600
        // s window gives "01:05/60:00"; the text goes through the handler because SeekBarThread
        // calls this off the UI thread.
        long totalInt = endTime - startTime;
        // seekbar总用时
        String minute;
        String second;
        minute = totalInt / 60 == 0 ? "00" : formatString(totalInt / 60);
        second = totalInt % 60 == 0 ? "00" : formatString(totalInt % 60);
        String totalTime = minute + ":" + second;

        // seekbar当前用时
        String minute_seek;
        String second_seek;
        minute_seek = time / 60 == 0 ? "00" : formatString(time / 60);
        second_seek = time % 60 == 0 ? "00" : formatString(time % 60);
        String seekTime = minute_seek + ":" + second_seek;

        Message msg = mPlayOnlineHandler.obtainMessage();
        msg.what = KEY_Handler_Seek_Time;
        msg.obj = seekTime + "/" + totalTime;
        mPlayOnlineHandler.sendMessage(msg);
    }

    /**
     * 格式化seekbar的时长
     */
    private String formatString(long time) {
        // Pads single digits with a zero, so 5 becomes "05" and 12 stays "12".
        return time >= 10 ? String.valueOf(time) : "0" + time;
    }

    private boolean isPlayOnline() {
        mCalendar = Calendar.getInstance();

        long current = mCalendar.getTimeInMillis() / 1000;

        Log.d("player.debug","current is "+current);
        Log.d("player.debug","start time is "+startTime);
        Log.d("player.debug","end time is "+endTime);

        // The window is half-open in seconds: a current time equal to endTime counts as outside
        // it.
        return current >= startTime && current < endTime;
    }
}
