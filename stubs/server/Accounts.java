// Backend stand-in, accounts family (/hxjk/user, /hxjk/dhProcess, /hxjk/feedback, messages, examinees,
// favourites): captcha images, SMS codes (written to the log), logins with tokens, real-name binding, cards.
package server;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static server.Main.fail;
import static server.Main.m;
import static server.Main.ok;
import static server.Main.route;
import static server.Main.rows;
import static server.Main.user;
import static server.Store.str;

final class Accounts {
    private static final long CODE_TTL = 10 * 60_000L, CAPTCHA_TTL = 5 * 60_000L;
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final Map<String, String[]> captchas = new HashMap<>(); // randomKey -> {code, mobile, time}
    private static final List<String[]> smsCodes = new ArrayList<>();      // {mobile, type, userId, code, time}
    private static final Map<String, String[]> verified = new HashMap<>();  // userId -> {time, type} of the last code checked
    private static final Map<String, Integer> failures = new HashMap<>();   // mobile -> wrong passwords in a row
    static final List<Map<String, Object>> anonymousFeedback = new ArrayList<>();

    static void init() {
        route("/hxjk/user/authenticodeRandom", r -> ok(newCaptcha(r, r.s("mobile", ""))));
        route("/hxjk/user/authenticode", Accounts::captchaImage);
        route("/hxjk/user/checkAuthenticode", r -> {
            String[] c = captchas.get(r.s("randomKey", ""));
            String bad = checkCaptcha(c == null ? "" : c[1], r.s("randomKey"), r.s("authenticode"));
            if (bad == null) return ok(m());
            Map<String, Object> d = newCaptcha(r, c == null ? "" : c[1]);
            d.put("message", bad);
            return ok(d);
        });
        route("/hxjk/user/getcode", Accounts::getCode);
        route("/hxjk/user/checkcode", r -> {
            String[] code = liveCode(r.s("userId", ""), r.s("verificationCode"), false);
            if (code == null) return fail("验证码错误或已过期");
            verified.put(code[2], new String[]{String.valueOf(System.currentTimeMillis()), code[1]});
            return ok(m());
        });
        route("/hxjk/user/registerDecrypt", Accounts::register);
        route("/hxjk/user/loginDecrypt", Accounts::login);
        user("/hxjk/user/info", true, (r, u) -> ok(m("isLogin", true, "userId", u.id, "verificationCode", "",
                "mobile", u.mobile, "username", u.mobile, "realname", u.realname, "idPatientArchive",
                u.idCard.isEmpty() ? "" : String.valueOf(700000 + u.id % 1000), "idCard", u.idCard, "postalAddress", "", "postCode", "")));
        user("/hxjk/user/mobile/change", false, Accounts::changeMobile);
        user("/hxjk/user/password/changeDecrypt", false, (r, u) -> {
            if (!str(u.password).equals(r.s("password"))) return fail("原密码错误");
            String bad = badPassword(r.s("newPassword"), r.s("newPassword"));
            if (bad != null) return fail(bad);
            u.password = r.s("newPassword");
            return ok(m("message", "密码修改成功"));
        });
        user("/hxjk/user/checkAppointment", false, (r, u) ->
                Checkup.hasOpenAppointment(u) ? fail("您有未完成的体检预约，请完成或取消后再注销账号") : ok(m()));
        user("/hxjk/user/deleteAccount", false, (r, u) -> {
            if (!wasVerified(String.valueOf(u.id), "5")) return fail("请先完成短信验证");
            Store.users.remove(u.id);
            Store.tokens.values().removeIf(id -> id == u.id);
            verified.remove(String.valueOf(u.id));
            Main.log("ACCOUNT deleted " + u.mobile);
            return ok(m());
        });
        route("/hxjk/user/isNeedUpdate", r -> {
            Map<String, Object> app = Store.data.get("app") instanceof Map ? cast(Store.data.get("app")) : m();
            long latest = Store.num(app.get("versionCode")), mine = r.l("versionCode", 0);
            boolean need = mine > 0 && mine < latest;
            // forced: builds older than forceBelow, and recalled builds (a known fault) that must not stay in use
            boolean force = mine < Store.num(app.get("forceBelow")) || Store.arr(app, "recalledVersions").contains(mine);
            return ok(m("isNeedUpdate", need, "isForceUpdate", need && force,
                    "apkUrl", app.get("apkUrl"), "apkName", app.get("apkName"), "versionName", app.get("versionName"),
                    "versionCode", str(app.get("versionCode")), "versionDate", app.get("versionDate"),
                    "updateMessage", need ? app.get("updateMessage") : "当前已是最新版本", "dbarcodeUrl", app.get("dbarcodeUrl"),
                    "type", r.l("type", 2)));
        });

        user("/hxjk/user/addAppeal", false, (r, u) -> {
            if (r.files.isEmpty()) return fail("请上传手持身份证照片");
            if (r.s("content", "").trim().isEmpty()) return fail("请填写申诉内容");
            u.list("appeals").add(0, m("id", Store.nextId(), "content", r.s("content").trim(), "pictures", Content.save(r.files),
                    "hospitalCode", r.s("hospitalCode", ""), "hospitalId", r.s("hospitalId", ""), "time", Store.now(), "status", "待审核"));
            Store.message(u, "申诉已提交", "您的实名认证申诉已提交，工作人员将在3个工作日内审核。", "appeal");
            return ok(m());
        });

        // real-name binding and medical cards
        user("/hxjk/dhProcess/authentication", true, (r, u) -> {
            String name = r.s("realname", "").trim(), id = r.s("idCard", "").trim().toUpperCase();
            String bad = badIdentity(name, id);
            if (bad == null) {
                for (Store.User o : Store.users.values()) if (o != u && o.idCard.equals(id)) bad = "该身份证号已绑定其他账号";
            }
            if (bad != null) return ok(m("isLogin", true, "err", bad));
            Store.bind(u, name, id);
            if (r.s("hospitalCode") != null) u.hospitalCode = r.s("hospitalCode");
            return ok(m("isLogin", true, "realname", u.realname, "sex", u.sex, "message", "实名认证成功"));
        });
        user("/hxjk/dhProcess/listMedicalCard", true, (r, u) -> ok(rows(u.list("cards"))));
        user("/hxjk/dhProcess/insertMedicalCard", true, (r, u) -> {
            String name = r.s("realname", "").trim(), id = r.s("idCard", "").trim().toUpperCase();
            String bad = badIdentity(name, id);
            if (bad == null && !r.s("mobile", "").matches("1\\d{10}")) bad = "请输入正确的手机号";
            if (bad == null && u.list("cards").size() >= 5) bad = "最多只能绑定5张就诊卡";
            for (Map<String, Object> c : u.list("cards")) if (bad == null && id.equals(c.get("idCard"))) bad = "该就诊卡已绑定";
            if (bad != null) return ok(m("isLogin", true, "err", bad));
            u.list("cards").add(m("id", Store.nextId(), "realname", name, "idCard", id, "idCardType", r.i("idCardType", 0),
                    "mobile", r.s("mobile"), "patientCard", "0" + Store.digits(9)));
            return ok(m("isLogin", true, "message", "绑定成功"));
        });
        user("/hxjk/dhProcess/deleteMedicalCard", true, (r, u) ->
                u.list("cards").removeIf(c -> str(c.get("id")).equals(r.s("id"))) ? ok(m("isLogin", true, "message", "解绑成功"))
                        : fail("就诊卡不存在"));
        user("/hxjk/dhProcess/getBroadSignedStatus", false, (r, u) -> m("code", 0, "msg", "操作成功", "data", u.broadSigned));
        user("/hxjk/dhProcess/getBroadSigned", false, (r, u) -> {
            String id = r.s("idCard", "").trim().toUpperCase();
            if (u.idCard.isEmpty()) return fail("请先完成实名认证");
            if (!id.equals(u.idCard)) return fail("身份证号与实名信息不一致");
            Map<String, Object> doc = m("docNum", "BC" + Store.fmt("yyyyMMdd", new java.util.Date()) + Store.digits(6),
                    "signed", false, "docBty", "", "signName", u.realname);
            u.list("consents").add(doc);
            return ok(m("docNum", doc.get("docNum"), "signName", u.realname,
                    "url", "https://api.health.example/portal/user/broadSign?docNum=" + doc.get("docNum")));
        });
        user("/hxjk/dhProcess/checkSignedStatus", false, (r, u) -> {
            for (Map<String, Object> d : u.list("consents")) {
                if (str(d.get("docNum")).equals(r.s("docNum"))) return ok(m("signed", d.get("signed"), "docBty", d.get("docBty")));
            }
            return fail("签署文件不存在");
        });
        user("/hxjk/dhProcess/recordBroadSigned", false, (r, u) -> {
            boolean done = false;
            for (Map<String, Object> d : u.list("consents")) {
                if (Boolean.TRUE.equals(d.get("signed")) && str(d.get("docBty")).equals(r.s("docBty"))) done = true;
            }
            if (done) u.broadSigned = true;
            return m("code", done ? 0 : 1, "msg", done ? "操作成功" : "未找到已签署的知情同意书", "data", done);
        });

        // feedback
        route("/hxjk/feedback/typeTwoLevel", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : Store.list("feedbackTypes")) {
                List<Object> child = new ArrayList<>();
                for (Object o : Store.arr(t, "child")) {
                    Map<String, Object> c = new java.util.LinkedHashMap<>(cast(o));
                    c.put("typeId", t.get("id"));
                    child.add(c);
                }
                out.add(m("id", t.get("id"), "type", t.get("type"), "child", child));
            }
            return m("code", 0, "msg", "操作成功", "data", out);
        });
        route("/hxjk/feedback/addDecrypt", Accounts::addFeedback);
        user("/hxjk/feedback/list", true, (r, u) -> {
            List<Map<String, Object>> all = u.list("feedback");
            int limit = Math.max(1, r.i("limit", 10)), page = Math.max(1, r.i("page", 1));
            List<Map<String, Object>> rows = all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit));
            Map<String, Object> d = rows(new ArrayList<>(rows));
            d.put("total", all.size());
            d.put("isLogin", true);
            return ok(d);
        });
        route("/hxjk/feedback/detail", r -> {
            Store.User u = r.user();
            if (u == null) return m("code", 0, "msg", "登录失效，请重新登录", "isLogin", false, "result", "登录失效，请重新登录",
                    "data", m("isLogin", false));
            Map<String, Object> f = u.find("feedback", r.s("id", ""));
            if (f == null) return m("code", 1, "msg", "反馈不存在", "isLogin", true, "result", "反馈不存在", "data", m());
            return m("code", 0, "msg", "操作成功", "isLogin", true, "data", f);
        });

        user("/hxjk/health/messages", true, (r, u) -> {
            Map<String, Object> d = rows(u.list("messages"));
            d.put("isLogin", true);
            return ok(d);
        });

        // examinees (people the user books check-ups for)
        user("/hxjk/health/getCheckUserList", true, (r, u) -> ok(rows(u.list("examinees"))));
        user("/hxjk/health/deleteCheckUser", false, (r, u) ->
                u.list("examinees").removeIf(e -> str(e.get("id")).equals(r.s("id"))) ? ok(m()) : fail("体检人不存在"));
        user("/hc/health/addCheckUserDecrypt", false, (r, u) -> saveExaminee(r, u, null));
        user("/hc/health/editCheckUserDecrypt", false, (r, u) -> {
            Map<String, Object> e = u.find("examinees", r.s("id", ""));
            return e == null ? fail("体检人不存在") : saveExaminee(r, u, e);
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) { return (Map<String, Object>) o; }

    // ---- captcha ----
    private static Map<String, Object> newCaptcha(Main.Req r, String mobile) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CAPTCHA_CHARS.charAt(Store.RND.nextInt(CAPTCHA_CHARS.length())));
        String key = Store.hex(8);
        captchas.put(key, new String[]{code.toString(), mobile, String.valueOf(System.currentTimeMillis())});
        Main.log("CAPTCHA " + key + " code=" + code + " mobile=" + mobile);
        return m("authenticodeUrl", "https://api.health.example/hxjk/user/authenticode?randomKey=" + key, "randomKey", key);
    }

    /** null when the RSA token holds the captcha code plus the phone's last four digits; else the error text. */
    private static String checkCaptcha(String mobile, String key, String token) {
        String[] c = key == null ? null : captchas.get(key);
        if (c == null || System.currentTimeMillis() - Long.parseLong(c[2]) > CAPTCHA_TTL) return "图形验证码已失效，请重新输入";
        String plain;
        try { plain = token == null ? "" : Main.rsaDecrypt(token); } catch (Exception e) { plain = ""; }
        String last4 = mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : "";
        if (plain.length() <= 4 || !plain.endsWith(last4) || !plain.substring(0, plain.length() - 4).equalsIgnoreCase(c[0])) {
            captchas.remove(key);
            return "图形验证码错误";
        }
        return null;
    }

    private static Object captchaImage(Main.Req r) throws Exception {
        String[] c = captchas.get(r.s("randomKey", ""));
        String text = c == null ? "----" : c[0];
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(238, 243, 248));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(Store.RND.nextInt(160), Store.RND.nextInt(160), Store.RND.nextInt(160)));
            g.setStroke(new BasicStroke(1f));
            g.drawLine(Store.RND.nextInt(120), Store.RND.nextInt(44), Store.RND.nextInt(120), Store.RND.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(20 + Store.RND.nextInt(100), 40 + Store.RND.nextInt(80), 90 + Store.RND.nextInt(100)));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 26, 32 + Store.RND.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Main.Raw(c == null ? 404 : 200, "image/png", out.toByteArray());
    }

    // ---- SMS codes ----
    private static Object getCode(Main.Req r) {
        String mobile = r.s("mobile", "").trim();
        int type = r.i("type", 0);
        if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String bad = checkCaptcha(mobile, r.s("randomKey"), r.s("authenticode"));
        if (bad != null) return fail(bad);
        Store.User owner = Store.byMobile(mobile), session = r.user();
        Store.User target;
        switch (type) {
            case 1:
                if (owner != null && owner.password != null) return fail("该手机号已注册，请直接登录");
                if (owner == null) {
                    owner = new Store.User();
                    owner.id = Store.nextId();
                    owner.mobile = mobile;
                    Store.users.put(owner.id, owner);
                }
                target = owner;
                break;
            case 2:
                if (session == null) return Main.unLogin(r, false);
                if (!session.mobile.equals(mobile)) return fail("手机号与当前账号不一致");
                target = session;
                break;
            case 3:
            case 5:
                if (owner == null || owner.password == null) return fail("用户不存在");
                if (type == 5 && session != null && session != owner) return fail("手机号与当前账号不一致");
                target = owner;
                break;
            case 4:
                if (session == null) return Main.unLogin(r, false);
                if (owner != null && owner.password != null) return fail("该手机号已被注册");
                target = session;
                break;
            default:
                return fail("验证码类型错误");
        }
        long now = System.currentTimeMillis();
        // about one code a minute; a little under 60 s, as the apps offer a resend when their 60-second countdown ends
        for (String[] s : smsCodes) {
            if (s[0].equals(mobile) && s[1].equals(String.valueOf(type)) && now - Long.parseLong(s[4]) < 55_000L) {
                return fail("短信验证码发送过于频繁，请稍后再试");
            }
        }
        String code = Store.digits(6);
        smsCodes.add(new String[]{mobile, String.valueOf(type), String.valueOf(target.id), code, String.valueOf(now)});
        Main.log("SMS " + mobile + " type=" + type + " code=" + code + " userId=" + target.id);
        return ok(m("userId", target.id));
    }

    /** The live SMS code record {mobile, type, userId, code, time} matching this user id or phone number; `use` spends it. */
    private static String[] liveCode(String idOrMobile, String code, boolean use) {
        long now = System.currentTimeMillis();
        for (Iterator<String[]> it = smsCodes.iterator(); it.hasNext(); ) {
            String[] s = it.next();
            if (now - Long.parseLong(s[4]) > CODE_TTL) { it.remove(); continue; }
            if ((s[2].equals(idOrMobile) || s[0].equals(idOrMobile)) && s[3].equals(code)) {
                if (use) it.remove();
                return s;
            }
        }
        return null;
    }

    /** Whether a code of this type was checked for the user within the last ten minutes. */
    private static boolean wasVerified(String userId, String type) {
        String[] v = verified.get(userId);
        return v != null && v[1].equals(type) && System.currentTimeMillis() - Long.parseLong(v[0]) < CODE_TTL;
    }

    private static String badPassword(String pwd, String confirm) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 16) return "密码长度为6-16位";
        if (!pwd.equals(confirm)) return "两次输入的密码不一致";
        return null;
    }

    static String badIdentity(String name, String idCard) {
        if (name.isEmpty() || name.length() > 20) return "请输入真实姓名";
        if (!Store.validIdCard(idCard)) return "身份证号码格式不正确";
        return null;
    }

    private static Object register(Main.Req r) {
        String id = r.s("userId", "");
        Store.User u = Store.users.get(Store.num(id));
        if (u == null) u = Store.byMobile(id);
        if (u == null) return fail("用户不存在，请重新获取验证码");
        String key = String.valueOf(u.id);
        String[] code = liveCode(key, r.s("verificationCode"), true);
        boolean ok = (code != null && (code[1].equals("1") || code[1].equals("3"))) || wasVerified(key, "1") || wasVerified(key, "3");
        if (!ok) return fail("验证码错误或已过期");
        String bad = badPassword(r.s("password"), r.s("confirmPassword"));
        if (bad != null) return fail(bad);
        verified.remove(key);
        u.password = r.s("password");
        failures.remove(u.mobile);
        Store.login(u);
        Main.log("ACCOUNT password set " + u.mobile);
        return ok(m("userId", u.id, "token", u.token, "mobile", u.mobile, "name", u.realname));
    }

    private static Object login(Main.Req r) {
        String mobile = r.s("mobile", "").trim();
        Store.User u = Store.byMobile(mobile);
        if (u == null || u.password == null) return fail("用户不存在");
        int failed = failures.getOrDefault(mobile, 0);
        if (failed >= 2) {
            if (r.s("randomKey") == null) {
                Map<String, Object> d = newCaptcha(r, mobile);
                d.put("message", "请输入图形验证码");
                return ok(d);
            }
            String bad = checkCaptcha(mobile, r.s("randomKey"), r.s("authenticode"));
            if (bad != null) {
                Map<String, Object> d = newCaptcha(r, mobile);
                d.put("message", bad);
                return ok(d);
            }
            captchas.remove(r.s("randomKey"));
        }
        if (!u.password.equals(r.s("password"))) {
            failures.put(mobile, ++failed);
            if (failed >= 2) {
                Map<String, Object> d = newCaptcha(r, mobile);
                d.put("message", "密码错误，请输入图形验证码后重试");
                return ok(d);
            }
            return fail("密码错误");
        }
        failures.remove(mobile);
        Store.login(u);
        return ok(m("userId", u.id, "token", u.token, "name", u.realname, "sex", u.sex, "userKind", u.userKind,
                "hospitalCodes", u.hospitalCode, "authenticationFlag", u.authenticationFlag, "targetSteps", u.targetSteps,
                "mobile", u.mobile));
    }

    private static Object changeMobile(Main.Req r, Store.User u) {
        String newMobile = r.s("newMobile", "").trim();
        if (!u.mobile.equals(r.s("mobile", ""))) return fail("原手机号与当前账号不一致");
        if (!newMobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        Store.User other = Store.byMobile(newMobile);
        if (other != null && other.password != null) return fail("该手机号已被注册");
        String[] code = liveCode(newMobile, r.s("verificationCode"), true);
        if (code == null || !code[1].equals("4")) return fail("验证码错误或已过期");
        if (other != null) Store.users.remove(other.id);
        Main.log("ACCOUNT mobile " + u.mobile + " -> " + newMobile);
        u.mobile = newMobile;
        return ok(m("name", u.realname, "mobile", u.mobile));
    }

    private static Object addFeedback(Main.Req r) {
        Store.User u = r.user();
        if (r.s("userId") != null && u == null) return Main.unLogin(r, false);
        int typeId = r.i("typeId", 0);
        String type = r.s("type", "");
        if (typeId == 0 || type.isEmpty()) return fail("请选择反馈类型");
        String name = r.s("name", "").trim(), idCard = r.s("idCard", "").trim().toUpperCase();
        if (typeId == 1 || typeId == 2) {
            String bad = badIdentity(name, idCard);
            if (bad != null) return fail(bad);
            if (Store.byId("hospitals", r.s("addr", "0")) == null) return fail("请选择体检院区");
        }
        if (typeId == 1 && r.s("year", "").isEmpty()) return fail("请选择体检年度");
        String content = r.s("feedbackContent", "");
        Map<String, Object> hosp = Store.byId("hospitals", r.s("addr", "0"));
        String text = content.isEmpty() ? type + (hosp == null ? "" : "（" + hosp.get("name") + (r.s("year", "").isEmpty() ? "" : "，" + r.s("year") + "年度") + "）") : content;
        Map<String, Object> f = m("id", Store.nextId(), "typeId", typeId, "type", type, "content", text, "time", Store.now(),
                "dealFlag", false, "statusStr", "待回复", "answer", "", "answerTime", "", "answerContent", "",
                "name", name, "idCard", idCard, "addr", r.i("addr", 0), "year", r.s("year", ""));
        if (u != null) u.list("feedback").add(0, f); else anonymousFeedback.add(f);
        String response = "";
        for (Map<String, Object> t : Store.list("feedbackTypes")) {
            for (Object o : Store.arr(t, "child")) {
                if (type.equals(cast(o).get("type"))) response = str(cast(o).get("response"));
            }
        }
        final String answer = response.isEmpty() ? "您的反馈已收到，工作人员将尽快核实处理。" : response;
        Healthy.later(5, () -> {
            f.put("answer", answer);
            f.put("answerContent", answer);
            f.put("answerTime", Store.now());
            f.put("dealFlag", true);
            f.put("statusStr", "已回复");
            if (u != null && Store.users.containsKey(u.id)) Store.message(u, "意见反馈已回复", "您反馈的“" + type + "”已回复：" + answer, "feedback");
        });
        return ok(m());
    }

    private static Object saveExaminee(Main.Req r, Store.User u, Map<String, Object> e) {
        String name = r.s("realname", "").trim(), id = r.s("idCard", "").trim().toUpperCase();
        String bad = badIdentity(name, id);
        if (bad != null) return fail(bad);
        if (!r.s("mobile", "").matches("1\\d{10}")) return fail("请输入正确的手机号");
        String sex = r.s("sex", "");
        if (!sex.equals(Checkup.sexOfId(id))) return fail("性别与身份证号不符");
        for (Map<String, Object> o : u.list("examinees")) {
            if (o != e && id.equals(o.get("idCard"))) return fail("该体检人已存在");
        }
        if (e == null) {
            e = m("id", Store.nextId());
            u.list("examinees").add(e);
        }
        e.put("realname", name);
        e.put("sex", sex);
        e.put("idCard", id);
        e.put("mobile", r.s("mobile"));
        e.put("nation", r.s("nation", ""));
        e.put("education", r.s("education", ""));
        e.put("profession", r.s("profession", ""));
        e.put("isMarried", r.flag("isMarried"));
        e.put("isPregnancy", r.flag("isPregnancy"));
        return ok(m());
    }
}
