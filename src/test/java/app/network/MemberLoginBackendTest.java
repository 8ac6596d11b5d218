package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Retrofit;

/** Member login (J02) through the app's MemberApiService, its backend host pointed at the stand-in by backend.url. */
public class MemberLoginBackendTest {
    private MemberApiService service;

    @Before
    public void setUp() {
        BackendStandIn.start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(BackendHost.interceptor).build();
        service = new Retrofit.Builder().baseUrl("https://api.portal.example/api/Masters/").client(client).build()
                .create(MemberApiService.class);
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private JsonObject login(String code, String password) throws Exception {
        JsonObject plain = new JsonObject();
        plain.addProperty("Code", code);
        plain.addProperty("Password", password);
        plain.addProperty("appName", "LantetorPay");
        JsonObject sealed = new JsonObject();
        sealed.addProperty("Data", BackendStandIn.encrypt(plain.toString()));
        RequestBody body = RequestBody.create(sealed.toString(), MediaType.get("application/json"));
        String answer = service.postToEndpointCall("V1_MemberLogin_Ver2", body).execute().body().string();
        JsonArray rows = JsonParser.parseString(answer).getAsJsonArray();
        return rows.get(0).getAsJsonObject();
    }

    @Test
    public void rightPasswordLogsInAndWrongOneIsRefused() throws Exception {
        JsonObject ok = login("9000000001", "pass@123");
        assertEquals(1001, ok.get("MemberId").getAsInt());
        assertEquals("DS1001", ok.get("MemberCode").getAsString());
        assertEquals(1, ok.get("MessageType").getAsInt());
        assertFalse(ok.get("G_Auth").getAsString().isEmpty());

        JsonObject refused = login("DS1001", "wrong");
        assertTrue(refused.has("ress"));
        assertFalse(refused.has("MemberId"));
    }
}
