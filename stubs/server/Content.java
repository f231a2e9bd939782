// Backend stand-in, content family: campuses, news, knowledge and favourites from data.json, plus the web
// pages, PDF reports, generated images and film viewer that the apps open in web views or download.
package server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.Main.fail;
import static server.Main.m;
import static server.Main.ok;
import static server.Main.prefix;
import static server.Main.route;
import static server.Main.rows;
import static server.Main.user;
import static server.Store.num;
import static server.Store.str;

final class Content {
    static final Map<String, byte[]> uploads = new LinkedHashMap<>();

    static void init() {
        route("/hxjk/health/hospitals", r -> ok(rows(hospitalRows())));
        route("/hxjk/health/hospitalsAll", r -> ok(rows(hospitalRows())));
        route("/hxjk/health/getAllHomeData", r -> {
            List<Object> tips = new ArrayList<>();
            for (Map<String, Object> n : notices()) {
                Map<String, Object> t = newsView(n);
                t.put("newId", n.get("id")); // the home pages read this one as a number
                tips.add(t);
            }
            Map<String, Object> notice = new LinkedHashMap<>();
            for (Map<String, Object> h : Store.list("hospitals")) notice.put(str(h.get("hospitalCode")), h.get("notice"));
            Store.User u = r.user();
            List<Object> exam = u == null ? new ArrayList<>() : Checkup.archives(u);
            return ok(m("hospitals", hospitalRows(), "tips", tips, "notice", notice, "exam", exam));
        });
        route("/hxjk/health/getHospitalDetail", r -> {
            Map<String, Object> h = Store.byId("hospitals", r.s("id", ""));
            if (h == null) return fail("院区不存在");
            List<Object> news = new ArrayList<>(), packages = new ArrayList<>();
            for (Map<String, Object> n : Store.list("news")) {
                if (str(n.get("addr")).equals(str(h.get("id")))) {
                    Map<String, Object> v = newsView(n);
                    v.put("addr", str(n.get("addr")));
                    news.add(v);
                }
            }
            for (Map<String, Object> p : Store.list("packages")) if (str(p.get("addrId")).equals(str(h.get("id")))) packages.add(Checkup.packageRow(p));
            Map<String, Object> detail = Store.copy(h, "capacity", "vipCapacity", "closedWeekdays", "notice", "vip", "tips", "name", "address");
            return ok(m("HospitalDetail", detail, "NewsList", news, "medicalDetail", packages));
        });
        route("/hxjk/health/getNewsList", r -> {
            String type = r.s("typeId");
            List<Object> list = new ArrayList<>(), banners = new ArrayList<>();
            for (Map<String, Object> n : Store.list("news")) {
                if (type == null || type.isEmpty() || str(n.get("typeId")).equals(type)) list.add(newsView(n));
                if (Boolean.TRUE.equals(n.get("recommended"))) {
                    banners.add(m("id", banners.size() + 1, "newId", n.get("id"), "picPath", n.get("pic"), "active", true, "sort", banners.size() + 1));
                }
            }
            return ok(m("newsType", Store.list("newsTypes"), "newsList", list, "newsRecommended", banners));
        });
        route("/hxjk/health/getPopupNews", r -> {
            Map<String, Object> app = Accounts.cast(Store.data.get("app"));
            Map<String, Object> n = Store.byId("news", app.get("popupNewsId"));
            if (n == null) return ok(m("status", 0));
            String url = "https://health-api.example/hxjk/health/getNewsDetailForPage?id=" + n.get("id");
            return ok(m("id", 1, "newsId", n.get("id"), "path", n.get("pic"), "pathForWeb", url, "url", url, "sort", 1, "status", 1));
        });
        route("/hxjk/knowledge/list", r -> {
            String type = r.s("type", "1"), key = r.s("key", "").trim();
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> k : Store.list("knowledge")) {
                if (!str(k.get("type")).equals(type)) continue;
                if (!key.isEmpty() && !str(k.get("name")).contains(key) && !str(k.get("belong")).contains(key)) continue;
                groups.computeIfAbsent(str(k.get("belong")), x -> new ArrayList<>()).add(m("id", k.get("id"), "name", k.get("name")));
            }
            List<Object> typeData = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : groups.entrySet()) typeData.add(m("belong", e.getKey(), "data", e.getValue()));
            return ok(m("typeData", typeData));
        });

        // older discover screens
        route("/healthy/medicalPackage/medicalPackage_getMedicalPackageList.action", r -> {
            boolean team = "1".equals(r.s("type"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : Store.list("packages")) {
                if (str(p.get("label")).contains("团检") != team) continue;
                List<Object> sexes = Store.arr(p, "sexes");
                rows.add(m("medicalPackageId", str(p.get("id")), "comboName", p.get("name"),
                        "comboPriceTotalMale", sexes.contains("男") ? Checkup.money(Checkup.price(p, "男")) : "",
                        "comboPriceTotalFemale", sexes.contains("女") ? Checkup.money(Checkup.price(p, "女")) : ""));
            }
            return Main.okB(rows(rows));
        });
        route("/healthy/news/news_getAllHealthLife.action", r -> {
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> n : Store.list("news")) {
                if (num(n.get("typeId")) != 4) continue;
                all.add(m("newsId", str(n.get("id")), "newsType", str(n.get("typeId")), "title", n.get("title"), "writeTime", n.get("writeTime"),
                        "content", n.get("summary")));
            }
            int limit = Math.max(1, r.i("limit", 10)), from = Math.max(0, r.i("page", 0)) * limit;
            return Main.okB(rows(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + limit)))));
        });
        route("/healthy/askAnswer/askAnswer_getAskAnswerList.action", r -> {
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> a : Store.list("askAnswers")) {
                if (str(a.get("newsId")).equals(r.s("id"))) all.add(m("ask", a.get("ask"), "answer", a.get("answer")));
            }
            int limit = Math.max(1, r.i("limit", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * limit;
            return Main.okB(rows(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + limit)))));
        });
        route("/healthy/knowledge/knowledge_getAllKnowledge.action", r -> {
            List<Object> rows = new ArrayList<>();
            String[] names = {"疾病库", "指标库", "术语库"};
            for (int t = 1; t <= 3; t++) {
                Map<String, List<Object>> groups = new LinkedHashMap<>();
                for (Map<String, Object> k : Store.list("knowledge")) {
                    if (!str(k.get("type")).equals(String.valueOf(t))) continue;
                    groups.computeIfAbsent(str(k.get("belong")), x -> new ArrayList<>()).add(m("id", str(k.get("id")), "name", k.get("name")));
                }
                List<Object> typeData = new ArrayList<>();
                for (Map.Entry<String, List<Object>> e : groups.entrySet()) typeData.add(m("departName", e.getKey(), "departData", e.getValue()));
                rows.add(m("typeName", names[t - 1], "typeData", typeData));
            }
            return Main.okB(rows(rows));
        });

        // favourites
        favourite("/hxjk/collect/", "CollectNews", "news", r -> r.s("id", ""));
        favourite("/hxjk/collect/", "CollectHospital", "hospitals", r -> r.s("id", ""));
        favourite("/hc/collect/", "CollectMedicalPackage", "packages", r -> r.s("addr", "") + "|" + r.s("packageName", ""));
        user("/hxjk/collect/getCollectNewsListByUserId", true, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (String id : u.fav("news")) if (Store.byId("news", id) != null) rows.add(newsView(Store.byId("news", id)));
            return ok(withLogin(rows(rows)));
        });
        user("/hxjk/collect/getCollectHospitalListByUserId", true, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Object h : hospitalRows()) if (u.fav("hospitals").contains(str(Accounts.cast(h).get("id")))) rows.add(h);
            return ok(withLogin(rows(rows)));
        });
        user("/hxjk/collect/getCollectMedicalPackageListByUserId", true, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (String key : u.fav("packages")) {
                String[] k = key.split("\\|", 2);
                Map<String, Object> p = Checkup.findPackage(k[0], k.length > 1 ? k[1] : "");
                if (p != null) rows.add(Checkup.packageRow(p));
            }
            return ok(withLogin(rows(rows)));
        });

        // files, images and web pages
        route("/healthy/file/uploadList.action", r -> {
            Store.User u = r.user();
            if (u == null) return Main.unLogin(r, false);
            if (r.files.isEmpty()) return Main.failB("请选择有效图片上传");
            return Main.okB(m("rows", save(r.files)));
        });
        prefix("/upload/", r -> {
            byte[] b = uploads.get(r.path);
            if (b == null) return new Main.Raw(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return new Main.Raw(200, r.path.endsWith(".amr") ? "audio/amr" : r.path.endsWith(".png") ? "image/png" : "image/jpeg", b);
        });
        prefix("/healthy/resources/image/", r -> image(r.path.substring(r.path.lastIndexOf('/') + 1)));
        route("/healthy/app-download.action", r -> {
            Map<String, Object> app = Accounts.cast(Store.data.get("app"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry("README.txt"));
                z.write(("版本 " + app.get("versionName") + "（" + app.get("versionDate") + "）\n" + app.get("updateMessage") + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            // The reply is labelled as an Android package, but the archive holds only README.txt
            // with the version text. A real APK must also contain AndroidManifest.xml and compiled
            // code, so an Android installer cannot install this download.
            return new Main.Raw(200, "application/vnd.android.package-archive", out.toByteArray());
        });
        Pages.init();
    }

    interface Key { String of(Main.Req r); }

    /** get/add/cancel for one kind of favourite, e.g. /hxjk/collect/getCollectNews. */
    private static void favourite(String base, String name, String set, Key key) {
        user(base + "get" + name, false, (r, u) -> ok(m("isCollect", u.fav(set).contains(key.of(r)) ? 1 : 0)));
        user(base + "add" + name, false, (r, u) -> {
            u.fav(set).add(key.of(r));
            return ok(m());
        });
        user(base + "cancel" + name, false, (r, u) -> {
            u.fav(set).remove(key.of(r));
            return ok(m());
        });
    }

    private static Map<String, Object> withLogin(Map<String, Object> d) {
        d.put("isLogin", true);
        return d;
    }

    static List<Object> hospitalRows() {
        List<Object> rows = new ArrayList<>();
        String tomorrow = Store.day(1);
        for (Map<String, Object> h : Store.list("hospitals")) {
            boolean open = Checkup.openOn(h, Store.parseDay(tomorrow));
            long rest = open ? Math.max(0, num(h.get("capacity")) - Checkup.taken(str(h.get("id")), tomorrow)[0]) : 0;
            rows.add(m("id", h.get("id"), "name", h.get("name"), "status", h.get("status"), "district", h.get("district"),
                    "coordinate", h.get("coordinate"), "coordinateGd", h.get("coordinateGd"), "icon", h.get("icon"),
                    "homePic", h.get("homePic"), "address", h.get("address"), "phone", h.get("phone"),
                    "hospitalCode", h.get("hospitalCode"), "appointmentNumber", rest,
                    "roughAppointmentNumber", !open ? "明日休息" : rest > num(h.get("capacity")) / 4 ? "明日号源充足" : rest > 0 ? "明日号源紧张" : "明日已约满"));
        }
        return rows;
    }

    /** The news items that are notices (tag 通知), newest first. */
    static List<Map<String, Object>> notices() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : Store.list("news")) if (str(n.get("tags")).contains("通知")) out.add(n);
        out.sort((a, b) -> str(b.get("writeTime")).compareTo(str(a.get("writeTime"))));
        return out;
    }

    static Map<String, Object> newsView(Map<String, Object> n) {
        Map<String, Object> v = Store.copy(n, "content", "recommended");
        v.put("newsId", str(n.get("id")));
        v.put("newId", str(n.get("id")));
        long favs = 0;
        for (Store.User u : Store.users.values()) if (u.fav("news").contains(str(n.get("id")))) favs++;
        v.put("collectionCount", num(n.get("collectionCount")) + favs);
        return v;
    }

    static List<Object> save(List<Main.Upload> files) {
        List<Object> paths = new ArrayList<>();
        for (Main.Upload f : files) {
            String ext = f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.')) : ".jpg";
            String path = "/upload/" + Store.fmt("yyyyMMdd", new java.util.Date()) + "/" + Store.hex(8) + ext;
            uploads.put(path, f.data);
            paths.add(path);
        }
        return paths;
    }

    /** A picture for the given file name: a coloured card with a label taken from the data it stands for. */
    static Object image(String file) throws Exception {
        String base = file.replaceAll("\\.[a-z]+$", "");
        String label = "健康管理";
        java.util.regex.Matcher mm = java.util.regex.Pattern.compile("([a-z]+)(\\d*)").matcher(base);
        if (mm.find() && !mm.group(2).isEmpty()) {
            String kind = mm.group(1), id = mm.group(2);
            Map<String, Object> rec = kind.startsWith("hospital") ? Store.byId("hospitals", id) : kind.equals("package") ? Store.byId("packages", id)
                    : kind.equals("news") ? Store.byId("news", id) : kind.equals("doctor") ? doctor(id) : null;
            if (rec == null && kind.equals("type")) for (Map<String, Object> t : Store.list("newsTypes")) if (str(t.get("typeId")).equals(id)) rec = m("name", t.get("typeName"));
            if (rec != null) label = str(rec.get(rec.containsKey("title") ? "title" : rec.containsKey("name") ? "name" : "realname"));
        }
        int w = base.contains("icon") || base.startsWith("doctor") || base.startsWith("type") ? 160 : 640, h = w == 160 ? 160 : 320;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int hash = Math.abs(base.hashCode());
        g.setColor(new Color(40 + hash % 60, 120 + hash % 80, 160 + hash % 60));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, w == 160 ? 18 : 30));
        if (g.getFont().canDisplayUpTo(label) != -1) label = base.replace('-', ' '); // no CJK font on this machine
        int y = h / 2, max = w == 160 ? 7 : 18;
        for (int i = 0; i < label.length(); i += max) {
            g.drawString(label.substring(i, Math.min(label.length(), i + max)), 16, y);
            y += w == 160 ? 24 : 40;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean jpg = file.endsWith(".jpg");
        ImageIO.write(img, jpg ? "jpg" : "png", out);
        return new Main.Raw(200, jpg ? "image/jpeg" : "image/png", out.toByteArray());
    }

    private static Map<String, Object> doctor(String id) {
        Map<String, Object> d = Store.byId("outpatientDoctors", id);
        return d != null ? d : Store.byId("consultDoctors", id);
    }
}
