/*
 * Stand-in for the account service (a sign-in service that can't be had here): a small HTTP server
 * on a free local port, started by the launcher and the tests, never by the app. Its accounts come
 * from stubs/server/accounts.json. start() points the app's *.example hosts at it (the
 * "example.hosts" setting of the okhttputils stand-in).
 *   POST /apis/login      account, password         -> {"code":0,"data":user} or code 1
 *   POST /apis/realname   acountId, name, idNum     -> {"code":0,"data":{"authStatus":"1"}} (under review)
 *   POST /apis/voiceprint acountId, voice (Base64 WAV) -> {"code":0}, or code 1 for no account or no WAV
 *   GET  /apis/custom/userinfoApp/{userGuid}         -> the traffic police web user, when the oauth
 *        header is a digit, 32 hex (a UUID), md5("vuex/store" + timestamp header), a digit; else 403.
 */
package com.dradador.gzpolice.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class AccountServer {

    private final HttpServer server;
    private final JsonArray accounts;

    private AccountServer() throws IOException {
        accounts = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/accounts.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/login", this::login);
        server.createContext("/apis/realname", this::realName);
        server.createContext("/apis/custom/userinfoApp/", this::userInfo);
        server.createContext("/apis/voiceprint", this::voicePrint);
        server.start();
    }

    public static AccountServer start() throws IOException {
        AccountServer accountServer = new AccountServer();
        System.setProperty("example.hosts", "http://127.0.0.1:" + accountServer.server.getAddress().getPort());
        return accountServer;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("example.hosts");
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        JsonObject account = find("account", form.get("account"));
        if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
            answer(exchange, 200, "{\"code\":1,\"msg\":\"账号或密码错误\"}");
            return;
        }
        JsonObject user = account.deepCopy();
        user.remove("password");
        user.remove("account");
        answer(exchange, 200, "{\"code\":0,\"data\":" + user + "}");
    }

    private void realName(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        JsonObject account = find("acountId", form.get("acountId"));
        if (account == null || form.get("name").isEmpty() || form.get("idNum").isEmpty()) {
            answer(exchange, 200, "{\"code\":1,\"msg\":\"提交失败\"}");
            return;
        }
        account.addProperty("authStatus", "1");
        account.getAsJsonObject("memberStatus").addProperty("identityStatus", 1);
        answer(exchange, 200, "{\"code\":0,\"data\":{\"authStatus\":\"1\"}}");
    }

    private void voicePrint(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        JsonObject account = find("acountId", form.get("acountId"));
        byte[] voice = Base64.getDecoder().decode(form.getOrDefault("voice", ""));
        if (account == null || voice.length < 44 || !new String(voice, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            answer(exchange, 200, "{\"code\":1,\"msg\":\"声纹提交失败\"}");
            return;
        }
        account.addProperty("voiceReserved", true);
        answer(exchange, 200, "{\"code\":0}");
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        String guid = exchange.getRequestURI().getPath().substring("/apis/custom/userinfoApp/".length());
        String oauth = exchange.getRequestHeaders().getFirst("oauth");
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        JsonObject account = find("userGuid", guid);
        if (oauth == null || timestamp == null || !oauth.matches("\\d[0-9a-f]{32}[0-9a-f]{32}\\d")
                || !oauth.substring(33, 65).equals(md5("vuex/store" + timestamp))) {
            answer(exchange, 403, "{\"code\":403,\"msg\":\"签名错误\"}");
            return;
        }
        if (account == null) {
            answer(exchange, 200, "{\"code\":1,\"data\":{}}");
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("utoken", "ut-" + account.get("acountId").getAsString());
        user.addProperty("name", account.get("realName").getAsString());
        user.addProperty("sfzmhm", account.get("idNum").getAsString());
        answer(exchange, 200, "{\"code\":0,\"data\":{\"data\":" + user + "}}");
    }

    private JsonObject find(String key, String value) {
        for (int i = 0; i < accounts.size(); i++) {
            JsonObject account = accounts.get(i).getAsJsonObject();
            if (account.get(key).getAsString().equals(value)) {
                return account;
            }
        }
        return null;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
