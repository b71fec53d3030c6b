package com.Caltavia.Family.MoedlClass;

/**
 * Another app of the publisher, shown on the more-apps page.
 */
public class AppModel {

    public int assignAppId;
    public String assignAppPackage;
    public String appName;
    public String appPackage;
    public String appLink;
    /**
     * File name of the icon, appended to the icon URL and used as the cached file's name.
     */
    public String appIcon;
    public String priorityId;
    public String description;
    public String entryDate;

    public String getAppName() {
        return appName;
    }

    public String getName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getImageName() {
        return appIcon;
    }

    /**
     * The package name, which the store link is built from.
     */
    public String getAppId() {
        return appPackage;
    }
}
