/*
 * Mutable holder for five string values tied to a user: userId, levelId, tActMem, pointEarn and
 * dailyPoint, each with its own getter and setter.
 */
package com.dornevia.digitalservices.pojos;

public class RewardPointEarnData {
    private String userId;
    private String levelId;
    private String tActMem;
    private String pointEarn;
    private String dailyPoint;

    /**
     * The constructor takes tActMem second and levelId third, the reverse of the field declaration
     * order. A call such as new RewardPointEarnData("u1", "5", "2", ...) stores "5" in tActMem and
     * "2" in levelId.
     */
    public RewardPointEarnData(String userId, String tActMem, String levelId, String pointEarn, String dailyPoint) {
        this.userId = userId;
        this.tActMem = tActMem;
        this.levelId = levelId;
        this.pointEarn = pointEarn;
        this.dailyPoint = dailyPoint;
    }

    public String getDailyPoint() {
        return dailyPoint;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getPointEarn() {
        return pointEarn;
    }

    public String getUserId() {
        return userId;
    }

    public String gettActMem() {
        return tActMem;
    }

    public void setDailyPoint(String dailyPoint) {
        this.dailyPoint = dailyPoint;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setPointEarn(String pointEarn) {
        this.pointEarn = pointEarn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void settActMem(String tActMem) {
        this.tActMem = tActMem;
    }
}
