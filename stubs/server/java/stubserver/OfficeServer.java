/*
 * Answers every path through one handler on a thread pool. images/ paths get a generated 64-pixel
 * PNG. Other calls are parsed into params, logged per path and answered under the server's lock,
 * so a test reading coins or calls never sees half a request. An unknown path gives 404, and any
 * exception while answering gives 500 with the exception text.
 */
package stubserver;

// Stands in for the app's own server (the PHP pages behind com.selvefen.office.Link.Link) and
// for FCM's HTTP send. Users, balances, slips, withdrawals, orders and
// verification requests live in memory; what an administrator enters (lotteries, game info,
// results, prizes, agents, tip links, links, payment numbers, coin packages, approved
// verifications) is read from stubs/server/data.json, or the file named by "office.data".

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeServer {

    private static final int RESULT_LIMIT = 3;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private JSONObject data;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    // per user, under "<kind>/<uid>": slips, widrow, orders, verify
    private final Map<String, List<JSONObject>> kept = new HashMap<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private final Set<String> approved = new HashSet<>();
    private int nextId;

    public static OfficeServer start(int port) {
        try {
            OfficeServer server = new OfficeServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private OfficeServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    /** Reloads the data file and forgets every user, slip, withdrawal, order, request and call. */
    public synchronized void reset() {
        try {
            String path = System.getProperty("office.data", "stubs/server/data.json");
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            users.clear();
            kept.clear();
            received.clear();
            approved.clear();
            nextId = 10001;
            JSONArray verified = data.optJSONArray("verified");
            for (int i = 0; verified != null && i < verified.length(); i++) {
                approved.add(verified.getString(i));
            }
            JSONArray seeded = data.optJSONArray("users");
            for (int i = 0; seeded != null && i < seeded.length(); i++) {
                JSONObject u = new JSONObject(seeded.getJSONObject(i).toString());
                users.put(u.getString("uid"), u);
                nextId = Math.max(nextId, Integer.parseInt(u.getString("id")) + 1);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JSONObject user(String uid) {
        return users.get(uid);
    }

    public synchronized long coins(String uid) {
        return Long.parseLong(users.get(uid).optString("totalcoin"));
    }

    public synchronized void setCoins(String uid, long coins) {
        set(users.get(uid), "totalcoin", String.valueOf(coins));
    }

    /** An administrator's approval of the user's verification. */
    public synchronized void approveVerification(String uid) {
        approved.add(uid);
        if (users.containsKey(uid)) {
            set(users.get(uid), "veryfy_status", "veriyed");
        }
    }

    /** The params (fcm/send: the JSON body, plus its "Authorization" header) of each call on path. */
    public synchronized List<JSONObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = "text/html; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            if (path.startsWith("images/")) {
                type = "image/png";
                out = png(path);
            } else {
                JSONObject params;
                if (path.equals("fcm/send")) {
                    params = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    params.put("Authorization", ex.getRequestHeaders().getFirst("Authorization"));
                } else {
                    params = form(ex.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8));
                }
                Object reply;
                String text;
                synchronized (this) {
                    received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
                    reply = answer(path, params);
                    text = reply == null ? "not found: " + path : reply.toString();
                }
                if (reply == null) {
                    status = 404;
                } else if (!(reply instanceof String)) {
                    type = "application/json; charset=utf-8";
                }
                out = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The reply to a call: a String is sent as text, a JSONObject or JSONArray as JSON; null = no such page. */
    private Object answer(String path, JSONObject p) throws Exception {
        String uid = p.optString("uid");
        JSONObject u = users.get(uid);
        switch (path) {
            case "checkuserregster.php":
                return u == null ? "user not found" : "registered";
            case "appuserdata.php":
                return u == null ? register(p) : "already registered";
            case "get_userdata.php":
                return u == null ? "user not found" : u;
            case "get_links.php": {
                // the landing image is one of this server's own images, at the address it was started on
                JSONObject links = new JSONObject(data.getJSONObject("links").toString());
                return links.put("loginpage_image", url() + "images/" + links.getString("loginpage_image"));
            }
            case "get_result_limit.php": {
                JSONArray all = data.getJSONArray("results");
                JSONArray some = new JSONArray();
                for (int i = 0; i < Math.min(RESULT_LIMIT, all.length()); i++) {
                    some.put(all.get(i));
                }
                return some;
            }
            case "get_result.php":
                return data.getJSONArray("results");
            case "get_awared.php":
                return data.getJSONArray("prizes");
            case "get_aget_list.php":
                return data.getJSONArray("agents");
            case "get_link.php": {
                JSONArray tips = data.getJSONObject("tips").optJSONArray(p.optString("data"));
                return tips == null ? new JSONArray() : tips;
            }
            case "get_gameinfo.php": {
                JSONObject game = data.getJSONObject("games").optJSONObject(p.optString("gamename"));
                return game == null ? "game not found" : game;
            }
            case "get_lottery.php":
                return data.getJSONArray("lotteries");
            case "get_coin.php":
                return data.getJSONArray("coins");
            case "get_payment.php": {
                String number = data.getJSONObject("payments").optString(p.optString("methord"), null);
                return number == null ? "method not found" : new JSONObject().put("number", number);
            }
            case "set_loyyry.php":
                return bet(u, p);
            case "get_lottery_history.php":
                return new JSONArray(kept("slips", uid));
            case "get_user_info.php": {
                JSONObject r = byId(p.optString("uiseid"));
                if (r == null || !r.getString("curency").equals(p.optString("currency"))) {
                    return "not Found";
                }
                return new JSONObject().put("username", r.getString("name"));
            }
            case "sendcoin.php": {
                JSONObject r = byId(p.optString("userid"));
                if (r == null) {
                    return "receiver not found";
                }
                double coin = Double.parseDouble(p.getString("coin"));
                String refused = take(u, coin + Double.parseDouble(p.getString("charge")));
                if (refused != null) {
                    return refused;
                }
                r.put("totalcoin", String.valueOf(Long.parseLong(r.getString("totalcoin")) + Math.round(coin)));
                return "sucess";
            }
            case "recharge.php":
            case "electrick_bill.php": {
                String refused = take(u, Double.parseDouble(p.getString("amount")));
                return refused == null ? "sucess" : refused;
            }
            case "set_widrow.php": {
                String refused = take(u, Double.parseDouble(p.getString("coin")));
                if (refused != null) {
                    return refused;
                }
                kept("widrow", uid).add(new JSONObject().put("coin", p.getString("coin"))
                        .put("date", p.optString("time")).put("methord", p.optString("methord"))
                        .put("status", "1").put("taka", p.optString("taka"))
                        .put("txid", "no").put("number", p.optString("number")));
                return "sucess";
            }
            case "get_widrow_history.php":
                return new JSONArray(kept("widrow", uid));
            case "set_order.php":
                if (u == null) {
                    return "user not found";
                }
                // pending: the coins come when an administrator approves the order
                kept("orders", uid).add(new JSONObject(p.toString()).put("status", "pending"));
                return "sucess";
            case "set_verify.php":
                if (u == null) {
                    return "user not found";
                }
                kept("verify", uid).add(p);
                return "sucess";
            // Answers {"success":1} whatever the body and without checking the Authorization key.
            // FCM's legacy HTTP send rejects a missing or invalid server key with 401, and on
            // success also returns multicast_id, failure and per-message results.
            case "fcm/send":
                return new JSONObject().put("success", 1);
            default:
                return null;
        }
    }

    private String register(JSONObject p) throws JSONException {
        String uid = p.getString("uid");
        JSONObject u = new JSONObject()
                .put("id", String.valueOf(nextId++))
                .put("uid", uid)
                .put("name", p.optString("name"))
                .put("password", p.optString("password"))
                .put("totalcoin", "0")
                .put("account_statuas", "active")
                .put("total_bet_win", "0")
                .put("to_bet_loss", "0")
                .put("total_coin_won", "0")
                .put("total_coin_loss", "0")
                .put("member", "general")
                .put("refcode", p.optString("refcode"))
                .put("phone", p.optString("phone"))
                .put("joindate", p.optString("date"))
                .put("county", p.optString("countryname"))
                .put("curency", p.optString("currecny"))
                .put("veryfy_status", approved.contains(uid) ? "veriyed" : "not")
                .put("email", p.optString("email"));
        users.put(uid, u);
        return "sucess";
    }

    private String bet(JSONObject u, JSONObject p) throws JSONException {
        JSONObject lottery = null;
        JSONArray lotteries = data.getJSONArray("lotteries");
        for (int i = 0; i < lotteries.length(); i++) {
            if (lotteries.getJSONObject(i).getString("id").equals(p.optString("lotteryid"))) {
                lottery = lotteries.getJSONObject(i);
            }
        }
        if (lottery == null) {
            return "lottery not found";
        }
        String refused = take(u, Double.parseDouble(p.getString("totalcoin")));
        if (refused != null) {
            return refused;
        }
        JSONObject slip = new JSONObject().put("icon", lottery.getString("prizel"));
        for (int n = 1; n <= 20; n++) {
            slip.put("coin" + n, p.optString("coin" + n, "null"))
                    .put("number" + n, p.optString("lottery" + n, "null"))
                    .put("ramcoin" + n, p.optString("ramcoin" + n, "null"));
        }
        slip.put("totalcoin", p.getString("totalcoin")).put("time", p.optString("time"))
                .put("type", p.optString("type")).put("lotteryname", lottery.getString("name"));
        kept("slips", p.getString("uid")).add(slip);
        return "sucess";
    }

    /** Takes amount (rounded to whole coins) from the user; the refusal text, or null when taken. */
    private String take(JSONObject u, double amount) throws JSONException {
        if (u == null) {
            return "user not found";
        }
        long coins = Long.parseLong(u.getString("totalcoin"));
        long taken = Math.round(amount);
        if (taken > coins) {
            return "low balance";
        }
        u.put("totalcoin", String.valueOf(coins - taken));
        return null;
    }

    /** The user whose id, as the app shows it ("G" + id), is shownId. */
    private JSONObject byId(String shownId) throws JSONException {
        for (JSONObject u : users.values()) {
            if (("G" + u.getString("id")).equals(shownId)) {
                return u;
            }
        }
        return null;
    }

    private List<JSONObject> kept(String kind, String uid) {
        return kept.computeIfAbsent(kind + "/" + uid, k -> new ArrayList<>());
    }

    private static JSONObject form(String query, String body) throws JSONException {
        JSONObject params = new JSONObject();
        for (String part : new String[]{query, body}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A small solid PNG, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() | 0x404040).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void set(JSONObject o, String key, String value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
