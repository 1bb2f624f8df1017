/*
 * Exposes PlayerView to React Native JavaScript under the name "PlayerView". Scripts send commands
 * by the names in getCommandsMap, which React Native turns into ids that receiveCommand passes on
 * to the PlayerView. Dropping a view also destroys its player.
 */
package com.aldemex.zspark.user.dahuavideo;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

/**
 * js 对Native层PlayerView 的操作
 */
public class PlayerViewManager extends SimpleViewManager<PlayerView> {


    public static final int COMMAND_PAUSE_ID = 10000;
    private static final String COMMAND_PAUSE_NAME = "pause";

    public static final int COMMAND_INIT_PARAM_ID = 10001;
    private static final String COMMAND_INIT_PARAM_NAME = "initParam";

    public static final int COMMAND_DESTROY_ID = 10002;
    private static final String COMMAND_DESTROY_NAME = "destroy";

    public static final int COMMAND_STOP_ID = 10003;
    private static final String COMMAND_STOP_NAME = "stop";

    public static final int COMMAND_REPLAY_ID = 10004;
    private static final String COMMAND_REPLAY_NAME = "replay";


    public static final int COMMAND_SELECT_ID = 10005;
    private static final String COMMAND_SELECT_NAME = "select";

    @Override
    public String getName() {
        return "PlayerView";
    }

    @Override
    protected PlayerView createViewInstance(ThemedReactContext reactContext) {
        return new PlayerView(reactContext);
    }

    @Override
    public void onDropViewInstance(PlayerView view) {
        super.onDropViewInstance(view);
        // The player is destroyed even when no destroy command was sent.
        view.onDestroy();
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Each name is what JavaScript sends, and each id must match a case in receiveCommand or
        // that command is ignored.
        return MapBuilder.of(
                COMMAND_PAUSE_NAME, COMMAND_PAUSE_ID,
                COMMAND_INIT_PARAM_NAME, COMMAND_INIT_PARAM_ID,
                COMMAND_DESTROY_NAME, COMMAND_DESTROY_ID,
                COMMAND_STOP_NAME, COMMAND_STOP_ID,
                COMMAND_REPLAY_NAME, COMMAND_REPLAY_ID,
                COMMAND_SELECT_NAME, COMMAND_SELECT_ID
        );
    }

    @Override
    public void receiveCommand(PlayerView root, int commandId, @Nullable ReadableArray args) {
        switch (commandId) {
            case COMMAND_PAUSE_ID:
                root.onPause();
                break;
            case COMMAND_INIT_PARAM_ID:
                root.initParam(args);
                break;
            case COMMAND_DESTROY_ID:
                root.onDestroy();
                break;
            case COMMAND_STOP_ID:
                root.onStop();
                break;
            case COMMAND_REPLAY_ID:
                root.replay();
                break;
            case COMMAND_SELECT_ID:
                // select needs at least one argument; its first element is the int position of the
                // record to play.
                root.selectRecord(args.getInt(0));
                break;
            default:
                break;
        }
    }
}
