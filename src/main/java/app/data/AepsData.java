package app.data;

/**
 * One AEPS request and its outcome: the customer's Aadhaar number, bank (name, NBIN) and captured
 * fingerprint (PidData) going out; amount, new balance, references, status and ClientRes coming
 * back. The status query fills the shared instance; the enquiry and withdrawal tasks a new one.
 */
public class AepsData {
    private static AepsData instance;

    private String aadhaarNo;
    private String bankName;
    private String nbin;
    private String pidData;
    private String amount;
    private String newBalance;
    private String referenceNo;
    private String txnReferenceNo;
    private String txnType;
    private String dateTime;
    private String status;
    private String clientRes;

    public static AepsData create() {
        return new AepsData();
    }

    public static synchronized AepsData getInstance() {
        if (instance == null) {
            instance = new AepsData();
        }
        return instance;
    }

    public String getAadhaarNo() {
        return aadhaarNo;
    }

    public void setAadhaarNo(String aadhaarNo) {
        this.aadhaarNo = aadhaarNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getNbin() {
        return nbin;
    }

    public String getPidData() {
        return pidData;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNewBalance(String newBalance) {
        this.newBalance = newBalance;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setTxnReferenceNo(String txnReferenceNo) {
        this.txnReferenceNo = txnReferenceNo;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setClientRes(String clientRes) {
        this.clientRes = clientRes;
    }
}
