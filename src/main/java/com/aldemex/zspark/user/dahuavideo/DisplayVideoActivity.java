/*
 * Plays a camera channel's live stream and its recordings for the channel named in the launching
 * intent. onCreate loads the native libraries, builds the adapter and player, and logs in on a
 * worker thread. A successful login comes back through the handler, which sets today's time range,
 * queries recordings on another worker thread and starts live play. The first record result only
 * fills recordAllList and the next-play button label. A button press queries that one recording
 * again, and that result starts playback. Player status callbacks reach the same handler as
 * messages carrying the window index.
 */
package com.aldemex.zspark.user.dahuavideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.dahua.playmanager.IMediaPlayListener;
import com.android.dahua.playmanager.PlayManager;
import com.example.dhcommonlib.util.TimeDataHelper;
import com.mm.Api.DPSPBCamera;
import com.mm.Api.DPSPBCameraParam;
import com.mm.Api.DPSRTCamera;
import com.mm.Api.DPSRTCameraParam;
import com.mm.Api.DPSRecordFile;
import com.mm.uc.PlayWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Hosts one Dahua video channel: it logs in, plays the live stream in window 0, queries today's
 * recordings, and plays back a chosen recording in the selected window. All player and UI work
 * runs on the main thread through mPlayOnlineHandler.
 */
public class DisplayVideoActivity extends Activity implements View.OnClickListener {
    private static final String TAG = DisplayVideoActivity.class.getSimpleName();
    private DahuaConfigBean configBean;
    //默认码流 分流
    public static final int DEFAULT_STREAM_TYPE_FLUENT = 2;

    /**
     * Login results share the handler with the KEY_Handler_ codes 1 to 5, so these values must
     * stay distinct from them.
     */
    private final int WHAT_LOGIN_SUCCESS = 101;
    private final int WHAT_LOGIN_FAIL = 102;

    //监听回调
    public static final int KEY_Handler_Stream_Played = 1;// 流已播放
    public static final int KEY_Handler_First_Frame = 2;// 首帧数据到达
    public static final int KEY_Handler_Net_Error = 3;// 网络异常
    public static final int KEY_Handler_Play_Failed = 4;// 播放失败
    public static final int KEY_Handler_Record_Get = 5;// 查询录像成功
    protected PlayManager mPlayManager;
    private PlayWindow mPlayWin;
    private Button mButton;
    private Calendar mCalendar;
    private DataAdapterInterface dataAdapterInterface;
    private long startTime;
    private long endTime;
    private int mCurrentYear;
    private int mCurrentMonth;
    private int mCurrentDay;
    /**
     * Written by the query worker thread and read on the main thread when KEY_Handler_Record_Get
     * arrives; each query replaces the whole list.
     */
    private List<RecordInfo> recordInfos = null;
    private List<DPSRecordFile> dpsRecordFiles;
    /**
     * Chooses how playback is described: Device plays a time range, Platform plays a list of
     * DPSRecordFile built from recordInfos.
     */
    private RecordInfo.RecordResource recordResource = RecordInfo.RecordResource.Platform;
    /**
     * -1 means no range has been set yet, and startPlayBack does nothing in Device mode while
     * either bound is -1.
     */
    private long mRecordStartTime = -1;
    private long mRecordEndTime = -1;
    /**
     * Index into the speed table in changeMultiple; 3 is normal speed (1.0).
     */
    private int multipleIndex = 3;
    /**
     * Filled once, from the first record result only; selectIndex and the button label read
     * entries from it by position.
     */
    private List<RecordInfo> recordAllList = new ArrayList<>();
    /**
     * True until the first record result arrives, so that first result is stored for listing and
     * every later result starts playback.
     */
    private boolean isPlayOnLine = true;

    protected Handler mPlayOnlineHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message that arrives after onDestroy, such as a login that ends late, finds no
            // player and is dropped.
            if (mPlayManager == null) {
                return false;
            }
            switch (msg.what) {
                case KEY_Handler_Net_Error:// 网络异常
                    Toast.makeText(DisplayVideoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    // 网络异常后同样停止播放
                case KEY_Handler_Play_Failed:// 播放失败
                    // msg.obj is the Integer window index set by iMediaPlayListener, which net
                    // error also reaches by falling through from the case above.
                    final int winIndex_f = (Integer) msg.obj;
                    stopPlay(winIndex_f);
                    break;
                case KEY_Handler_First_Frame:// 首帧数据到达
                    break;
                case KEY_Handler_Stream_Played:// 流已经上墙, 可以做其他操作了
                    int winIndex = (Integer) msg.obj;
                    // Once the stream is showing, the window is enlarged and zoom is turned on for
                    // it.
                    mPlayManager.maximizeWindow(winIndex);
                    mPlayManager.setEnableElectronZoom(winIndex, true);
                    if (mPlayManager.isNeedOpenAudio(winIndex))// 上墙后自动打开声音
                    {
                        openAudio(winIndex);
                    }
                    break;
                case KEY_Handler_Record_Get:
                    if (recordInfos != null && recordInfos.size() > 0) {
                        if (recordResource == RecordInfo.RecordResource.Device) {
                            // Range runs from the record whose position equals the selected window
                            // index to the end of the last record; with window 0 selected that
                            // covers the first record's start through the last record's end.
                            mRecordStartTime = recordInfos.get(mPlayManager.getSelectedWindowIndex()).getStartTime();
                            mRecordEndTime = recordInfos.get(recordInfos.size() - 1).getEndTime();
                        } else {
                            // Platform mode rebuilds dpsRecordFiles from recordInfos so
                            // startPlayBack can pass the files.
                            recordToDpsRecord();
                        }

                        if (isPlayOnLine) {
                            recordAllList.addAll(recordInfos);
                            // The label needs a 25th entry, so with 30 records it shows the range
                            // of entry 24, the same entry the button selects.
                            if (recordAllList.size() > 24) {
                                mButton.setText(timestampToDate(recordAllList.get(24).getStartTime()) + "-" + timestampToDate(recordAllList.get(24).getEndTime()));
                            }
                            isPlayOnLine = false;
                        } else {
                            startPlayBack();
                        }
                    }
                    break;
                case WHAT_LOGIN_SUCCESS:
                    Log.i("uexDahuaVideo", "登录成功");
                    // Must run before queryRecord, which reads the startTime and endTime it sets.
                    initRecordTime();
                    queryRecord(startTime, endTime);
                    // Live play always uses window 0 and the stream type from the config, whereas
                    // playback uses the selected window.
                    mPlayManager.playSingle(0, getCamera(configBean.getChnSncode(),
                            configBean.getStreamType()));
                    break;
                case WHAT_LOGIN_FAIL:
                    Toast.makeText(DisplayVideoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private IMediaPlayListener iMediaPlayListener = new IMediaPlayListener() {
        @Override
        public void onPlayeStatusCallback(int winIndex, PlayStatusType type) {
            Log.d(TAG, "onPlayeStatusCallback:" + type + " winIndex: " + winIndex);
            Log.d("peng.xiong", "onPlayeStatusCallback:" + type + " winIndex: " + winIndex);

            // Only four status types are forwarded; for any other type the message is obtained but
            // never sent.
            Message msg = Message.obtain();
            msg.obj = winIndex;
            if (type == IMediaPlayListener.PlayStatusType.eStreamPlayed) {
                msg.what = KEY_Handler_Stream_Played;
                if (mPlayOnlineHandler != null) {
                    mPlayOnlineHandler.sendMessage(msg);
                }
            } else if (type == IMediaPlayListener.PlayStatusType.ePlayFirstFrame) {
                msg.what = KEY_Handler_First_Frame;
                if (mPlayOnlineHandler != null) {
                    mPlayOnlineHandler.sendMessage(msg);
                }
            } else if (type == IMediaPlayListener.PlayStatusType.eNetworkaAbort) {
                msg.what = KEY_Handler_Net_Error;
                if (mPlayOnlineHandler != null) {
                    mPlayOnlineHandler.sendMessage(msg);
                }
            } else if (type == IMediaPlayListener.PlayStatusType.ePlayFailed) {
                msg.what = KEY_Handler_Play_Failed;
                if (mPlayOnlineHandler != null) {
                    mPlayOnlineHandler.sendMessage(msg);
                }
            }
        }
    };

    private void selectIndex(int index) {
        // Indexes past the list are ignored, which covers the button being pressed before the
        // first query has returned.
        if (index < recordAllList.size()) {
            // Clearing the flag makes the result of this query start playback instead of adding to
            // recordAllList.
            isPlayOnLine = false;
            startTime = recordAllList.get(index).getStartTime();
            endTime = recordAllList.get(index).getEndTime();
            queryRecord(startTime, endTime);
        }
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Fixed index 24 matches the entry whose range the label shows.
            selectIndex(24);
        }
    };

    private void startPlayBack() {
        // Bails out unless the current mode has what it needs: a set time range for Device, a
        // non-empty file list for Platform.
        if (recordResource == RecordInfo.RecordResource.Device && (mRecordStartTime == -1 || mRecordEndTime == -1)) {
            return;
        } else if (recordResource == RecordInfo.RecordResource.Platform && (dpsRecordFiles == null || dpsRecordFiles.size() == 0)) {
            return;
        }

        // A window that is already playing is stopped before the new playback is started in it.
        if (mPlayManager.isPlaying(mPlayManager.getSelectedWindowIndex())) {
            stopPlay(mPlayManager.getSelectedWindowIndex());
        }

        DPSPBCamera dpspbCamera;
        try {
            DPSPBCameraParam dpspbCameraParam = new DPSPBCameraParam();
            dpspbCameraParam.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));

            if (recordResource == RecordInfo.RecordResource.Device) {
                // Times are Unix seconds narrowed to int.
                dpspbCameraParam.setBeginTime((int) mRecordStartTime);
                dpspbCameraParam.setEndTime((int) mRecordEndTime);
                dpspbCameraParam.setPlayBackByTime(true);
            } else {
                dpspbCameraParam.setDPSRecordFiles(dpsRecordFiles);
                dpspbCameraParam.setPlayBackByTime(false);
            }


            String chnSncode = configBean.getChnSncode();
            dpspbCameraParam.setCameraID(chnSncode);
            dpspbCameraParam.setBackMode(false);
            dpspbCameraParam.setCheckPermission(true);
            // Playback uses stream type 1 whatever stream type the config holds.
            dpspbCameraParam.setStreamType(1);

            dpspbCameraParam.setNeedBeginTime(0);
            dpspbCamera = new DPSPBCamera(dpspbCameraParam);
            Log.d("peng.xiong", "-----" + dpsRecordFiles.size());
            Log.d("peng.xiong", "====" + mPlayManager.getSelectedWindowIndex());
            mPlayManager.playSingle(mPlayManager.getSelectedWindowIndex(), dpspbCamera);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps multipleIndex 0..6 to 2^(multipleIndex-3): 0 gives 0.125, 3 gives 1.0, 6 gives 8.0.
     * Any other value falls back to 1.0.
     */
    private void changeMultiple() {
        float multiple;
        switch (multipleIndex) {
            case 0:
                multiple = 0.125f;
                break;
            case 1:
                multiple = 0.25f;
                break;
            case 2:
                multiple = 0.5f;
                break;
            case 3:
                multiple = 1.0f;
                break;
            case 4:
                multiple = 2.0f;
                break;
            case 5:
                multiple = 4.0f;
                break;
            case 6:
                multiple = 8.0f;
                break;
            default:
                multiple = 1.0f;
                break;
        }

        // Speed applies only to the selected window.
        mPlayManager.setPlaySpeed(mPlayManager.getSelectedWindowIndex(), multiple);
    }

    //时间戳转日期
    public static String timestampToDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //要转换的时间格式
        // Input is in seconds, so it is multiplied by 1000 for Date; the text uses the default
        // time zone, so the same value prints differently on devices in other zones.
        return sdf.format(new Date(time * 1000));
    }

    //日期转时间戳
    public static long dateToTimestamp(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //要转换的时间格式
        Date d;
        long timestamp = 0;
        try {
            // Parse failure leaves timestamp at 0, which callers cannot tell apart from a real
            // result of 0.
            d = sdf.parse(date);
            // Integer division drops milliseconds, giving whole Unix seconds to match
            // timestampToDate.
            timestamp = d.getTime() / 1000;
        } catch (ParseException e) {
        }
        return timestamp;
    }

    private void initRecordTime() {
        mCalendar = Calendar.getInstance();
        mCurrentYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 for January.
        mCurrentMonth = mCalendar.get(Calendar.MONTH) + 1;
        mCurrentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        // The helper results are divided by 1000, turning milliseconds into the seconds the record
        // query takes.
        startTime = TimeDataHelper.getStartTimeByDay(mCalendar) / 1000;
        endTime = TimeDataHelper.getEndTimeByDay(mCalendar) / 1000;
        Log.d("peng.xiong", "-----" + timestampToDate(startTime) + "-----" + timestampToDate(endTime));
    }

    private void recordToDpsRecord() {
        // The list object is reused across queries and emptied first, so records from an earlier
        // query never mix in.
        if (dpsRecordFiles == null) {
            dpsRecordFiles = new ArrayList<DPSRecordFile>();
        } else {
            dpsRecordFiles.clear();
        }

        int index = 0;
        for (RecordInfo recordInfo : recordInfos) {
            DPSRecordFile dpsRecordFile = new DPSRecordFile();
            dpsRecordFile.setSsId(recordInfo.getSsId());
            dpsRecordFile.setFileHandler(recordInfo.getFileHandle());
            dpsRecordFile.setDiskId(recordInfo.getDiskId());
            dpsRecordFile.setFileName(recordInfo.getFileName());
            dpsRecordFile.setRecordSource(3);
            // Start and end are narrowed from long seconds to int as DPSRecordFile takes them.
            dpsRecordFile.setBeginTime((int) recordInfo.getStartTime());
            Log.d("peng.xiong", index + "---start---" + dpsRecordFile.getBeginTime());
            dpsRecordFile.setEndTime((int) recordInfo.getEndTime());
            Log.d("peng.xiong", index + "---end---" + dpsRecordFile.getEndTime());
            dpsRecordFiles.add(dpsRecordFile);
            // index only numbers the log lines.
            index++;
        }
    }

    private void queryRecord(final long beginTime, final long endTime) {
        // The query blocks, so it runs off the main thread; the result is stored in recordInfos
        // before the message is sent, so the handler reads the new list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    recordInfos = dataAdapterInterface.queryRecord(configBean.getChnSncode(), recordResource, RecordInfo.RecordEventType.All, beginTime, endTime, RecordInfo.StreamType.All_Type);
                    mPlayOnlineHandler.sendEmptyMessage(KEY_Handler_Record_Get);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Resource ids in CustomRes are only used after this init.
        CustomRes.init(getApplication());
        setContentView(CustomRes.plugin_dahua_activity_play_online);

        mPlayWin = findViewById(CustomRes.plugin_dahua_play_window);

        mButton = findViewById(CustomRes.next_play);
        mButton.setOnClickListener(mClickListener);
        // Native libraries are loaded before any adapter or player call.
        loadLibrary();

        configBean = getIntent().getParcelableExtra("data_extra");
        // Without a config the activity finishes, and mPlayManager stays null, so the later replay
        // and stop calls do nothing.
        if (configBean == null) {
            Toast.makeText(this, "参数DahuaConfigBean为null", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Log.e("dahuaJK", "chnSncode:" + configBean.getChnSncode());
            // Adapter and server come first, then the player and its listener, so both exist
            // before the login result reaches the handler.
            initDahuaVideo();
            initData();
            loginDahua();

            int headColor = configBean.getHeadColor();
            int headTitleColor = configBean.getHeadTitleColor();

            // -1 in the config means keep the layout's own color.
            if (headColor != -1) {
                findViewById(CustomRes.plugin_dahua_head).setBackgroundColor(headColor);
            }
            TextView textView = findViewById(CustomRes.plugin_dahua_head_title);
            textView.setText(configBean.getHeadTitle());
            if (headTitleColor != -1) {
                textView.setTextColor(headTitleColor);
            }
            findViewById(CustomRes.plugin_dahua_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayManager != null) {
            // Nulling the field makes the null guards in replay, stopPlay and stopAll skip the
            // player after release.
            mPlayManager.uninit();
            mPlayManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes whatever the player had; this runs after onCreate on first start too.
        replay();

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAll();
    }

    private void initDahuaVideo() {
        dataAdapterInterface = DataAdapteeImpl.getInstance();
        try {
            // Failures are only printed, and setup goes on with the adapter in whatever state they
            // left it.
            dataAdapterInterface.init("com.android.business.adapter.DataAdapteeImpl");
            dataAdapterInterface.initServer(configBean.getIp(), configBean.getPort());
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        mPlayManager = new PlayManager();
        mPlayManager.init(this, 1, 1, mPlayWin);
        // The listener is attached before any playSingle call, so no early status is missed.
        mPlayManager.setOnMediaPlayListener(iMediaPlayListener);
        initCommonWindow();
    }

    // 通用窗口初始化
    public void initCommonWindow() {

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int mScreenWidth = metric.widthPixels;
        // Height is three quarters of the screen width, a 4:3 frame; for example a width of 1080
        // gives a height of 810.
        int mScreenHeight = mScreenWidth * 3 / 4;

        // The cast assumes the window's parent is a FrameLayout.
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) mPlayWin.getLayoutParams();
        lp.width = mScreenWidth;
        lp.height = mScreenHeight;
        mPlayWin.setLayoutParams(lp);
        mPlayWin.forceLayout(mScreenWidth, mScreenHeight);
    }

    private DPSRTCamera getCamera(String chnSncode, int streamType) {
        DPSRTCameraParam dpsrtCameraParam = new DPSRTCameraParam();
        dpsrtCameraParam.setCameraID(chnSncode);
        try {
            // If the handle lookup fails the error is printed and the camera is still built with
            // no handle set.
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

    private void replay() {
        if (mPlayManager != null)
            mPlayManager.replay();
    }

    private void stopPlay(int winIndex) {
        if (mPlayManager != null) {
            mPlayManager.stop(winIndex);
        }
    }

    private void stopAll() {
        if (mPlayManager != null)
            mPlayManager.stopAll(true);
    }

    @Override
    public void onClick(View v) {

    }

    public boolean openAudio(int winIndex) {
        // A return code of 0 from the player is reported as true, any other code as false.
        return mPlayManager.openAudio(winIndex) == 0;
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

    private void loginDahua() {
        new Thread() {
            @Override
            public void run() {
                TelephonyManager tm = (TelephonyManager) DisplayVideoActivity.this.getBaseContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                Context context = DisplayVideoActivity.this;
                // Without the phone-state permission it only shows a toast, no login happens and
                // nothing else plays.
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Toast 只能在主线程弹出
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DisplayVideoActivity.this, "需要查询设备状态权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // The value from getDeviceId is passed to login as the client id.
                    String clientMac = tm.getDeviceId();
                    try {
                        dataAdapterInterface.login(configBean.getUsername(), configBean.getPassword(), "1", clientMac, 2);  //登陆

                        mPlayOnlineHandler.sendEmptyMessage(WHAT_LOGIN_SUCCESS);
                    } catch (BusinessException e) {
                        Log.e("uexDahua", "login Error code:" + e.errorCode);
                        // Error code 2019 is handled the same way as a successful login.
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

    private void setBackIntent(boolean isFail, String errorMsg) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("MSG", errorMsg);
        // isFail true maps to RESULT_OK and false to RESULT_CANCELED.
        setResult(isFail ? RESULT_OK : RESULT_CANCELED);
    }
}
