package com.midetra.labphotoeditor.exit.services;

/**
 * One app of the more-apps lists in Common. The icon is a path relative to Common.PreviewURL.
 */
public class CommonAllApp {

    private String appName;
    private String packageName;
    private String icon;

    /**
     * All three fields are fixed here, and nothing checks them for null or empty.
     */
    public CommonAllApp(String appName, String packageName, String icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }
}
