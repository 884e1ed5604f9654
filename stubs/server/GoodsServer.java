// Stand-in for the app's goods server: answers the app's GET requests with JSON computed from the
// request and the data in stubs/server/goods.json. Run from the repo root:
// java stubs/server/GoodsServer.java [port]   (default 8765, on 127.0.0.1)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
    private static final int PAGE_SIZE = 20;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Goods server on http://127.0.0.1:" + port);
    }

    /** Reads stubs/server/goods.json, binds 127.0.0.1:port, starts and returns the server. */
    public static HttpServer start(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/goods.json")), UTF_8);
        Map<String, Object> data = map(new Parser(json).value());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, data));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Map<String, Object> data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object body;
        switch (path) {
            case "/classify": body = data.get("classify"); break;
            case "/goods": body = goods(list(data.get("goods")), query); break;
            case "/rounds": body = data.get("rounds"); break;
            case "/hot": body = data.get("hot"); break;
            case "/words": body = words(data, query.getOrDefault("kw", "")); break;
            case "/version": body = Map.of("version_name", data.get("version_name")); break;
            case "/ad": body = Map.of(); break;
            default:
                Object name = path.startsWith("/page/") ? map(data.get("pages")).get(path.substring(6)) : null;
                if (name == null) {
                    send(exchange, 404, "text/plain", "Not found: " + path);
                } else {
                    send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + name + "</title></head><body><h1>" + name + "</h1></body></html>");
                }
                return;
        }
        send(exchange, 200, "application/json", write(body));
    }

    /** Filters by cid, tag (price ceiling), round and kw, sorts, then cuts out the asked page. */
    private static Map<String, Object> goods(List<Object> all, Map<String, String> query) {
        Map<String, Object> result = new LinkedHashMap<>();
        List<Map<String, Object>> found = new ArrayList<>();
        int sort;
        int page;
        double ceiling;
        try {
            sort = Integer.parseInt(query.getOrDefault("sort", "0"));
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            ceiling = query.containsKey("tag") ? Double.parseDouble(query.get("tag")) : Double.MAX_VALUE;
        } catch (NumberFormatException e) {
            sort = -1;
            page = 0;
            ceiling = 0;
        }
        if (sort >= 0 && sort <= 3 && page >= 1) {
            for (Object item : all) {
                Map<String, Object> goods = map(item);
                if (query.containsKey("cid") && !query.get("cid").equals(goods.get("cid"))
                        || query.containsKey("round") && !query.get("round").equals(goods.get("round"))
                        || query.containsKey("kw") && !contains((String) goods.get("title"), query.get("kw"))
                        || number(goods, "price") > ceiling) {
                    continue;
                }
                found.add(goods);
            }
        }
        if (sort == 1) {
            found.sort(Comparator.comparingDouble((Map<String, Object> goods) -> number(goods, "sales")).reversed());
        } else if (sort == 2) {
            found.sort(Comparator.comparingDouble(goods -> number(goods, "price")));
        } else {
            found.sort(Comparator.comparing((Map<String, Object> goods) -> (String) goods.get("date")).reversed());
        }
        int from = Math.min(found.size(), Math.max(0, page - 1) * PAGE_SIZE);
        result.put("total", found.size());
        result.put("list", found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
        return result;
    }

    /** Distinct hot-word names and goods titles containing kw, at most ten; none for an empty kw. */
    private static List<Object> words(Map<String, Object> data, String kw) {
        Set<Object> words = new LinkedHashSet<>();
        if (!kw.isEmpty()) {
            for (Object hot : list(data.get("hot"))) {
                words.add(map(hot).get("name"));
            }
            for (Object goods : list(data.get("goods"))) {
                words.add(map(goods).get("title"));
            }
            words.removeIf(word -> !contains((String) word, kw));
        }
        return new ArrayList<>(words).subList(0, Math.min(10, words.size()));
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** The query's parameters, decoded; empty values count as absent. */
    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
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
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return (List<Object>) value;
    }

    private static double number(Map<String, Object> object, String key) {
        return ((Number) object.get(key)).doubleValue();
    }

    /** Writes maps, lists, strings, numbers, booleans and null as JSON. */
    private static String write(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(write(entry.getKey())).append(':')
                        .append(write(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(write(item));
            }
            return out.append(']').toString();
        }
        if (!(value instanceof String)) {
            return String.valueOf(value);
        }
        out.append('"');
        for (char c : ((String) value).toCharArray()) {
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

    /** Reads JSON: objects, arrays, strings with escapes, numbers, true, false and null. */
    private static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == '{' || c == '[') {
                boolean object = c == '{';
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                pos++;
                skipSpace();
                if (text.charAt(pos) == (object ? '}' : ']')) {
                    pos++;
                } else {
                    do {
                        if (object) {
                            String key = (String) value();
                            skipSpace();
                            expect(':');
                            map.put(key, value());
                        } else {
                            list.add(value());
                        }
                        skipSpace();
                    } while (text.charAt(pos++) == ',');
                    if (text.charAt(pos - 1) != (object ? '}' : ']')) {
                        throw new IllegalArgumentException("Bad JSON at " + (pos - 1));
                    }
                }
                return object ? map : list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                for (pos++; (c = text.charAt(pos++)) != '"'; ) {
                    if (c == '\\') {
                        c = text.charAt(pos++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
                            pos += 4;
                        } else {
                            int escape = "btnfr".indexOf(c);
                            c = escape < 0 ? c : "\b\t\n\f\r".charAt(escape);
                        }
                    }
                    out.append(c);
                }
                return out.toString();
            }
            for (Object word : new Object[] {true, false, null}) {
                if (text.startsWith(String.valueOf(word), pos)) {
                    pos += String.valueOf(word).length();
                    return word;
                }
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }

        private void expect(char c) {
            if (text.charAt(pos++) != c) {
                throw new IllegalArgumentException("Expected " + c + " at " + (pos - 1));
            }
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
    }
}
