package com.midetra.labphotoeditor.models;

/**
 * One promoted app of the exit screen: name, package id (appended to the store link), icon URL
 * and account name. The first field is passed as "0" by every caller and is not read.
 */
public class Result_A {

    private String id;
    private String application_name;
    private String application_link;
    private String icon;
    private String account_name;

    /**
     * The arguments go in field order, and all of them are strings. Swapping the link and the icon
     * still compiles but mixes them up.
     */
    public Result_A(String id, String application_name, String application_link, String icon, String account_name) {
        this.id = id;
        this.application_name = application_name;
        this.application_link = application_link;
        this.icon = icon;
        this.account_name = account_name;
    }

    public String getApplication_name() {
        return application_name;
    }

    /**
     * This is only the package id; whoever opens the store adds the prefix.
     */
    public String getApplication_link() {
        return application_link;
    }

    public String getIcon() {
        return icon;
    }

    public String getAccount_name() {
        return account_name;
    }
}
