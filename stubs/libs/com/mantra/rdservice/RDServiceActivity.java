// Stand-in for a fingerprint RD service app (the UIDAI intents in.gov.uidai.rdservice.fp.INFO and
// .CAPTURE that the AEPS screens send), written from the app's calls. No scanner is attached: INFO
// answers a DEVICE_INFO XML for a ready device, CAPTURE answers a PID_DATA XML whose counts and
// types come from the request's PID_OPTIONS and whose Data block encodes the request itself.
package com.mantra.rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RDServiceActivity extends Activity {

    private static final String DEVICE_INFO = "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.WIN.001\""
            + " rdsVer=\"1.0.0\" dc=\"%s\" mi=\"MFS100\" mc=\"\"><additional_info>"
            + "<Param name=\"srno\" value=\"%s\"/></additional_info></DeviceInfo>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String serial = "STANDIN" + Math.abs(getPackageName().hashCode());
        String deviceInfo = String.format(DEVICE_INFO, UUID.nameUUIDFromBytes(serial.getBytes()), serial);
        Intent result = new Intent();
        if ("in.gov.uidai.rdservice.fp.CAPTURE".equals(request.getAction())) {
            String options = request.getStringExtra("PID_OPTIONS");
            String opts = options == null ? "" : options;
            String data = Base64.encodeToString(opts.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            result.putExtra("PID_DATA", "<PidData><Resp errCode=\"0\" errInfo=\"Success\" fCount=\""
                    + attr(opts, "fCount", "1") + "\" fType=\"" + attr(opts, "fType", "0")
                    + "\" iCount=\"" + attr(opts, "iCount", "0") + "\" pCount=\"" + attr(opts, "pCount", "0")
                    + "\" nmPoints=\"30\" qScore=\"80\"/>" + deviceInfo
                    + "<Skey ci=\"20250101\">" + UUID.randomUUID() + "</Skey><Hmac>"
                    + Integer.toHexString(opts.hashCode()) + "</Hmac><Data type=\"X\">" + data
                    + "</Data></PidData>");
        } else {
            result.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Stand-in\"/>");
            result.putExtra("DEVICE_INFO", deviceInfo);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private static String attr(String xml, String name, String fallback) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : fallback;
    }
}
