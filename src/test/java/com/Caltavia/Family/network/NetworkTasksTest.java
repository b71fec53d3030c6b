/*
 * Runs the app's network AsyncTasks against the services the ApiConstants URLs point at, and
 * records what each listener receives in replies as "ok:" or "failed:" plus the text. After a
 * success, a request to an unreachable address must report a failure containing "Connection
 * error", not the earlier reply. The second test overwrites five static URLs in ApiConstants and
 * restores them in a finally block.
 */
package com.Caltavia.Family.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A task against the stand-in services (started by the test application). */
@RunWith(RobolectricTestRunner.class)
public class NetworkTasksTest {

    /** What a task handed its listener: success or failure, and the reply. */
    private final List<String> replies = new ArrayList<>();

    /**
     * Entries look like "ok:<reply>" or "failed:<errors>", and lastReply splits them on that
     * prefix.
     */
    private void record(String kind, String reply) {
        replies.add(kind + ":" + reply);
    }

    /**
     * get blocks for up to 20 seconds until doInBackground ends and throws TimeoutException past
     * that. The idle then runs the result step posted to the main looper, where the listener
     * records its entry.
     */
    private static void run(AsyncTask<Void, ?, ?> task) throws Exception {
        task.execute();
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the newest entry has the given kind, and returns the text after "kind:". It
     * throws if nothing was recorded yet.
     */
    private String lastReply(String kind) {
        String last = replies.get(replies.size() - 1);
        assertTrue(last, last.startsWith(kind + ":"));
        return last.substring(kind.length() + 1);
    }

    /**
     * The flag is passed through to the listener, and limit and offset go in as strings.
     */
    private CategoryPageTask familyPage(String limit, String offset, int flag) {
        CategoryPageTask task = new CategoryPageTask(limit, offset, flag);
        task.listener = new CategoryPageTask.CategoryPageListener() {
            public void onCategoryPageResult(String response, int flag, RequestLogger logger) { record("ok", response); }
            public void onCategoryPageError(String errors, int flag, RequestLogger logger) { record("failed", errors); }
        };
        return task;
    }

    @Test
    public void failedRequestIsAFailureNotThePreviousReply() throws Exception {
        // A success first, so a failure that handed back the stored reply would show up as "ok".
        run(familyPage("30", "0", 1));
        lastReply("ok");

        // The loopback address on port 1, which the test treats as unreachable.
        String unreachable = "http://127.0.0.1:1/x?";
        // Its URL and paging parameters are passed in, so no shared constant has to change.
        AllActorNameTask task = new AllActorNameTask(unreachable, ApiConstants.buildPagingParams("30", "0"), 5);
        task.listener = new AllActorNameTask.AllActorNameListener() {
            public void onRequestResult(String response, int position, RequestLogger logger) { record("ok", response); }
            public void onRequestError(String errors, int position, RequestLogger logger) { record("failed", errors); }
        };
        run(task);
        // lastReply("failed") already fails if the task reported success; this also checks the
        // error text.
        assertTrue(lastReply("failed").contains("Connection error"));
    }

    /** The five other tasks: each reports its own failed request as a failure after a success. */
    private List<AsyncTask<Void, ?, ?>> otherTasks() {
        // New task objects are built on every call, because an AsyncTask can be executed only
        // once.
        ActorNameTask actor = new ActorNameTask("Aakash Verma");
        actor.callback = new ActorNameTask.ActorNameCallback() {
            public void onActorNameFound(String result, int page, RequestLogger logger) { record("ok", result); }
            public void onActorNameError(String error, int page, RequestLogger logger) { record("failed", error); }
        };
        // The URL is read from ApiConstants when the task is built, so the second call of
        // otherTasks picks up the overwritten value.
        ActorSearchTask actors = new ActorSearchTask(ApiConstants.allActorNamesUrl, "0", 0, new ActorSearchTask.ActorSearchCallback() {
            public void onActorsFound(String result, int page, RequestLogger logger) { record("ok", result); }
            public void onActorsError(String error, int page, RequestLogger logger) { record("failed", error); }
        });
        SearchTask movies = new SearchTask("Aakash Verma", "10", "0", 0);
        movies.callback = new SearchTask.SearchCallback() {
            public void onSearchResult(String result, int page, RequestLogger logger) { record("ok", result); }
            public void onSearchError(String err, int page, RequestLogger logger) { record("failed", err); }
        };
        DialoguesByActorTask dialogues = new DialoguesByActorTask("Aakash Verma", "10", "0", 0);
        dialogues.listener = new DialoguesByActorTask.SearchListener() {
            public void onSuccess(String response, int position, RequestLogger logger) { record("ok", response); }
            public void onFailure(String errors, int position, RequestLogger logger) { record("failed", errors); }
        };
        DialogueListTask categories = new DialogueListTask();
        categories.listener = new DialogueListTask.DialogueListener() {
            public void onSuccess(String response, int position, RequestLogger logger) { record("ok", response); }
            public void onFailure(String errors, int position, RequestLogger logger) { record("failed", errors); }
        };
        return Arrays.asList(actor, actors, movies, dialogues, categories);
    }

    @Test
    public void eachTaskReportsAFailedRequestAfterASuccessAsAFailure() throws Exception {
        // The current URLs are saved so the finally block can restore them.
        String[] urls = {ApiConstants.actorDetailUrl, ApiConstants.allActorNamesUrl, ApiConstants.movieByActorNameUrl,
                ApiConstants.dialoguesByActorNameUrl, ApiConstants.allDialogueCategoryUrl};
        try {
            for (AsyncTask<Void, ?, ?> task : otherTasks()) {
                run(task);
                // Each task must first succeed against the configured services.
                lastReply("ok");
            }
            String unreachable = "http://127.0.0.1:1/x?";
            // A chained assignment sets all five fields to the same unreachable URL.
            ApiConstants.actorDetailUrl = ApiConstants.allActorNamesUrl = ApiConstants.movieByActorNameUrl =
                    ApiConstants.dialoguesByActorNameUrl = ApiConstants.allDialogueCategoryUrl = unreachable;
            // A fresh list, built after the URLs change, because the first tasks have already run.
            for (AsyncTask<Void, ?, ?> task : otherTasks()) {
                run(task);
                assertTrue(lastReply("failed").contains("Connection error"));
            }
        } finally {
            // Restoring happens even when an assertion fails, since changed static fields could
            // otherwise carry into later tests.
            ApiConstants.actorDetailUrl = urls[0];
            ApiConstants.allActorNamesUrl = urls[1];
            ApiConstants.movieByActorNameUrl = urls[2];
            ApiConstants.dialoguesByActorNameUrl = urls[3];
            ApiConstants.allDialogueCategoryUrl = urls[4];
        }
    }
}
