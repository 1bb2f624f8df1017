/*
 * Drives the Dahua video feature end to end under Robolectric. JavaScript's openVideo call on the
 * DaHuaVideoEnty native module, taken from AppReactPackage, turns a JSON config into a
 * DahuaConfigBean and starts DisplayVideoActivity for a result on the resumed host activity. Tests
 * then build that activity from the started intent and check login, live play, header styling,
 * permission and password failures, and timeline playback. Because the module and the login finish
 * off the main path, each check waits through Idle.until. Two tests hold the DataAdapteeImpl
 * monitor so that a login ends only after its screen or view is gone.
 */
package com.aldemex.zspark.user.dahuavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.aldemex.zspark.user.AppReactPackage;
import com.aldemex.zspark.user.Idle;
import com.aldemex.zspark.user.R;
import com.android.business.adapter.DataAdapteeImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.mm.uc.PlayWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DisplayVideoActivityTest {

    /**
     * The first %s fills the password. The second goes right after headTitle, so passing "" keeps
     * the JSON valid, while passing "," leaves a trailing comma that only a lenient parser
     * accepts.
     */
    private static final String CONFIG = "{\"ip\":\"10.1.1.1\",\"chnSncode\":\"1000001$1$0$0\",\"username\":\"admin\",\"password\":\"%s\","
            + "\"headColor\":\"#FF0000\",\"headTitleColor\":\"#00FF00\",\"headTitle\":\"203.0.113.58\"%s}";

    /**
     * The module starts the screen from the React context's current activity, so this activity is
     * resumed into each context and its shadow records what was started.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** JS calls DaHuaVideo.openVideo through the app's package; returns what the module started. */
    private ShadowActivity.IntentForResult openVideo(String json) {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(host);
        ((DaHuaVideoEnty) new AppReactPackage().createNativeModules(context).get(0)).openVideo(json);
        // The screen is started after the module's background work, so the looper is pumped until
        // a start-for-result appears rather than checked at once.
        Idle.until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        return shadowOf(host).getNextStartedActivityForResult();
    }

    private DisplayVideoActivity openScreen(String password, boolean granted) {
        if (granted) {
            // Only a granted run may log in; passing false is how the permission-toast test keeps
            // the login from happening.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        Intent intent = openVideo(String.format(CONFIG, password, "")).intent;
        // The intent the module built is fed to a real DisplayVideoActivity, so the screen sees
        // exactly the extras the module produced.
        return Robolectric.buildActivity(DisplayVideoActivity.class, intent).setup().get();
    }

    @Test
    public void openVideoRewritesTheTopLevelIpAndStartsTheScreenForResult257() {
        ShadowActivity.IntentForResult started = openVideo(String.format(CONFIG, "admin123", ""));
        assertEquals(257, started.requestCode);
        assertEquals(DisplayVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        // The module puts the parsed config under data_extra as a Parcelable.
        DahuaConfigBean bean = started.intent.getParcelableExtra("data_extra");
        // the probe host does not answer here, so the public address is used; nested text is untouched
        assertEquals("203.0.113.251", bean.getIp());
        assertEquals("203.0.113.58", bean.getHeadTitle());
    }

    @Test
    public void openVideoWithNoActivityInFrontOpensNothing() {
        // No onHostResume here, so the module has no current activity to start anything from.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ((DaHuaVideoEnty) new AppReactPackage().createNativeModules(context).get(0)).openVideo(String.format(CONFIG, "admin123", ""));
        // Waiting for the param0 debug log shows the module has finished its work before the check
        // that nothing was started. Asserting at once could pass before the module had even run.
        assertTrue(Idle.until(() -> ShadowLog.getLogsForTag("video.debug").stream().anyMatch(log -> log.msg.contains("param0"))));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLoginThatEndsAfterTheScreenIsGoneIsDropped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = openVideo(String.format(CONFIG, "admin123", "")).intent;
        synchronized (DataAdapteeImpl.getInstance()) { // the login waits until the screen is gone
            // Holding the monitor keeps the login from finishing while the screen runs through its
            // whole lifecycle to destroy.
            Robolectric.buildActivity(DisplayVideoActivity.class, intent).setup().pause().stop().destroy();
        }
        // The condition is never true, so this only pumps the looper for one second to let the
        // released login end.
        Idle.until(() -> false, 1000);
        // An empty uexDahuaVideo log shows the late login result was ignored rather than acted on
        // by the destroyed screen.
        assertTrue(ShadowLog.getLogsForTag("uexDahuaVideo").isEmpty());
    }

    @Test
    public void textThatIsNotJsonGetsThePlainReplacement() {
        // fastjson reads the trailing comma, org.json does not: every "203.0.113.58" is replaced, ip stays
        DahuaConfigBean bean = openVideo(String.format(CONFIG, "admin123", ",")).intent.getParcelableExtra("data_extra");
        assertEquals("10.1.1.1", bean.getIp());
        assertEquals("203.0.113.251", bean.getHeadTitle());
    }

    @Test
    public void liveViewLogsInAndPlaysTheChannelInWindowZero() {
        DisplayVideoActivity activity = openScreen("admin123", true);
        assertTrue(Idle.until(() -> activity.mPlayManager.isPlaying(0)));
        // Audio comes on after playback starts, so the test waits for it first, then matches the
        // full description: channel code, LIVE mode, then AUDIO and ZOOM.
        Idle.until(() -> ((PlayWindow) activity.findViewById(R.id.plugin_dahua_play_window)).describe().contains("AUDIO"));
        assertTrue(((PlayWindow) activity.findViewById(R.id.plugin_dahua_play_window)).describe()
                .matches("1000001\\$1\\$0\\$0 LIVE .* AUDIO ZOOM"));
        // headColor #FF0000 has no alpha digits and becomes the opaque ARGB 0xFFFF0000;
        // headTitleColor #00FF00 likewise becomes 0xFF00FF00 below.
        assertEquals(0xFFFF0000, ((ColorDrawable) activity.findViewById(R.id.plugin_dahua_head).getBackground()).getColor());
        TextView title = activity.findViewById(R.id.plugin_dahua_head_title);
        assertEquals("203.0.113.58", title.getText().toString());
        assertEquals(0xFF00FF00, title.getCurrentTextColor());
        // The back button finishes the screen instead of leaving it running.
        activity.findViewById(R.id.plugin_dahua_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondLoginOfTheSameAccountStillPlays() {
        DisplayVideoActivity first = openScreen("admin123", true);
        Idle.until(() -> first.mPlayManager.isPlaying(0));
        // The second screen logs in with the same account while the first is still playing, and
        // the test expects that repeat login still to reach playback.
        DisplayVideoActivity second = openScreen("admin123", true);
        assertTrue(Idle.until(() -> second.mPlayManager.isPlaying(0)));
    }

    @Test
    public void wrongPasswordShowsItsToastAndPlaysNothing() {
        DisplayVideoActivity activity = openScreen("nope", true);
        // A wrong password is reported by this toast, and the play manager never starts window 0.
        assertTrue(Idle.until(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.mPlayManager.isPlaying(0));
    }

    @Test
    public void withoutPhoneStatePermissionNoLoginIsMade() {
        DisplayVideoActivity activity = openScreen("admin123", false);
        assertTrue(Idle.until(() -> "需要查询设备状态权限".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.mPlayManager.isPlaying(0));
    }

    @Test
    public void withoutConfigTheScreenToastsAndCloses() {
        // An intent with no data_extra makes the screen toast and finish during setup.
        DisplayVideoActivity activity = Robolectric.buildActivity(DisplayVideoActivity.class, new Intent()).setup().get();
        assertEquals("参数DahuaConfigBean为null", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextPlayShowsEntry24AndPlaysItBack() {
        DisplayVideoActivity activity = openScreen("admin123", true);
        TextView next = activity.findViewById(R.id.next_play);
        // Counting half-hour entries from 0 at midnight, noon is entry 24 (12 h × 2 = 24). Its
        // expected label runs from noon to noon plus 1800 seconds.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        // Times here are in Unix seconds, the unit that timestampToDate and getCurrentProgress
        // use.
        long start = noon.getTimeInMillis() / 1000;
        String range = DisplayVideoActivity.timestampToDate(start) + "-" + DisplayVideoActivity.timestampToDate(start + 1800);
        assertTrue(Idle.until(() -> next.getText().toString().equals(range)));
        next.performClick();
        // Clicking the label plays that entry back, so progress must land inside the half-hour: at
        // least start and below start + 1800.
        assertTrue(Idle.until(() -> activity.mPlayManager.getCurrentProgress(0) >= start
                && activity.mPlayManager.getCurrentProgress(0) < start + 1800));
        assertTrue(activity.mPlayManager.isPlaying(0));
    }
}
