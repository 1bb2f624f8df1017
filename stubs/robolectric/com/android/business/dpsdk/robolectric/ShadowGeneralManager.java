/* Stand-in for the native SDK behind GeneralManager: under Robolectric it answers the natives that GroupDataAdapterImpl calls, from the platform stand-in's data. */
package com.android.business.dpsdk.robolectric;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.LoadDevicesResp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(GeneralManager.class)
public class ShadowGeneralManager {

    @Implementation
    protected static String getOrgXMLSnapShot(String nOrgId, int nNodeLimit, int nLevel) {
        return DataAdapteeImpl.getInstance().orgSnapshotXml(nOrgId, nLevel);
    }

    @Implementation
    protected static LoadDevicesResp getDevicesInfoXML(List<String> ids) {
        return DataAdapteeImpl.getInstance().devicesInfoXml(ids);
    }
}
