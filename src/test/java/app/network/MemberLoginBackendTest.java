/*
 * Sends the member login through the app's own ApiClient to BackendStandIn, which is started
 * before each test and stopped after it. login builds the encrypted body, calls checkPassword
 * synchronously and returns the first row of the JSON array answer. The test checks that row for a
 * signed-in member or for a refusal.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.helpers.RequestEncryptor;
import backend.BackendStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Member login (J02) as UserLoginFragment sends it: a RequestEncryptor body through the app's ApiClient, whose
 * backend host the backend.url setting points at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginBackendTest {
    @Before
    public void setUp() {
        // Runs before each test so the ApiClient call below has a server to reach.
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Both a success and a refusal arrive as an array, and only its first object is returned.
     */
    private JsonObject login(String code, String password) throws Exception {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Code", code);
        fields.put("Password", password);
        fields.put("appName", "LantetorPay");
        // execute runs the call on this thread, so the answer is complete when it returns.
        // Retrofit's body() is null on a non-2xx status, so such a status surfaces here as a
        // NullPointerException.
        String answer = ApiClient.INSTANCE.getMemberService()
                .checkPassword(RequestEncryptor.INSTANCE.buildEncryptedBody(fields))
                .execute().body().string();
        JsonArray rows = JsonParser.parseString(answer).getAsJsonArray();
        return rows.get(0).getAsJsonObject();
    }

    @Test
    public void rightPasswordLogsInAndWrongOneIsRefused() throws Exception {
        // The phone number is accepted as the login code and yields member 1001 with code DS1001.
        JsonObject ok = login("9000000001", "pass@123");
        assertEquals(1001, ok.get("MemberId").getAsInt());
        assertEquals("DS1001", ok.get("MemberCode").getAsString());
        assertEquals(1, ok.get("MessageType").getAsInt());
        assertFalse(ok.get("G_Auth").getAsString().isEmpty());

        // The refusal row carries ress and no MemberId; this second login uses the member code
        // with a bad password.
        JsonObject refused = login("DS1001", "wrong");
        assertTrue(refused.has("ress"));
        assertFalse(refused.has("MemberId"));
    }
}
