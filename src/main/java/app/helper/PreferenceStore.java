/*
 * Reads and writes the signed-in member's profile, feature flags and KYC, AEPS, DMT and mATM state
 * as key-value pairs in one private SharedPreferences file named BANK. Each string getter returns
 * an empty string and each int getter returns 0 when its key was never written. Each setter opens
 * an editor, puts one value and calls apply(). The methods near the end forward to earlier getters
 * under other names, so both names read the same key.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceStore {
    /**
     * Every accessor goes through here, so all keys share the file named BANK; MODE_PRIVATE keeps
     * that file to this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("BANK", Context.MODE_PRIVATE);
    }

    /* LOGIN */
    /* user name */
    public static String getMemberName(Context context) {
        // Returns an empty string, not null, when no name is stored, so an absent name and a
        // stored empty name look the same to callers.
        return getPreferences(context).getString("member_name", "");
    }

    public static void setMemberName(Context context, String memberName) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("member_name", memberName);
        // apply() returns before the disk write finishes, but a getter called right after already
        // sees the new value, because the in-memory map is updated first.
        editor.apply();
    }

    /* member code */
    public static String getMemberCode(Context context) {
        // Key strings such as member_code identify the stored data: renaming one makes values
        // saved under the old key unreadable, and the getter falls back to its default.
        return getPreferences(context).getString("member_code", "");
    }

    public static void setMemberCode(Context context, String memberCode) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("member_code", memberCode);
        editor.apply();
    }

    /* member type */
    public static String getMemberType(Context context) {
        // The type is stored as free text; nothing here checks it against a fixed set of values.
        return getPreferences(context).getString("member_type", "");
    }
    public static void setMemberType(Context context, String type) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("member_type", type);
        editor.apply();
    }

    /* member package */
    public static String getMemberPackage(Context context) {
        return getPreferences(context).getString("member_package", "");
    }


    public static void setMemberPackage(Context context, String memberPackage) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("member_package", memberPackage);
        editor.apply();
    }

    /* member id */
    public static String getMemberId(Context context) {
        // member_id is also returned by getLoginId further down, so both names read one stored
        // value.
        return getPreferences(context).getString("member_id", "");
    }

    public static void setMemberId(Context context, String memberId) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("member_id", memberId);
        editor.apply();
    }

    /* member membership */
    public static String getMembership(Context context) {
        return getPreferences(context).getString("membership", "");
    }


    public static void setMembership(Context context, String membership) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("membership", membership);
        editor.apply();
    }

    /* branch id */
    public static String getBranchId(Context context) {
        // Kept as a string and never parsed, so a numeric ID keeps any leading zeros.
        return getPreferences(context).getString("branch_id", "");
    }

    public static void setBranchId(Context context, String branchId) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("branch_id", branchId);
        editor.apply();
    }

    /* auth name */
    public static String getAuthName(Context context) {
        return getPreferences(context).getString("auth_name", "");
    }

    public static void setAuthName(Context context, String authName) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("auth_name", authName);
        editor.apply();
    }

    /* is logged in */
    public static boolean isLoginStatus(Context context) {
        // Stored as a boolean under login_status; reading this key with getInt or getString would
        // throw ClassCastException, so the key must stay boolean-only.
        return getPreferences(context).getBoolean("login_status", Boolean.parseBoolean(""));
    }

    public static void setLoginStatus(Context context, boolean status) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("login_status", status);
        // clearAll drops this key together with all the others in the file, so the status then
        // reads as the getter's default.
        editor.apply();
    }

    /* Member Info data */
    public static String getMemberInfo(Context context) {
        // The key is the literal text getMemberInfo, which matches the getter's name rather than
        // the snake_case used elsewhere; both methods must keep it identical.
        return getPreferences(context).getString("getMemberInfo", "");
    }

    public static void setMemberInfo(Context context, String memberInfoData) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // The whole member info payload goes in as one string; any structure inside it is left to
        // the caller.
        editor.putString("getMemberInfo", memberInfoData);
        editor.apply();
    }

    public static String getPassCode(Context context) {
        return getPreferences(context).getString("pass_code", "");
    }

    public static void setPassCode(Context context, String passCode) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("pass_code", passCode);
        editor.apply();
    }

    public static String getReferralBy(Context context) {
        // referral_by holds the referrer as text and reads as empty when no referral was stored.
        return getPreferences(context).getString("referral_by", "");
    }

    public static void setReferralBy(Context context, String referralBy) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("referral_by", referralBy);
        editor.apply();
    }

    public static String getPremiumAmount(Context context) {
        // The premium amount is kept as text, so arithmetic needs parsing by the caller, and an
        // unset value reads as empty rather than zero.
        return getPreferences(context).getString("premium_amount", "");
    }

    public static void setPremiumAmount(Context context, String premiumAmount) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("premium_amount", premiumAmount);
        editor.apply();
    }

    public static String getSendMoneySecurityPin(Context context) {
        return getPreferences(context).getString("send_money_security_pin", "");
    }

    public static String getSavingBalance(Context context) {
        // The balance is kept as text; callers that parse it must handle the unset case before
        // parsing.
        return getPreferences(context).getString("saving_balance", "");
    }

    public static void setSavingBalance(Context context, String savingBalance) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("saving_balance", savingBalance);
        editor.apply();
    }

    public static String getPassword(Context context) {
        return getPreferences(context).getString("password", "");
    }

    public static String getMemberPhone(Context context) {
        // member_phone also backs getRetailerNumber and getCustomerNumber, so a change here shows
        // through all three.
        return getPreferences(context).getString("member_phone", "");
    }

    public static void setMemberPhone(Context context, String memberPhone) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("member_phone", memberPhone);
        editor.apply();
    }

    public static void setPassword(Context context, String pass) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("password", pass);
        editor.apply();
    }

    public static boolean isMobiQrAppGenerated(Context context) {
        // Reads the same key as isAppQrGenerated below; mobiQrAppGenerated is camelCase and must
        // match setMobiQrAppGenerated exactly.
        return getPreferences(context).getBoolean("mobiQrAppGenerated", Boolean.parseBoolean(""));
    }

    public static void setMobiQrAppGenerated(Context context, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("mobiQrAppGenerated", value);
        editor.apply();
    }

    public static void setSponsorCode(Context context, String code) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("sponsorCode", code);
        editor.apply();
    }
    public static String getSponsorCode(final Context context) {
        // sponsorCode and sponsorName are separate keys, so setting one leaves the other
        // unchanged.
        return getPreferences(context).getString("sponsorCode", "");
    }
    public static void setSponsorName(Context context, String code) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("sponsorName", code);
        editor.apply();
    }
    public static String getSponsorName(final Context context) {
        return getPreferences(context).getString("sponsorName", "");
    }

    public static int getLoginAs(Context context) {
        // login_as is an int whose default 0 is what callers get before any value is stored;
        // getLoginType forwards here.
        return getPreferences(context).getInt("login_as", 0);
    }
    public static void setLoginAs(Context context, int loginAs) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("login_as", loginAs);
        editor.apply();
    }

    public static int getIsPremium(Context context) {
        // is_premium is an int flag, not a boolean, so 0 means unset or off, and any other stored
        // number is passed through unchanged.
        return getPreferences(context).getInt("is_premium", 0);
    }
    public static void setIsPremium(Context context, int isPremium) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("is_premium", isPremium);
        editor.apply();
    }
    public static int getIsBioMetricEnabled(Context context) {
        // IsBioMetricEnabled is an int, so toggles must be stored as numbers such as 0 or 1; a
        // putBoolean under this key would make getInt throw ClassCastException.
        return getPreferences(context).getInt("IsBioMetricEnabled", 0);
    }
    public static void setIsBioMetricEnabled(Context context, int isBioMetricEnabled) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsBioMetricEnabled", isBioMetricEnabled);
        editor.apply();
    }
    /**
     * getPasscodeEnabled and getIsPasscodeEnabled read the same IsPasscodeEnabled key, so they
     * always agree.
     */
    public static int getPasscodeEnabled(Context context) {
        return getPreferences(context).getInt("IsPasscodeEnabled", 0);
    }
    public static int getIsPasscodeEnabled(Context context) {
        return getPreferences(context).getInt("IsPasscodeEnabled", 0);
    }
    public static void setIsPasscodeEnabled(Context context, int isPasscodeEnabled) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsPasscodeEnabled", isPasscodeEnabled);
        editor.apply();
    }

    public static int getUpiServiceActive(Context ctx) {
        // The UPI and KYC flags below use snake_case keys, unlike the capitalised Is-prefixed keys
        // elsewhere; each getter must use its setter's exact spelling.
        return getPreferences(ctx).getInt("upi_service_active", 0);
    }
    public static void setUpiServiceActive(Context ctx, int active) {
        SharedPreferences.Editor editor = getPreferences(ctx).edit();
        editor.putInt("upi_service_active", active);
        editor.apply();
    }
    public static int getKycApproved(Context ctx) {
        return getPreferences(ctx).getInt("kyc_approved", 0);
    }
    public static void setKycApproved(Context ctx, int approved) {
        SharedPreferences.Editor editor = getPreferences(ctx).edit();
        editor.putInt("kyc_approved", approved);
        editor.apply();
    }
    public static int getKycDone(Context ctx) {
        return getPreferences(ctx).getInt("kyc_done", 0);
    }
    public static void setKycDone(Context ctx, int done) {
        SharedPreferences.Editor editor = getPreferences(ctx).edit();
        editor.putInt("kyc_done", done);
        editor.apply();
    }

    public static void setProfilePath(Context context, String profilePath) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("ProfilePath", profilePath);
        // ProfilePath holds whatever path string is given; nothing here checks that a file exists
        // there.
        editor.apply();
    }

    public static String getProfilePath(final Context context) {
        return getPreferences(context).getString("ProfilePath", "");
    }

    public static void setIsCscProgramActive(Context context, int IsCSCProgramActive) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsCSCProgramActive", IsCSCProgramActive);
        editor.apply();
    }

    public static int getIsCscProgramActive(Context context) {
        // The key IsCSCProgramActive keeps its mixed case while the method names use Csc; the key
        // text, not the method name, has to stay fixed.
        return getPreferences(context).getInt("IsCSCProgramActive", 0);
    }

    public static void setDefaultValue(Context context, String defaultValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("", defaultValue);
        editor.apply();
    }

    public static void setDoj(Context context, String doj) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // DOJ is read by both getDoj and getDOJ, which differ only in case.
        editor.putString("DOJ", doj);
        editor.apply();
    }

    public static String getDoj(final Context context) {
        return getPreferences(context).getString("DOJ", "");
    }

    public static void setKycLater(Context context, int kycLater) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("kyc_later", kycLater);
        editor.apply();
    }

    public static int getKycLater(Context context) {
        // kyc_later defaults to 0 when unset, like every int flag here.
        return getPreferences(context).getInt("kyc_later", 0);
    }

    public static void clearAll(Context context) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        // clear() removes every key in the BANK file, including login status and the KYC and
        // service flags, not just the member fields; it is queued by apply() like the single
        // writes.
        edit.clear();
        edit.apply();
    }

    public static int getIsDmtActive(Context context) {
        return getPreferences(context).getInt("IsDMTActive", 0);
    }

    public static void setIsDmtActive(Context context, int IsDMTActive) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsDMTActive", IsDMTActive);
        editor.apply();
    }

    public static void setIsKycRequestSent(Context context, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsKycRequestSent", value);
        editor.apply();
    }

    public static String getCommissionWallet(Context ctx) {
        return getPreferences(ctx).getString("commissionWallet", "");
    }

    public static void setCommissionWallet(Context context, String commissionWallet) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("commissionWallet", commissionWallet);
        editor.apply();
    }

    public static void setCscMerchantCode(Context context, String csc_merchant_code) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("csc_merchantCode", csc_merchant_code);
        // csc_merchantCode is separate from aeps_merchant_code, so this setter does not change
        // what getAepsMerchantCode or getMerchantUserName return.
        editor.apply();
    }

    public static String getAepsMerchantCode(final Context context) {
        return getPreferences(context).getString("aeps_merchant_code",
                "");
    }

    public static void setAepsFee(Context context, String aepsFee) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("aeps_fee", aepsFee);
        editor.apply();
    }

    public static void setIsAepsIcici(Context context, int IsAepsICICI) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsAepsIcici", IsAepsICICI);
        editor.apply();
    }

    public static void setIsAepsApproved(Context context, int isAEPSApproved) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsAepsApproved", isAEPSApproved);
        editor.apply();
    }

    public static void setIsKycRejected(Context context, int isKycRejected) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // The key IsKYCRejected keeps an upper-case KYC and must match getIsKycRejected, which
        // reads it with a default of 0.
        editor.putInt("IsKYCRejected", isKycRejected);
        editor.apply();
    }

    public static void setDmtCid(Context context, int dmtCid) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // DMT_CID is an int read back by getDmtCid; a missing key reads as 0, which callers cannot
        // tell apart from a stored 0.
        editor.putInt("DMT_CID", dmtCid);
        editor.apply();
    }

    public static void setIsBankAccount(Context context, int isBankAccount) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsBankAccount", isBankAccount);
        editor.apply();
    }

    public static int getIsKycRejected(final Context context) {
        return getPreferences(context).getInt("IsKYCRejected", 0);
    }

    public static String getAepsMerchantPin(final Context context) {
        return getPreferences(context).getString("aeps_merchant_pin", "");
    }

    public static void setIsMatmActive(Context context, int isMatmActive) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // IsMAtmActive, IsMATMServiceActive and IsMAtmRequestSend are three separate keys with
        // different capitalisation, so each must be spelled exactly as here.
        editor.putInt("IsMAtmActive", isMatmActive);
        editor.apply();
    }

    public static void setIsMatmServiceActive(Context context, int isMATMServiceActive) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsMATMServiceActive", isMATMServiceActive);
        editor.apply();
    }

    public static void setIsMatmRequestSend(Context context, int isMatmRequestSend) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("IsMAtmRequestSend", isMatmRequestSend);
        editor.apply();
    }

    public static int getIsMatmActive(final Context context) {
        return getPreferences(context).getInt("IsMAtmActive", 0);
    }

    public static int getDmtCid(final Context context) {
        return getPreferences(context).getInt("DMT_CID", 0);
    }

    /* names other screens read the same values under */
    public static String getDOJ(final Context context) {
        return getDoj(context);
    }

    public static String getHeaderAuthName(Context context) {
        return getAuthName(context);
    }

    /**
     * Returns member_id, so the login ID and the member ID are one stored value.
     */
    public static String getLoginId(Context context) {
        return getMemberId(context);
    }

    /**
     * Returns the same int as getLoginAs, which is 0 when unset.
     */
    public static int getLoginType(Context context) {
        return getLoginAs(context);
    }

    public static String getRetailerName(Context context) {
        return getMemberName(context);
    }

    public static String getRetailerNumber(Context context) {
        return getMemberPhone(context);
    }

    public static String getCustomerNumber(Context context) {
        // The customer and retailer numbers both resolve to member_phone, so they are always
        // equal.
        return getMemberPhone(context);
    }

    public static String getMerchantUserName(final Context context) {
        // The merchant user name and PIN come from the aeps_merchant_code and aeps_merchant_pin
        // keys.
        return getAepsMerchantCode(context);
    }

    public static String getMerchantPin(final Context context) {
        return getAepsMerchantPin(context);
    }

    public static boolean isAppQrGenerated(Context context) {
        return isMobiQrAppGenerated(context);
    }

    public static void setAuthToken(Context context, String authToken) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Writes under auth_name, the key setAuthName uses, so whichever of the two ran last
        // decides what getAuthName and getHeaderAuthName return.
        editor.putString("auth_name", authToken);
        editor.apply();
    }

    public static void setTransactionData(Context context, String transactionData) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // transaction_data keeps only the latest value, replaced on each call until clearAll
        // removes it.
        editor.putString("transaction_data", transactionData);
        editor.apply();
    }

}
