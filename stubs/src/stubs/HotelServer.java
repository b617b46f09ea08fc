/*
 * Each HTTP request passes through handle: a GET under /images/ returns the named PNG or a 404,
 * and any other path must be a registered endpoint reached by POST, else a failed JSON answer
 * comes with 404 or 405. A POST body is decoded, logged for calls and answered under the server's
 * lock, so the log and the shared JSON state change one request at a time. Routes marked
 * checksHotel first compare the hotelid param with the seeded hotel id. Requests added by store
 * get order numbers and line service ids counting on past the seeded highest, so later order
 * lookups find them.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small stand-in for the hotel's server, which can't be had here, for tests and the start
 * command. It answers the app's endpoints on 127.0.0.1 from in-memory state seeded from
 * stubs/hotel.json (one hotel, its guests, labels, images, contacts and earlier requests), adds
 * the requests the app sends to that state, and serves stubs/images/ under /images/. Paths are
 * relative to the working directory, the project root.
 */
public class HotelServer {

    private static final Path DIR = Paths.get("stubs");

    /** One endpoint: the decoded form params in, the JSON answer out. */
    private interface Endpoint {
        JSONObject answer(Map<String, String> params) throws JSONException;
    }

    private final HttpServer server;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> calls = new HashMap<>();
    private final JSONObject data;
    private final JSONObject hotel;
    private int nextOrder = 1;
    private int nextService = 1;

    private HotelServer(JSONObject data) throws IOException, JSONException {
        this.data = data;
        hotel = data.getJSONObject("hotel");
        JSONArray requests = data.getJSONArray("requests");
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            nextOrder = Math.max(nextOrder, request.getInt("orderno") + 1);
            JSONArray lines = request.getJSONArray("lines");
            for (int j = 0; j < lines.length(); j++) {
                nextService = Math.max(nextService, lines.getJSONObject(j).getInt("service_id") + 1);
            }
        }
        route("api_user_login.php", false, this::login);
        route("api_get_details.php", true, this::details);
        route("api_request_service.php", true, this::requestService);
        route("api_msg_guestcheckout.php", true, this::checkoutTiming);
        route("api_request_taxi.php", true, this::taxi);
        route("api_get_reminder.php", true, this::reminders);
        route("api_get_orderdetails.php", true, this::orderDetails);
        route("api_user_reminder.php", false, this::userReminder);
        route("api_gethotelfacilitiyphoto.php", true, p -> images("facilities"));
        route("api_getmenuphoto.php", true, p -> images("menu"));
        route("api_get_impcontact.php", true, p -> ok("Important numbers").put("data", data.getJSONArray("contacts")));
        route("api_user_checkout.php", true, this::userCheckout);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Loads stubs/hotel.json and starts the server on a free port. */
    public static HotelServer start() throws IOException {
        String text = new String(Files.readAllBytes(DIR.resolve("hotel.json")), StandardCharsets.UTF_8);
        try {
            return new HotelServer(new JSONObject(text));
        } catch (JSONException e) {
            throw new IOException("stubs/hotel.json: " + e.getMessage(), e);
        }
    }

    /** The base URL the app appends endpoint names to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The form params of every POST made to the endpoint so far, in order. */
    public synchronized List<Map<String, String>> calls(String endpoint) {
        return new ArrayList<>(calls.getOrDefault(endpoint, new ArrayList<>()));
    }

    private void route(String name, boolean checksHotel, Endpoint endpoint) {
        routes.put(name, !checksHotel ? endpoint : p -> hotel.getString("id").equals(p.get("hotelid"))
                ? endpoint.answer(p) : fail("Unknown hotel id \"" + p.get("hotelid") + "\""));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = exchange.getRequestMethod().equals("POST");
        if (path.startsWith("/images/") && !post) {
            String name = path.substring("/images/".length());
            Path file = DIR.resolve("images").resolve(name);
            if (name.matches("[A-Za-z0-9_-]+\\.png") && Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", ("No image " + name).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String name = path.substring(1);
        Endpoint endpoint = routes.get(name);
        JSONObject answer;
        int code = 200;
        if (endpoint == null || !post) {
            code = endpoint == null ? 404 : 405;
            answer = fail(endpoint == null ? "Unknown endpoint " + path : "Use POST for " + name);
        } else {
            Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            synchronized (this) {
                calls.computeIfAbsent(name, k -> new ArrayList<>()).add(params);
                try {
                    answer = endpoint.answer(params);
                } catch (JSONException | RuntimeException e) {
                    code = 500;
                    answer = fail("Server error: " + e);
                }
            }
        }
        send(exchange, code, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject guest = guest(p.get("userid"));
        if (guest == null || !guest.getString("password").equals(p.get("password"))) {
            return fail("Wrong user id or password");
        }
        if (guest.optBoolean("checkedout")) {
            return fail("You have checked out, so you can't sign in again");
        }
        JSONObject labels = data.getJSONObject("language");
        JSONArray language = new JSONArray();
        for (Iterator<String> keys = labels.keys(); keys.hasNext(); ) {
            String id = keys.next();
            language.put(obj("id", id, "name", labels.getString(id)));
        }
        return ok("Welcome, " + guest.getString("name")).put("hotelid", hotel.getString("id"))
                .put("name", guest.getString("name")).put("language", language);
    }

    private JSONObject details(Map<String, String> p) throws JSONException {
        JSONObject guest = guest(p.get("userid"));
        if (guest == null) {
            return fail("Unknown guest \"" + p.get("userid") + "\"");
        }
        return ok("Hotel details").put("hotelname", hotel.getString("name"))
                .put("hoteladdress", hotel.getString("address")).put("hotelroomno", guest.getString("room"))
                .put("checkoutdate", guest.getString("checkout")).put("ratingurl", hotel.getString("ratingurl"))
                .put("gpslocation_latitude", hotel.getString("latitude"))
                .put("gpslocation_longitude", hotel.getString("longitude"))
                .put("hotelimage", url() + hotel.getString("image"));
    }

    /** Types order and menucard carry a quantity per item, menucard a page too; withoutqty neither. */
    private JSONObject requestService(Map<String, String> p) throws JSONException {
        String type = p.getOrDefault("type", "");
        if (!type.equals("order") && !type.equals("menucard") && !type.equals("withoutqty")) {
            return fail("Unknown request type \"" + type + "\"");
        }
        String[] items = split(p.get("itemid"));
        String[] qty = type.equals("withoutqty") ? null : split(p.get("qty"));
        String[] pages = type.equals("menucard") ? split(p.get("page")) : null;
        if (items.length == 0 || empty(p.get("deptid"))) {
            return fail("A request needs a department and at least one item");
        }
        if (qty != null && qty.length != items.length || pages != null && pages.length != items.length) {
            return fail("itemid, qty and page need one entry per item");
        }
        JSONArray lines = new JSONArray();
        for (int i = 0; i < items.length; i++) {
            lines.put(line(items[i], qty == null ? "" : qty[i], pages == null ? "" : pages[i]));
        }
        return store(p, p.get("deptid"), type, lines);
    }

    private JSONObject checkoutTiming(Map<String, String> p) throws JSONException {
        if (empty(p.get("checkoutoption"))) {
            return fail("Choose a checkout option");
        }
        return store(p, "11", "checkout", new JSONArray().put(line(p.get("checkoutoption"), "", "")));
    }

    /** The line keeps the vehicle, the trip (as itemid) and the asked date and time (as quantity). */
    private JSONObject taxi(Map<String, String> p) throws JSONException {
        if (empty(p.get("choicevehicle")) || empty(p.get("taxifor")) || empty(p.get("dateandtime"))) {
            return fail("A taxi needs a vehicle, a trip and a date and time");
        }
        JSONObject line = line(p.get("taxifor"), p.get("dateandtime"), "").put("vehicle", p.get("choicevehicle"));
        return store(p, empty(p.get("deptid")) ? "12" : p.get("deptid"), "taxiservice", new JSONArray().put(line));
    }

    private JSONObject reminders(Map<String, String> p) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray requests = data.getJSONArray("requests");
        for (int i = 0; i < requests.length(); i++) {
            JSONObject r = requests.getJSONObject(i);
            if (r.getString("guestid").equals(p.get("guestid"))) {
                list.put(obj("orderno", r.getString("orderno"), "deptid", r.getString("deptid"),
                        "type", r.getString("type"), "date", r.getString("date")));
            }
        }
        return ok(list.length() + " requests").put("data", list);
    }

    /** Line answers are stored as response "1" (accepted), "0" (rejected) or "" (pending). */
    private JSONObject orderDetails(Map<String, String> p) throws JSONException {
        JSONObject r = request(p.get("orderno"));
        if (r == null) {
            return fail("Unknown order \"" + p.get("orderno") + "\"");
        }
        String type = r.getString("type");
        if (!empty(p.get("type")) && !type.equals(p.get("type"))) {
            return fail("Order " + p.get("orderno") + " is a " + type + " request, not " + p.get("type"));
        }
        JSONArray rows = new JSONArray();
        JSONArray lines = r.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            String response = l.getString("response");
            String status = response.equals("1") ? "Accept" : response.equals("0") ? "Reject" : "";
            if (type.equals("taxiservice")) {
                rows.put(obj("deptid", l.getString("vehicle"), "itemid", l.getString("itemid"),
                        "quantity", l.getString("quantity"), "service_id", l.getString("service_id"),
                        "status", status));
            } else if (type.equals("checkout")) {
                rows.put(obj("itemid", l.getString("itemid"), "status", status,
                        "service_id", l.getString("service_id")));
            } else {
                rows.put(obj("itemid", l.getString("itemid"), "quantity", l.getString("quantity"),
                        "page", l.getString("page"), "service_id", l.getString("service_id"),
                        "response", response, "reason", l.getString("reason")));
            }
        }
        return ok("Order " + r.getString("orderno")).put("data", rows);
    }

    /** Counts a reminder on each named line of the order; rejected lines can't be reminded of. */
    private JSONObject userReminder(Map<String, String> p) throws JSONException {
        JSONObject r = request(p.get("orderno"));
        if (r == null) {
            return fail("Unknown order \"" + p.get("orderno") + "\"");
        }
        String[] ids = split(p.get("service_id"));
        if (ids.length == 0) {
            return fail("Select at least one line");
        }
        List<JSONObject> chosen = new ArrayList<>();
        JSONArray lines = r.getJSONArray("lines");
        for (String id : ids) {
            JSONObject found = find(lines, "service_id", id);
            if (found == null) {
                return fail("Line " + id + " is not part of order " + p.get("orderno"));
            }
            if (found.getString("response").equals("0")) {
                return fail("Line " + id + " was rejected");
            }
            chosen.add(found);
        }
        for (JSONObject line : chosen) {
            line.put("reminders", line.optInt("reminders") + 1);
        }
        return ok("Reminder sent to the staff");
    }

    private JSONObject images(String list) throws JSONException {
        JSONArray files = data.getJSONArray(list);
        if (files.length() == 0) {
            return obj("status", "empty", "message", "No images yet", "image", url() + hotel.getString("image"));
        }
        JSONArray rows = new JSONArray();
        for (int i = 0; i < files.length(); i++) {
            rows.put(obj("image", url() + files.getString(i)));
        }
        return ok(files.length() + " images").put("data", rows);
    }

    private JSONObject userCheckout(Map<String, String> p) throws JSONException {
        JSONObject guest = guest(p.get("userid"));
        if (guest == null) {
            return fail("Unknown guest \"" + p.get("userid") + "\"");
        }
        guest.put("checkedout", true);
        return ok("You have checked out. Thank you for staying with us, " + guest.getString("name") + ".");
    }

    /** Adds a request of the sending guest. */
    private JSONObject store(Map<String, String> p, String deptid, String type, JSONArray lines) throws JSONException {
        String guestId = p.get("guestid");
        JSONObject guest = guest(guestId);
        if (guest == null) {
            return fail("Unknown guest \"" + guestId + "\"");
        }
        String orderno = String.valueOf(nextOrder++);
        data.getJSONArray("requests").put(obj("orderno", orderno, "guestid", guestId, "deptid", deptid,
                "type", type, "roomno", empty(p.get("roomno")) ? guest.getString("room") : p.get("roomno"),
                "date", p.getOrDefault("date", ""), "lines", lines));
        return ok("Request " + orderno + " sent").put("orderno", orderno);
    }

    private JSONObject line(String itemid, String quantity, String page) {
        return obj("service_id", String.valueOf(nextService++), "itemid", itemid, "quantity", quantity,
                "page", page, "response", "", "reason", "201");
    }

    private JSONObject guest(String userid) throws JSONException {
        return find(data.getJSONArray("guests"), "userid", userid);
    }

    private JSONObject request(String orderno) throws JSONException {
        return find(data.getJSONArray("requests"), "orderno", orderno);
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject ok(String message) {
        return obj("status", "success", "message", message);
    }

    private static JSONObject fail(String message) {
        return obj("status", "failed", "message", message);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Splits a comma-joined field; an absent or empty field has no entries. */
    private static String[] split(String s) {
        return empty(s) ? new String[0] : s.trim().split("\\s*,\\s*");
    }

    /** Decodes a form body; Volley ends it with "&", so empty parts are skipped. */
    private static Map<String, String> parse(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : body.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
