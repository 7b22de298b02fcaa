/*
 * Stand-in for the app's backend API (the app calls https://<host>/2.4/<path>), for local runs and tests.
 * Written from the app's own callers (network/appApi/SplashApi.kt, the request bodies its callers build and the
 * status codes its listeners handle). Accounts, codes, tokens and feedback live in memory; the data file seeds
 * the accounts and holds the countries, servers and settings that api/client/application-data answers with.
 *
 * Run from the project's root (JDK 17 single-file source launcher, Gson on the class path):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar stubs/server/ApiServer.java [port] [data file]
 * Defaults: port 8443 (0 picks a free one), data file data.json beside this source (a data file path that is not found
 * from the working directory is looked up by its file name beside this source). TLS key: server.p12 beside this
 * source (password changeit, CN=localhost, SAN localhost/127.0.0.1).
 * Standard output, one flushed line each:  READY <port>  |  CODE <email> <six digits>  |  FEEDBACK <email> <content>
 * (CODE stands in for the e-mail that carries a verification or password-reset code.) Each request is logged to stderr.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    static final String BASE = "/2.4/";
    static final int MAX_TRIES = 3;        // wrong codes, resends and reset requests allowed per account
    static final int TOKEN_HOURS = 12;
    static final DateTimeFormatter EXPIRES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();

    static class Account {
        String id, email, password, first_name, last_name, is_boosted, is_guest;
        boolean verified, is_premium;
        long expires_date_ms;
        transient String code, resetCode;
        transient int wrongTries, resends, resetRequests;

        JsonObject user() {
            JsonObject u = new JsonObject();
            u.addProperty("email", email);
            u.addProperty("first_name", first_name);
            u.addProperty("last_name", last_name);
            u.addProperty("is_boosted", is_boosted);
            u.addProperty("id", id);
            u.addProperty("is_guest", is_guest);
            u.addProperty("is_premium", is_premium);
            u.addProperty("expires_date_ms", expires_date_ms);
            return u;
        }
    }

    static class Data {
        List<Account> accounts;
        JsonArray countries, servers;
        JsonObject settings;
    }

    record Session(String email, LocalDateTime expires) {}

    /** An error answer: the status code and a {"message": ...} body. */
    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    static Data data;
    static final Map<String, Account> accounts = new HashMap<>();   // by lower-case e-mail
    static final Map<String, Session> sessions = new HashMap<>();   // by access token
    static final List<JsonObject> feedback = new ArrayList<>();
    static int nextId = 1;

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        Path dataFile = args.length > 1 ? Path.of(args[1]) : dir.resolve("data.json");
        if (!Files.exists(dataFile)) dataFile = dir.resolve(dataFile.getFileName());   // not under the working directory: beside this source

        data = GSON.fromJson(Files.readString(dataFile), Data.class);
        for (Account a : data.accounts) {
            accounts.put(a.email.toLowerCase(), a);
            nextId = Math.max(nextId, Integer.parseInt(a.id) + 1);
        }
        for (JsonElement s : data.servers) {   // each server carries its country's name
            JsonObject server = s.getAsJsonObject();
            for (JsonElement c : data.countries)
                if (c.getAsJsonObject().get("id").getAsInt() == server.get("country_id").getAsInt())
                    server.addProperty("country_name", c.getAsJsonObject().get("name").getAsString());
        }

        char[] pass = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) { keyStore.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(BASE, ApiServer::handle);   // default executor: one thread, requests run in turn
        server.start();
        say("READY " + server.getAddress().getPort());
    }

    static void handle(HttpExchange ex) {
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring(BASE.length());
        int status = route.equals("POST api/auth/signup") ? 201 : 200;
        JsonElement answer;
        try {
            Object result = switch (route) {
                case "GET api/status" -> "success";
                case "POST api/client/application-data" -> applicationData(auth(ex));
                case "POST api/auth/login" -> login(body(ex));
                case "POST api/auth/signup" -> signup(auth(ex), body(ex));
                case "POST api/auth/verify" -> verify(body(ex));
                case "POST api/auth/refresh-code" -> resendCode(body(ex));
                case "POST api/auth/password/create" -> createReset(body(ex));
                case "POST api/auth/password/find" -> checkReset(body(ex));
                case "POST api/auth/password/reset" -> reset(body(ex));
                case "PUT api/client/users/update" -> updateProfile(auth(ex), body(ex));
                case "PUT api/client/users/update-password" -> changePassword(auth(ex), body(ex));
                case "POST api/client/feedback/add" -> addFeedback(auth(ex), body(ex));
                default -> throw new Fail(404, "no such endpoint: " + route);
            };
            if (result instanceof String text) {   // the app's Message: {message, ip}
                JsonObject m = new JsonObject();
                m.addProperty("message", text);
                m.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
                answer = m;
            } else {
                answer = (JsonElement) result;
            }
        } catch (Fail f) {
            status = f.status;
            answer = error(f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = error("server error: " + e);
        }
        System.err.println(route + " -> " + status);
        try (OutputStream out = ex.getResponseBody()) {
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- endpoints ----

    static JsonObject applicationData(Account a) {
        JsonObject r = new JsonObject();
        r.add("countries", data.countries);
        r.add("servers", data.servers);
        r.add("settings", data.settings);
        r.addProperty("is_premium", a.is_premium);
        r.addProperty("expires_date_ms", a.expires_date_ms);
        return r;
    }

    static JsonObject login(JsonObject b) {
        Account a = accounts.get(email(b));
        if (a == null || !a.password.equals(need(b, "password"))) throw new Fail(401, "wrong e-mail or password");
        if (!a.verified) throw new Fail(403, "e-mail not verified");
        String token = randomToken();
        LocalDateTime expires = LocalDateTime.now().plusHours(TOKEN_HOURS).withNano(0);
        sessions.put(token, new Session(a.email.toLowerCase(), expires));
        JsonObject r = new JsonObject();
        r.addProperty("access_token", token);
        r.addProperty("expires_at", expires.format(EXPIRES));
        r.addProperty("token_type", "Bearer");
        r.add("user", a.user());
        return r;
    }

    static String signup(Account caller, JsonObject b) {
        String email = email(b), password = confirmed(b);
        Account a = accounts.get(email);
        if (a != null && a.verified) throw new Fail(422, "e-mail already registered");
        if (a != null) {
            sendCode(a);
            throw new Fail(400, "e-mail registered but not verified; a new code was sent");
        }
        a = new Account();
        a.id = String.valueOf(nextId++);
        a.email = email;
        a.password = password;
        a.first_name = a.last_name = "";
        a.is_boosted = a.is_guest = "0";
        accounts.put(email, a);
        sendCode(a);
        return "registered; a verification code was sent";
    }

    static String verify(JsonObject b) {
        Account a = known(b);
        if (a.verified) throw new Fail(422, "e-mail already verified");
        if (a.wrongTries >= MAX_TRIES) throw new Fail(403, "too many wrong codes");
        if (a.code == null || !a.code.equals(need(b, "token"))) {
            a.wrongTries++;
            throw new Fail(401, "wrong code");
        }
        a.verified = true;
        a.code = null;
        return "e-mail verified";
    }

    static String resendCode(JsonObject b) {
        Account a = known(b);
        if (a.verified) throw new Fail(422, "e-mail already verified");
        if (++a.resends > MAX_TRIES) throw new Fail(403, "too many requests");
        sendCode(a);
        return "a new code was sent";
    }

    static String createReset(JsonObject b) {
        Account a = accounts.get(email(b));
        if (a == null) throw new Fail(422, "no account with this e-mail");
        if (++a.resetRequests > MAX_TRIES) throw new Fail(403, "too many requests");
        a.resetCode = sixDigits();
        say("CODE " + a.email + " " + a.resetCode);
        return "a reset code was sent";
    }

    static String checkReset(JsonObject b) {
        resetAccount(b);
        return "code is right";
    }

    static String reset(JsonObject b) {
        Account a = resetAccount(b);
        a.password = confirmed(b);
        a.resetCode = null;
        a.resetRequests = 0;
        return "password changed";
    }

    static String updateProfile(Account a, JsonObject b) {
        a.first_name = need(b, "first_name");
        a.last_name = need(b, "last_name");
        return "profile updated";
    }

    static String changePassword(Account a, JsonObject b) {
        if (!a.password.equals(need(b, "old_password"))) throw new Fail(403, "wrong old password");
        a.password = confirmed(b);
        return "password updated";
    }

    static String addFeedback(Account a, JsonObject b) {
        JsonObject f = new JsonObject();
        f.addProperty("account", a.email);
        f.addProperty("name", b.has("name") && b.get("name").isJsonPrimitive() ? b.get("name").getAsString() : "");
        f.addProperty("email", need(b, "email"));
        f.addProperty("content", need(b, "content"));
        feedback.add(f);
        say("FEEDBACK " + f.get("email").getAsString() + " " + f.get("content").getAsString().replaceAll("\\R", " "));
        return "feedback received";
    }

    // ---- helpers ----

    /** The account of a valid "Bearer <token>" Authorization header, else 401. */
    static Account auth(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Session s = header != null && header.startsWith("Bearer ") ? sessions.get(header.substring(7)) : null;
        if (s == null || s.expires().isBefore(LocalDateTime.now())) throw new Fail(401, "unauthenticated");
        return accounts.get(s.email());
    }

    static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException ignored) {
        }
        throw new Fail(406, "body must be a JSON object");
    }

    static String need(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || !e.isJsonPrimitive() || e.getAsString().isBlank()) throw new Fail(406, "missing " + key);
        return e.getAsString();
    }

    static String email(JsonObject b) { return need(b, "email").trim().toLowerCase(); }

    /** The new password, when password_confirmation repeats it. */
    static String confirmed(JsonObject b) {
        String password = need(b, "password");
        if (!password.equals(need(b, "password_confirmation"))) throw new Fail(406, "passwords do not match");
        return password;
    }

    static Account known(JsonObject b) {
        Account a = accounts.get(email(b));
        if (a == null) throw new Fail(404, "no account with this e-mail");
        return a;
    }

    static Account resetAccount(JsonObject b) {
        Account a = accounts.get(email(b));
        if (a == null) throw new Fail(422, "no account with this e-mail");
        if (a.resetCode == null || !a.resetCode.equals(need(b, "token"))) throw new Fail(403, "wrong code");
        return a;
    }

    static void sendCode(Account a) {
        a.code = sixDigits();
        a.wrongTries = 0;
        say("CODE " + a.email + " " + a.code);
    }

    static String sixDigits() { return String.format("%06d", RANDOM.nextInt(1_000_000)); }

    static String randomToken() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    static JsonObject error(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        return e;
    }

    static synchronized void say(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
