/*
 * Read-only record of twelve short-named string fields, each assigned once by the constructor and
 * exposed only through a getter.
 */
package com.dornevia.digitalservices.pojos;

public class PolicyPojo {
    private String id;
    private String pc;
    private String bi;
    private String plc;
    private String pti;
    private String pt;
    private String mi;
    private String pd;
    private String ia;
    private String ma;
    private String md;
    private String iap;

    /**
     * Parameters follow the field declaration order (id, pc, bi, plc, pti, pt, mi, pd, ia, ma, md,
     * iap). All twelve are Strings, so the compiler cannot catch two swapped arguments, and
     * callers must keep this order exactly.
     */
    public PolicyPojo(String id, String pc, String bi, String plc, String pti, String pt, String mi, String pd, String ia, String ma, String md, String iap) {
        this.id = id;
        this.pc = pc;
        this.bi = bi;
        this.plc = plc;
        this.pti = pti;
        this.pt = pt;
        this.mi = mi;
        this.pd = pd;
        this.ia = ia;
        this.ma = ma;
        this.md = md;
        this.iap = iap;
    }

    /**
     * Getters are listed alphabetically, not in field order, and each returns its field unchanged,
     * or null if null was passed.
     */
    public String getBi() {
        return bi;
    }
    public String getIa() {
        return ia;
    }
    public String getIap() {
        return iap;
    }
    public String getId() {
        return id;
    }
    public String getMa() {
        return ma;
    }
    public String getMd() {
        return md;
    }
    public String getMi() {
        return mi;
    }
    public String getPc() {
        return pc;
    }
    public String getPd() {
        return pd;
    }
    public String getPlc() {
        return plc;
    }
    public String getPt() {
        return pt;
    }
    public String getPti() {
        return pti;
    }
}
