package com.dornevia.digitalservices.aeps;

/**
 * AEPS balance enquiry, opened by AepsDeviceSettingActivity with type "be": the same Aadhaar,
 * bank and fingerprint capture flow as the mini statement screen.
 */
public class AepsBalanceEnquiryActivity extends AepsMiniStatementActivity {
}
