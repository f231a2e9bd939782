// Backend stand-in for both apps: one JVM answering every hard-coded *.example host on 127.0.0.1
// (HTTPS 443, HTTP 80 and 7888, socket.io push on 7000-7004). Start-up, request parsing, routing, crypto.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import javax.crypto.Cipher;
import javax.net.ssl.SSLContext;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every request on the local HTTPS and HTTP ports through one dispatcher. It first looks up
 * an exact path route, then takes the first registered prefix that matches. The handler runs while
 * holding the Store class lock, and its result is sent as a JSON reply or a raw body.
 */
public final class Main {
    interface Handler { Object handle(Req r) throws Exception; }
    interface UserHandler { Object handle(Req r, Store.User u) throws Exception; }

    /** A reply that is not JSON: HTML pages, PDF files, images. */
    static final class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Raw html(String h) { return new Raw(200, "text/html; charset=utf-8", h.getBytes(StandardCharsets.UTF_8)); }
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, Handler> PREFIXES = new LinkedHashMap<>();
    static final byte[] SM4_KEY = "hxjkSm4Key2024AB".getBytes(StandardCharsets.US_ASCII);
    // Private half of the captcha-token key pair (the apps carry the public half).
    private static final String RSA_PRIVATE = "MIICdfPWRRNHUuzlndpY9c0WSHEQRHKSWtRiyaCfSfZWLwBWYLWS2cNjOVyreBPBkT2dnbfdJCxid6n3ExiRIrFUtxKxN5E9W1wA"
            + "IjjJhz7VffhJuITXRZHAX123/cVzhNUhW7GPNhA103Nba43/FSzJMya5GZh0JF2lspC8GMi0dBB85L7k71drrHcb4NtGRP8UFwQK"
            + "hKc+Zvq+bonpHLXO4/EbJxWFQSEJkKFCoOJ1Wa8Z7KwzN/PF7iNCxWck4ESFQARSvcAnP4wTI1EnF2jwnexlapz35rEJwHKPxBX+"
            + "i/Qrlz3zu4b1hkko9aXa8BiNmV0AWp+y5TYzo5bjvGjFsmg7QMdJi2HqnrJknfmfKj17af4IiAm9tbExjJMkw0zBIPOhOZ9+bJOU"
            + "rwECQXJ2PSzG1Uc3hn3wBMr+od4y3wn97p+l0GbYa6IsclOAU3QSUAm1IMsdwiEipjVmtIOejVPZGZnJXawH0cxo7RDUVwXH5zXc"
            + "Ikcb7tTP8rnR3OyrQlhIdKhdPM4l/6DF2Y0oZrIVdaICA/HeBKKgHDNnpBBBe5ASS/lMX7j3jhmYxPVjzWXOXC5LlMshWZnlRzHA"
            + "ksRIViYNSj7gzkafI9nmPTnbw8N3LURcxWZJGUoV/Toi/LbtXsvKVEpftABTKzpnyTMgPFVLZI062xExtU39Tie5mYFinnH3Cz4j"
            + "dk8ApeHHS7pRYH9o/OxM2cBY5YsSdbBuD4cSacoLYFpJO2CScje7CvzHaU5ZFGcSTI7i1aYj+I9aMtaXceQMABYljxR2rtKMGsF3"
            + "usfFmxonmcgg6lhh4j21k2dlqI838Omx1dujp6zEpqGcU50=";

    static void route(String path, Handler h) { ROUTES.put(path, h); }
    static void prefix(String path, Handler h) { PREFIXES.put(path, h); }

    /** A route that needs a valid userId + token; `checked` = the client reads data/result.isLogin there. */
    static void user(String path, boolean checked, UserHandler h) {
        route(path, r -> {
            Store.User u = r.user();
            return u == null ? unLogin(r, checked) : h.handle(r, u);
        });
    }

    public static void main(String[] args) throws Exception {
        Store.load(Paths.get(args[0]));
        Accounts.init();
        Checkup.init();
        Healthy.init();
        Content.init();
        Partner.init();
        ExecutorService pool = Executors.newCachedThreadPool();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        List<HttpServer> servers = new ArrayList<>(List.of(https,
                HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64),
                HttpServer.create(new InetSocketAddress("127.0.0.1", 7888), 64)));
        for (HttpServer s : servers) s.createContext("/", Main::serve);
        Push.start();
        for (HttpServer s : servers) { s.setExecutor(pool); s.start(); }
        log("READY https:443 http:80,7888 push:7000-7004");
    }

    static synchronized void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        System.out.flush();
    }

    private static void serve(HttpExchange ex) {
        String where = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI();
        try {
            Req r = new Req(ex);
            Handler h = ROUTES.get(r.path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : PREFIXES.entrySet()) {
                    if (r.path.startsWith(e.getKey())) { h = e.getValue(); break; }
                }
            }
            Object out;
            if (h == null) {
                out = new Raw(404, "text/plain; charset=utf-8", ("未找到页面 " + r.path).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (Store.class) { out = json(h.handle(r)); } // written while no timer can change it
            }
            int status = send(ex, out);
            log(status + " " + where + (r.p.isEmpty() ? "" : " " + r.p.keySet()) + (r.encrypted ? " (enc)" : ""));
        } catch (Throwable t) {
            log("500 " + where + " " + t);
            t.printStackTrace(System.out);
            try { send(ex, new Raw(500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8))); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static Raw json(Object out) {
        return out instanceof Raw ? (Raw) out : new Raw(200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
    }

    static int send(HttpExchange ex, Object out) throws Exception {
        Raw raw = json(out);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
        return raw.status;
    }

    // ---- reply envelopes ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
    static Map<String, Object> ok(Object data) { return m("code", 0, "msg", "操作成功", "data", data == null ? m() : data); }
    static Map<String, Object> fail(String msg) { return m("code", 1, "msg", msg, "data", m()); }
    static Map<String, Object> okB(Object result) { return m("success", true, "result", result == null ? m() : result); }
    static Map<String, Object> failB(String msg) { return m("success", false, "result", msg); }
    static Map<String, Object> rows(List<?> rows) { return m("rows", rows, "total", rows.size()); }

    static Object unLogin(Req r, boolean checked) {
        String msg = "登录失效，请重新登录";
        if (r.path.startsWith("/healthy/")) return checked ? okB(m("isLogin", false)) : failB(msg);
        return m("code", checked ? 0 : 1, "msg", msg, "data", m("isLogin", false));
    }

    // ---- crypto: SM4/ECB/PKCS7 hex for encryptData, RSA/PKCS1 base64 for captcha tokens ----
    static String sm4Decrypt(String hex) throws Exception {
        byte[] in = new byte[hex.length() / 2];
        for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(sm4(false, in), StandardCharsets.UTF_8);
    }

    private static byte[] sm4(boolean encrypt, byte[] in) throws Exception {
        PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        c.init(encrypt, new KeyParameter(SM4_KEY));
        byte[] out = new byte[c.getOutputSize(in.length)];
        int n = c.processBytes(in, 0, in.length, out, 0);
        n += c.doFinal(out, n);
        byte[] r = new byte[n];
        System.arraycopy(out, 0, r, 0, n);
        return r;
    }

    static String rsaDecrypt(String b64) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE)));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        return new String(c.doFinal(Base64.getDecoder().decode(b64.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
    }

    /** One request: path, host, and all parameters from the query, a form, multipart or (encrypted) JSON body. */
    static final class Req {
        final String method, host, path, scheme;
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();
        boolean encrypted;

        Req(HttpExchange ex) throws Exception {
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "localhost" : h;
            scheme = ex instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http";
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) json(Json.obj(text));
                else form(text);
            }
        }

        private void json(Map<String, Object> o) throws Exception {
            if (o.get("encryptData") instanceof String) {
                encrypted = true;
                o = Json.obj(sm4Decrypt((String) o.get("encryptData")));
            }
            for (Map.Entry<String, Object> e : o.entrySet()) {
                Object v = e.getValue();
                if (v != null) p.put(e.getKey(), v instanceof String ? (String) v : Json.write(v));
            }
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                p.put(k, v);
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, headEnd);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                if (file != null) files.add(new Upload(name, file, content));
                else if (name != null) p.put(name, new String(content, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static String attr(String head, String a) {
            int i = head.indexOf(" " + a + "=\"");
            if (i < 0) i = head.indexOf(";" + a + "=\"");
            if (i < 0) return null;
            int s = i + a.length() + 3;
            return head.substring(s, head.indexOf('"', s));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        String s(String k) { String v = p.get(k); return v == null || v.equals("null") ? null : v; }
        String s(String k, String def) { String v = s(k); return v == null ? def : v; }
        long l(String k, long def) {
            try { return Long.parseLong(s(k, "").trim()); } catch (NumberFormatException e) { return def; }
        }
        int i(String k, int def) { return (int) l(k, def); }
        boolean flag(String k) { String v = s(k, ""); return v.equals("1") || v.equalsIgnoreCase("true"); }
        Store.User user() { return Store.session(s("userId"), s("token")); }
        /** Base URL of the host the client called, for links in replies. */
        String base() { return scheme + "://" + host; }
    }

    static final class Upload {
        final String field, name; final byte[] data;
        Upload(String field, String name, byte[] data) { this.field = field; this.name = name; this.data = data; }
    }
}
