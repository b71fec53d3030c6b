package com.Caltavia.Family.MoedlClass;

/**
 * The latest app version the server announces.
 */
public class VersionModel {

    public String versionCode;
    public String versionDetails;
    public String appLink;
}
