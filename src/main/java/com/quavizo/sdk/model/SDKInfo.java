/*
 * Holds the package list that ReportAgentTest shows replacing the default reporter packages; it is
 * stored as given and is null until set.
 */
package com.quavizo.sdk.model;

import java.util.List;

public class SDKInfo {
    private List<String> reportPackageList;

    public List<String> getReportPackageList() {
        return this.reportPackageList;
    }

    public void setReportPackageList(List<String> reportPackageList) {
        this.reportPackageList = reportPackageList;
    }
}
