package model;

/**
 * The client request that ClientValidationTask accepts (merchant, service, return URL, version,
 * amount, client reference and initiator), which every later BC API request of the session sends
 * again. One instance per process.
 */
public final class MerchantConfig {
    private static MerchantConfig instance;

    private String merchantId;
    private String serviceId;
    private String returnUrl;
    private String version;
    private String amount;
    private String clientRefId;
    private String clientInitiatorId;

    private MerchantConfig() {
    }

    public static synchronized MerchantConfig getInstance() {
        if (instance == null) {
            instance = new MerchantConfig();
        }
        return instance;
    }

    /** The config that the last client validation stored. */
    public static MerchantConfig fromStorage() {
        return getInstance();
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /** The client's return URL, where SendClientResponseTask posts the outcome. */
    public String getClientResponseUrl() {
        return returnUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAmount() {
        return amount;
    }

    /** The AEPS requests send the client's amount as TotalAmount. */
    public String getTotalAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClientRefId() {
        return clientRefId;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setClientInitiatorId(String clientInitiatorId) {
        this.clientInitiatorId = clientInitiatorId;
    }
}
