package com.Caltavia.Family.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import stubs.ServiceStub;

/** Each task family against the stand-in services (started by the test application). */
@RunWith(RobolectricTestRunner.class)
public class NetworkTasksTest {

    /** What a task handed its listener: success or failure, the reply and the caller's flag. */
    private final List<String> replies = new ArrayList<>();
    private final List<Integer> flags = new ArrayList<>();

    private void record(String kind, String reply, int flag) {
        replies.add(kind + ":" + reply);
        flags.add(flag);
    }

    private static void run(AsyncTask<Void, ?, ?> task) throws Exception {
        task.execute();
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastReply(String kind) {
        String last = replies.get(replies.size() - 1);
        assertTrue(last, last.startsWith(kind + ":"));
        return last.substring(kind.length() + 1);
    }

    private CategoryPageTask familyPage(String limit, String offset, int flag) {
        CategoryPageTask task = new CategoryPageTask(limit, offset, flag);
        task.listener = new CategoryPageTask.CategoryPageListener() {
            public void onSuccess4(String response, int flag, RequestLogger logger) { record("ok", response, flag); }
            public void onFailure3(String errors, int flag, RequestLogger logger) { record("failed", errors, flag); }
        };
        return task;
    }

    @Test
    public void familyDialoguesPageThenLaterPageThenEndMarker() throws Exception {
        run(familyPage("30", "0", 1));
        JSONArray first = new JSONArray(lastReply("ok"));
        assertEquals(30, first.length());
        assertEquals(Integer.valueOf(1), flags.get(0));
        assertEquals("Family", first.getJSONObject(0).getString("Category"));
        assertTrue(first.getJSONObject(0).getInt("Dia_Id") > first.getJSONObject(29).getInt("Dia_Id"));

        run(familyPage("30", "30", 2));
        JSONArray second = new JSONArray(lastReply("ok"));
        assertTrue(second.length() > 0);
        assertTrue(second.getJSONObject(0).getInt("Dia_Id") < first.getJSONObject(29).getInt("Dia_Id"));

        run(familyPage("30", String.valueOf(30 + second.length()), 2));
        assertTrue(lastReply("ok").contains("No Record Found"));
    }

    @Test
    public void failedRequestIsAFailureNotThePreviousReply() throws Exception {
        run(familyPage("30", "0", 1));
        lastReply("ok");

        String unreachable = "http://127.0.0.1:1/x?";
        AllActorNameTask task = new AllActorNameTask(unreachable, ApiConstants.buildPagingParams("30", "0"), 5);
        task.listener = new AllActorNameTask.AllActorNameListener() {
            public void onSuccess2(String response, int position, RequestLogger logger) { record("ok", response, position); }
            public void onFailure2(String errors, int position, RequestLogger logger) { record("failed", errors, position); }
        };
        run(task);
        assertTrue(lastReply("failed").contains("Connection error"));
    }

    @Test
    public void singersPageUntilTheEmptyList() throws Exception {
        ActorListTask.ActorListListener listener = new ActorListTask.ActorListListener() {
            public void onSuccess(String result, int flag, RequestLogger requestLogger) { record("ok", result, flag); }
            public void onActorsError(String error, int flag, RequestLogger requestLogger) { record("failed", error, flag); }
        };
        run(new ActorListTask(ApiConstants.allSingerNamesUrl, "0", 33, listener));
        JSONArray singers = new JSONArray(lastReply("ok"));
        assertTrue(singers.length() > 0);
        assertFalse(singers.getJSONObject(0).getString("SingerName").isEmpty());

        run(new ActorListTask(ApiConstants.allSingerNamesUrl, String.valueOf(singers.length()), 44, listener));
        assertEquals("[]\n", lastReply("ok"));
        assertEquals(Integer.valueOf(44), flags.get(1));
    }

    @Test
    public void versionRecordOfThisApp() throws Exception {
        VersionCheckTask task = new VersionCheckTask("com.Caltavia.Family");
        task.listener = (output, requestLogger) -> record("ok", output, 0);
        run(task);
        JSONArray versions = new JSONArray(lastReply("ok"));
        assertFalse(versions.getJSONObject(0).getString("VersionCode").isEmpty());
    }

    @Test
    public void appListPagesForThisApp() throws Exception {
        AppPackageTask.AppPackageListener listener = new AppPackageTask.AppPackageListener() {
            public void onSuccess3(String result, int type, RequestLogger requestLogger) { record("ok", result, type); }
            public void onFailure(String error, int type, RequestLogger requestLogger) { record("failed", error, type); }
        };
        AppPackageTask first = new AppPackageTask("com.Caltavia.Family", ApiConstants.defaultPageCount, "0", 1);
        first.listener = listener;
        run(first);
        JSONArray apps = new JSONArray(lastReply("ok"));
        assertEquals(10, apps.length());
        assertEquals("com.Caltavia.Family", apps.getJSONObject(0).getString("Assignapp_Package"));

        AppPackageTask past = new AppPackageTask("com.Caltavia.Family", ApiConstants.defaultPageCount, "1000", 2);
        past.listener = listener;
        run(past);
        assertEquals("[]\n", lastReply("ok"));
    }

    @Test
    public void songsOfAnActor() throws Exception {
        ProgressSearchTask.ProgressSearchListener listener = new ProgressSearchTask.ProgressSearchListener() {
            public void onSuccess(String json, int tag, RequestLogger requestLogger) { record("ok", json, tag); }
            public void onError(String json, int tag, RequestLogger requestLogger) { record("failed", json, tag); }
        };
        String actor = "Aakash Verma";
        ProgressSearchTask task = new ProgressSearchTask(actor, ApiConstants.songsByActorNameUrl, "30", "0", 1);
        task.listener = listener;
        run(task);
        JSONArray songs = new JSONArray(lastReply("ok"));
        assertTrue(songs.length() > 0);
        for (int i = 0; i < songs.length(); i++) {
            assertTrue(songs.getJSONObject(i).toString().contains(actor));
        }
    }

    @Test
    public void registrationMarksTheAppRegistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AppPrefs.isAppRegistered(context));
        run(new AppRegistrationTask("com.Caltavia.Family", context));
        assertTrue(AppPrefs.isAppRegistered(context));
    }

    @Test
    public void mailReachesTheSmtpServer() throws Exception {
        run(new ServiceCallTask(ApiConstants.requestSubjectPrefix + "Sholay", "Please add: Kitne aadmi the"));
        MimeMessage found = null;
        for (MimeMessage message : ServiceStub.receivedMails()) {
            if (message.getSubject().equals(ApiConstants.requestSubjectPrefix + "Sholay")) {
                found = message;
            }
        }
        assertTrue(found != null);
        assertEquals(ApiConstants.recipientEmail, found.getAllRecipients()[0].toString());
        assertTrue(String.valueOf(found.getContent()).contains("Kitne aadmi the"));
    }
}
