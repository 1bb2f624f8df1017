/* Stand-in for the native SDK behind PtzNativeManager: under Robolectric it answers from the platform stand-in's data. */
package com.android.business.dpsdk.robolectric;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.dpsdk.PtzNativeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PtzNativeManager.class)
public class ShadowPtzNativeManager {

    @Implementation
    protected static int queryChannelStatus(String eid, int channelNum) {
        return DataAdapteeImpl.getInstance().channelStatus(eid, channelNum);
    }
}
