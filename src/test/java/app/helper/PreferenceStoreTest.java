/*
 * Checks the stored login in both directions under Robolectric. One test writes the member id,
 * auth name and login type through PreferenceStore, sends a request through an OkHttp client whose
 * HeaderInterceptor adds them as headers, and reads them back through the getters with other
 * names. The other test clears the login through SessionHandler and expects the launcher screen to
 * start.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import app.api.HeaderInterceptor;
import app.helpers.SessionHandler;
import com.dornevia.digitalservices.retrofit.MyApplication;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stored login that every backend call carries (HeaderInterceptor) and the logout that ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    /**
     * Both tests read and write the preferences through this application's context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the three values both tests start from; login type 1 is expected back as the header
     * text "1" and as the int 1.
     */
    private void logIn() {
        PreferenceStore.setMemberId(app, "1001");
        PreferenceStore.setAuthName(app, "token-abc");
        PreferenceStore.setLoginAs(app, 1);
    }

    @Test
    public void storedLoginGoesOutAsHeadersAndUnderItsOtherNames() throws Exception {
        logIn();
        // HeaderInterceptor is built with no context, so the application instance is set before
        // the call runs.
        MyApplication.Companion.setInstance((MyApplication) app);
        // A one-slot array lets the lambda below record the request, since a lambda may only
        // capture effectively final locals.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
                })
                .build();
        // The host is never reached, because the second interceptor answers before any connection
        // is made.
        client.newCall(new Request.Builder().url("https://api.portal.example/api/Masters/x").build()).execute();

        assertEquals("token-abc", seen[0].header("HeaderAuthName"));
        assertEquals("1", seen[0].header("LoginType"));
        assertEquals("1001", seen[0].header("LoginId"));
        // getLoginId, getHeaderAuthName and getLoginType must return what setMemberId, setAuthName
        // and setLoginAs stored.
        assertEquals("1001", PreferenceStore.getLoginId(app));
        assertEquals("token-abc", PreferenceStore.getHeaderAuthName(app));
        assertEquals(1, PreferenceStore.getLoginType(app));
    }

    @Test
    public void refusedSessionClearsTheLoginAndRestartsFromTheLauncher() {
        logIn();
        SessionHandler.INSTANCE.logoutAndRestart(app);

        // After logout the strings read back as empty and the login type as 0, not as the values
        // logIn wrote.
        assertEquals("", PreferenceStore.getMemberId(app));
        assertEquals("", PreferenceStore.getAuthName(app));
        assertEquals(0, PreferenceStore.getLoginAs(app));
        // Robolectric records the start instead of running the activity, so the intent can be
        // inspected here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dornevia.digitalservices.activity.StartupActivity", started.getComponent().getClassName());
    }
}
