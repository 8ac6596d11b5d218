/*
 * Sends a logging payload to one of two endpoints chosen from the map. send installs the network
 * checks and response listener before calling execute, so both are set for this request.
 */
package logging;

import com.cashfree.pg.network.b_2;
import com.cashfree.pg.network.h_2;
import com.cashfree.pg.network.m_2;
import com.cashfree.pg.network.n_2;
import com.cashfree.pg.network.p_2;

import config.SdkConfig;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class LoggingRequest extends m_2 {

    public LoggingRequest(ExecutorService executor) {
        super("CFLoggingRequest", b_2.APPLICATION_JSON, new n_2(),executor);
    }

    public void send(SdkConfig sdkConfig, Map map, p_2 responseListener, h_2 networkChecks) {
        setNetworkChecks(networkChecks);
        setResponseListener(responseListener);
        String url ;
        // orderToken wins when both keys are present, selecting the exception-reporting endpoint;
        // otherwise payment_session_id goes to analytics, and if that key is also absent the text
        // null is appended to the URL.
        if(map.containsKey("orderToken"))
            url = buildSentryUrl((String) map.get("orderToken"), sdkConfig.getEnvironment());
        else
            url = buildAnalyticsUrl((String) map.get("payment_session_id"));
        super.execute(url, sdkConfig, map);
    }

    public String buildSentryUrl(String orderToken, String sdkEnv) {
        String url;
        // Only the exact, case-sensitive value SANDBOX selects the test host; any other
        // environment, including sandbox in lower case, uses production.
        if (sdkEnv.equals("SANDBOX")) {
            url = "https://payments-test.cashfree.com/pgbillpayuiapi/exceptions/sentry/v1/androidParseDataToSentry/";
        } else {
            url = "https://payments.cashfree.com/pgbillpayuiapi/exceptions/sentry/v1/androidParseDataToSentry/";
        }
        return url + orderToken;
    }

    public String buildAnalyticsUrl(String sessionId) {
        return "https://receiver.cashfree.com/pgnextgenconsumer/analytics/external/v1/android/" + sessionId;
    }

    @Override
    public String getDescription() {
        return "CFLoggingRequest";
    }
}
