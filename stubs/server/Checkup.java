// Backend stand-in, check-up family (/hc/*, reports and imaging under /hxjk): packages priced from their
// items, daily places per campus, bookings (never paid: the stand-in takes no payment), reports, films.
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Main.fail;
import static server.Main.m;
import static server.Main.ok;
import static server.Main.route;
import static server.Main.rows;
import static server.Main.user;
import static server.Store.num;
import static server.Store.str;

final class Checkup {
    private static final long PAY_WINDOW = 15 * 60_000L;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    static final Map<String, Long> imageryTokens = new LinkedHashMap<>();
    private static long nextOrderEarlier;

    static void init() {
        route("/hc/health/hospitals", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> h : Store.list("hospitals")) rows.add(m("id", h.get("id"), "name", h.get("name"), "hospitalCode", h.get("hospitalCode")));
            return ok(rows(rows));
        });
        route("/hc/health/getHospitalsAndTime", r -> {
            List<Object> dates = new ArrayList<>();
            for (int i = 1; i <= 7; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, i);
                dates.add(m("dayOfWeek", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1], "fullTime", Store.fmt("yyyy-MM-dd", c.getTime()),
                        "time", Store.fmt("MM-dd", c.getTime())));
            }
            return ok(m("Date", dates, "hospitals", Content.hospitalRows()));
        });
        route("/hc/health/getMedicalPackage", r -> ok(rows(packageRows(r.s("hospitalId", "0"), r.s("Date"), null, r.s("sort", "2")))));
        route("/hc/health/getAllMedicalPackage", r -> ok(rows(packageRows("0", null, r.s("comboName", ""), r.s("sort", "2")))));
        route("/hc/health/getMedicalDetail", r -> {
            Map<String, Object> p = findPackage(r.s("addr", ""), r.s("packageName", ""));
            if (p == null) return fail("套餐不存在");
            List<Object> result = new ArrayList<>();
            for (Object sex : Store.arr(p, "sexes")) result.add(variant(p, (String) sex, false));
            return ok(m("result", result));
        });
        user("/hc/health/getMedicalPackageTempList", true, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : tempPackages(u)) {
                Map<String, Object> h = Store.byId("hospitals", t.get("addrId"));
                String useDate = Store.day((int) num(t.get("useDay")));
                rows.add(m("id", str(t.get("id")), "name", t.get("name"), "sex", t.get("sex"), "price", money(price(t, str(t.get("sex")))),
                        "pic", t.get("pic"), "label", t.get("label"), "useDate", useDate, "hospitalName", h.get("name"),
                        "addrId", str(t.get("addrId")), "isExpired", useDate.compareTo(Store.today()) < 0 ? 1 : 0));
            }
            Map<String, Object> d = rows(rows);
            d.put("isLogin", true);
            return ok(d);
        });
        user("/hc/health/getMedicalPackageTempDetail", false, (r, u) -> {
            for (Map<String, Object> t : tempPackages(u)) {
                if (str(t.get("id")).equals(r.s("id"))) return ok(variant(t, str(t.get("sex")), true));
            }
            return fail("专属套餐不存在");
        });
        route("/hc/doctor/getDoctorOutpatienttByWorkDay", r -> {
            List<Object> rows = new ArrayList<>();
            String day = r.s("workDay", "");
            for (Map<String, Object> d : Store.list("outpatientDoctors")) {
                if (("," + d.get("workDay") + ",").contains("," + day + ",")) rows.add(d);
            }
            return ok(rows(rows));
        });
        route("/hc/package/nation/list", r -> ok(named("nations", "nation")));
        route("/hc/package/education/list", r -> ok(named("educations", "education")));
        route("/hc/package/profession/list", r -> ok(named("professions", "profession")));
        user("/hc/package/number", false, (r, u) -> {
            Map<String, Object> pkg = null;
            String sex = "0";
            if ("1".equals(r.s("isTemp"))) {
                pkg = Store.byId("tempPackages", r.s("packageId", ""));
                if (pkg != null) sex = str(pkg.get("sex"));
            } else {
                long id = r.l("packageId", 0);
                pkg = Store.byId("packages", id / 10);
                sex = sexOf(id);
            }
            return ok(rows(numbers(r.s("id", ""), pkg, sex, r.i("checkWeenkend", 0) == 1)));
        });
        user("/hc/package/getAppointmentNumberByAddr", false, (r, u) -> ok(rows(numbers(r.s("addr", ""), null, "0", false))));
        user("/hc/package/appointment/addDecrypt", true, Checkup::book);
        route("/hc/pay/query/hxsj", r -> {
            for (Store.User u : Store.users.values()) {
                for (Map<String, Object> a : u.list("appointments")) {
                    if (str(a.get("orderNumber")).equals(r.s("num"))) return ok(m("isPaid", Boolean.TRUE.equals(a.get("paid")) ? 1 : 0, "status", status(a)));
                }
            }
            return fail("订单不存在");
        });
        // Test-only calls (no app calls them): the stand-in takes no payment, so a test marks an order paid
        // here; and a test may have the next order placed some minutes in the past (payment window).
        route("/test/checkup/markPaid", r -> {
            for (Store.User u : Store.users.values()) {
                for (Map<String, Object> a : u.list("appointments")) {
                    if (str(a.get("orderNumber")).equals(r.s("orderNumber"))) {
                        a.put("paid", true);
                        return ok(m("status", status(a)));
                    }
                }
            }
            return fail("订单不存在");
        });
        route("/test/checkup/placeNextOrderEarlier", r -> {
            nextOrderEarlier = r.l("minutes", 0) * 60_000L;
            return ok(m());
        });
        user("/hc/package/appointment/list", true, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> a : u.list("appointments")) rows.add(view(a, false));
            Map<String, Object> d = rows(rows);
            d.put("isLogin", true);
            return ok(d);
        });
        user("/hc/package/appointment/detail", true, (r, u) -> {
            Map<String, Object> a = u.find("appointments", r.s("id", ""));
            return a == null ? fail("预约不存在") : ok(view(a, true));
        });

        // reports and imaging of the bound identity
        user("/hxjk/dhProcess/findAllExamList2", false, (r, u) -> {
            Map<String, Object> d = rows(archives(u));
            d.put("isLogin", true);
            return ok(d);
        });
        user("/hxjk/health/compare/list", true, (r, u) -> ok(withLogin(rows(archives(u)))));
        user("/healthy/consult2/consult2_getArchiveList.action", true, (r, u) -> Main.okB(withLogin(rows(archives(u)))));
        user("/hxjk/health/analysis/list", true, (r, u) -> {
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            List<String> names = indicators();
            for (Map<String, Object> rep : Store.list("reports")) {
                if (!u.idCard.equals(rep.get("idCard"))) continue;
                if (r.l("hospitalId", 0) > 0 && num(rep.get("hospitalId")) != r.l("hospitalId", 0)) continue;
                for (Object o : Store.arr(rep, "items")) {
                    Map<String, Object> i = Accounts.cast(o);
                    List<Object> g = groups.computeIfAbsent(str(i.get("dept")), k -> new ArrayList<>());
                    String id = String.valueOf(names.indexOf(str(i.get("name"))) + 1);
                    g.removeIf(x -> id.equals(Accounts.cast(x).get("id")));
                    g.add(m("id", id, "name", i.get("name"), "icon", "/healthy/resources/image/indicator" + id + ".png",
                            "description", rep.get("dateFinalExamed") + "：" + i.get("result") + " " + i.get("unit") + " " + i.get("flag")));
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : groups.entrySet()) rows.add(m("type", e.getKey(), "items", e.getValue()));
            return ok(withLogin(rows(rows)));
        });
        user("/hc/health/getMedicalList", true, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : Store.list("packages")) {
                if (!str(p.get("addrId")).equals(r.s("addr", ""))) continue;
                Map<String, Object> h = Store.byId("hospitals", p.get("addrId"));
                List<Object> sexes = Store.arr(p, "sexes");
                rows.add(m("id", str(p.get("id")), "name", p.get("name"), "addrId", str(p.get("addrId")), "addr", h.get("name"),
                        "hospitalAddr", h.get("address"), "sex", sexes.size() == 1 ? sexes.get(0) : "", "pic", p.get("pic"), "label", p.get("label"),
                        "priceForMale", sexes.contains("男") ? money(price(p, "男")) : "", "priceForFemale", sexes.contains("女") ? money(price(p, "女")) : "",
                        "wh_type", Boolean.TRUE.equals(p.get("hasVip")) ? "1" : "0", "is_temp", "0"));
            }
            return ok(withLogin(rows(rows)));
        });
        user("/hxjk/health/exam/check", false, (r, u) -> {
            if (u.idCard.isEmpty()) return fail("请先完成实名认证");
            return ok(m("message", "同步完成，共找到" + archives(u).size() + "份体检报告"));
        });
        user("/hxjk/health/getIdPatientWithAddr", true, (r, u) -> {
            List<Map<String, Object>> films = films(u, r.s("addr", ""));
            return ok(m("isLogin", true, "idPatient", films.isEmpty() ? "" : str(films.get(0).get("idPatient"))));
        });
        user("/hxjk/health/getIdCardEncrypt", true, (r, u) ->
                ok(m("isLogin", true, "idCardEncrypt", films(u, r.s("addr", "")).isEmpty() ? "" : idCardCipher(u.idCard))));
        user("/hxjk/health/getMedicalExaminationNumber", true, (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : films(u, r.s("addr", ""))) list.add(m("idPatient", f.get("idPatient"), "dateRegister", f.get("dateRegister")));
            return ok(m("isLogin", true, "result", list, "rows", list));
        });
        route("/hxjk/imagery/token", r -> {
            String token = Store.hex(20);
            imageryTokens.put(token, System.currentTimeMillis());
            return m("access_token", token, "token_type", "bearer", "expires_in", 7200, "refresh_token", Store.hex(20), "scope", "film");
        });
    }

    static Map<String, Object> withLogin(Map<String, Object> d) {
        d.put("isLogin", true);
        return d;
    }

    /** Every indicator name in the reports, in data order; its 1-based index is the indicator id. */
    static List<String> indicators() {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> rep : Store.list("reports")) {
            for (Object o : Store.arr(rep, "items")) {
                String n = str(Accounts.cast(o).get("name"));
                if (!names.contains(n)) names.add(n);
            }
        }
        return names;
    }

    // ---- packages ----
    static Map<String, Object> findPackage(String addr, String name) {
        for (Map<String, Object> p : Store.list("packages")) {
            if (str(p.get("addrId")).equals(addr) && str(p.get("name")).equals(name)) return p;
        }
        return null;
    }

    static List<Map<String, Object>> items(Map<String, Object> pkg, String sex) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : Store.arr(pkg, "items")) {
            Map<String, Object> it = Store.byId("items", id);
            if (it != null && (str(it.get("sex")).equals("0") || str(it.get("sex")).equals(sex))) out.add(it);
        }
        return out;
    }

    static double price(Map<String, Object> pkg, String sex) {
        double t = 0;
        for (Map<String, Object> it : items(pkg, sex)) t += ((Number) it.get("price")).doubleValue();
        return t;
    }

    /** Package ids of the two sex variants end in 1 (男) or 2 (女). */
    static String sexOf(long packageId) { return packageId % 10 == 1 ? "男" : "女"; }

    static String sexOfId(String idCard) { return (idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女"; }

    static String money(double v) { return String.format("%.2f", v); }

    static Map<String, Object> itemView(Map<String, Object> it) {
        Map<String, Object> v = Store.copy(it, "sex", "offWeekdays", "departmentName");
        v.put("idExamFeeItem", it.get("id"));
        v.put("baseId", it.get("basExamFeeItemId"));
        v.put("isSelection", true);
        // an age bound of 0 is open: the apps read a missing bound as none
        if (num(it.get("ageLower")) == 0) v.remove("ageLower");
        if (num(it.get("ageUpper")) == 0) v.remove("ageUpper");
        return v;
    }

    /** Departments with their items, in the order the items are listed. */
    static List<Object> departments(List<Map<String, Object>> items) {
        Map<String, List<Object>> byDept = new LinkedHashMap<>();
        for (Map<String, Object> it : items) byDept.computeIfAbsent(str(it.get("departmentName")), k -> new ArrayList<>()).add(itemView(it));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDept.entrySet()) rows.add(m("departmentName", e.getKey(), "items", e.getValue()));
        return rows;
    }

    static Map<String, Object> variant(Map<String, Object> p, String sex, boolean temp) {
        Map<String, Object> h = Store.byId("hospitals", p.get("addrId"));
        boolean vip = Boolean.TRUE.equals(p.get("hasVip")) || num(p.get("hasVip")) == 1;
        Map<String, Object> v = m("sex", sex, "total", price(p, sex), "hasVip", vip ? 1 : 0,
                "packageId", temp ? num(p.get("id")) : num(p.get("id")) * 10 + ("男".equals(sex) ? 1 : 2),
                "isNeedPatientCard", temp ? (Object) (int) num(p.get("isNeedPatientCard")) : (Object) Boolean.TRUE.equals(p.get("isNeedPatientCard")),
                "isAppointmentable", 1, "type", 1, "introduction", p.get("introduction"), "isTemp", temp ? "1" : "0",
                "name", p.get("name"), "addrId", p.get("addrId"), "hospitalName", h.get("name"));
        if (temp) v.put("useDate", Store.day((int) num(p.get("useDay"))));
        if (vip) {
            Map<String, Object> x = Accounts.cast(h.get("vip"));
            v.put("vip", m("basExamFeeItemId", x.get("basExamFeeItemId"), "idExamFeeItem", x.get("idExamFeeItem"), "price", x.get("price")));
            v.put("vipBasExamFeeltemld", x.get("basExamFeeItemId"));
            v.put("vipIdExamFeeltem", x.get("idExamFeeItem"));
            v.put("vipPrice", x.get("price"));
        }
        v.put("rows", departments(items(p, sex)));
        return v;
    }

    static Map<String, Object> packageRow(Map<String, Object> p) {
        Map<String, Object> h = Store.byId("hospitals", p.get("addrId"));
        List<Object> sexes = Store.arr(p, "sexes");
        double min = Double.MAX_VALUE;
        for (Object s : sexes) min = Math.min(min, price(p, (String) s));
        long sold = num(p.get("sold")) + booked(p);
        return m("id", p.get("id"), "name", p.get("name"), "label", p.get("label"), "comboPriceTotal", min,
                "numberForMale", sexes.contains("男") ? String.valueOf(items(p, "男").size()) : "0",
                "numberForFemale", sexes.contains("女") ? String.valueOf(items(p, "女").size()) : "0",
                "priceForMale", sexes.contains("男") ? money(price(p, "男")) : "",
                "priceForFemale", sexes.contains("女") ? money(price(p, "女")) : "",
                "hospitalName", h.get("name"), "hospitalAddr", h.get("address"), "appointmentNumber", sold,
                "roughAppointmentNumber", "已约" + sold + "人", "addrId", p.get("addrId"), "sort", p.get("sort"), "pic", p.get("pic"));
    }

    private static long booked(Map<String, Object> p) {
        long n = 0;
        for (Store.User u : Store.users.values()) {
            for (Map<String, Object> a : u.list("appointments")) {
                if (num(a.get("packageId")) / 10 == num(p.get("id")) && !"已取消".equals(status(a))) n++;
            }
        }
        return n;
    }

    /** sort: "0" price high to low, "1" low to high, "-1" most booked first, otherwise the campus order. */
    static List<Object> packageRows(String hospitalId, String date, String name, String sort) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Store.list("packages")) {
            if (!"0".equals(hospitalId) && !hospitalId.isEmpty() && !str(p.get("addrId")).equals(hospitalId)) continue;
            if (name != null && !name.isEmpty() && !str(p.get("name")).contains(name)) continue;
            if (date != null && !date.isEmpty() && !openOn(Store.byId("hospitals", p.get("addrId")), Store.parseDay(date))) continue;
            Map<String, Object> row = packageRow(p);
            if (date != null && !date.isEmpty()) {
                // with a date, the (hidden) number fields carry that day's places per sex, as MedicaPlanDetail reads them
                for (Object sex : Store.arr(p, "sexes")) {
                    for (Object o : numbers(str(p.get("addrId")), p, (String) sex, false)) {
                        Map<String, Object> n = Accounts.cast(o);
                        if (!date.equals(n.get("scheduleDay"))) continue;
                        row.put("男".equals(sex) ? "numberForMale" : "numberForFemale", Json.write(m("able", n.get("able"), "rest", n.get("rest"),
                                "noNumber", n.get("noNumber"), "vipNum", n.get("vip"))));
                    }
                }
            }
            rows.add(row);
        }
        java.util.Comparator<Map<String, Object>> byPrice = java.util.Comparator.comparingDouble(x -> ((Number) x.get("comboPriceTotal")).doubleValue());
        switch (sort) {
            case "0": rows.sort(byPrice.reversed()); break;
            case "1": rows.sort(byPrice); break;
            case "-1": rows.sort(java.util.Comparator.comparingLong((Map<String, Object> x) -> num(x.get("appointmentNumber"))).reversed()); break;
            default: rows.sort(java.util.Comparator.comparingLong((Map<String, Object> x) -> num(x.get("addrId")) * 100 + num(x.get("sort"))));
        }
        return new ArrayList<>(rows);
    }

    static List<Map<String, Object>> tempPackages(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : Store.list("tempPackages")) {
            String owner = str(t.get("owner"));
            if ((!u.idCard.isEmpty() && owner.equals(u.idCard)) || owner.equals(u.mobile)) out.add(t);
        }
        return out;
    }

    private static Map<String, Object> named(String key, String field) {
        List<Object> rows = new ArrayList<>();
        int i = 1;
        for (Object o : Store.arr(Store.data, key)) rows.add(m("id", i++, field, o));
        Map<String, Object> d = rows(rows);
        d.put("isLogin", true);
        return d;
    }

    // ---- places per day ----
    static boolean openOn(Map<String, Object> h, Date d) {
        if (h == null || d == null) return false;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int iso = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // 1 = Monday .. 7 = Sunday
        return !Store.arr(h, "closedWeekdays").contains((long) iso);
    }

    private static int weekday(String day) {
        Calendar c = Calendar.getInstance();
        c.setTime(Store.parseDay(day));
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    static long[] taken(String hospitalId, String day) {
        long all = 0, vip = 0;
        for (Store.User u : Store.users.values()) {
            for (Map<String, Object> a : u.list("appointments")) {
                if (str(a.get("addrId")).equals(hospitalId) && day.equals(a.get("examDate")) && !"已取消".equals(status(a))) {
                    all++;
                    if (Boolean.TRUE.equals(a.get("isVip"))) vip++;
                }
            }
        }
        return new long[]{all, vip};
    }

    static List<Object> numbers(String hospitalId, Map<String, Object> pkg, String sex, boolean weekendPrompt) {
        Map<String, Object> h = Store.byId("hospitals", hospitalId);
        List<Object> rows = new ArrayList<>();
        if (h == null) return rows;
        for (int i = 1; i <= 30; i++) {
            String day = Store.day(i);
            boolean open = openOn(h, Store.parseDay(day));
            long total = open ? num(h.get("capacity")) : 0;
            long[] t = taken(hospitalId, day);
            long rest = Math.max(0, total - t[0]);
            List<Object> missing = new ArrayList<>();
            if (pkg != null) {
                for (Map<String, Object> it : items(pkg, sex)) {
                    if (Store.arr(it, "offWeekdays").contains((long) weekday(day))) {
                        missing.add(m("itemName", it.get("itemName"), "price", it.get("price"),
                                "basExamFeeItemId", it.get("basExamFeeItemId"), "idExamFeeItem", it.get("id")));
                    }
                }
            }
            rows.add(m("id", num(hospitalId) * 1000 + i, "scheduleDay", day, "able", rest > 0 ? 1 : 0, "rest", rest, "total", total,
                    "vip", open ? Math.max(0, num(h.get("vipCapacity")) - t[1]) : 0,
                    "showWeekendPrompt", weekendPrompt && weekday(day) == 6 ? 1 : 0, "noNumber", missing));
        }
        return rows;
    }

    // ---- bookings ----
    static String status(Map<String, Object> a) {
        if (Boolean.TRUE.equals(a.get("paid"))) return "已支付";
        if (System.currentTimeMillis() - num(a.get("orderMillis")) > PAY_WINDOW) return "已取消";
        return "待支付";
    }

    static boolean hasOpenAppointment(Store.User u) {
        for (Map<String, Object> a : u.list("appointments")) {
            String s = status(a);
            if (s.equals("待支付") || (s.equals("已支付") && str(a.get("examDate")).compareTo(Store.today()) >= 0)) return true;
        }
        return false;
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String x : s.split("[,，]")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    private static Object book(Main.Req r, Store.User u) {
        boolean temp = "1".equals(r.s("isTemp"));
        Map<String, Object> pkg;
        String sex;
        if (temp) {
            pkg = null;
            for (Map<String, Object> t : tempPackages(u)) if (str(t.get("id")).equals(r.s("packageId"))) pkg = t;
            if (pkg == null) return fail("专属套餐不存在");
            if (Store.day((int) num(pkg.get("useDay"))).compareTo(Store.today()) < 0) return fail("套餐已过期");
            sex = str(pkg.get("sex"));
        } else {
            long id = r.l("packageId", 0);
            pkg = Store.byId("packages", id / 10);
            sex = sexOf(id);
            if (pkg == null || !Store.arr(pkg, "sexes").contains(sex)) return fail("套餐不存在");
        }
        Map<String, Object> h = Store.byId("hospitals", pkg.get("addrId"));
        String name = r.s("realname", "").trim(), idCard = r.s("idCard", "").trim().toUpperCase();
        String bad = Accounts.badIdentity(name, idCard);
        if (bad != null) return fail(bad);
        if (!r.s("mobile", "").matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (!sex.equals(sexOfId(idCard))) return fail("体检人性别与套餐性别不符");
        String day = r.s("examDate", "").trim();
        Date d = Store.parseDay(day);
        if (d == null || day.compareTo(Store.day(1)) < 0 || day.compareTo(Store.day(30)) > 0) return fail("请选择有效的体检日期");
        if (!openOn(h, d)) return fail("该院区当天不开放体检");
        long[] t = taken(str(h.get("id")), day);
        if (t[0] >= num(h.get("capacity"))) return fail("所选日期号源已满，请选择其他日期");
        for (Map<String, Object> a : u.list("appointments")) {
            if (idCard.equals(a.get("idCard")) && day.equals(a.get("examDate")) && !"已取消".equals(status(a))) return fail("该体检人当天已有预约");
        }
        if (Boolean.TRUE.equals(pkg.get("isNeedPatientCard")) || num(pkg.get("isNeedPatientCard")) == 1) {
            if (r.s("patientCard", "").isEmpty()) return fail("该套餐需要填写就诊卡号");
        }
        if (r.flag("needMail") && r.s("mailAddress", "").trim().isEmpty()) return fail("请填写报告邮寄地址");
        // culledId/addedId carry basExamFeeItemId values, the *Excel twins the numeric idExamFeeItem ones
        List<String> culled = csv(r.s("culledId")), culledExcel = csv(r.s("culledIdExcel"));
        List<Map<String, Object>> kept = new ArrayList<>();
        double cost = 0;
        for (Map<String, Object> it : items(pkg, sex)) {
            if (culled.contains(str(it.get("basExamFeeItemId"))) || culledExcel.contains(str(it.get("id")))) {
                if (!Boolean.TRUE.equals(it.get("abolishable"))) return fail("项目“" + it.get("itemName") + "”不可取消");
                continue;
            }
            kept.add(it);
            cost += ((Number) it.get("price")).doubleValue();
        }
        // answerId carries the basExamFeeItemId of the items the questionnaire recommended and the examinee kept
        for (String base : csv(r.s("answerId"))) {
            for (Map<String, Object> it : Store.list("items")) {
                if (base.equals(str(it.get("basExamFeeItemId"))) && !kept.contains(it)) {
                    kept.add(it);
                    cost += ((Number) it.get("price")).doubleValue();
                }
            }
        }
        boolean vip = false;
        Map<String, Object> vipItem = h.get("vip") == null ? null : Accounts.cast(h.get("vip"));
        if (vipItem != null && (csv(r.s("addedId")).contains(str(vipItem.get("basExamFeeItemId")))
                || csv(r.s("addedIdExcel")).contains(str(vipItem.get("idExamFeeItem"))))) {
            if (taken(str(h.get("id")), day)[1] >= num(h.get("vipCapacity"))) return fail("当天VIP服务已约满");
            vip = true;
            cost += ((Number) vipItem.get("price")).doubleValue();
        }
        long now = System.currentTimeMillis() - nextOrderEarlier;
        nextOrderEarlier = 0;
        String orderNumber = "HX" + Store.fmt("yyyyMMddHHmmss", new Date(now)) + Store.digits(4);
        long id = Store.nextId();
        List<Object> itemIds = new ArrayList<>();
        for (Map<String, Object> it : kept) itemIds.add(it.get("id"));
        Map<String, Object> a = m("id", id, "orderNumber", orderNumber, "packageId", temp ? num(pkg.get("id")) : r.l("packageId", 0),
                "isTemp", temp ? "1" : "0", "name", pkg.get("name"), "addrId", str(h.get("id")), "examDate", day, "realname", name,
                "idCard", idCard, "mobile", r.s("mobile"), "sex", sex, "totalPrice", money(cost), "realCost", cost,
                "isMarried", r.flag("isMarried"), "isPregnancy", r.flag("isCancelablePregnancy"), "isVip", vip,
                "nation", r.s("nation", ""), "education", r.s("education", ""), "profession", r.s("profession", ""),
                "patientCard", r.s("patientCard", ""), "needMail", r.flag("needMail"), "mailAddress", r.s("mailAddress", ""),
                "answerId", r.s("answerId", ""), "itemIds", itemIds, "orderTime", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date(now)),
                "orderMillis", now, "paid", false, "pic", pkg.get("pic"), "label", pkg.get("label"));
        u.list("appointments").add(0, a);
        String orderInfo = "app_id=2021000000000000&biz_content=" + java.net.URLEncoder.encode(Json.write(m("out_trade_no", orderNumber,
                "total_amount", money(cost), "subject", pkg.get("name"), "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "15m")),
                java.nio.charset.StandardCharsets.UTF_8) + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + java.net.URLEncoder.encode(Store.now(), java.nio.charset.StandardCharsets.UTF_8) + "&version=1.0&sign=" + Store.hex(32);
        if ("7".equals(str(h.get("id")))) orderInfo = "https://qr.alipay.com/bax" + Store.hex(12); // face-to-face: a QR code
        Store.message(u, "体检预约提交成功", name + "预约了" + day + "在" + h.get("name") + "的“" + pkg.get("name")
                + "”，订单号" + orderNumber + "，请在15分钟内完成支付。", "appointment");
        return ok(m("isLogin", true, "message", "预约提交成功，请在15分钟内完成支付", "orderNumber", orderNumber, "realCost", cost,
                "orderTime", a.get("orderTime"), "appointmentId", id, "orderInfo", orderInfo, "packageName", pkg.get("name")));
    }

    static Map<String, Object> view(Map<String, Object> a, boolean detail) {
        Map<String, Object> h = Store.byId("hospitals", a.get("addrId"));
        String s = status(a);
        Map<String, Object> v = m("id", a.get("id"), "appointmentId", a.get("id"), "name", a.get("name"), "icon", h.get("icon"),
                "pic", a.get("pic"), "label", a.get("label"), "totalPrice", a.get("totalPrice"), "price", a.get("totalPrice"),
                "orderNumber", a.get("orderNumber"), "sex", a.get("sex"), "patientCard", a.get("patientCard"),
                "hospitalAddr", h.get("address"), "idPatient", "", "examDate", a.get("examDate"), "addr", h.get("name"),
                "addrId", a.get("addrId"), "coordinate", h.get("coordinate"), "realname", a.get("realname"), "mobile", a.get("mobile"),
                "idCard", a.get("idCard"), "isMarried", a.get("isMarried"), "isPregnancy", a.get("isPregnancy"), "isVip", a.get("isVip"),
                "nation", a.get("nation"), "education", a.get("education"), "profession", a.get("profession"),
                "barCode", str(a.get("orderNumber")).substring(2), "alipayNumber", "", "paidTime", "", "orderTime", a.get("orderTime"),
                "status", s, "isPaid", s.equals("已支付") ? 1 : 0, "is_temp", a.get("isTemp"), "wh_type", "", "isAnswered",
                str(a.get("answerId")).isEmpty() ? 0 : 1, "isAddedPaid", 0, "isLogin", true);
        if (detail) {
            List<Map<String, Object>> its = new ArrayList<>();
            for (Object id : Store.arr(a, "itemIds")) its.add(Store.byId("items", id));
            List<Object> rows = departments(its);
            if (Boolean.TRUE.equals(a.get("isVip"))) rows.add(m("departmentName", "VIP服务（专人陪检、优先检查）"));
            v.put("rows", rows);
        }
        return v;
    }

    // ---- reports and films of the bound identity ----
    static List<Object> archives(Store.User u) {
        List<Object> rows = new ArrayList<>();
        if (u.idCard.isEmpty()) return rows;
        for (Map<String, Object> rep : Store.list("reports")) {
            if (!u.idCard.equals(rep.get("idCard"))) continue;
            rows.add(archive(rep, u));
        }
        rows.sort((a, b) -> str(Accounts.cast(b).get("dateFinalExamed")).compareTo(str(Accounts.cast(a).get("dateFinalExamed"))));
        return rows;
    }

    static Map<String, Object> archive(Map<String, Object> rep, Store.User u) {
        int abnormal = 0, exception = 0;
        for (Object o : Store.arr(rep, "items")) {
            String flag = str(Accounts.cast(o).get("flag"));
            if (!flag.isEmpty()) abnormal++;
            if (flag.equals("!")) exception++;
        }
        Map<String, Object> h = Store.byId("hospitals", rep.get("hospitalId"));
        String date = str(rep.get("dateFinalExamed")), idCard = str(rep.get("idCard")), name = u.realname;
        int age = Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(idCard.substring(6, 10));
        for (Map<String, Object> c : u.list("cards")) if (!idCard.equals(u.idCard) && idCard.equals(c.get("idCard"))) name = str(c.get("realname"));
        return m("idRow", rep.get("idRow"), "examType", rep.get("examType"), "year", rep.get("year"), "dateFinalExamed", date,
                "hospitalName", h.get("name"), "admId", rep.get("admId"), "admType", rep.get("admType"), "regNo", rep.get("regNo"),
                "idPatient", rep.get("idPatient"), "isPaid", rep.get("isPaid"), "abnormalNum", abnormal, "exceptionNum", exception,
                "sex", sexOfId(idCard), "age", String.valueOf(age), "thumbnailPath", h.get("pic"), "status", 1,
                "code", rep.get("regNo"), "name", name);
    }

    static Map<String, Object> report(Store.User u, String idRow, String admId) {
        List<String> ids = new ArrayList<>(List.of(u.idCard));
        for (Map<String, Object> c : u.list("cards")) ids.add(str(c.get("idCard")));
        for (Map<String, Object> rep : Store.list("reports")) {
            if (!ids.contains(str(rep.get("idCard")))) continue;
            if (str(rep.get("idRow")).equals(idRow) || str(rep.get("admId")).equals(admId)) return rep;
        }
        return null;
    }

    /** The ID number as the apps' IdCardDecryptUtil reads it: base64 AES/CBC, key = IV = its 16-byte key, PKCS#7, number last. */
    static String idCardCipher(String idCard) throws Exception {
        byte[] key = "YOUR_AES_KEY_16B".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte[] plain = ("SJ" + Store.fmt("yyyyMMddHHmmss", new Date()) + idCard).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int pad = 16 - plain.length % 16;
        byte[] in = java.util.Arrays.copyOf(plain, plain.length + pad);
        java.util.Arrays.fill(in, plain.length, in.length, (byte) pad);
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
        c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"), new javax.crypto.spec.IvParameterSpec(key));
        return java.util.Base64.getEncoder().encodeToString(c.doFinal(in));
    }

    static List<Map<String, Object>> films(Store.User u, String addr) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (u.idCard.isEmpty()) return out;
        for (Map<String, Object> f : Store.list("imaging")) {
            if (u.idCard.equals(f.get("idCard")) && (addr.isEmpty() || str(f.get("addrId")).equals(addr))) out.add(f);
        }
        out.sort((x, y) -> str(y.get("dateRegister")).compareTo(str(x.get("dateRegister"))));
        return out;
    }
}
