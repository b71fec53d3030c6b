// A stand-in for the app's web services (the catalog .svc service, the people and apps .asmx
// services) and its mail server, for tests and local runs: NOT the real thing. One HTTP server on
// 127.0.0.1 answers every endpoint of ApiConstants that the app calls, from the sample data in
// stubs/services.json, in the reply formats the app's tasks unwrap; a GreenMail SMTP server takes
// the app's mail.
package stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.mail.internet.MimeMessage;

public final class ServiceStub {

    static final String SVC = "/Service/CelebrityFashionStreetService.svc/";
    static final String ASMX = "/webservice.asmx/";
    static final String ICONS = "/Appicon/Originalimage/";
    /** The .asmx wrapper, exactly as ActorSearchTask strips it. */
    static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://service.example/\">";
    static final String XML_TAIL = "</string>";
    static final String NO_RECORD = "No Record Found";
    /**
     * The app's mail account, ApiConstants.senderEmail and mailPassword, copied: ApiConstants is
     * not loaded here, because it reads family.services once, when it loads.
     */
    static final String MAIL_USER = "noreply@mail.example";
    static final String MAIL_PASSWORD = "YOUR_MAIL_PASSWORD";
    /** The columns of TBL_ACTOR_PROFILE (TableSetupTask); TBL_SINGER_PROFILE starts SINGER_*. */
    static final String[] PROFILE_COLUMNS = {"ACTOR_ID", "ACTOR_NAME", "ACTOR_IMAGE", "ACTOR_TYPE", "GENDER",
            "BIOGRAPHY", "WIKI_LINK", "BIRTH_NAME", "NICK_NAME", "DATE_OF_BIRTH", "PLACE_OF_BIRTH", "HEIGHT",
            "WEIGHT", "ZODIAC_SIGN", "FATHER_NAME", "MOTHER_NAME", "SISTER_NAME", "BROTHER_NAME", "OCCUPATION",
            "NATIONALITY", "DEBUT_MOVIE", "RESIDENCE", "HAIR_COLOR", "EYE_COLOR", "MARITAL_STATUS", "RELIGION",
            "EDUCATION", "SPOUSE_NAME", "CHILDREN", "OTHER", "DESCRIPTION", "DEATH_DATE", "MODIFIED_DATE",
            "ENTRY_DATE"};

    private static HttpServer server;
    private static GreenMail greenMail;
    private static final List<String> registrations = new CopyOnWriteArrayList<String>();
    private static List<Map<String, Object>> movies, dialogues, songs, actors, singers, apps, versions;

    private ServiceStub() {
    }

    /**
     * Starts the HTTP server and the SMTP server on free ports of 127.0.0.1 and sets the system
     * properties family.services (the base URL, ending with "/"), family.smtp.host and
     * family.smtp.port. If family.services is already set, a server of this JVM runs: its URL is
     * returned and nothing starts. Set the property before ApiConstants loads.
     */
    public static synchronized String start() {
        String running = System.getProperty("family.services");
        if (running != null) {
            return running;
        }
        load();
        final Exception[] failure = new Exception[1];
        // Threads inherit daemon status: started from a daemon thread, neither server keeps the
        // JVM alive.
        Thread starter = new Thread(() -> {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", ServiceStub::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "service-stub-http");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
                greenMail.setUser(MAIL_USER, MAIL_USER, MAIL_PASSWORD);
                greenMail.start();
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "service-stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("service stub did not start", failure[0]);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("family.smtp.host", "127.0.0.1");
        System.setProperty("family.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
        System.setProperty("family.services", base);
        return base;
    }

    /** The mail that reached the SMTP server so far (none before start()). */
    public static MimeMessage[] receivedMails() {
        return greenMail == null ? new MimeMessage[0] : greenMail.getReceivedMessages();
    }

    /** The Apppackage of each InsertUserDetailByApppackage call so far, in order. */
    public static List<String> registeredPackages() {
        return new ArrayList<String>(registrations);
    }

    public static void main(String[] args) throws InterruptedException {
        String base = start();
        System.out.println("services: " + base);
        System.out.println("smtp: " + System.getProperty("family.smtp.host") + ":" + System.getProperty("family.smtp.port"));
        Thread.currentThread().join();
    }

    // ---- data ----

    private static void load() {
        if (movies != null) {
            return;
        }
        JSONObject data;
        try (InputStream in = ServiceStub.class.getResourceAsStream("services.json")) {
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stubs/services.json unreadable", e);
        }
        movies = rows(data.optJSONArray("movies"));
        Map<Object, Map<String, Object>> movieById = new HashMap<Object, Map<String, Object>>();
        for (Map<String, Object> m : movies) {
            movieById.put(m.get("MovieId"), m);
        }
        // Dialogues newest first; movie fields come from the dialogue's movie.
        dialogues = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : rows(data.optJSONArray("dialogues"))) {
            Map<String, Object> m = movieById.get(d.get("MovieId"));
            dialogues.add(row("Dia_Id", d.get("Dia_Id"), "MovieId", d.get("MovieId"), "MovieName", m.get("MovieName"),
                    "MovieType", "Bollywood", "Dialogues_Hindi", d.get("Dialogues_Hindi"),
                    "Dialogues_English", d.get("Dialogues_English"), "Star", d.get("Star"),
                    "Category", d.get("Category"), "Release_Date", m.get("ReleaseDate"),
                    "ModifiedDate", m.get("ModifiedDate")));
        }
        Collections.sort(dialogues, (a, b) -> ((Integer) b.get("Dia_Id")).compareTo((Integer) a.get("Dia_Id")));
        songs = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : rows(data.optJSONArray("songs"))) {
            Map<String, Object> m = movieById.get(s.get("MovieId"));
            songs.add(row("SongId", s.get("SongId"), "MovieId", s.get("MovieId"), "SongName", s.get("SongName"),
                    "MovieName", m.get("MovieName"), "Artist", s.get("Artist"), "Music", s.get("Music"),
                    "Actors_Actresses", s.get("Actors_Actresses"), "Language", m.get("Language"),
                    "Lyrics", s.get("Lyrics"), "ReleaseDate", m.get("ReleaseDate"),
                    "ModifiedDate", m.get("ModifiedDate"), "UpdateSongDate", m.get("UpdateSongDate")));
        }
        actors = profiles(rows(data.optJSONArray("actors")), "ACTOR");
        singers = profiles(rows(data.optJSONArray("singers")), "SINGER");
        apps = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : rows(data.optJSONArray("apps"))) {
            apps.add(row("Assignapp_ID", a.get("Assignapp_ID"), "Assignapp_Package", a.get("Assignapp_Package"),
                    "App_Name", a.get("App_Name"), "App_Package", a.get("App_Package"),
                    "App_Link", "https://play.google.com/store/apps/details?id=" + a.get("App_Package"),
                    "App_Icon", a.get("App_Icon"), "PriorityID", a.get("PriorityID"),
                    "Description", a.get("Description"), "EntryDate", a.get("EntryDate")));
        }
        versions = rows(data.optJSONArray("versions"));
    }

    /** Every profile column in table order, "" where the data leaves it out. */
    private static List<Map<String, Object>> profiles(List<Map<String, Object>> given, String prefix) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : given) {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            for (String column : PROFILE_COLUMNS) {
                String key = column.startsWith("ACTOR_") && !column.equals("ACTOR_TYPE") ? prefix + column.substring(5) : column;
                p.put(key, g.containsKey(key) ? g.get(key) : "");
            }
            out.add(p);
        }
        return out;
    }

    private static List<Map<String, Object>> rows(JSONArray array) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                r.put(k, o.opt(k));
            }
            out.add(r);
        }
        return out;
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            r.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return r;
    }

    // ---- requests ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                p.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            if (path.startsWith(SVC)) {
                List<Map<String, Object>> result = catalog(path.substring(SVC.length()), p);
                if (result != null) {
                    result = page(result, p);
                    String text = result.isEmpty() ? json(NO_RECORD) : json(result);
                    // A JSON string literal of the JSON text, then a newline.
                    text = "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"\n";
                    reply(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (path.startsWith(ASMX)) {
                List<Map<String, Object>> result = people(path.substring(ASMX.length()), p);
                if (result != null) {
                    String text = XML_HEAD + json(page(result, p)) + XML_TAIL;
                    reply(ex, 200, "text/xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (path.startsWith(ICONS)) {
                String file = path.substring(ICONS.length());
                for (Map<String, Object> a : apps) {
                    if (file.equals(a.get("App_Icon"))) {
                        InputStream in = ServiceStub.class.getResourceAsStream("icons/" + file);
                        if (in != null) {
                            try {
                                reply(ex, 200, "image/png", readAll(in));
                            } finally {
                                in.close();
                            }
                            return;
                        }
                    }
                }
            }
            reply(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Rows of a catalog (.svc) method, unpaged; null for an unknown method. */
    private static List<Map<String, Object>> catalog(String method, Map<String, String> p) {
        String term = p.get("searchterm");
        String movieId = p.get("movieid");
        switch (method) {
            case "GetDialoguesByCategory":
                return p.containsKey("category") ? where(dialogues, "Category", p.get("category")) : dialogues;
            case "GetDialoguesbyActorName":
                return where(dialogues, "Star", term);
            case "GetActorsDialoguesCountByMovieType": {
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> a : actors) {
                    String name = (String) a.get("ACTOR_NAME");
                    int count = where(dialogues, "Star", name).size();
                    if (count > 0) {
                        out.add(row("Dialogues_ID", a.get("ACTOR_ID"), "Name", name, "DialougesCount", count,
                                "MovieCount", listing(movies, "Actors_Actresses", name).size(),
                                "Entry_Date", a.get("ENTRY_DATE"), "Modified_Date", a.get("MODIFIED_DATE")));
                    }
                }
                return out;
            }
            case "GetAllDialogueCategory": {
                Map<String, Integer> counts = new TreeMap<String, Integer>();
                for (Map<String, Object> d : dialogues) {
                    String c = (String) d.get("Category");
                    counts.put(c, counts.containsKey(c) ? counts.get(c) + 1 : 1);
                }
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map.Entry<String, Integer> c : counts.entrySet()) {
                    out.add(row("Category_Id", out.size() + 1, "Category", c.getKey(), "DialoguesCount", c.getValue()));
                }
                return out;
            }
            case "GetMovieByActorName":
                return listing(movies, "Actors_Actresses", term);
            case "GetSongsByActorName":
                return listing(songs, "Actors_Actresses", term);
            case "GetSongsBySingerName":
                return listing(songs, "Artist", term);
            case "GetSongbyMovieId":
                return where(songs, "MovieId", movieId);
            default:
                return null;
        }
    }

    /** Rows of a people or apps (.asmx) method, unpaged; null for an unknown method. */
    private static List<Map<String, Object>> people(String method, Map<String, String> p) {
        String pkg = p.get("apppackage");
        switch (method) {
            case "AllActorNameByType":
                return names(actors, "ACTOR", "ActorName", "ActorID");
            case "AllSingerNameByType":
                return names(singers, "SINGER", "SingerName", "SingerID");
            case "GetActorDetailByActorName":
                return where(actors, "ACTOR_NAME", p.get("actorname"));
            case "GetSingerDetailBySingerName":
                return where(singers, "SINGER_NAME", p.get("singername"));
            case "GetVersionCodeByPackagename": {
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> v : where(versions, "App_Package", pkg)) {
                    out.add(row("VersionCode", v.get("VersionCode"), "VersionDetails", v.get("VersionDetails"),
                            "App_Link", v.get("App_Link")));
                }
                return out;
            }
            case "GetAssignAppRecords":
                return where(apps, "Assignapp_Package", pkg);
            case "InsertUserDetailByApppackage":
                registrations.add(pkg == null ? "" : pkg);
                return Collections.singletonList(row("Result", "Success"));
            default:
                return null;
        }
    }

    private static List<Map<String, Object>> names(List<Map<String, Object>> profiles, String prefix, String name, String id) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : profiles) {
            out.add(row(name, p.get(prefix + "_NAME"), "DateOfBirth", p.get("DATE_OF_BIRTH"), id, p.get(prefix + "_ID")));
        }
        return out;
    }

    /** Rows whose field equals value (case-insensitively, numbers as text); none for null. */
    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rows) {
            if (value != null && String.valueOf(r.get(field)).equalsIgnoreCase(value.trim())) {
                out.add(r);
            }
        }
        return out;
    }

    /** Rows whose field, a comma-separated list of names, holds value (case-insensitively). */
    private static List<Map<String, Object>> listing(List<Map<String, Object>> rows, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rows) {
            for (String name : String.valueOf(r.get(field)).split(",")) {
                if (value != null && name.trim().equalsIgnoreCase(value.trim())) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    /** The rows from offset (default 0), at most limit of them (all when limit is missing). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int offset = Math.max(0, number(p.get("offset"), 0));
        int limit = number(p.get("limit"), -1);
        int from = Math.min(offset, rows.size());
        int to = limit < 0 ? rows.size() : Math.min(rows.size(), from + limit);
        return rows.subList(from, to);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** Query or form parameters; names lower-cased, empty pieces (as in "?&a=b") skipped. */
    private static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<String, String>();
        if (query == null) {
            return p;
        }
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = decode(eq < 0 ? part : part.substring(0, eq)).toLowerCase(Locale.ROOT);
            p.put(name, eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    // ---- output ----

    /** JSON text of maps, lists, strings, numbers, booleans and null; "/" is left unescaped. */
    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        out.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
