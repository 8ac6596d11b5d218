/*
 * Checks MemberLoginHelper.fetchMemberInfo against BackendStandIn. A login through ApiClient gets
 * a session token. recheck stores the member id and that token in PreferenceStore, calls the
 * helper, and waits for a listener callback. A later login of the same member issues a new token
 * and drops the first from the sessions in force, so a recheck with the first is answered with
 * "Authantication Failed".
 */
package member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.activity.ComponentActivity;
import app.helper.PreferenceStore;
import app.helpers.RequestEncryptor;
import app.network.ApiClient;
import backend.BackendStandIn;
import com.dornevia.digitalservices.moshi.MemberInfoResponseModel;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The member re-check that the splash and the login make (J01, J02): MemberLoginHelper asks the backend stand-in
 * for the stored member with the session of its login; a session that a later login replaced is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberRecheckBackendTest {
    private ComponentActivity activity;
    private MemberInfoResponseModel info;
    /**
     * info and failure are set only from the listener callbacks; recheck clears both before each
     * call so the wait loop can tell when a reply came.
     */
    private String failure;

    @Before
    public void setUp() {
        // start() resets the members and the issued sessions, so each test logs in from the
        // initial state.
        BackendStandIn.start();
        // The bare ComponentActivity serves as both activity arguments fetchMemberInfo takes.
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /** Logs in as UserLoginFragment does and returns the session (G_Auth). */
    private String login(String code, String password) throws Exception {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Code", code);
        fields.put("Password", password);
        fields.put("appName", "LantetorPay");
        // The fields are sealed by RequestEncryptor into a Data body, which BackendStandIn
        // decrypts and merges into the request parameters.
        String answer = ApiClient.INSTANCE.getMemberService().checkPassword(RequestEncryptor.INSTANCE.buildEncryptedBody(fields)).execute().body().string();
        // The reply is a JSON array; its first object's G_Auth is the session token the backend
        // issued.
        return JsonParser.parseString(answer).getAsJsonArray().get(0).getAsJsonObject().get("G_Auth").getAsString();
    }

    private void recheck(String memberId, String session) throws InterruptedException {
        // fetchMemberInfo is given no id or token directly, so both go through PreferenceStore
        // before the call.
        PreferenceStore.setMemberId(activity, memberId);
        PreferenceStore.setAuthName(activity, session);
        info = null;
        failure = null;
        MemberLoginHelper.INSTANCE.fetchMemberInfo(activity, activity, ApiClient.INSTANCE.getMemberService(),
                new MemberLoginHelper.MemberInfoListener() {
                    @Override public void onSuccess(MemberInfoResponseModel memberInfo) { info = memberInfo; }
                    @Override public void onFailure(String errorMessage) { failure = errorMessage; }
                    @Override public void onError(String errorMessage) { failure = errorMessage; }
                });
        // At most 200 rounds of idling and 25 ms sleeps, about 5 seconds. Each round runs
        // callbacks posted to the main looper and stops as soon as either field is set.
        for (int i = 0; i < 200 && info == null && failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void currentSessionGetsTheMemberAndAReplacedOneIsRefused() throws Exception {
        String first = login("DS1002", "pass@456");
        recheck("1002", first);
        assertNull(failure);
        assertNotNull(info);
        assertEquals(Integer.valueOf(1), info.getIsActive());
        assertEquals(Integer.valueOf(0), info.getIsKycDone());
        assertEquals("Ravi Kumar", info.getMemberName());
        // The member's own record: sponsored by DS1001, joined 05/01/2024, in the first (bronze) autopool.
        assertEquals("DS1001", info.getSponsor_MemberCode());
        assertEquals("Asha Verma", info.getSponsorName());
        assertEquals("05/01/2024", info.getDOJ());
        assertEquals(Integer.valueOf(1), info.getIsBronzeClubMember());

        // The mobile 9000000002 names the same member as DS1002, so this login replaces the first
        // session token, and that token stops counting as in force.
        login("9000000002", "pass@456");
        recheck("1002", first);
        assertNull(info);
        // The failure text doubles as the assertion message when the check fails.
        assertTrue(failure, failure.contains("Authantication Failed"));
    }
}
