/*
 * Lets the user choose an AEPS service and a fingerprint device, checks that the device's RD
 * service app is installed and reports the device, and then opens the matching service screen. The
 * two radio groups keep the serviceType and deviceName fields current. proceed either opens the
 * Play Store listing for a missing RD app or asks the installed app for device info, using request
 * code 1 for "mantra" and 2 for "morpho". onActivityResult looks inside the returned DeviceInfo
 * XML; if its dpId contains the device name, openService starts the service activity with "type"
 * and "device" extras, and otherwise a not-ready dialog is shown.
 */
package com.dornevia.digitalservices.aeps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornevia.digitalservices.R;

import app.helper.PreferenceStore;

import java.io.IOException;
import java.io.StringReader;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AepsDeviceSettingActivity extends AppCompatActivity {

    Context context;
    Activity hostActivity;
    Toolbar mToolbar;
    /**
     * This default is used until the user changes the device radio group; proceed acts only on
     * "morpho" or "mantra".
     */
    String deviceName = "morpho";
    /**
     * One of "be", "cw", "ms" or "apw"; openService ignores any other value.
     */
    String serviceType = "be";

    RadioButton balanceRadio;
    RadioButton cashRadio;
    RadioButton miniStatementRadio;
    RadioButton aadhaarPayRadio;
    RadioGroup serviceGroup;
    RadioGroup deviceGroup;
    RadioButton morphoRadio;
    RadioButton mantraRadio;
    Button mProceedButton;

    /**
     * Set in onCreate and used by proceed to check whether the RD service app is installed.
     */
    PackageManager packageManager;


    /**
     * Both intents name their package explicitly, and the two request codes let onActivityResult
     * tell which device answered.
     */
    private void launchDeviceInfo(String deviceName) {
        if (deviceName.equals("mantra")) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.mantra.rdservice");
            startActivityForResult(intent, 1);
        } else if (deviceName.equals("morpho")) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 2);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent; flag 0 asks for no
     * extra package data.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Maps the service code to its activity. An unknown code returns without starting anything,
     * and in each branch serviceTypeName equals the code passed in.
     */
    private void openService(String transactionType, String deviceName) {
        Intent openService = null;
        String serviceTypeName = "be";
        if (transactionType.equals("be")) {
            openService = new Intent(this, AepsBalanceEnquiryActivity.class);
            serviceTypeName = "be";
        }
        else if (transactionType.equals("cw")){
            openService = new Intent(this, AepsCashWithdrawalActivity.class);
            serviceTypeName = "cw";
        }
        else if (transactionType.equals("ms")){
            openService = new Intent(this, AepsMiniStatementActivity.class);
            serviceTypeName = "ms";
        }
        else if (transactionType.equals("apw")){
            openService = new Intent(this, AepsAadharPayActivity.class);
            serviceTypeName = "apw";
        }
        else
        {
            return;
        }

        // These are the extras that the service activity reads back; AepsCashWithdrawalActivity
        // does so in readIntentExtras.
        openService.putExtra("type", serviceTypeName);
        openService.putExtra("device", deviceName);
        startActivity(openService);
    }

    public void bindViews()
    {
        balanceRadio = findViewById(R.id.aeps_ds_be);
        cashRadio = findViewById(R.id.aeps_ds_cw);
        miniStatementRadio = findViewById(R.id.aeps_ds_ms);
        aadhaarPayRadio = findViewById(R.id.aeps_ds_apw);
        serviceGroup = findViewById(R.id.aeps_ds_services_group);
        deviceGroup = findViewById(R.id.aeps_ds_select_device_group);
        morphoRadio = findViewById(R.id.aeps_ds_morpho_device);
        mantraRadio = findViewById(R.id.aeps_ds_mantra_device);
        mProceedButton = findViewById(R.id.aeps_ds_proceed_button);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A result other than RESULT_OK is ignored and no message is shown.
            if (resultCode == RESULT_OK) {

                        Bundle extras = data.getExtras();
                        if (extras == null) return;
                        // DEVICE_INFO holds the RD service's XML device description.
                        String deviceInfo = extras.getString("DEVICE_INFO");
                        try {

                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                            DocumentBuilder db;

                            db = dbf.newDocumentBuilder();
                            InputSource is = new InputSource();
                            is.setCharacterStream(new StringReader(deviceInfo));
                            Document doc = db.parse(is);
                            NodeList nodeList = doc.getElementsByTagName("DeviceInfo");
                            if (nodeList.getLength() > 0) {
                                Element node = (Element) nodeList.item(0);
                                String dpId = node.getAttribute("dpId");
                                // Case-insensitive substring match on dpId, so a dpId containing
                                // "Mantra" in any letter case passes.
                                if (dpId.toLowerCase().indexOf("mantra") > -1) {
                                    openService(serviceType, deviceName);
                                } else {
                                    // The OK handler is empty; the dialog closes because
                                    // AlertDialog buttons dismiss it by default.
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                                    alertDialog.setMessage("Device Not Connected / Not Ready");
                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    Dialog popup = alertDialog.create();
                                    popup.setCancelable(true);
                                    popup.show();
                                }
                            }
                        } catch (IOException e) {
                            // Parse errors are only logged, and the user stays on this screen
                            // without feedback.
                            e.printStackTrace();
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }

            }
        } else if (requestCode == 2) {
            // Same checks as the mantra branch but matching "morpho"; a mismatch also shows a
            // toast before the dialog.
            if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras == null) return;
                    String deviceInfo = extras.getString("DEVICE_INFO");
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(deviceInfo));
                        Document doc = db.parse(is);
                        NodeList nodeList = doc.getElementsByTagName("DeviceInfo");
                        if (nodeList.getLength() > 0) {
                            Element node = (Element) nodeList.item(0);
                            String dpId = node.getAttribute("dpId");
                            if (dpId.toLowerCase().indexOf("morpho") > -1) {
                                openService(serviceType, deviceName);
                            } else {
                                Toast.makeText(this, "Device Not ready", Toast.LENGTH_SHORT).show();
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                                alertDialog.setMessage("Device Not Connected / Not Ready");
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                Dialog popup = alertDialog.create();
                                popup.setCancelable(true);
                                popup.show();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_device_setting);
        context = this;
        hostActivity = this;
        mToolbar = findViewById(R.id.aeps_ds_toolbar);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        bindViews();
        packageManager = getPackageManager();

        serviceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each call re-reads every radio instead of using checkedId; if none is checked,
                // the previous serviceType is kept.
                if (balanceRadio.isChecked()) {
                    serviceType = "be";
                } else if (cashRadio.isChecked()) {
                    serviceType = "cw";
                } else if (miniStatementRadio.isChecked()) {
                    serviceType = "ms";
                } else if (aadhaarPayRadio.isChecked()) {
                    serviceType = "apw";
                }
            }
        });

        deviceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                // The same pattern as the service group; if neither device radio is checked,
                // deviceName keeps its previous value.
                if (morphoRadio.isChecked()) {

                    deviceName = "morpho";
                } else if (mantraRadio.isChecked()) {

                    deviceName = "mantra";
                }
            }
        });

        // Logs the stored member id and member code at debug level.
        Log.d("memId", PreferenceStore.getMemberId(context));
        Log.d("memCode", PreferenceStore.getMemberCode(context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public void proceed(View view) {
        // If the chosen device's RD app is missing, its Play Store page opens instead of the info
        // request; a device name other than the two shown does nothing.
        if (deviceName.equals("morpho")) {

            if (isPackageInstalled("com.scl.rdservice", packageManager))
                launchDeviceInfo(deviceName);
            else
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice&hl=en")));
        }
        else if (deviceName.equals("mantra")) {
            if (isPackageInstalled("com.mantra.rdservice", packageManager))
                launchDeviceInfo(deviceName);
            else
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice&hl=en")));
        }
    }
}
