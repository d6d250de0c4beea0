// Stand-in for the maker's app server (app config, OSS/STS tokens, capacity, SMS login and user
// profile, VIP info, pay config and orders, ad config, operation model, statistics, log config),
// which cannot be reached. A plain-Java HTTP server on 127.0.0.1 that speaks the app's protocol:
// the {code, message, data} envelope with code 600 for success, and, when a request carries the
// header isEncrypt other than "0", AES (CBC, PKCS5, key MD5 of AesCipher.DEFAULT_PASSWORD, zero
// IV, hex text) on the query, the JSON body and the reply. Every answer comes from what it was
// sent and stores; billing answers unpaid (no payment ever confirms an order, so no one becomes
// VIP through it).
//
// Run: java -cp <classes>:<gson jar> server.StandInServer   (port: -Dserver.port, env SERVER_PORT,
// default 0 = any free port). Point the app at it with -Dapp.api.base_url=<printed URL>.
// Admin (never encrypted): POST /admin/doc/<name> with a JSON body stores a config document
// (appConfig, adConfig, adWhiteConfig, logConfig, countlyConfig, operationModel, payConfig, goPay,
// banner, vipInfo, userComments, privacyUpdate, capacity {free, member}, nickname {limit}, avatar {limit});
// GET /admin/doc/<name> reads it; GET /admin/sms?phone=P gives the last code sent to P;
// GET /admin/events lists reports (the statistics batches of /i among them). A web page posted as
// the document page/<path> (a JSON string of its HTML) is served as HTML at GET /<path>.
// POST /admin/notebg/<name> stores a note background file (the catalog config.json or an image),
// which GET /notebg/<name> then serves as sent. An avatar sent to updateInfo (base64) is kept and
// served the same way under GET /avatar/<name>, and the profile names that address as the avatar.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridelor.libbase.utils.AesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All state lives in the maps and counters below, and every read or write of them happens inside
 * synchronized(this) in handle. route and admin run whole under that lock, so each API call or
 * admin call sees and changes the stores as one step.
 */
public final class StandInServer {
    /**
     * Envelope codes, not HTTP statuses. A Refusal carries one of the non-ok codes in an envelope
     * that still goes out with HTTP 200.
     */
    static final int OK = 600;
    static final int BAD_REQUEST = 601;
    static final int REFUSED = 607;
    static final int NOT_LOGGED_IN = 617;
    static final int NAME_LIMIT = 641;
    /**
     * 86,400,000 ms; rebind/record multiplies it by 30 for the rebind waiting period.
     */
    static final long DAY_MS = 24L * 3600 * 1000;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    /**
     * Keyed by document name, including "page/<path>" entries for served HTML. The constructor
     * seeds capacity, nickname and avatar; admin replaces a whole document at a time.
     */
    private final Map<String, JsonElement> docs = new HashMap<>();
    /**
     * Keyed by the full request path ("notebg/<name>" or "avatar/<uid>-<n>"), so handle can look a
     * GET path up directly. Entries are never removed, which keeps files.size() growing for avatar
     * names.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * uid to user record. Insertion order makes find return the earliest-created user when several
     * match.
     */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /**
     * Phone to the last code sent; a new send overwrites it, and checkSms removes it on success,
     * so a code works once.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /**
     * Keyed by the device string handle derives from headers or the client address, not by user.
     */
    private final Map<String, JsonObject> lastLogins = new HashMap<>();
    private final JsonArray events = new JsonArray();
    /**
     * Both counters only grow, so a uid or order number is not handed out twice, even after
     * deregister removes a user.
     */
    private int nextUser = 1;
    private int nextOrder = 1;

    /** Thrown by a handler to answer with a non-ok envelope. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One decoded request. */
    static final class Call {
        String path;
        String userId;
        String device;
        final Map<String, String> params = new LinkedHashMap<>();
        /**
         * Starts as an empty object so param and record work when the request has no JSON body.
         */
        JsonObject json = new JsonObject();

        /**
         * Query and form values win over a JSON field of the same name. A JSON number or boolean
         * comes back as its text. A JSON object value makes getAsString throw, and handle answers
         * that with HTTP 400.
         */
        String param(String key) {
            if (params.containsKey(key)) {
                return params.get(key);
            }
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /**
     * Binds to the loopback address only, and one context on "/" receives every path, which handle
     * then dispatches itself.
     */
    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        JsonObject capacity = new JsonObject();
        // Default capacities: free users get 100, members 10 * 1024 = 10240, in whatever unit the
        // app reads; admin can replace them via the capacity document.
        capacity.addProperty("free", 100L);
        capacity.addProperty("member", 10L * 1024);
        docs.put("capacity", capacity);
        JsonObject nickname = new JsonObject();
        nickname.addProperty("limit", 3);
        docs.put("nickname", nickname);
        // The avatar limit starts as a separate copy of the nickname document (limit 3), so the
        // two can be replaced independently.
        docs.put("avatar", nickname.deepCopy());
    }

    /**
     * The constructor only binds; start must run before requests are served.
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** The base URL to give the app, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        // Reads the bound port, so with port 0 this gives the port the system actually chose.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String env = System.getenv("SERVER_PORT");
        // The system property server.port wins; if it is unset or not a number, SERVER_PORT is
        // used, else 0. A non-numeric SERVER_PORT makes parseInt throw before the server starts.
        int port = Integer.getInteger("server.port", env == null ? 0 : Integer.parseInt(env));
        StandInServer server = start(port);
        System.out.println("stand-in server on " + server.url()
                + "  (run the app with -Dapp.api.base_url=" + server.url() + ")");
    }

    /**
     * Dispatch order is admin paths, then stored HTML pages, then stored files, then the app's
     * API. A page document therefore cannot shadow an admin path, but it can shadow an API path.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Leading slashes are stripped so "/app/config" and "//app/config" both become
            // "app/config". The raw path keeps percent-escapes, so page and file names must be
            // stored in their encoded form.
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
            // The body is read in full before any branch, even for GETs that do not use it.
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("admin/")) {
                String reply;
                synchronized (this) {
                    reply = admin(path.substring(6), exchange.getRequestURI().getRawQuery(), body);
                }
                // admin returns null for an unknown admin path or a missing note background,
                // giving HTTP 404 with "{}".
                send(exchange, reply == null ? 404 : 200, reply == null ? "{}" : reply, "application/json");
                return;
            }
            JsonElement page;
            synchronized (this) {
                page = docs.get("page/" + path);
            }
            // Only a document stored as a JSON string counts as a page; an object stored under
            // "page/..." falls through to the routes below.
            if (page != null && page.isJsonPrimitive()) {
                send(exchange, 200, page.getAsString(), "text/html");
                return;
            }
            if (path.startsWith("notebg/") || path.startsWith("avatar/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path);
                }
                // Files go out with no Content-Type header. A length of -1 tells HttpServer there
                // is no body, which is what the 404 case needs.
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    if (file != null) {
                        os.write(file);
                    }
                }
                return;
            }
            String isEncrypt = exchange.getRequestHeaders().getFirst("isEncrypt");
            // A missing header or "0" means plain text; any other value, e.g. "1", turns on
            // decryption of the input and encryption of the reply.
            boolean encrypted = isEncrypt != null && !"0".equals(isEncrypt);
            Call call = new Call();
            call.path = path;
            call.userId = exchange.getRequestHeaders().getFirst("userId");
            call.device = firstNonEmpty(exchange.getRequestHeaders().getFirst("imei"),
                    exchange.getRequestHeaders().getFirst("oaId"), exchange.getRequestHeaders().getFirst("mac"),
                    exchange.getRemoteAddress().getAddress().getHostAddress());
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                // A query is decrypted only when it is all hex. An encrypted request with a
                // readable query like "a=1" is parsed as ordinary URL-encoded text. A decrypted
                // query is not URL-decoded.
                boolean hex = encrypted && query.matches("[0-9a-fA-F]+");
                parseQuery(hex ? aes(false, query) : query, !hex, call.params);
            }
            String text = new String(body, StandardCharsets.UTF_8);
            // String.valueOf turns a missing header into "null", so neither check matches and the
            // body is ignored.
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") && !text.isEmpty()) {
                // The body must be a JSON object; an array or bad JSON throws and ends as HTTP
                // 400.
                call.json = JsonParser.parseString(encrypted ? aes(false, text) : text).getAsJsonObject();
            } else if (type.contains("form-urlencoded")) {
                parseQuery(text, true, call.params);
            }
            JsonObject envelope = new JsonObject();
            // Only an unknown endpoint changes the HTTP status, to 404 with envelope code 404. A
            // Refusal keeps 200, so the app sees its code in the envelope.
            int status = 200;
            try {
                JsonElement data;
                synchronized (this) {
                    data = route(call);
                }
                if (data == null) {
                    status = 404;
                    envelope.addProperty("code", 404);
                    envelope.addProperty("message", "no such endpoint: " + path);
                } else {
                    envelope.addProperty("code", OK);
                    envelope.addProperty("message", "success");
                    envelope.add("data", data);
                }
            } catch (Refusal r) {
                envelope.addProperty("code", r.code);
                envelope.addProperty("message", r.getMessage());
            }
            String reply = envelope.toString();
            // When the request was encrypted, every envelope, including the 404 one, goes back as
            // hex ciphertext labelled text/plain.
            send(exchange, status, encrypted ? aes(true, reply) : reply, encrypted ? "text/plain" : "application/json");
        } catch (RuntimeException e) {
            // Anything else that throws, such as bad JSON, bad hex, a failed decrypt or bad
            // base64, becomes HTTP 400 with the exception text. This reply is never encrypted,
            // even for an encrypted request.
            send(exchange, 400, "{\"code\":400,\"message\":\"" + e + "\"}", "application/json");
        }
    }

    /** The data of the reply, or null for an unknown path. */
    private JsonElement route(Call c) {
        // Matches the slash-stripped path exactly; the query string is not part of it.
        switch (c.path) {
            case "app/config":
                // doc gives a fresh copy, or {} when nothing has been stored, so these config
                // endpoints answer success with empty data until admin stores a document.
                return doc("appConfig");
            case "ad/gormore/config":
                return doc("adConfig");
            case "ad/white/app/config":
                return doc("adWhiteConfig");
            case "client/logs/config":
            case "client/logs/getConfig":
                return doc("logConfig");
            case "v1/getConfig":
                return doc("countlyConfig");
            case "privacy/update/getConfig":
                return doc("privacyUpdate");
            case "app/member/info":
                return doc("payConfig");
            case "vip/userComments":
                // Returned as stored, of any JSON type and not copied, with an empty array before
                // admin stores one.
                return docs.containsKey("userComments") ? docs.get("userComments") : new JsonArray();
            case "ad/operation/model":
                record(c);
                return doc("operationModel");
            case "api/v1/getOssToken":
                // This token path requires a logged-in user (code 617 otherwise); the two paths
                // below hand out tokens without one.
                user(c);
                return ossToken();
            case "client/logs/getOssToken":
            case "getOssToken":
                return ossToken();
            case "api/v1/userCapacity": {
                JsonObject u = user(c);
                // The member capacity applies only when member(u) is true. With the seeded
                // documents and a new user: capacity 100, used 0, usable 100.
                long capacity = doc("capacity").get(member(u) ? "member" : "free").getAsLong();
                long used = u.get("usedCapacity").getAsLong();
                JsonObject data = new JsonObject();
                data.addProperty("capacity", capacity);
                data.addProperty("useCapacity", used);
                data.addProperty("usableCapacity", capacity - used);
                return data;
            }
            case "api/v1/sms/send": {
                String phone = required(c, "phone");
                // A six-digit code, zero-padded, e.g. 42 becomes "000042". It is printed to stdout
                // and readable through GET /admin/sms.
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, code);
                System.out.println("stand-in server: SMS code for " + phone + " is " + code);
                return new JsonObject();
            }
            case "api/v1/user/login":
                return login(c);
            case "api/v1/user/device/check": {
                JsonObject data = new JsonObject();
                // Only checks that the userId header names a stored user; the device headers play
                // no part.
                data.addProperty("bind", c.userId != null && users.containsKey(c.userId));
                return data;
            }
            case "api/v1/user/last-login-type": {
                // The answer depends on this request's device key, so another device, or the same
                // device without its headers from a different IP, gets the refusal.
                JsonObject last = lastLogins.get(c.device);
                if (last == null) {
                    throw new Refusal(BAD_REQUEST, "no login on this device");
                }
                return last;
            }
            case "api/v1/userInfo":
                return profile(user(c));
            case "api/v1/user/updateInfo":
                return updateInfo(c);
            case "api/v1/user/changeLimit":
                return changeLimit(user(c));
            case "api/v1/user/deregister":
                // Only the user record goes; that user's orders, avatar files and last-login
                // entries stay stored.
                users.remove(user(c).get("uid").getAsString());
                return new JsonObject();
            case "api/v1/user/rebind/record": {
                long last = user(c).get("rebindTime").getAsLong();
                // A new user has rebindTime 0, so canRebind is true at once. After a rebind at
                // time T, it stays false until T + 30 days, which nextRebindDate gives as UTC
                // text.
                boolean can = System.currentTimeMillis() - last >= 30 * DAY_MS;
                JsonObject data = new JsonObject();
                data.addProperty("canRebind", can);
                data.addProperty("nextRebindDate", can ? "" : date(last + 30 * DAY_MS));
                return data;
            }
            case "api/v1/user/unbind/third-party": {
                JsonObject u = user(c);
                // Dropping thirdKey frees that third-party account, so a later login or bind can
                // attach it to another user.
                u.remove("thirdKey");
                u.remove("thirdPartyType");
                u.remove("thirdPartyNickname");
                u.remove("thirdPartyAvatar");
                return new JsonObject();
            }
            case "api/v1/user/bind":
                return bind(c);
            case "api/v1/user/rebind/verify": {
                JsonObject u = user(c);
                String phone = required(c, "phone");
                // str gives "" when the user has no phone, so such a user is always refused here.
                if (!phone.equals(str(u, "phone"))) {
                    throw new Refusal(REFUSED, "not the bound phone");
                }
                checkSms(phone, c.param("smsCode"));
                // The flag lets one later rebind/phone call through. That call removes it;
                // otherwise it stays on the record.
                u.addProperty("rebindVerified", true);
                return new JsonObject();
            }
            case "api/v1/user/rebind/phone": {
                JsonObject u = user(c);
                if (!u.has("rebindVerified")) {
                    throw new Refusal(REFUSED, "verify the bound phone first");
                }
                String phone = required(c, "phone");
                checkSms(phone, c.param("smsCode"));
                // checkSms has already used up the code, so if claimPhone refuses because another
                // user holds the phone, a retry needs a new code.
                claimPhone(u, phone);
                u.remove("rebindVerified");
                u.addProperty("rebindTime", System.currentTimeMillis());
                return new JsonObject();
            }
            case "api/v1/member/config": {
                JsonObject data = doc("vipInfo");
                // Membership is worked out per request from the userId header. A missing or
                // unknown user is simply not a member, rather than being refused.
                boolean member = c.userId != null && users.containsKey(c.userId) && member(users.get(c.userId));
                data.addProperty("isVip", member);
                data.addProperty("member", member);
                return data;
            }
            case "api/v1/goPay": {
                JsonObject data = doc("goPay");
                data.add("userStatus", userStatus(c));
                return data;
            }
            case "vip/getBannerInfo": {
                JsonObject data = doc("banner");
                data.add("userStatus", userStatus(c));
                return data;
            }
            case "api/v1/order/create": {
                JsonObject u = user(c);
                JsonObject order = new JsonObject();
                // The order number is "SO", the current milliseconds, then the counter; e.g. 1000
                // ms and counter 7 give "SO10007".
                String orderNo = "SO" + System.currentTimeMillis() + (nextOrder++);
                order.addProperty("orderNo", orderNo);
                order.addProperty("uid", u.get("uid").getAsString());
                order.addProperty("goodsId", required(c, "goodsId"));
                // Status 0 means unpaid. member() looks for status 1, and no handler in this class
                // sets it.
                order.addProperty("status", 0);
                orders.put(orderNo, order);
                // Remembered so userStatus can report the user's most recent order number.
                u.addProperty("lastOrder", orderNo);
                JsonObject data = new JsonObject();
                data.addProperty("orderNo", orderNo);
                return data;
            }
            case "api/v1/goAliPay": {
                // The payment endpoints look the order up by the orderNum parameter and need no
                // login; an unknown or missing number is refused with 601.
                JsonObject order = order(c.param("orderNum"));
                JsonObject data = new JsonObject();
                data.addProperty("orderInfo", "out_trade_no=" + order.get("orderNo").getAsString());
                data.addProperty("status", order.get("status").getAsInt());
                return data;
            }
            case "api/v1/goWxPay": {
                JsonObject order = order(c.param("orderNum"));
                JsonObject data = new JsonObject();
                data.addProperty("prepayid", order.get("orderNo").getAsString());
                data.addProperty("noncestr", Long.toHexString(random.nextLong()));
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.addProperty("status", order.get("status").getAsInt());
                return data;
            }
            case "api/v1/goAliPayQrCode":
            case "api/v1/goWxPayQrCode": {
                JsonObject order = order(c.param("orderNum"));
                JsonObject data = new JsonObject();
                data.addProperty("orderNum", order.get("orderNo").getAsString());
                data.addProperty("qrContent", "standin://pay/" + c.path.substring(9) + "/" + order.get("orderNo").getAsString());
                return data;
            }
            case "api/v1/order/query": {
                JsonObject data = new JsonObject();
                // This query reads the parameter "orderNo", unlike the payment endpoints'
                // "orderNum".
                data.addProperty("status", order(c.param("orderNo")).get("status").getAsInt());
                return data;
            }
            case "i":
            case "pay/eventReport":
            case "pay/payReport":
            case "feedback/save":
            case "v1/device/push":
            case "v1/device/add":
            case "v1/device/oppo/add":
            case "v1/vivo/callback":
            case "ad/client/review/device/push":
            case "ad/app/store/device/submit":
                // These reports are only stored as events for GET /admin/events; the app gets an
                // empty success.
                record(c);
                return new JsonObject();
            default:
                // null makes handle answer HTTP 404.
                return null;
        }
    }

    private JsonObject login(Call c) {
        // String.valueOf makes a missing identityType "null", which falls to the refusal below as
        // "login type not available: null".
        String identityType = String.valueOf(c.param("identityType"));
        JsonObject u;
        boolean newUser = false;
        if ("phone".equals(identityType)) {
            String phone = required(c, "identifier");
            // The code is checked and used up before the lookup, for existing and new phone
            // accounts alike.
            checkSms(phone, c.param("credential"));
            u = find("phone", phone);
            if (u == null) {
                u = newUser();
                u.addProperty("phone", phone);
                // A new phone account is named by its masked number until the user renames it.
                u.addProperty("nickname", masked(phone));
                newUser = true;
            }
        } else if ("third_party".equals(identityType)) {
            // identifier is preferred over openId. The key joins platform and id, e.g. "wechat"
            // and "abc" give "wechat:abc"; a missing platform gives "null:abc".
            String id = firstNonEmpty(c.param("identifier"), c.param("openId"));
            if (id == null) {
                throw new Refusal(BAD_REQUEST, "identifier missing");
            }
            String key = c.param("platform") + ":" + id;
            u = find("thirdKey", key);
            if (u == null) {
                u = newUser();
                // Missing nickname or avatar parameters are stored as the text "null".
                u.addProperty("nickname", String.valueOf(c.param("nickname")));
                u.addProperty("avatar", String.valueOf(c.param("avatar")));
                newUser = true;
            }
            // Runs for existing users too, so each third-party login refreshes the stored
            // third-party nickname, avatar and type.
            setThird(u, key, c);
        } else {
            // One-click and carrier-verify tokens can only be checked by the carrier.
            throw new Refusal(REFUSED, "login type not available: " + identityType);
        }
        JsonObject last = new JsonObject();
        last.addProperty("loginType", identityType);
        last.addProperty("platform", c.param("platform"));
        // Recorded only after a login succeeds; a refused login leaves the device's previous entry
        // in place.
        lastLogins.put(c.device, last);
        JsonObject data = new JsonObject();
        data.addProperty("uid", u.get("uid").getAsString());
        data.addProperty("nickName", str(u, "nickname"));
        data.addProperty("avatar", str(u, "avatar"));
        // masked("") is "", since it is shorter than 7 characters, so a user without a phone gets
        // an empty maskedPhone.
        data.addProperty("maskedPhone", masked(str(u, "phone")));
        data.addProperty("thirdPartyNickname", str(u, "thirdPartyNickname"));
        data.addProperty("thirdPartyAvatar", str(u, "thirdPartyAvatar"));
        data.addProperty("thirdPartyType", str(u, "thirdPartyType"));
        data.addProperty("userDirectory", u.get("uid").getAsString());
        data.addProperty("member", member(u));
        // True only when this call created the record.
        data.addProperty("newUser", newUser);
        return data;
    }

    /**
     * Binding needs a logged-in user. The SMS code parameter here is "code", while login uses
     * "credential" and rebind uses "smsCode".
     */
    private JsonObject bind(Call c) {
        JsonObject u = user(c);
        String bindType = String.valueOf(c.param("bindType"));
        if ("phone".equals(bindType)) {
            if (c.param("token") != null) {
                throw new Refusal(REFUSED, "carrier binding not available");
            }
            String phone = required(c, "phone");
            checkSms(phone, c.param("code"));
            claimPhone(u, phone);
        } else if ("third_party".equals(bindType)) {
            // unionId is preferred over openId; if both are missing the key ends in ":null".
            String key = c.param("platform") + ":" + firstNonEmpty(c.param("unionId"), c.param("openId"));
            JsonObject owner = find("thirdKey", key);
            // Rebinding a key the same user already holds is allowed. setThird then overwrites
            // whatever third-party account the user had before.
            if (owner != null && owner != u) {
                throw new Refusal(REFUSED, "account already bound to another user");
            }
            setThird(u, key, c);
        } else {
            throw new Refusal(BAD_REQUEST, "unknown bindType " + bindType);
        }
        return new JsonObject();
    }

    /**
     * Nickname is handled before avatar. If the avatar is then refused, the nickname change made
     * in this call stays in place.
     */
    private JsonObject updateInfo(Call c) {
        JsonObject u = user(c);
        String avatar = c.param("avatar");
        String nickname = c.param("nickname");
        if (nickname != null && !nickname.isEmpty()) {
            // A change is refused once used >= limit; with the seeded limit 3, the fourth nickname
            // change gets code 641.
            if (changeLimit(u).get("nicknameLimited").getAsBoolean()) {
                throw new Refusal(NAME_LIMIT, "nickname change limit reached");
            }
            u.addProperty("nickname", nickname);
            u.addProperty("nicknameUsed", u.get("nicknameUsed").getAsInt() + 1);
        }
        if (avatar != null && !avatar.isEmpty()) {
            if (changeLimit(u).get("avatarLimited").getAsBoolean()) {
                // The avatar refusal uses code 607, not the nickname's 641.
                throw new Refusal(REFUSED, "avatar change limit reached");
            }
            u.addProperty("avatarUsed", u.get("avatarUsed").getAsInt() + 1);
            // files never shrinks, so its size makes a fresh name each time, e.g. user u1 with 2
            // files already stored gets "avatar/u1-2".
            String name = "avatar/" + u.get("uid").getAsString() + "-" + files.size();
            // Standard base64 only; invalid text throws and the request ends as HTTP 400.
            files.put(name, Base64.getDecoder().decode(avatar));
            // Stores an absolute address built from url(), which GET /avatar/<name> in handle then
            // serves.
            u.addProperty("avatar", url() + name);
        }
        return profile(u);
    }

    /** The nickname's and the avatar's change counts against their documents' limits. */
    private JsonObject changeLimit(JsonObject u) {
        // Worked example: nicknameUsed 1 with limit 3 gives nicknameLimited false and "used 1 of 3
        // nickname changes".
        JsonObject data = new JsonObject();
        for (String kind : new String[] {"nickname", "avatar"}) {
            int limit = doc(kind).get("limit").getAsInt();
            int used = u.get(kind + "Used").getAsInt();
            data.addProperty(kind + "Used", used);
            data.addProperty(kind + "Limit", limit);
            data.addProperty(kind + "Limited", used >= limit);
            data.addProperty(kind + "LimitDesc", "used " + used + " of " + limit + " " + kind + " changes");
        }
        return data;
    }

    private JsonObject profile(JsonObject u) {
        JsonObject data = new JsonObject();
        // The profile shows the random displayId, never the uid that the userId header uses.
        data.addProperty("displayId", u.get("displayId").getAsString());
        data.addProperty("nickname", str(u, "nickname"));
        data.addProperty("avatar", str(u, "avatar"));
        data.addProperty("maskedPhone", masked(str(u, "phone")));
        data.addProperty("thirdPartyNickname", str(u, "thirdPartyNickname"));
        data.addProperty("thirdPartyAvatar", str(u, "thirdPartyAvatar"));
        data.addProperty("thirdPartyType", str(u, "thirdPartyType"));
        data.addProperty("member", member(u));
        return data;
    }

    /**
     * Needs no login. A missing or unknown user gives vip false and orderNo "", as does a user
     * with no order.
     */
    private JsonObject userStatus(Call c) {
        JsonObject status = new JsonObject();
        JsonObject u = c.userId == null ? null : users.get(c.userId);
        status.addProperty("vip", u != null && member(u));
        status.addProperty("orderNo", u == null ? "" : str(u, "lastOrder"));
        return status;
    }

    /**
     * Random hex strings, not credentials any storage service would accept. Long.toHexString drops
     * leading zeros, so the parts vary in length up to 16 characters. The expiration is one hour
     * ahead.
     */
    private JsonObject ossToken() {
        JsonObject data = new JsonObject();
        data.addProperty("accessKeyId", "STS." + Long.toHexString(random.nextLong()));
        data.addProperty("accessKeySecret", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        data.addProperty("securityToken", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        data.addProperty("expiration", date(System.currentTimeMillis() + 3600_000L));
        return data;
    }

    /**
     * Every counter a user record is read for starts at 0 here, so later getAsInt and getAsLong
     * calls find their fields. displayId is an 8-digit number from 10000000 to 99999999 and is not
     * checked for uniqueness.
     */
    private JsonObject newUser() {
        JsonObject u = new JsonObject();
        String uid = "u" + (nextUser++);
        u.addProperty("uid", uid);
        u.addProperty("displayId", String.valueOf(10_000_000 + random.nextInt(90_000_000)));
        u.addProperty("nicknameUsed", 0);
        u.addProperty("avatarUsed", 0);
        u.addProperty("usedCapacity", 0L);
        u.addProperty("rebindTime", 0L);
        users.put(uid, u);
        return u;
    }

    /**
     * Missing parameters become the text "null" through String.valueOf.
     */
    private void setThird(JsonObject u, String key, Call c) {
        u.addProperty("thirdKey", key);
        u.addProperty("thirdPartyType", String.valueOf(c.param("platform")));
        u.addProperty("thirdPartyNickname", String.valueOf(c.param("nickname")));
        u.addProperty("thirdPartyAvatar", String.valueOf(c.param("avatar")));
    }

    /**
     * Replaces any earlier phone on u; the same user claiming their own phone again is allowed.
     */
    private void claimPhone(JsonObject u, String phone) {
        JsonObject owner = find("phone", phone);
        if (owner != null && owner != u) {
            throw new Refusal(REFUSED, "phone already bound to another user");
        }
        u.addProperty("phone", phone);
    }

    /** The user named by the userId header; refused when there is none. */
    private JsonObject user(Call c) {
        // A missing header and an unknown uid, e.g. one removed by deregister, are both refused
        // with 617.
        JsonObject u = c.userId == null ? null : users.get(c.userId);
        if (u == null) {
            throw new Refusal(NOT_LOGGED_IN, "not logged in");
        }
        return u;
    }

    /** Membership comes only from a paid order, and billing never confirms one. */
    private boolean member(JsonObject u) {
        for (JsonObject order : orders.values()) {
            if (order.get("uid").getAsString().equals(u.get("uid").getAsString()) && order.get("status").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    private JsonObject order(String orderNo) {
        // A missing parameter gives the message "unknown order null".
        JsonObject order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) {
            throw new Refusal(BAD_REQUEST, "unknown order " + orderNo);
        }
        return order;
    }

    private void checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        // A wrong code leaves the sent code in place so the user can retry; only a match removes
        // it.
        if (sent == null || !sent.equals(code)) {
            throw new Refusal(REFUSED, "wrong verification code");
        }
        smsCodes.remove(phone);
    }

    /**
     * value must be non-null. A field missing from a record reads as "", so it never matches the
     * non-empty values the callers pass.
     */
    private JsonObject find(String field, String value) {
        for (JsonObject u : users.values()) {
            if (value.equals(str(u, field))) {
                return u;
            }
        }
        return null;
    }

    private void record(Call c) {
        JsonObject event = new JsonObject();
        event.addProperty("path", c.path);
        event.addProperty("time", System.currentTimeMillis());
        event.addProperty("userId", c.userId);
        // Copies the query and form parameters into a JSON tree. The JSON body object itself is
        // stored, not a copy of it.
        event.add("params", new Gson().toJsonTree(c.params));
        event.add("json", c.json);
        events.add(event);
    }

    /** A copy of a stored document, {} if none. */
    private JsonObject doc(String name) {
        JsonElement e = docs.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /**
     * path has "admin/" already removed.
     */
    private String admin(String path, String query, byte[] body) {
        if (path.startsWith("doc/")) {
            String name = path.substring(4);
            // An empty body only reads; a non-empty one replaces the document. Invalid JSON throws
            // and handle answers HTTP 400.
            if (body.length > 0) {
                docs.put(name, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
            }
            JsonElement e = docs.get(name);
            // A missing document gives the text "null" with HTTP 200, not a 404.
            return e == null ? JsonNull.INSTANCE.toString() : e.toString();
        } else if (path.equals("sms")) {
            Map<String, String> params = new HashMap<>();
            parseQuery(query, true, params);
            JsonObject data = new JsonObject();
            // Without a phone, or before any code was sent, this gives {"code":null}.
            data.addProperty("code", smsCodes.get(params.get("phone")));
            return data.toString();
        } else if (path.equals("events")) {
            // Every recorded event since start; the list is never cleared.
            return events.toString();
        } else if (path.startsWith("notebg/")) {
            if (body.length > 0) {
                files.put(path, body);
            }
            // A GET for a name never stored gives null, hence HTTP 404.
            return files.containsKey(path) ? "{}" : null;
        }
        return null;
    }

    /**
     * An empty string counts as missing, so both give code 601 "<key> missing".
     */
    private static String required(Call c, String key) {
        String value = c.param(key);
        if (value == null || value.isEmpty()) {
            throw new Refusal(BAD_REQUEST, key + " missing");
        }
        return value;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Keeps the first 3 and last 4 characters, e.g. "12345678901" becomes "123****8901". Anything
     * shorter than 7 characters, including "", is returned unchanged.
     */
    private static String masked(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String date(long millis) {
        // A new formatter per call, as SimpleDateFormat keeps mutable state. The output is UTC in
        // the form yyyy-MM-ddTHH:mm:ssZ.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * null when every value is null or empty.
     */
    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /** Query or form text into the map; decode is false for a decrypted query, whose values the app sent decoded. */
    private static void parseQuery(String text, boolean decode, Map<String, String> into) {
        if (text == null) {
            return;
        }
        // "a=1&b&&c=x=y" gives a="1", b="", c="x=y". Empty pairs are skipped, a repeated key keeps
        // its last value, and URL decoding turns "+" into a space.
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode ? URLDecoder.decode(key, StandardCharsets.UTF_8) : key,
                    decode ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
    }

    /** AES as the app's AesCipher does it: encrypt to hex, or decrypt from hex. */
    static String aes(boolean encrypt, String text) {
        try {
            // MD5 gives 16 bytes, so this is AES-128. With the fixed zero IV, the same text always
            // encrypts to the same hex.
            byte[] key = MessageDigest.getInstance("MD5").digest(AesCipher.DEFAULT_PASSWORD.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(new byte[16]));
            if (encrypt) {
                StringBuilder hex = new StringBuilder();
                for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                    // Two lower-case hex digits per byte, so the ciphertext text is twice the byte
                    // length.
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            }
            // An odd trailing hex digit is ignored. A non-hex digit or wrong padding throws and is
            // wrapped below.
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Wrapped as an IllegalArgumentException, so handle answers it with HTTP 400.
            throw new IllegalArgumentException("AES " + (encrypt ? "encrypt" : "decrypt") + " failed", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        // The length is known before sending, so the reply goes out with a fixed Content-Length;
        // closing the stream ends the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
