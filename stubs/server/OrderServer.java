// Stand-in for the company's order server, used by the tests and the start command
// (stubs/server/with-server.sh). It is not the real server: it answers the app's requests
// from a local data file (stubs/server/data.json) and keeps received orders in memory.
//
// Run: java stubs/server/OrderServer.java stubs/server/data.json 18089
// Binds 127.0.0.1 only. The app reaches it as an HTTP proxy (http.proxyHost=127.0.0.1,
// http.proxyPort=18089), so request URIs arrive as full URLs; only the path is used.
//
// Routes:
//   POST /criterion/criterion/AppLogin                  form  UserName, Password
//   POST /criterion/criterion/AppGetPartyMasterDetails  form  UserId, CmpGuid, RequestID
//   POST /criterion/criterion/AppGetItems               form  UserId, CmpGuid, RequestID
//   POST /criterion/criterion/AppSendSalesOrderDetails  JSON  ("%23" in the body means '#')
//   POST /criterion/criterion/AppCheckOrderBilledStatus JSON  ("%23" in the body means '#')
//   GET  /criterion/criterion/Orders[?CmpGuid=...]      what the server holds (for tests)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class OrderServer {
    static final String BASE = "/criterion/criterion/";

    static final String[] PARTY_KEYS = {"PartyName", "PartyBillWise", "RetailerBeat", "Address1", "Address2",
            "Address3", "Address4", "Emirate", "ContactPerson", "LedgerPhone", "LedgerMobile", "LedgerEmail"};
    static final String[] ITEM_KEYS = {"ItemName", "ItemAlias", "ItemPartNo", "ItemUnit", "ItemQty", "ItemRate",
            "ItemVatPer"};

    final Map<String, Object> data;
    // Kept orders, keyed by CmpGuid + "\n" + OrderNo; a re-sent order replaces the old one in place.
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

    OrderServer(Map<String, Object> data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java OrderServer.java <data.json> [port]");
            System.exit(2);
        }
        Object parsed = Json.parse(Files.readString(Path.of(args[0]), StandardCharsets.UTF_8));
        if (!(parsed instanceof Map)) throw new IllegalArgumentException("data file must hold a JSON object");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18089;
        OrderServer s = new OrderServer(asMap(parsed));

        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        System.out.println("order server listening on 127.0.0.1:" + port + " data=" + args[0]);
    }

    // ---- dispatch ----

    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String summary;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            String route = path.startsWith(BASE) ? path.substring(BASE.length()) : null;
            boolean known = route != null && List.of("AppLogin", "AppGetPartyMasterDetails", "AppGetItems",
                    "AppSendSalesOrderDetails", "AppCheckOrderBilledStatus", "Orders").contains(route);
            if (!known) {
                summary = send(ex, 404, Map.of("error", "not found"), "not found");
            } else if (!method.equals(route.equals("Orders") ? "GET" : "POST")) {
                summary = send(ex, 405, Map.of("error", "method not allowed"), "method not allowed");
            } else {
                switch (route) {
                    case "AppLogin": summary = login(ex, form(body)); break;
                    case "AppGetPartyMasterDetails": summary = parties(ex, form(body)); break;
                    case "AppGetItems": summary = items(ex, form(body)); break;
                    case "AppSendSalesOrderDetails": summary = receiveOrders(ex, body); break;
                    case "AppCheckOrderBilledStatus": summary = billedStatus(ex, body); break;
                    default: summary = listOrders(ex, form(ex.getRequestURI().getRawQuery())); break;
                }
            }
        } catch (Exception e) {
            summary = send(ex, 500, Map.of("error", String.valueOf(e)), String.valueOf(e));
        }
        System.out.println(method + " " + path + " -> " + summary);
    }

    // ---- routes ----

    String login(HttpExchange ex, Map<String, String> f) throws IOException {
        String name = f.getOrDefault("UserName", "");
        String pwd = f.getOrDefault("Password", "");
        List<Object> out = new ArrayList<>();
        for (Object u : list(data.get("users"))) {
            Map<String, Object> user = asMap(u);
            if (!name.equals(str(user.get("UserName"))) || !pwd.equals(str(user.get("Password")))) continue;
            for (Object c : list(user.get("Companies"))) {
                Map<String, Object> cmp = asMap(c);
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("UserName", str(user.get("UserName")));
                e.put("UserId", str(user.get("UserId")));
                e.put("RetailerBeat", str(cmp.get("RetailerBeat")));
                e.put("SalesOrderPrefix", str(cmp.get("SalesOrderPrefix")));
                e.put("SalesOrderSuffix", str(cmp.get("SalesOrderSuffix")));
                e.put("CompanyName", str(cmp.get("CompanyName")));
                e.put("CmpGuid", str(cmp.get("CmpGuid")));
                out.add(e);
            }
            break;
        }
        return send(ex, 200, Map.of("UserDetails", out), "user=" + name + " companies=" + out.size());
    }

    String parties(HttpExchange ex, Map<String, String> f) throws IOException {
        String cmp = f.getOrDefault("CmpGuid", "");
        List<Object> out = rows(asMap(data.get("parties")).get(cmp), PARTY_KEYS, cmp, null);
        return send(ex, 200, Map.of("PartyMasterDetails", out), "CmpGuid=" + cmp + " parties=" + out.size());
    }

    String items(HttpExchange ex, Map<String, String> f) throws IOException {
        String cmp = f.getOrDefault("CmpGuid", "");
        List<Object> out = rows(asMap(data.get("items")).get(cmp), ITEM_KEYS, cmp, "ItemMasterID");
        return send(ex, 200, Map.of("AppItemMaster", out), "CmpGuid=" + cmp + " items=" + out.size());
    }

    /** Copies the listed keys of each data row as strings, then adds CmpGuid (and an optional last key). */
    static List<Object> rows(Object rows, String[] keys, String cmp, String lastKey) {
        List<Object> out = new ArrayList<>();
        for (Object r : list(rows)) {
            Map<String, Object> row = asMap(r);
            Map<String, Object> e = new LinkedHashMap<>();
            for (String k : keys) e.put(k, str(row.get(k)));
            e.put("CmpGuid", cmp);
            if (lastKey != null) e.put(lastKey, str(row.get(lastKey)));
            out.add(e);
        }
        return out;
    }

    String receiveOrders(HttpExchange ex, String body) throws IOException {
        Object parsed;
        try {
            parsed = Json.parse(body.replace("%23", "#"));
        } catch (IllegalArgumentException e) {
            return send(ex, 400, Map.of("error", "bad JSON: " + e.getMessage()), e.getMessage());
        }
        Object arr = parsed instanceof Map ? ((Map<?, ?>) parsed).get("AppSendSalesOrderDetails") : null;
        if (!(arr instanceof List) || !((List<?>) arr).stream().allMatch(o -> o instanceof Map)) {
            return send(ex, 400, Map.of("error", "expected {\"AppSendSalesOrderDetails\":[{...}]}"), "bad shape");
        }
        List<Object> resp = new ArrayList<>();
        int kept = 0;
        for (Object o : (List<?>) arr) {
            Map<String, Object> order = asMap(o);
            String cmp = str(order.get("CmpGuid"));
            String no = str(order.get("OrderNo"));
            boolean known = companyExists(cmp);
            if (known) {
                orders.put(cmp + "\n" + no, order);
                kept++;
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("OrderNo", no);
            e.put("CmpGuid", cmp);
            e.put("UserID", str(order.get("UserID")));
            e.put("Status", known ? "1" : "0");
            resp.add(e);
        }
        return send(ex, 200, Map.of("SalesOrderDetailsResp", resp),
                "received=" + resp.size() + " kept=" + kept + " held=" + orders.size());
    }

    String billedStatus(HttpExchange ex, String body) throws IOException {
        Object parsed;
        try {
            parsed = Json.parse(body.replace("%23", "#"));
        } catch (IllegalArgumentException e) {
            return send(ex, 400, Map.of("error", "bad JSON: " + e.getMessage()), e.getMessage());
        }
        if (!(parsed instanceof Map)) return send(ex, 400, Map.of("error", "expected an object"), "bad shape");
        Map<String, Object> q = asMap(parsed);
        String cmp = str(q.get("CmpGuid"));
        String no = str(q.get("OrderNo"));
        boolean billed = list(asMap(data.get("billed")).get(cmp)).stream().anyMatch(b -> no.equals(str(b)));
        String status = billed ? "Yes" : "No";
        return send(ex, 200, Map.of("Status", status), "CmpGuid=" + cmp + " OrderNo=" + no + " " + status);
    }

    String listOrders(HttpExchange ex, Map<String, String> query) throws IOException {
        String cmp = query.get("CmpGuid");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (cmp == null || cmp.equals(str(o.get("CmpGuid")))) out.add(o);
        }
        return send(ex, 200, Map.of("Orders", out), "orders=" + out.size() + (cmp == null ? "" : " CmpGuid=" + cmp));
    }

    boolean companyExists(String cmp) {
        for (Object u : list(data.get("users"))) {
            for (Object c : list(asMap(u).get("Companies"))) {
                if (cmp.equals(str(asMap(c).get("CmpGuid")))) return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    static String send(HttpExchange ex, int code, Object value, String summary) throws IOException {
        byte[] out = Json.write(value).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        return code == 200 ? summary : code + " " + summary;
    }

    /** Splits name=value pairs on '&' and decodes %XX only ('+' stays '+'). */
    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&", -1)) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.putIfAbsent(percentDecode(k), percentDecode(v));
        }
        return m;
    }

    static String percentDecode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                b.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else {
                b.write(in[i]);
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    static int hex(byte c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : Map.of();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : List.of();
    }

    /** A value as the app's string field: null/missing becomes "", numbers and booleans their JSON text. */
    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof String) return (String) o;
        return Json.write(o);
    }

    // ---- minimal JSON reader / writer ----

    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        /** Parses a JSON text into Map (LinkedHashMap) / List / String / Long / BigDecimal / Boolean / null. */
        static Object parse(String text) {
            Json p = new Json(text);
            p.ws();
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) throw p.err("trailing content");
            return v;
        }

        private IllegalArgumentException err(String msg) {
            return new IllegalArgumentException(msg + " at offset " + i);
        }

        private void ws() {
            while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++;
        }

        private Object value() {
            if (i >= s.length()) throw err("unexpected end");
            char c = s.charAt(i);
            if (c == '{') return object();
            if (c == '[') return array();
            if (c == '"') return string();
            if (c == '-' || (c >= '0' && c <= '9')) return number();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            throw err("unexpected character '" + c + "'");
        }

        private Map<String, Object> object() {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            ws();
            if (i < s.length() && s.charAt(i) == '}') { i++; return m; }
            while (true) {
                ws();
                if (i >= s.length() || s.charAt(i) != '"') throw err("expected a key");
                String k = string();
                ws();
                expect(':');
                ws();
                m.put(k, value());
                ws();
                if (i < s.length() && s.charAt(i) == ',') { i++; continue; }
                expect('}');
                return m;
            }
        }

        private List<Object> array() {
            List<Object> l = new ArrayList<>();
            i++;
            ws();
            if (i < s.length() && s.charAt(i) == ']') { i++; return l; }
            while (true) {
                ws();
                l.add(value());
                ws();
                if (i < s.length() && s.charAt(i) == ',') { i++; continue; }
                expect(']');
                return l;
            }
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw err("expected '" + c + "'");
            i++;
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw err("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c < 0x20) throw err("control character in string");
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw err("unterminated escape");
                char e = s.charAt(i++);
                switch (e) {
                    case '"': b.append('"'); break;
                    case '\\': b.append('\\'); break;
                    case '/': b.append('/'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw err("short \\u escape");
                        try {
                            b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        } catch (NumberFormatException x) {
                            throw err("bad \\u escape");
                        }
                        i += 4;
                        break;
                    default: throw err("bad escape \\" + e);
                }
            }
        }

        private Object number() {
            int start = i;
            if (s.charAt(i) == '-') i++;
            int digits = i;
            while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
            if (i == digits) throw err("bad number");
            boolean integral = true;
            if (i < s.length() && s.charAt(i) == '.') {
                integral = false;
                i++;
                int f = i;
                while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
                if (i == f) throw err("bad number");
            }
            if (i < s.length() && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
                integral = false;
                i++;
                if (i < s.length() && (s.charAt(i) == '+' || s.charAt(i) == '-')) i++;
                int e = i;
                while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
                if (i == e) throw err("bad number");
            }
            String t = s.substring(start, i);
            if (integral) {
                try {
                    return Long.parseLong(t);
                } catch (NumberFormatException ignored) {
                    // too large for a long: fall through
                }
            }
            return new BigDecimal(t);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof String) {
                quote((String) v, b);
            } else if (v instanceof Boolean) {
                b.append(v);
            } else if (v instanceof Number) {
                double d = ((Number) v).doubleValue();
                if (Double.isNaN(d) || Double.isInfinite(d)) b.append("null");
                else b.append(v);
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else {
                quote(v.toString(), b);
            }
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    case '\b': b.append("\\b"); break;
                    case '\f': b.append("\\f"); break;
                    default:
                        if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                }
            }
            b.append('"');
        }
    }
}
