/*
 * Exercises the BAV bill route without its screens. UtilityBillPaymentBavViewModel posts the
 * operator-list request and the bill fetch, and the test reads the LiveData values once Jobs.await
 * sees them set. The first biller's code feeds the fetch, and the fetched bill's Netamount and
 * TxnId feed a payment that is posted twice through the member service. The first payment must
 * answer code 200 and lower MainWallet by the net amount. The second, with the same TxnId, must
 * answer "txn id not found".
 */
package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.helpers.RequestEncryptor;
import app.network.ApiClient;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.pojos.utilitybillpayments.BbpsOperatorListData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Result;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import viewmodels.UtilityBillPaymentBavViewModel;

/**
 * Bill payment on the BAV route (J15) as its screens run it: the biller list and the bill fetch through
 * UtilityBillPaymentBavViewModel, the payment as UtilityBillViewerBavActivity posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BavBillPaymentTest {
    /**
     * Each endpoint name is appended to this base URL.
     */
    private static final String MASTERS = "https://api.billservice.example/api/Masters/";

    @Before
    public void setUp() {
        Jobs.signIn("DS1001");
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /** The text a boxed kotlin.Result holds (the view model's LiveData values reach Java boxed). */
    private static JsonObject json(Object result) throws Exception {
        // kotlin.Result is an inline class, so Java receives the boxed wrapper, and its unbox-impl
        // method returns the value it holds. A failed Result holds a failure object instead of a
        // String, and the assertion's message then prints it.
        Object value = Result.class.getMethod("unbox-impl").invoke(result);
        assertTrue(String.valueOf(value), value instanceof String);
        return JsonParser.parseString((String) value).getAsJsonObject();
    }

    private static Map<String, Object> fields(String... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments alternate key and value; an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException for the last key.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void electricityBillIsListedFetchedAndPaidOnce() throws Exception {
        UtilityBillPaymentBavViewModel model = new UtilityBillPaymentBavViewModel();
        model.postRequest(MASTERS + "V1_BBPS_OperatorList_api3_Bav_Ver4",
                RequestEncryptor.INSTANCE.buildEncryptedBody(fields("CategoryName", "Electricity", "MemberId", "1001")));
        // The response LiveData is polled until it holds a value.
        JsonObject list = json(Jobs.await(model.getResponse()::getValue));
        List<BbpsOperatorListData> billers = new Gson().fromJson(list.get("data").toString(),
                new TypeToken<List<BbpsOperatorListData>>() {}.getType());
        // Only the first biller is used, and its category must match the one requested.
        BbpsOperatorListData biller = billers.get(0);
        assertEquals("Electricity", biller.getCategory());

        model.fetchBill(MASTERS + "V1_Utility_BIllFetch_Bav_Ver4", RequestEncryptor.INSTANCE.buildEncryptedBody(
                fields("MemberId", "1001", "param1", "12345678", "operatorId", biller.getBillerCode())));
        JsonObject bill = json(Jobs.await(model.getFetchResult()::getValue)).getAsJsonObject("data");
        // Once the fetch result is set, the loading flag must be false again.
        assertEquals(Boolean.FALSE, model.getLoading().getValue());

        // The balance is read before paying. For example, a 1000.0 balance and a Netamount of 250
        // must leave 750.0.
        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        String amount = bill.get("Netamount").getAsString();
        Map<String, Object> pay = fields("MemberId", "1001", "canumber", "12345678", "operatorId", biller.getBillerCode(),
                "amount", amount, "TxnId", bill.get("TxnId").getAsString(), "TransactionPassword", "123456");
        JsonObject paid = post(pay);
        assertEquals("200", paid.get("Code").getAsString());
        assertEquals(before - Double.parseDouble(amount), BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
        // Posting the same body again, with the same TxnId, is refused once the bill is paid.
        assertEquals("txn id not found", post(pay).get("message").getAsString());
    }

    private static JsonObject post(Map<String, Object> fields) throws Exception {
        // Retrofit's body() is null for an unsuccessful HTTP status, which would end the test with
        // a NullPointerException.
        retrofit2.Response<okhttp3.ResponseBody> answer = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) ->
                ApiClient.INSTANCE.getMemberService().postRawPayloadToUrl(MASTERS + "V1_Utility_BIllPay_Bav_Ver4",
                        RequestEncryptor.INSTANCE.buildEncryptedBody(fields), cont));
        return JsonParser.parseString(answer.body().string()).getAsJsonObject();
    }
}
