/*
 * Process-wide singleton holding settings that other SDK code reads: the DES and sign keys
 * (HttpRequestManagerTest shows initRequest storing them and verifyToken reusing them), a limit
 * amount, and an SDKInfo. Getters and setters are plain and unsynchronized, so every caller of
 * getInstance shares the same values.
 */
package com.quavizo.sdk.model;

public class SDKModel {
    /**
     * volatile makes double-checked locking work: another thread cannot see a reference to a
     * half-built instance.
     */
    private volatile static SDKModel instance = null;
    private String desKey;
    private String signKey;
    private String toutiaoLimitAmount;
    /**
     * Starts as an empty SDKInfo, so getSDKInfo().setReportPackageList works with no prior
     * setSDKInfo.
     */
    private SDKInfo sdkInfo = new SDKInfo();

    private SDKModel() {
    }

    public static SDKModel getInstance() {
        if (instance == null) {
            synchronized (SDKModel.class) {
                if (instance == null) {
                    instance = new SDKModel();
                }
            }
        }

        return instance;
    }

    public String getDesKey() {
        return this.desKey;
    }

    public void setDesKey(String desKey) {
        this.desKey = desKey;
    }

    public String getSignKey() {
        return this.signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getToutiaoLimitAmount() {
        return this.toutiaoLimitAmount;
    }

    public void setToutiaoLimitAmount(String toutiaoLimitAmount) {
        this.toutiaoLimitAmount = toutiaoLimitAmount;
    }

    public SDKInfo getSDKInfo() {
        return this.sdkInfo;
    }

    public void setSDKInfo(SDKInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }
}
