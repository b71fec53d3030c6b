/*
 * Holds the app's static configuration as plain class fields: web-service endpoint URLs, paging
 * and timeout limits, resource id tables, storage paths and mail settings. Each endpoint joins one
 * of three hosts with a fixed service path. The hosts are resolved through service() when the
 * class first initializes, so the "family.services" property must be set before then.
 * buildPagingParams packages the shared paging query into name-value pairs.
 */
package com.Caltavia.Family.UtilClass;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.Caltavia.Family.R;

public class ApiConstants {
    /**
     * The JVM system property "family.services", when set, is the base URL (ending with "/") of
     * one server that stands in for all three web services; unset, the given hosts stay.
     */
    private static String service(String host) {
        // This runs once per host field during class initialization, so a later change to the
        // property never reaches the URL fields built from it.
        return System.getProperty("family.services", host);
    }

    /**
     * These host fields must stay above the URL fields that use them. Static fields initialize in
     * textual order, so a URL declared earlier would concatenate null and begin with "null".
     */
    private static String baseUrl = service("http://catalog.service.example/");
    private static String peopleUrl = service("http://people.service.example/");
    private static String appsUrl = service("http://apps.service.example/");
    /**
     * Only the catalog-host URLs go through this .svc endpoint; the people and apps hosts use
     * webservice.asmx paths instead.
     */
    private static String serviceName = "CelebrityFashionStreetService.svc";
    /**
     * Each query URL ends with "?"; the tasks append "&" and the parameter string after it.
     */
    public static String dialoguesByCategoryUrl = baseUrl + "Service/" + serviceName + "/GetDialoguesByCategory?";
    public static String dialoguesByActorNameUrl = baseUrl + "Service/" + serviceName + "/GetDialoguesbyActorName?";
    public static String actorsDialoguesCountUrl = baseUrl + "Service/" + serviceName + "/GetActorsDialoguesCountByMovieType?";
    public static String allDialogueCategoryUrl = baseUrl + "Service/" + serviceName + "/GetAllDialogueCategory?";

    public static String songsBySingerNameUrl = baseUrl + "Service/" + serviceName + "/GetSongsBySingerName?";

    public static String movieByIdUrl = baseUrl + "Service/" + serviceName + "/GetMoviebyMovieId?";
    public static String dialoguesByMovieIdUrl = baseUrl + "Service/" + serviceName + "/GetDialiguesByMovieID?";

    public static String songsByActorNameUrl = baseUrl + "Service/" + serviceName + "/GetSongsByActorName?";
    public static String songByMovieIdUrl = baseUrl + "Service/" + serviceName + "/GetSongbyMovieId?";

    public static String movieByMovieNameUrl = baseUrl + "Service/" + serviceName + "/GetMoviebyMovieName?";
    public static String movieByActorNameUrl = baseUrl + "Service/" + serviceName + "/GetMovieByActorName?";

    public static String actorDetailUrl = peopleUrl + "webservice.asmx/GetActorDetailByActorName?";
    public static String singerDetailUrl = peopleUrl + "webservice.asmx/GetSingerDetailBySingerName?";

    public static String allActorNamesUrl = peopleUrl + "webservice.asmx/AllActorNameByType?";
    public static String allSingerNamesUrl = peopleUrl + "webservice.asmx/AllSingerNameByType?";

    public static String versionCodeUrl = appsUrl + "webservice.asmx/GetVersionCodeByPackagename?";
    public static String assignAppRecordsUrl = appsUrl + "webservice.asmx/GetAssignAppRecords?";
    public static String insertUserDetailUrl = appsUrl + "webservice.asmx/InsertUserDetailByApppackage?";
    /**
     * Unlike the query URLs, this one ends with "/", so a path segment goes after it rather than
     * parameters.
     */
    public static String appIconUrl = appsUrl + "Appicon/Originalimage/";

    /**
     * It is not built through service(), so the family.services property leaves it unchanged.
     */
    public static String wikipediaUrl = "https://en.m.wikipedia.org/wiki/";

    public static String httpGetMethod = "GET";

    public static String familyCategory = "Family";
    public static String bollywoodCategory = "Bollywood";
    public static String hindiLanguage = "Hindi";

    public static int pageLimit = 30;
    public static int listLimit = 20;
    public static int versionCheckIntervalDays = 30;
    /**
     * These counts are strings so they can go straight into name-value pairs, like the limit and
     * offset that buildPagingParams accepts.
     */
    public static String defaultPageCount = "10";
    public static String maxPageCount = "100";
    public static String maxResults = "100";
    public static int timeoutSeconds = 30;
    public static long cacheDuration = 60 * 2;

    /**
     * This is a separate setting from maxRetries further down (9 here against 3); changing one
     * does not affect code that reads the other.
     */
    public static int maxRetryCount = 9;

    public static Integer notificationIcon = R.drawable.vac_notification;
    public static Integer cakeIcon = R.drawable.vac_cake;

    /**
     * Environment.getExternalStorageDirectory() is called once at class initialization, and
     * concatenating the returned File uses its path string, so the directory stays fixed for the
     * life of the process.
     */
    public static final String dialogueCacheDir = Environment.getExternalStorageDirectory() + "/DialoguesByCategory";
    public static final String tempDir = Environment.getExternalStorageDirectory() + "/.temp";
    public static String noMediaThumbName = "nomedia_thumb";
    public static int imageMaxSize = 800;

    public static String senderEmail = "noreply@mail.example";
    public static String recipientEmail = "recipient@mail.example";
    public static String mailPassword = "YOUR_MAIL_PASSWORD";
    public static String requestSubjectPrefix = "Dialogue Request - ";
    public static String errorPrefix = "ERROR:APP - ";

    public static int maxRetries = 3;
    public static String mobileDataKey = "MobileData";
    public static String wifiDataKey = "WifiData";

    /**
     * The field is public and non-final, so any code can change it at runtime and every later
     * reader sees the new value.
     */
    public static boolean offlineMode = false;

    /**
     * The array reference is final but its elements can still be reassigned, and order matters to
     * anything that picks an entry by position.
     */
    public static final String[] fontPaths = {"fonts/oswald.ttf","fonts/AllertaStencil.ttf","fonts/Amaranth.ttf","fonts/Anaheim.ttf","fonts/Anaheim.ttf",
            "fonts/Anton.ttf","fonts/ArchivoNarrow.ttf","fonts/BenchNine.ttf","fonts/DidactGothic.ttf","fonts/Electrolize.ttf",
            "fonts/FjallaOne.ttf","fonts/Homenaje.ttf","fonts/IstokWeb.ttf","fonts/Kanit.ttf","fonts/Lekton.ttf",
            "fonts/MontserratAlternates.ttf","fonts/Orbitron.ttf","fonts/PathwayGothicOne.ttf",
            "fonts/Philosopher.ttf","fonts/Play.ttf","fonts/Questrial.ttf","fonts/Ruda.ttf","fonts/UbuntuCondensed.ttf",
            "fonts/YanoneKaffeesatz.ttf"};

    /**
     * Copying Arrays.asList into a new ArrayList gives a resizable list, so final fixes only the
     * reference and callers can still add, remove or reorder entries.
     */
    public static final ArrayList<Integer> colorIds = new ArrayList<>(
            Arrays.asList(R.color.color_7, R.color.color_9, R.color.color_10, R.color.color_17,
                    R.color.color_12, R.color.color_13, R.color.color_14, R.color.color_15, R.color.color_16,
                    R.color.color_18, R.color.color_19));

    /**
     * This list is built the same way as colorIds, so it is resizable and keeps the entries in
     * exactly the order written here.
     */
    public static final ArrayList<Integer> borderIds = new ArrayList<>(
            Arrays.asList(R.drawable.border_0,R.drawable.border_36,R.drawable.border_0,R.drawable.border_1,R.drawable.border_2,R.drawable.border_3,R.drawable.border_4,R.drawable.border_5,
                    R.drawable.border_6,R.drawable.border_7,R.drawable.border_8,R.drawable.border_9,R.drawable.border_10,R.drawable.border_11,R.drawable.border_12,
                    R.drawable.border_13,R.drawable.border_14,R.drawable.border_15,R.drawable.border_16,R.drawable.border_17,R.drawable.border_18,
                    R.drawable.border_19,R.drawable.border_20,R.drawable.border_21,R.drawable.border_22,R.drawable.border_23,R.drawable.border_24,
                    R.drawable.border_25,R.drawable.border_26,R.drawable.border_27,R.drawable.border_28,R.drawable.border_29,R.drawable.border_30,
                    R.drawable.border_31,R.drawable.border_32,R.drawable.border_33,R.drawable.border_34,R.drawable.border_35,
                    R.drawable.border_37,R.drawable.border_38));

    /**
     * MovieType always comes first with the fixed bollywoodCategory value, then limit and Offset
     * as given. For example, buildPagingParams("30", "0") yields MovieType=Bollywood, limit=30,
     * Offset=0. The arguments are not checked, so a null passes through unchanged, and each call
     * returns a fresh list.
     */
    public static ArrayList<NameValuePair> buildPagingParams(String limit, String offset){
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("MovieType", ApiConstants.bollywoodCategory));
        list.add(new BasicNameValuePair("limit", limit));
        list.add(new BasicNameValuePair("Offset", offset));
        return list;
    }
}
