/*
 * Tests the Dahua player as a React Native view. The PlayerViewManager from AppReactPackage
 * creates a PlayerView, and commands such as initParam, select, pause, replay, stop and destroy
 * are sent the way JavaScript would, through the manager's command map. initParam logs in with a
 * course time range, sends the course's records back to JavaScript as one topChange event, and
 * plays live only when now falls inside the course. Every JavaScript call is captured into events
 * through the context's JavaScript handler, and Idle.until waits out the login and query work.
 */
package com.aldemex.zspark.user.dahuavideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldemex.zspark.user.AppReactPackage;
import com.aldemex.zspark.user.Idle;
import com.aldemex.zspark.user.R;
import com.android.business.adapter.DataAdapteeImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {

    /**
     * Each entry is the argument array of one JavaScript call: view id, event name, then the event
     * payload.
     */
    private final List<Object[]> events = new ArrayList<>();
    private PlayerViewManager manager;
    private PlayerView view;

    @Before
    public void createViewThroughThePackage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        // Stands in for the JavaScript side, so every event the view emits lands in events.
        context.setJavaScriptHandler((proxy, method, args) -> events.add(args));
        // Index 0 of the package's view managers is the player manager; the cast depends on that
        // order.
        manager = (PlayerViewManager) new AppReactPackage().createViewManagers(context).get(0);
        view = manager.createView(new ThemedReactContext(context, activity));
        activity.setContentView(view);
        // Running the looper lets layout happen, so the play window has a size before any test
        // checks it.
        shadowOf(activity.getMainLooper()).idle();
    }

    private void command(String name, Object... args) {
        WritableNativeArray array = new WritableNativeArray();
        array.addAll(List.of(args));
        // getCommandsMap turns the command name into the id that receiveCommand expects, so the
        // name must be one of the manager's commands.
        manager.receiveCommand(view, manager.getCommandsMap().get(name), array);
    }

    private void initCourse(String courseTime) {
        command("initParam", "{\"ip\":\"10.1.1.1\",\"chnSncode\":\"1000002$1$0$0\",\"username\":\"teacher\","
                + "\"password\":\"zspark2026\",\"courseTime\":\"" + courseTime + "\"}");
    }

    /** A course from now + fromMinutes to now + toMinutes, in the "yyyy-MM-dd HH:mm - …" form. */
    private static String course(int fromMinutes, int toMinutes) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        return f.format(new Date(now + fromMinutes * 60000L)) + " - " + f.format(new Date(now + toMinutes * 60000L));
    }

    @SuppressWarnings("unchecked")
    private List<Object> times(String key) {
        // The payload is the third argument. Its timeArray map holds parallel beginTime and
        // endTime lists of HH:mm strings.
        Map<String, Object> event = (Map<String, Object>) events.get(0)[2];
        return (List<Object>) ((Map<String, Object>) event.get("timeArray")).get(key);
    }

    @Test
    public void initParamSendsTheCourseRecordsAndPlaysLiveInsideTheCourse() {
        initCourse(course(-120, 30));
        assertTrue(Idle.until(() -> view.mPlayManager.isPlaying(0)));
        assertEquals(1, events.size());
        assertEquals("topChange", events.get(0)[1]);
        assertEquals(view.getId(), events.get(0)[0]);
        List<Object> begins = times("beginTime");
        // A 150-minute course split into 30-minute records gives at least five begin times, each
        // in HH:mm form.
        assertTrue(begins.size() >= 5 && begins.get(0).toString().matches("\\d\\d:\\d\\d"));
        // Records run back to back: the second record begins where the first ends.
        assertEquals(begins.get(1), times("endTime").get(0));
        assertTrue(view.findViewById(R.id.plugin_dahua_play_window).getWidth() > 0);
    }

    @Test
    public void aCourseThatEndedPlaysNothingLive() {
        // A course that ended an hour ago still yields its record list, but nothing is played
        // live.
        initCourse(course(-120, -60));
        assertTrue(Idle.until(() -> events.size() == 1));
        assertFalse(view.mPlayManager.isPlaying(0));
    }

    @Test
    public void aMalformedCourseTimeQueriesNothingAndPlaysNothing() {
        initCourse("tomorrow morning");
        // Nothing ever satisfies the condition; the two seconds only give an unparsable time the
        // chance to send something, which it must not.
        Idle.until(() -> false, 2000);
        assertTrue(events.isEmpty());
        assertFalse(view.mPlayManager.isPlaying(0));
    }

    @Test
    public void anEmptyParamDoesNothing() {
        // An empty param string must neither log in nor emit any event.
        command("initParam", "");
        Idle.until(() -> false, 2000);
        assertTrue(events.isEmpty());
    }

    @Test
    public void selectPlaysTheRecordBackWithProgressSeekingAndPause() {
        initCourse(course(-120, -60));
        Idle.until(() -> events.size() == 1);
        // Index 99 is past the record list, so the seek bar stays hidden.
        command("select", 99);
        assertEquals(View.INVISIBLE, view.findViewById(R.id.seekbar_layout).getVisibility());
        command("select", 1);
        TextView label = view.findViewById(R.id.play_time);
        assertEquals(View.VISIBLE, view.findViewById(R.id.seekbar_layout).getVisibility());
        // The label shows elapsed and total time of the 30-minute record, so it reads 00:0x/30:00
        // during the first ten seconds.
        assertTrue(Idle.until(() -> view.mPlayManager.isPlaying(0) && label.getText().toString().matches("00:0\\d/30:00")));
        // Rounding the progress down to a multiple of 1800 seconds gives the record's start. For
        // example, progress 1800·k + 3 yields start 1800·k, and the 3-second difference passes the
        // next check.
        long start = view.mPlayManager.getCurrentProgress(0) / 1800 * 1800;
        assertTrue(view.mPlayManager.getCurrentProgress(0) - start < 10);
        // a later record query starts playback and sends the list no more
        assertEquals(1, events.size());

        SeekBar bar = view.findViewById(R.id.seekbar);
        // Step 20 is expected to move playback at least 360 seconds in, which is 20% of the
        // 1800-second record. The label should therefore read 06:0x.
        bar.setProgress(20);
        // The seek is applied when tracking stops, so the test calls the listener as a finished
        // drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(view.mPlayManager.getCurrentProgress(0) - start >= 360);
        assertTrue(Idle.until(() -> label.getText().toString().startsWith("06:0")));

        // play_bt toggles between pause and play, and swaps its icon between video_play and
        // video_pause.
        view.findViewById(R.id.play_bt).performClick();
        assertFalse(view.mPlayManager.isPlaying(0));
        assertEquals(R.mipmap.video_play, shadowOf(((android.widget.ImageView) view.findViewById(R.id.play_bt)).getDrawable()).getCreatedFromResId());
        view.findViewById(R.id.play_bt).performClick();
        assertTrue(view.mPlayManager.isPlaying(0));
        assertEquals(R.mipmap.video_pause, shadowOf(((android.widget.ImageView) view.findViewById(R.id.play_bt)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pauseStopReplayDestroyAndDrop() {
        initCourse(course(-60, 60));
        Idle.until(() -> view.mPlayManager.isPlaying(0));
        command("pause");
        assertFalse(view.mPlayManager.isPlaying(0));
        command("replay");
        assertTrue(view.mPlayManager.isPlaying(0));
        command("stop");
        assertFalse(view.mPlayManager.isPlaying(0));
        command("replay");
        assertTrue(view.mPlayManager.isPlaying(0));
        // destroy releases the play manager. Later commands and onDropViewInstance must then pass
        // over the null manager without throwing.
        command("destroy");
        assertNull(view.mPlayManager);
        command("pause");
        command("replay");
        manager.onDropViewInstance(view);
        assertNull(view.mPlayManager);
    }

    @Test
    public void aLoginThatEndsAfterDestroyIsDropped() {
        // Holding this monitor keeps the login from completing. The chnSncode debug log shows the
        // login has started before destroy runs.
        synchronized (DataAdapteeImpl.getInstance()) { // the login waits until the view is gone
            initCourse(course(-60, 60));
            Idle.until(() -> ShadowLog.getLogsForTag("player.debug").stream().anyMatch(log -> log.msg.startsWith("chnSncode")));
            command("destroy");
        }
        // After the monitor is released, the one-second pump lets the login end, and no event may
        // reach JavaScript from the destroyed view.
        Idle.until(() -> false, 1000);
        assertTrue(events.isEmpty());
    }
}
