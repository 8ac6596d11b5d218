/*
 * Holds one IMPS_MAPPING row as a value object: the constructor sets all eleven fields and only
 * getters follow, so an instance never changes after creation. Boxed types let every column be
 * absent, and ImpsMappingDao reads and writes rows through these getters and this constructor.
 */
package database;

public class ImpsMapping {

    private String ifsc;
    private Integer impsStatus;
    private Integer defaultIfscStatus;
    private String bankName;
    /**
     * Booleans here are stored by the DAO as INTEGER 1 or 0 and read back as true for any non-zero
     * value.
     */
    private Boolean isActive;
    private Integer verifyStatus;
    private String defaultIifscCode;
    private Boolean aepsStatus;
    private Integer nbin;
    private Boolean nbinStatus;
    private Integer impsNbin;

    /**
     * Parameter order matches IMPS_MAPPING column order, which ImpsMappingDao.readEntity relies
     * on; swapping two parameters of the same type would mix columns without any compile error.
     */
    public ImpsMapping(String ifsc, Integer impsStatus, Integer defaultIfscStatus, String bankName, Boolean isActive, Integer verifyStatus,
                       String defaultIifscCode, Boolean aepsStatus, Integer nbin, Boolean nbinStatus, Integer impsNbin) {
        this.ifsc = ifsc;
        this.impsStatus = impsStatus;
        this.defaultIfscStatus = defaultIfscStatus;
        this.bankName = bankName;
        this.isActive = isActive;
        this.verifyStatus = verifyStatus;
        this.defaultIifscCode = defaultIifscCode;
        this.aepsStatus = aepsStatus;
        this.nbin = nbin;
        this.nbinStatus = nbinStatus;
        this.impsNbin = impsNbin;
    }

    public String getIfsc() {
        return ifsc;
    }

    public Integer getImpsStatus() {
        return impsStatus;
    }

    public Integer getDefaultIfscStatus() {
        return defaultIfscStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public String getDefaultIifscCode() {
        return defaultIifscCode;
    }

    public Boolean getAepsStatus() {
        return aepsStatus;
    }

    public Integer getNbin() {
        return nbin;
    }

    public Boolean getNbinStatus() {
        return nbinStatus;
    }

    public Integer getImpsNbin() {
        return impsNbin;
    }
}
