/*
 * Posts mobile and DTH recharge requests directly through ApiClient's member service, with no
 * screen involved, and checks the JSON each answer returns. recharge builds the form map, turns it
 * into a request body with RequestBodyFactory, blocks on the suspend postToEndpoint call on the IO
 * dispatcher and parses the response body. One test sums two successful debits from MainWallet.
 * The other sends three requests to the secondary endpoint that differ from a valid one in one
 * field each, and reads each refusal message.
 */
package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;

import api.ApiUrls;
import app.network.ApiClient;
import app.network.RequestBodyFactory;
import backend.BackendStandIn;
import backend.Jobs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

/**
 * Mobile (J12) and DTH (J13) recharge submits as MobileRechargeFragment and DthServicePayoutActivity post
 * them: the map sealed by RequestBodyFactory, to the ApiUrls endpoint, through ApiClient's member service.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeSubmitTest {
    @Before
    public void setUp() {
        Jobs.signIn("DS1001");
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private JsonObject recharge(String endpoint, String number, String operatorId, String amount, String pin)
            throws Exception {
        // LinkedHashMap keeps the fields in insertion order, so the body lists them in the order
        // they are put.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("MemberId", "1001");
        fields.put("MobileNo", number);
        fields.put("OperatorId", operatorId);
        // CircleId is fixed at 10 for every call; only the number, operator, amount and PIN vary.
        fields.put("CircleId", "10");
        fields.put("Amount", amount);
        fields.put("TransactionPassword", pin);
        // runBlocking bridges to the suspend function: the lambda receives the continuation cont
        // and passes it as postToEndpoint's last argument.
        Response<okhttp3.ResponseBody> answer = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) ->
                ApiClient.INSTANCE.getMemberService().postToEndpoint(endpoint, RequestBodyFactory.INSTANCE.toRequestBody(fields), cont));
        return JsonParser.parseString(answer.body().string()).getAsJsonObject();
    }

    @Test
    public void mobileAndDthRechargesAreDebitedFromTheMainWallet() throws Exception {
        // The baseline is read once for both calls: 199 + 300 = 499 is the expected total debit.
        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        assertEquals("200", recharge(ApiUrls.INSTANCE.primaryRechargeUrl(), "9812345678", "23", "199", "123456").get("Code").getAsString());
        assertEquals("200", recharge(ApiUrls.rechargeUserMobile, "30123456", "51", "300", "123456").get("Code").getAsString());
        // The 0.001 delta absorbs floating-point error in the double balance.
        assertEquals(before - 499, BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
    }

    @Test
    public void wrongPinBadNumberAndShortBalanceAreRefused() throws Exception {
        String secondary = ApiUrls.INSTANCE.secondaryRechargeUrl();
        // Each refusal changes one field only: PIN 0000, the five-digit number 12345, or the
        // amount 999999. That way each message points to that single cause.
        assertEquals("Invalid Transaction Password", recharge(secondary, "9812345678", "1", "99", "0000").get("message").getAsString());
        assertEquals("Invalid Mobile Number", recharge(secondary, "12345", "1", "99", "123456").get("message").getAsString());
        assertEquals("Insufficient Balance", recharge(secondary, "9812345678", "1", "999999", "123456").get("message").getAsString());
    }
}
