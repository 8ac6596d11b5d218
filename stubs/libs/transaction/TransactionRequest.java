// Stand-in for the Fino card SDK's transaction record (transaction.TransactionRequest), written from
// the app's calls: the fields of one card transaction request, kept by name, which the SDK's
// transaction screen (MainTransactionActivity.transactionDetails) holds for its receipt.
package transaction;

import java.util.LinkedHashMap;
import java.util.Map;

public class TransactionRequest {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setTerminalId(String value) {
        fields.put("TerminalId", value);
    }

    public void setProductCode(String value) {
        fields.put("ProductCode", value);
    }

    public void setFraudScore(String value) {
        fields.put("FraudScore", value);
    }

    public void setAmount(String value) {
        fields.put("Amount", value);
    }

    public void setCardAcceptorId(String value) {
        fields.put("CardAcceptorId", value);
    }

    public void setCardAcceptorNameLocation(String value) {
        fields.put("CardAcceptorNameLocation", value);
    }

    public void setPosDataCode(String value) {
        fields.put("PosDataCode", value);
    }

    public void setMerchantPostalCode(String value) {
        fields.put("MerchantPostalCode", value);
    }

    public void setMerchantAddress(String value) {
        fields.put("MerchantAddress", value);
    }

    public void setPinData(String value) {
        fields.put("PinData", value);
    }

    public void setTrack2Data(String value) {
        fields.put("Track2Data", value);
    }

    public void setCreditDebitFlag(String value) {
        fields.put("CreditDebitFlag", value);
    }

    public void setTransactionDate(String value) {
        fields.put("TransactionDate", value);
    }

    public void setTransactionTime(String value) {
        fields.put("TransactionTime", value);
    }

    public void setChargeAmount(String value) {
        fields.put("ChargeAmount", value);
    }

    public void setClientId(String value) {
        fields.put("ClientId", value);
    }

    public void setCostCenter(String value) {
        fields.put("CostCenter", value);
    }

    public void setCurrency(String value) {
        fields.put("Currency", value);
    }

    public void setMobileNumber(String value) {
        fields.put("MobileNumber", value);
    }

    public void setCardSequenceNumberEmv(String value) {
        fields.put("CardSequenceNumberEmv", value);
    }

    public void setChipDataEmv(String value) {
        fields.put("ChipDataEmv", value);
    }

    public void setIsEmv(String value) {
        fields.put("IsEmv", value);
    }

    public void setAppId(String value) {
        fields.put("AppId", value);
    }

    public void setExtraField1(String value) {
        fields.put("ExtraField1", value);
    }

    public void setExtraField2(String value) {
        fields.put("ExtraField2", value);
    }

    public void setExtraField3(String value) {
        fields.put("ExtraField3", value);
    }

    public void setExtraField4(String value) {
        fields.put("ExtraField4", value);
    }

    public void setExtraField5(String value) {
        fields.put("ExtraField5", value);
    }
}
