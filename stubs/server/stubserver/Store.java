/*
 * Stand-in for the database behind the firm's web service: in-memory tables of JSON rows, seeded
 * from stubs/server/seed.json, with server ids, GMT timestamps, per-firm rows and an activity log.
 */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

class Store {

    /** One table; the key names come from the seed's table entry. */
    static final class Table {
        String name, id, upd, add, firmKey, caseKey, parentKey, entity;
        int ws;
        boolean global;
        String[] keys;
        final List<JSONObject> rows = new ArrayList<>();
        int next;
    }

    static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    final Map<String, Table> tables = new LinkedHashMap<>();
    /** Stored bytes: case files under "file:ID", fax files under their S3 key. */
    final Map<String, byte[]> blobs = new HashMap<>();
    private long last;

    static Store load() throws Exception {
        String path = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        return new Store(new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)));
    }

    Store(JSONObject seed) throws Exception {
        JSONObject specs = seed.getJSONObject("tables");
        for (String name : specs.keySet()) {
            JSONObject s = specs.getJSONObject(name);
            Table t = new Table();
            t.name = name;
            t.id = s.getString("id");
            t.upd = s.optString("upd", null);
            t.add = s.optString("add", null);
            t.firmKey = s.optString("firmKey", null);
            t.caseKey = s.optString("caseKey", null);
            t.parentKey = s.optString("parentKey", null);
            t.entity = s.optString("entity", null);
            t.ws = s.optInt("ws");
            t.global = s.optBoolean("global");
            t.keys = (t.id + " " + s.optString("keys")).trim().split("\\s+");
            tables.put(name, t);
            JSONArray rows = s.optJSONArray("rows");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject r = blank(t);
                merge(r, rows.getJSONObject(i));
                if (!t.global && !r.has("_firm")) r.put("_firm", 1);
                if (t.firmKey != null) r.put(t.firmKey, r.getInt("_firm"));
                t.next = Math.max(t.next, r.getInt(t.id));
                t.rows.add(r);
            }
        }
        JSONObject files = seed.optJSONObject("blobs");
        if (files != null) for (String k : files.keySet()) blobs.put(k, Base64.getMimeDecoder().decode(files.getString(k)));
    }

    Table t(String name) {
        return tables.get(name);
    }

    /** A new GMT timestamp, always later than the one before, so "changed since" never ties. */
    synchronized String now() {
        last = Math.max(last + 1, System.currentTimeMillis());
        return fmt(new Date(last));
    }

    static String fmt(Date d) {
        SimpleDateFormat f = new SimpleDateFormat(FORMAT);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    /** Milliseconds of a timestamp sent by the app or stored here; -1 when blank or unreadable. */
    static long ms(String s) {
        if (s == null || s.trim().isEmpty() || s.equals("null")) return -1;
        for (String p : new String[]{FORMAT, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "MMM dd, yyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(p, java.util.Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return f.parse(s.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    /** A row holding every key of the table with its empty value. */
    JSONObject blank(Table t) throws Exception {
        JSONObject r = new JSONObject();
        String ts = now();
        for (String k : t.keys) r.put(k, empty(k, ts));
        for (String k : new String[]{t.upd, t.add}) if (k != null) r.put(k, ts);
        for (String k : new String[]{t.firmKey, t.caseKey, t.parentKey}) if (k != null) r.put(k, 0);
        return r;
    }

    static Object empty(String k, String ts) {
        if (k.matches("(is|can)[A-Z].*|displayInMyCalender")) return false;
        if (k.endsWith("ID")) return 0;
        if (k.endsWith("Timestamp")) return ts;
        if (k.matches("noOf.*|.*(Amount|Fine|Percent\\d?|Cost|Quantity|Count|Units|Used|Offset|Minutes|Status|Month|Year|Code|Hours)")) return 0;
        return "";
    }

    /** Copies values in; the app's XML sends all as text, so ids, codes and counts become ints and is/can flags booleans. */
    static void merge(JSONObject row, JSONObject in) throws Exception {
        for (String k : in.keySet()) {
            Object v = in.get(k);
            if (v instanceof String) {
                String s = (String) v;
                if (k.matches("(is|can)[A-Z].*") && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))) v = Boolean.valueOf(s);
                else if (k.matches(".*(ID|Id)") && s.matches("null|")) v = 0;
                else if (k.matches(".*(ID|Id|Status|Type|Count|Month|Year|Hours|Offset|Protocol)") && s.matches("-?\\d{1,9}")) v = Integer.valueOf(s);
            }
            row.put(k, v);
        }
    }

    List<JSONObject> visible(Table t, int firm) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : t.rows) if (t.global || r.optInt("_firm") == firm) out.add(r);
        return out;
    }

    JSONObject find(Table t, int firm, long id) {
        for (JSONObject r : visible(t, firm)) if (num(r, t.id) == id) return r;
        return null;
    }

    JSONObject insert(Table t, JSONObject in, Call c) throws Exception {
        JSONObject r = blank(t);
        merge(r, in);
        r.put(t.id, ++t.next);
        String ts = now();
        if (t.add != null) r.put(t.add, ts);
        stamp(t, r, c, ts);
        if (t.name.equals("invoices") && (r.optString("invoiceNumber").isEmpty() || r.optString("invoiceNumber").equals("null")))
            r.put("invoiceNumber", "INV-" + (1000 + r.getInt(t.id)));
        t.rows.add(r);
        log(t, r, 1, c, ts);
        return r;
    }

    /** Writes the app's values over a stored row; the id, first-added time and firm stay the server's. */
    JSONObject update(Table t, JSONObject r, JSONObject in, Call c) throws Exception {
        boolean wasDeleted = deleted(t, r);
        Object id = r.get(t.id), added = t.add == null ? null : r.opt(t.add);
        merge(r, in);
        r.put(t.id, id);
        if (added != null) r.put(t.add, added);
        String ts = now();
        stamp(t, r, c, ts);
        log(t, r, !wasDeleted && deleted(t, r) ? 3 : 2, c, ts);
        return r;
    }

    /** Update when the row is this firm's, else add it. */
    JSONObject save(Table t, JSONObject in, Call c) throws Exception {
        JSONObject r = find(t, c.firm, num(in, t.id));
        return r == null || num(in, t.id) <= 0 ? insert(t, in, c) : update(t, r, in, c);
    }

    /** Touches the row only: a server-side change such as a status. */
    void touch(Table t, JSONObject r, Call c) throws Exception {
        stamp(t, r, c, now());
    }

    private void stamp(Table t, JSONObject r, Call c, String ts) throws Exception {
        if (t.upd != null) r.put(t.upd, ts);
        if (!t.global) r.put("_firm", c.firm);
        if (t.firmKey != null) r.put(t.firmKey, c.firm);
        if (t.caseKey != null && !t.name.equals("cases")) {
            JSONObject cs = find(t("cases"), c.firm, num(r, t.caseKey));
            if (cs != null) cs.put("childEntityUpdatedTimestamp", ts);
        }
    }

    static boolean deleted(Table t, JSONObject r) {
        for (String k : r.keySet()) if (k.matches("is\\w*Delete(d)?") && bool(r, k)) return true;
        return false;
    }

    /** Appends to the firm's activity feed for changes to a case or to something filed under one. */
    private void log(Table t, JSONObject r, int type, Call c, String ts) throws Exception {
        if (t.entity == null || c.emp == null) return;
        Table a = t("activities");
        JSONObject row = blank(a);
        String what = t.entity.equals("paymentcollected") ? "payment" : t.entity;
        row.put("activityID", ++a.next).put("activityEntityName", t.entity).put("activityType", type)
                .put("activityEntityID", r.getInt(t.id)).put("activityEntityCaseID", num(r, t.caseKey))
                .put("activityDoneByEmployeeID", c.emp.getInt("employeeID"))
                .put("activityDescription", Character.toUpperCase(what.charAt(0)) + what.substring(1) + (type == 1 ? " added" : type == 3 ? " deleted" : " updated") + " by "
                        + c.emp.optString("employeeFirstName") + " " + c.emp.optString("employeeLastName"))
                .put("activityTimestamp", ts).put("activityServerAddedTimestamp", ts).put("_firm", c.firm);
        a.rows.add(row);
    }

    /** The row as the app sees it: internal "_" fields left out. */
    static JSONObject out(JSONObject r) throws Exception {
        JSONObject o = new JSONObject();
        for (Iterator<String> it = r.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.startsWith("_")) o.put(k, r.get(k));
        }
        return o;
    }

    static long num(JSONObject r, String k) {
        Object v = k == null ? null : r.opt(k);
        if (v instanceof Number) return ((Number) v).longValue();
        return (long) dbl(r, k);
    }

    static double dbl(JSONObject r, String k) {
        Object v = k == null ? null : r.opt(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static boolean bool(JSONObject r, String k) {
        Object v = r.opt(k);
        return Boolean.TRUE.equals(v) || "true".equalsIgnoreCase(String.valueOf(v));
    }
}
