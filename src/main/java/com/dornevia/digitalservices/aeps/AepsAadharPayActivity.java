package com.dornevia.digitalservices.aeps;

/**
 * Aadhaar Pay, opened by AepsDeviceSettingActivity with type "apw": the same Aadhaar, bank, amount
 * and fingerprint capture flow as the cash withdrawal screen.
 */
public class AepsAadharPayActivity extends AepsCashWithdrawalActivity {
}
