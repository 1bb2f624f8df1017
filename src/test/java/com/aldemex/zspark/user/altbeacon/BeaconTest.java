/*
 * Checks two pieces of the indoor-location code under Robolectric: IBeacon, which wraps an
 * AltBeacon Beacon and reads its major, minor and RSSI, and the Retrofit IndoorunService
 * interface. The first test builds beacons through a shared helper and checks field reading,
 * ordering and a parse failure. The second runs the service against a MockWebServer, which answers
 * queued replies in order and records each request, so the test can check both the wire format and
 * the parsed bodies.
 */
package com.aldemex.zspark.user.altbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.aldemex.zspark.user.altbeacon.bean.AppSessionResponse;
import com.aldemex.zspark.user.altbeacon.bean.IBeacon;
import com.aldemex.zspark.user.altbeacon.bean.LocateResponse;
import com.aldemex.zspark.user.altbeacon.net.IndoorunService;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.altbeacon.beacon.Beacon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class BeaconTest {

    /**
     * Every beacon shares one proximity UUID as id1, while id2 and id3 carry the major and minor
     * as decimal text, so each test varies only those and the RSSI.
     */
    private static IBeacon beacon(String major, String minor, int rssi) {
        return new IBeacon(new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2(major).setId3(minor)
                .setRssi(rssi).build());
    }

    @Test
    public void iBeaconTakesMajorMinorAndRssiAndSortsByMajorThenMinor() {
        IBeacon b = beacon("10", "2", -70);
        assertEquals("10 2 -70", b.major + " " + b.minor + " " + b.rssi);
        // Major is compared as a number: "3" sorts before "10", which plain string order would
        // reverse. The two major-10 entries then fall back to minor, 1 before 2.
        List<IBeacon> list = new ArrayList<>(Arrays.asList(beacon("10", "2", -70), beacon("3", "9", -50), beacon("10", "1", -90)));
        Collections.sort(list);
        assertEquals("3/9 10/1 10/2", list.get(0).major + "/" + list.get(0).minor + " " + list.get(1).major + "/"
                + list.get(1).minor + " " + list.get(2).major + "/" + list.get(2).minor);
        // RSSI plays no part in ordering, so equal major and minor compare as 0 even with signal
        // strengths of -40 and -99.
        assertEquals(0, beacon("4", "4", -40).compareTo(beacon("4", "4", -99)));
        try {
            // Major text is parsed as a decimal integer, so a hex-prefixed value throws
            // NumberFormatException out of the IBeacon constructor.
            beacon("0x0a", "1", -70);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void indoorunServiceSendsBothRequestsAndReadsTheReplies() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // MockWebServer serves queued bodies first in, first out, so the session reply answers
            // the first call and the location reply answers the second.
            server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"sessionKey\":\"s-1\"}"));
            server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"floorId\":\"F2\",\"x\":1.5,\"y\":2.5}"));
            IndoorunService service = new Retrofit.Builder().baseUrl(server.url("/api/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(IndoorunService.class);

            AppSessionResponse session = service.initAppSession("app", "uuid", "android", "com.aldemex.zspark.user", "170", "sig")
                    .execute().body();
            RecordedRequest get = server.takeRequest();
            // The GET carries each initAppSession argument as a query parameter, in the order the
            // method takes them, appended to the /api/ base path.
            assertEquals("GET /api/initAppSession.html?appId=app&phoneUUID=uuid&OSType=android"
                    + "&appPkgName=com.aldemex.zspark.user&time=170&sign=sig", get.getMethod() + " " + get.getPath());
            assertEquals("s-1", session.sessionKey);

            // locatingBin is given a full URL, which replaces the Retrofit base URL, so the POST
            // lands on /locate/bin rather than under /api/.
            LocateResponse located = service.locatingBin(server.url("/locate/bin").toString(),
                    RequestBody.create(MediaType.get("application/octet-stream"), new byte[]{1, 2, 3})).execute().body();
            RecordedRequest post = server.takeRequest();
            // The three-byte octet-stream body arrives unchanged, so the recorded body size is 3.
            assertEquals("POST /locate/bin 3", post.getMethod() + " " + post.getPath() + " " + post.getBodySize());
            assertEquals("F2 1.5 2.5", located.floorId + " " + located.x + " " + located.y);
        }
    }
}
