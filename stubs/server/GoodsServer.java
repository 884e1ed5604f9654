// Stand-in for the app's goods server: answers the app's GET requests with JSON computed from the
// request and the data in stubs/server/goods.json, read and written with org.json (from the
// android-all jar, on the test classpath). Run from the repo root:
// java -cp <android-all jar> stubs/server/GoodsServer.java [port]   (default 8765, on 127.0.0.1)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The goods server stand-in: categories, goods (filter, sort, page), rush-buy rounds, hot and
 * related words, the version, the float ad (never one) and the personal and trade pages.
 */
public class GoodsServer {
    /**
     * Page length for /goods, so page n covers matched indexes (n-1)*20 up to n*20-1.
     */
    private static final int PAGE_SIZE = 20;

    public static void main(String[] args) throws Exception {
        // A non-numeric first argument makes parseInt throw before anything binds.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Goods server on http://127.0.0.1:" + port);
    }

    /** Reads stubs/server/goods.json, binds 127.0.0.1:port, starts and returns the server. */
    public static HttpServer start(int port) throws Exception {
        // The relative path resolves against the working directory. The JSON is parsed once here
        // and shared by every request the server handles.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/goods.json")), UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context at "/" receives every path, and handle dispatches on the path itself.
        server.createContext("/", exchange -> handle(exchange, data));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, JSONObject data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object body;
        switch (path) {
            case "/classify": body = data.opt("classify"); break;
            case "/goods": body = goods(data, query); break;
            case "/rounds": body = data.opt("rounds"); break;
            case "/hot": body = data.opt("hot"); break;
            case "/words": body = words(data, query.getOrDefault("kw", "")); break;
            // The reply is an object holding only version_name, copied from the data's top level.
            case "/version": body = new JSONObject(Map.of("version_name", data.opt("version_name"))); break;
            // An empty object is the reply that carries no ad.
            case "/ad": body = new JSONObject(); break;
            default:
                // "/page/" is six characters long, so "/page/mine" looks up key "mine" in the
                // data's pages object. A missing key gives null and so a 404.
                String name = path.startsWith("/page/") ? data.optJSONObject("pages").optString(path.substring(6), null) : null;
                if (name == null) {
                    send(exchange, 404, "text/plain", "Not found: " + path);
                } else {
                    send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + name + "</title></head><body><h1>" + name + "</h1></body></html>");
                }
                // Returns here because the HTML or 404 reply is already sent, so the JSON send
                // below must not run.
                return;
        }
        // String.valueOf turns a missing data key (null) into the text "null".
        send(exchange, 200, "application/json", String.valueOf(body));
    }

    /**
     * Filters by cid, tag (price ceiling), round and kw (in the title or the category's name), sorts
     * (default: the data's order, newest first when nothing filters), then cuts out the asked page.
     */
    private static JSONObject goods(JSONObject data, Map<String, String> query) {
        // Maps cid to category name, so kw can match a goods' category name as well as its title.
        Map<String, String> categories = new HashMap<>();
        for (JSONObject category : objects(data.optJSONArray("classify"))) {
            categories.put(category.optString("cid"), category.optString("name"));
        }
        List<JSONObject> found = new ArrayList<>();
        int sort;
        int page;
        double ceiling;
        try {
            sort = Integer.parseInt(query.getOrDefault("sort", "0"));
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            // An absent tag means no price ceiling, so no goods is excluded by price.
            ceiling = query.containsKey("tag") ? Double.parseDouble(query.get("tag")) : Double.MAX_VALUE;
        } catch (NumberFormatException e) {
            sort = -1;
            page = 0;
            ceiling = 0;
        }
        // A sort outside 0..3 or a page below 1 also leaves found empty; for example, sort=4 gives
        // total 0.
        if (sort >= 0 && sort <= 3 && page >= 1) {
            for (JSONObject goods : objects(data.optJSONArray("goods"))) {
                // && binds tighter than ||, so the kw clause skips a goods only when neither its
                // title nor its category name contains kw.
                if (query.containsKey("cid") && !query.get("cid").equals(goods.optString("cid"))
                        || query.containsKey("round") && !query.get("round").equals(goods.optString("round"))
                        || query.containsKey("kw") && !contains(goods.optString("title"), query.get("kw"))
                                && !contains(categories.get(goods.optString("cid")), query.get("kw"))
                        || goods.optDouble("price") > ceiling) {
                    continue;
                }
                found.add(goods);
            }
        }
        if (sort == 1) {
            // Sort 1 orders by sales, highest first, and sort 2 by price, lowest first. List.sort
            // is stable, so ties keep the data's order.
            found.sort(Comparator.comparingDouble((JSONObject goods) -> goods.optDouble("sales")).reversed());
        } else if (sort == 2) {
            found.sort(Comparator.comparingDouble(goods -> goods.optDouble("price")));
        } else if (sort == 3 || Collections.disjoint(query.keySet(), List.of("cid", "tag", "round", "kw"))) {
            found.sort(Comparator.comparing((JSONObject goods) -> goods.optString("date")).reversed());
        }
        // With 45 matches, page 3 gives from=40 and ends at 45, so 5 items. Page 4 gives from=45
        // and an empty list, while total stays 45. Math.max keeps the failure path's page 0 from
        // going negative.
        int from = Math.min(found.size(), Math.max(0, page - 1) * PAGE_SIZE);
        List<JSONObject> list = found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
        return new JSONObject(Map.of("total", found.size(), "list", list));
    }

    /** Distinct hot-word names and goods titles containing kw, at most ten; none for an empty kw. */
    private static JSONArray words(JSONObject data, String kw) {
        // The LinkedHashSet drops duplicates and keeps first-seen order, so hot names come ahead
        // of titles.
        Set<String> words = new LinkedHashSet<>();
        if (!kw.isEmpty()) {
            for (JSONObject hot : objects(data.optJSONArray("hot"))) {
                words.add(hot.optString("name"));
            }
            for (JSONObject goods : objects(data.optJSONArray("goods"))) {
                words.add(goods.optString("title"));
            }
            // Filtering happens after collecting, ignoring case, so duplicates were already
            // removed.
            words.removeIf(word -> !contains(word, kw));
        }
        // Keeps the first ten in insertion order.
        return new JSONArray(new ArrayList<>(words).subList(0, Math.min(10, words.size())));
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            objects.add(array.optJSONObject(i));
        }
        return objects;
    }

    private static boolean contains(String text, String part) {
        // Lowercases with Locale.ROOT so the match does not follow the default locale's case
        // rules.
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** The query's parameters, decoded; empty values count as absent. */
    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // A pair without '=' gets an empty value and is dropped below, which also keeps
                // substring(0, -1) from running. URLDecoder turns '+' into a space.
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
                // Dropping empty values makes "kw=" count as absent, so /words gets "" and returns
                // an empty array. A repeated key keeps its last value.
                if (!value.isEmpty()) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), value);
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        // The length is the UTF-8 byte count, not the character count, so multi-byte text is
        // announced correctly.
        exchange.sendResponseHeaders(status, bytes.length);
        // Closing the body stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
