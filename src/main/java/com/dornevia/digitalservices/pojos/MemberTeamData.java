/*
 * Holds one member record as plain strings (id, code, name, registration date, an intro code and
 * intro name, and a level id), set together by the constructor and then readable or replaceable
 * one field at a time through getters and setters. Nothing is parsed or checked, so each value
 * comes back exactly as it was passed, null included.
 */
package com.dornevia.digitalservices.pojos;

public class MemberTeamData {
    private String memberId;;
    private String memberCode;
    private String memberName;
    private String registrationDate;
    private String introcode;
    private String introname;
    /**
     * LevelId is capitalised, so the constructor and setLevelId can assign it without this.,
     * because their parameter levelId differs in case and does not shadow it.
     */
    private String LevelId;

    /**
     * Arguments map to fields in the order listed. All seven are Strings, so swapped arguments
     * still compile: passing introname before introcode would store each in the other's field.
     */
    public MemberTeamData(String memberId, String memberCode, String memberName, String registrationDate, String introcode, String introname, String levelId) {
        this.memberId = memberId;
        this.memberCode = memberCode;
        this.memberName = memberName;
        this.registrationDate = registrationDate;
        this.introcode = introcode;
        this.introname = introname;
        LevelId = levelId;
    }

    public String getIntrocode() {
        return introcode;
    }

    public String getIntroname() {
        return introname;
    }

    public String getLevelId() {
        return LevelId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setIntrocode(String introcode) {
        this.introcode = introcode;
    }

    public void setIntroname(String introname) {
        this.introname = introname;
    }

    public void setLevelId(String levelId) {
        LevelId = levelId;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }
}
