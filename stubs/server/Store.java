// Backend stand-in: the read-only content from data.json plus the in-memory state (accounts, sessions,
// codes, and every user's stored records), with the small helpers the handlers share.
package server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    static Map<String, Object> data;
    static final SecureRandom RND = new SecureRandom();
    private static final AtomicLong IDS = new AtomicLong(100000);
    static final Map<Long, User> users = new LinkedHashMap<>();
    static final Map<String, Long> tokens = new HashMap<>();

    static final class User {
        long id;
        String mobile, password, realname = "", idCard = "", token, hospitalCode = "", hospitalId = "";
        int sex, userKind = 1, targetSteps = 7000, authenticationFlag;
        boolean broadSigned;
        final Map<String, String> flags = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> lists = new HashMap<>();
        final Map<String, Set<String>> favourites = new HashMap<>();

        List<Map<String, Object>> list(String name) { return lists.computeIfAbsent(name, k -> new ArrayList<>()); }
        Set<String> fav(String name) { return favourites.computeIfAbsent(name, k -> new LinkedHashSet<>()); }
        Map<String, Object> find(String list, String id) {
            for (Map<String, Object> m : list(list)) if (String.valueOf(m.get("id")).equals(id)) return m;
            return null;
        }
        String displayName() { return realname.isEmpty() ? "用户" + mobile.substring(mobile.length() - 4) : realname; }
    }

    static void load(Path file) throws Exception {
        data = Json.obj(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        for (Map<String, Object> a : list("accounts")) {
            User u = new User();
            u.id = num(a.get("id"));
            u.mobile = (String) a.get("mobile");
            u.password = (String) a.get("password");
            if (a.get("idCard") != null) bind(u, (String) a.get("realname"), (String) a.get("idCard"));
            u.hospitalCode = String.valueOf(a.getOrDefault("hospitalCode", ""));
            users.put(u.id, u);
        }
        Main.log("DATA " + file + ": " + data.keySet());
    }

    static long nextId() { return IDS.incrementAndGet(); }

    // ---- read-only content ----
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String key) {
        Object o = data.get(key);
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    static Map<String, Object> byId(String key, Object id) {
        for (Map<String, Object> m : list(key)) if (String.valueOf(m.get("id")).equals(String.valueOf(id))) return m;
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> arr(Map<String, Object> m, String key) {
        Object o = m.get(key);
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try { return Long.parseLong(String.valueOf(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    /** Copy of a data record without the listed keys (internal fields the apps never see). */
    static Map<String, Object> copy(Map<String, Object> m, String... drop) {
        Map<String, Object> c = new LinkedHashMap<>(m);
        for (String d : drop) c.remove(d);
        return c;
    }

    // ---- accounts and sessions ----
    static User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    static User session(String userId, String token) {
        if (token == null || userId == null) return null;
        Long id = tokens.get(token);
        if (id == null || !String.valueOf(id).equals(userId.trim())) return null;
        return users.get(id);
    }

    /** A new session token; earlier ones of the user stay valid (both apps may be logged in at once). */
    static String login(User u) {
        u.token = hex(16);
        tokens.put(u.token, u.id);
        return u.token;
    }

    static void bind(User u, String realname, String idCard) {
        u.realname = realname;
        u.idCard = idCard.toUpperCase();
        u.sex = Integer.parseInt(idCard.substring(16, 17)) % 2 == 1 ? 1 : 2;
        u.authenticationFlag = 1;
    }

    /** Checks an 18-digit resident ID number: region/date digits and the ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return false;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            f.setLenient(false);
            return f.parse(id.substring(6, 14)).before(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    static int ageOf(String idCard) {
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(idCard.substring(6, 10)), md = Integer.parseInt(idCard.substring(10, 14));
        int age = now.get(Calendar.YEAR) - y;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < md) age--;
        return age;
    }

    /** Adds a message to the user's box and pushes it to the user's open socket.io sessions. */
    static void message(User u, String title, String text, String functionType) {
        Map<String, Object> msg = Main.m("id", nextId(), "title", title, "message", text, "time", now(),
                "extend", Main.m("function_type", functionType), "isRead", 0);
        u.list("messages").add(0, msg);
        Push.send(u.id, msg);
    }

    // ---- random values and dates ----
    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RND.nextInt(10));
        return b.toString();
    }

    static String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", RND.nextInt(256)));
        return b.toString();
    }

    static String now() { return fmt("yyyy-MM-dd HH:mm:ss", new Date()); }
    static String today() { return fmt("yyyy-MM-dd", new Date()); }
    static String fmt(String pattern, Date d) { return new SimpleDateFormat(pattern).format(d); }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return fmt("yyyy-MM-dd", c.getTime());
    }

    static Date parseDay(String s) {
        try { return new SimpleDateFormat("yyyy-MM-dd").parse(s.trim()); } catch (Exception e) { return null; }
    }
}
