// Backend stand-in, web pages: agreements, news and knowledge articles, notices, package details, report
// pages and PDF reports of the logged-in user, the consent-signing page and the film viewer, all built from data.json.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Main.m;
import static server.Main.prefix;
import static server.Main.route;
import static server.Store.str;

final class Pages {
    static void init() {
        String[][] fixed = {
                {"agreement", "/user/agreement", "/portal/user/agreement", "/healthy/templates/jsp/agreementOfRegister.jsp"},
                {"private", "/user/private", "/portal/user/private", "/healthy/private/huaxi_private.jsp"},
                {"auth", "/hxjk/user/auth", "/portal/user/auth"},
                {"broadConsent", "/portal/user/broadConsent"},
                {"about", "/hxjk/user/about", "/user/about", "/healthy/templates/jsp/about.jsp"},
                {"faq", "/healthy/feedback/html_faqListHtml.action"},
                {"hepatitisB", "/user/hepatitisB"},
                {"vippay", "/healthy/templates/jsp/agreementOfVippay.jsp"},
                {"becomeDoc", "/healthy/templates/jsp/becomeDoc.jsp"},
                {"process_team", "/healthy/templates/jsp/process_team.jsp"},
                {"process_team_order", "/healthy/templates/jsp/process_team_order.jsp"},
                {"notice_caichao", "/healthy/templates/jsp/notice_caichao.jsp"},
                {"notice_detail", "/healthy/templates/jsp/notice_detail.jsp"}};
        for (String[] f : fixed) {
            for (int i = 1; i < f.length; i++) {
                String key = f[0];
                route(f[i], r -> {
                    Map<String, Object> p = Accounts.cast(Accounts.cast(Store.data.get("pages")).get(key));
                    StringBuilder b = new StringBuilder();
                    for (Object o : Store.arr(p, "p")) b.append("<p>").append(esc(str(o))).append("</p>");
                    return page(str(p.get("title")), b.toString());
                });
            }
        }
        route("/hxjk/health/getNewsDetailForPage", r -> news(r.s("id", "")));
        route("/healthy/news/html_getNewsContentByIdHtml.action", r -> news(r.s("newsId", "")));
        route("/knowledge/getKnowledgeDetail", Pages::knowledge);
        route("/healthy/knowledge/html_getKnowledgeDetailHtml.action", Pages::knowledge);
        route("/healthy/notice/html_getAllNoticeInfoHtml.action", r -> {
            StringBuilder b = new StringBuilder();
            List<Map<String, Object>> all = Content.notices();
            int limit = Math.max(1, r.i("limit", 100)), from = (Math.max(1, r.i("page", 1)) - 1) * limit;
            for (int i = from; i < Math.min(all.size(), from + limit); i++) {
                Map<String, Object> n = all.get(i);
                Map<String, Object> h = Store.byId("hospitals", n.get("addr"));
                b.append("<h3>").append(esc(str(n.get("title")))).append("</h3><p class=s>").append(esc(str(h.get("name")))).append("　")
                        .append(esc(str(n.get("writeTime")))).append("</p>");
                for (Object p : Store.arr(n, "content")) b.append("<p>").append(esc(str(p))).append("</p>");
                b.append("<hr>");
            }
            return page("体检公告", b.length() == 0 ? "<p>暂无公告</p>" : b.toString());
        });
        route("/package/tips", r -> {
            Map<String, Object> h = Store.byId("hospitals", r.s("id", ""));
            if (h == null) return page("体检须知", "<p>未找到该院区</p>");
            return page(h.get("name") + "体检须知", "<p>" + esc(str(h.get("tips"))) + "</p><h3>体检时间</h3><p>" + esc(str(h.get("examTime")))
                    + "</p><h3>地址与电话</h3><p>" + esc(str(h.get("address"))) + "<br>" + esc(str(h.get("phone"))) + "</p><h3>院区公告</h3><p>"
                    + esc(str(h.get("notice"))) + "</p>");
        });
        route("/healthy/medicalPackage/html_getMedicalPackageInfoHtml.action", r -> {
            long id = r.l("medicalPackageId", 0);
            Map<String, Object> p = Store.byId("packages", id);
            if (p == null) p = Store.byId("packages", id / 10);
            if (p == null) return page("套餐详情", "<p>未找到该套餐</p>");
            StringBuilder b = new StringBuilder("<p>" + esc(str(p.get("introduction"))) + "</p>");
            for (Object sex : Store.arr(p, "sexes")) {
                b.append("<h3>").append(sex).append("套餐　¥").append(Checkup.money(Checkup.price(p, (String) sex))).append("</h3><table>");
                for (Map<String, Object> it : Checkup.items(p, (String) sex)) {
                    b.append("<tr><td>").append(esc(str(it.get("departmentName")))).append("</td><td>").append(esc(str(it.get("itemName"))))
                            .append("</td><td>¥").append(it.get("price")).append("</td></tr>");
                }
                b.append("</table>");
            }
            return page(str(p.get("name")), b.toString());
        });

        // reports of the logged-in user (userId + token in the query)
        for (String p : new String[]{"/hxjk/health/exam/suggestion", "/hxjk/health/exam/singledetail", "/hxjk/health/exam/singleReport",
                "/hxjk/health/exam/radiologyNoReport", "/hxjk/health/exam/reportDh"}) {
            route(p, r -> {
                Store.User u = r.user();
                if (u == null) return page("体检报告", "<p>登录已失效，请重新登录后查看报告。</p>");
                Map<String, Object> rep = Checkup.report(u, r.s("idRow", ""), r.s("AdmId", ""));
                if (rep == null) return page("体检报告", "<p>未找到该报告。</p>");
                return page(rep.get("year") + "年度体检报告", reportHtml(u, rep, r.path.endsWith("suggestion")));
            });
        }
        for (String p : new String[]{"/hxjk/exam/exampdf", "/hxjk/health/exam/pdfDh"}) {
            route(p, r -> {
                Store.User u = r.user();
                Map<String, Object> rep = u == null ? null : Checkup.report(u, r.s("idRow", ""), r.s("AdmId", ""));
                if (rep == null) return new Main.Raw(u == null ? 401 : 404, "text/plain; charset=utf-8",
                        (u == null ? "登录已失效" : "未找到该报告").getBytes(StandardCharsets.UTF_8));
                return new Main.Raw(200, "application/pdf", pdf(reportLines(u, rep)));
            });
        }
        route("/hxjk/health/compare/suggestion", r -> {
            Store.User u = r.user();
            if (u == null) return page("报告对比", "<p>登录已失效，请重新登录。</p>");
            return page("报告对比", compare(u, Checkup.report(u, r.s("id1", ""), ""), Checkup.report(u, r.s("id2", ""), "")));
        });
        route("/hxjk/health/analysis/detail", r -> {
            Store.User u = r.user();
            if (u == null) return page("趋势分析", "<p>登录已失效，请重新登录。</p>");
            return page("趋势分析", trend(u, r.s("id", "")));
        });
        route("/healthy/exam2/html_getStaticDemoHtml.action", r -> {
            Store.User demo = Store.users.values().stream().filter(x -> !x.idCard.isEmpty()).findFirst().orElse(null);
            if (demo == null) return page("示例", "<p>暂无示例数据</p>");
            String ids = r.s("ids", "");
            String body = "compare_result".equals(r.s("type")) && ids.contains("_")
                    ? compare(demo, Checkup.report(demo, ids.split("_")[0], ""), Checkup.report(demo, ids.split("_")[1], ""))
                    : trend(demo, ids);
            return page("示例报告（仅供演示）", "<p class=s>以下为示例数据，完成实名认证后可查看本人报告。</p>" + body);
        });

        // consent signing page (url given by /hxjk/dhProcess/getBroadSigned)
        route("/portal/user/broadSign", r -> {
            Map<String, Object> doc = consent(r.s("docNum", ""));
            if (doc == null) return page("签署知情同意书", "<p>签署文件不存在或已失效。</p>");
            Map<String, Object> p = Accounts.cast(Accounts.cast(Store.data.get("pages")).get("broadConsent"));
            StringBuilder b = new StringBuilder();
            for (Object o : Store.arr(p, "p")) b.append("<p>").append(esc(str(o))).append("</p>");
            if (Boolean.TRUE.equals(doc.get("signed"))) b.append("<p><b>已于").append(esc(str(doc.get("signTime")))).append("签署完成。</b></p>");
            else b.append("<p>签署人：").append(esc(str(doc.get("signName")))).append("</p><form action='/portal/user/broadSign/confirm'>")
                    .append("<input type=hidden name=docNum value='").append(esc(str(doc.get("docNum")))).append("'><button>确认签署</button></form>");
            return page(str(p.get("title")), b.toString());
        });
        route("/portal/user/broadSign/confirm", r -> {
            Map<String, Object> doc = consent(r.s("docNum", ""));
            if (doc == null) return page("签署知情同意书", "<p>签署文件不存在或已失效。</p>");
            doc.put("signed", true);
            doc.put("docBty", "BCD" + Store.digits(8));
            doc.put("signTime", Store.now());
            return page("签署完成", "<p>您已完成广泛知情同意书的电子签署，请返回App。</p>");
        });
        route("/healthy/alipay/sendOrder.action", r -> page("支付宝支付",
                "<p>订单号：" + esc(r.s("orderNumber", "")) + "</p><p>当前环境未接入支付宝，订单未支付。</p>"));

        // film viewer: the study list is fetched by the page itself, from the URL fragment
        prefix("/film/api/studies", Pages::studies);
        prefix("/film", r -> page("影像调阅", "<div id=list>正在加载影像……</div><script>"
                + "var q=(location.hash.split('?')[1]||'');fetch('/film/api/studies?'+q).then(function(r){return r.json()}).then(function(d){"
                + "var h='';(d.studies||[]).forEach(function(s){h+='<h3>'+s.part+'</h3><p class=s>'+s.date+' '+s.modality+'</p><p>'+s.finding+'</p><hr>'});"
                + "document.getElementById('list').innerHTML=d.message?('<p>'+d.message+'</p>'):(h||'<p>暂无影像记录</p>')});</script>"));
    }

    private static Map<String, Object> consent(String docNum) {
        for (Store.User u : Store.users.values()) {
            for (Map<String, Object> d : u.list("consents")) if (str(d.get("docNum")).equals(docNum)) return d;
        }
        return null;
    }

    private static Object studies(Main.Req r) {
        String token = r.s("token", "").replace("Bearer", "").trim();
        Long t = Checkup.imageryTokens.get(token);
        if (t == null || System.currentTimeMillis() - t > 7200_000L) return m("message", "访问令牌无效或已过期");
        String patient = r.s("patientId", "").replaceAll("^[A-Z]+", ""), idCard = r.s("idCardNo", "").toUpperCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : Store.list("imaging")) {
            if ((!patient.isEmpty() && str(f.get("idPatient")).equals(patient)) || (!idCard.isEmpty() && idCard.equals(f.get("idCard")))) {
                out.add(m("part", f.get("part"), "date", f.get("dateRegister"), "modality", f.get("modality"), "finding", f.get("finding")));
            }
        }
        return m("studies", out, "locationCode", r.s("locationCode", ""));
    }

    private static Object news(String id) {
        Map<String, Object> n = Store.byId("news", id);
        if (n == null) return page("资讯", "<p>文章不存在或已下线。</p>");
        n.put("readedCount", Store.num(n.get("readedCount")) + 1);
        StringBuilder b = new StringBuilder("<p class=s>" + esc(str(n.get("author"))) + "　" + esc(str(n.get("writeTime"))) + "　阅读 "
                + n.get("readedCount") + "</p><img src='" + n.get("pic") + "' style='width:100%'>");
        for (Object o : Store.arr(n, "content")) b.append("<p>").append(esc(str(o))).append("</p>");
        return page(str(n.get("title")), b.toString());
    }

    private static Object knowledge(Main.Req r) {
        for (Map<String, Object> k : Store.list("knowledge")) {
            if (str(k.get("id")).equals(r.s("id"))) {
                return page(str(k.get("name")), "<p class=s>" + esc(str(k.get("belong"))) + "</p><p>" + esc(str(k.get("content"))) + "</p>");
            }
        }
        return page("健康百科", "<p>未找到该词条。</p>");
    }

    private static List<String> reportLines(Store.User u, Map<String, Object> rep) {
        Map<String, Object> a = Checkup.archive(rep, u);
        List<String> l = new ArrayList<>();
        l.add(rep.get("year") + "年度健康体检报告");
        l.add("姓名：" + a.get("name") + "　性别：" + a.get("sex") + "　年龄：" + a.get("age") + "岁");
        l.add("体检机构：" + a.get("hospitalName") + "　体检日期：" + a.get("dateFinalExamed"));
        l.add("体检号：" + rep.get("regNo") + "　异常项目：" + a.get("abnormalNum") + "项");
        l.add("");
        l.add("【检查结果】");
        for (Object o : Store.arr(rep, "items")) {
            Map<String, Object> i = Accounts.cast(o);
            l.add(i.get("dept") + "　" + i.get("name") + "：" + i.get("result") + " " + i.get("unit")
                    + (str(i.get("range")).isEmpty() ? "" : "（参考 " + i.get("range") + "）") + " " + i.get("flag"));
        }
        l.add("");
        l.add("【总检结论与建议】");
        int n = 1;
        for (Object o : Store.arr(rep, "conclusions")) l.add((n++) + ". " + o);
        return l;
    }

    private static String reportHtml(Store.User u, Map<String, Object> rep, boolean withAdvice) {
        List<String> lines = reportLines(u, rep);
        StringBuilder b = new StringBuilder("<p class=s>" + esc(lines.get(1)) + "<br>" + esc(lines.get(2)) + "<br>" + esc(lines.get(3)) + "</p>");
        if (withAdvice) {
            b.append("<h3>总检结论与建议</h3><ol>");
            for (Object o : Store.arr(rep, "conclusions")) b.append("<li>").append(esc(str(o))).append("</li>");
            b.append("</ol>");
        }
        b.append("<h3>检查结果</h3><table><tr><th>项目</th><th>结果</th><th>参考范围</th></tr>");
        for (Object o : Store.arr(rep, "items")) {
            Map<String, Object> i = Accounts.cast(o);
            boolean bad = !str(i.get("flag")).isEmpty();
            b.append("<tr").append(bad ? " class=bad" : "").append("><td>").append(esc(str(i.get("name")))).append("</td><td>")
                    .append(esc(i.get("result") + " " + i.get("unit") + " " + i.get("flag"))).append("</td><td>").append(esc(str(i.get("range")))).append("</td></tr>");
        }
        return b.append("</table>").toString();
    }

    private static String compare(Store.User u, Map<String, Object> a, Map<String, Object> b) {
        if (a == null || b == null) return "<p>请选择两份本人的体检报告进行对比。</p>";
        StringBuilder s = new StringBuilder("<table><tr><th>项目</th><th>" + a.get("dateFinalExamed") + "</th><th>" + b.get("dateFinalExamed") + "</th></tr>");
        for (Object o : Store.arr(a, "items")) {
            Map<String, Object> i = Accounts.cast(o);
            String other = "—";
            for (Object p : Store.arr(b, "items")) {
                Map<String, Object> j = Accounts.cast(p);
                if (str(j.get("name")).equals(i.get("name"))) other = j.get("result") + " " + j.get("flag");
            }
            s.append("<tr><td>").append(esc(str(i.get("name")))).append("</td><td>").append(esc(i.get("result") + " " + i.get("flag")))
                    .append("</td><td>").append(esc(other)).append("</td></tr>");
        }
        return s.append("</table>").toString();
    }

    private static String trend(Store.User u, String indicator) {
        List<String> names = Checkup.indicators();
        if (indicator.matches("\\d+") && Integer.parseInt(indicator) >= 1 && Integer.parseInt(indicator) <= names.size()) {
            indicator = names.get(Integer.parseInt(indicator) - 1);
        }
        StringBuilder s = new StringBuilder("<table><tr><th>日期</th><th>项目</th><th>结果</th></tr>");
        int rows = 0;
        for (Map<String, Object> rep : Store.list("reports")) {
            if (!u.idCard.equals(rep.get("idCard"))) continue;
            for (Object o : Store.arr(rep, "items")) {
                Map<String, Object> i = Accounts.cast(o);
                if (indicator.isEmpty() || str(i.get("name")).contains(indicator) || indicator.contains(str(rep.get("idRow")))) {
                    s.append("<tr><td>").append(rep.get("dateFinalExamed")).append("</td><td>").append(esc(str(i.get("name")))).append("</td><td>")
                            .append(esc(i.get("result") + " " + i.get("unit") + " " + i.get("flag"))).append("</td></tr>");
                    rows++;
                }
            }
        }
        return rows == 0 ? "<p>暂无该指标的历史数据。</p>" : s.append("</table>").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    static Main.Raw page(String title, String body) {
        return Main.Raw.html("<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content='width=device-width,initial-scale=1'>"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#333;line-height:1.6}"
                + "h1{font-size:20px}h3{font-size:16px;margin:16px 0 4px}.s{color:#888;font-size:13px}table{width:100%;border-collapse:collapse;font-size:14px}"
                + "td,th{border-bottom:1px solid #eee;padding:6px 4px;text-align:left}.bad td{color:#d9363e}button{padding:10px 24px}</style></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>");
    }

    /** A one-font PDF (Adobe STSong-Light, no embedding) with the lines laid out on A4 pages. */
    static byte[] pdf(List<String> lines) {
        List<String> objs = new ArrayList<>();
        int perPage = 46, pages = Math.max(1, (lines.size() + perPage - 1) / perPage);
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(5 + 2 * p).append(" 0 R ");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objs.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 4 >>"
                + " /FontDescriptor << /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0"
                + " /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >> >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder c = new StringBuilder("BT /F1 11 Tf 50 800 Td 16 TL\n");
            for (int i = p * perPage; i < Math.min(lines.size(), (p + 1) * perPage); i++) {
                c.append('<');
                for (char ch : lines.get(i).toCharArray()) c.append(String.format("%04X", (int) ch));
                c.append("> Tj T*\n");
            }
            c.append("ET");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (6 + 2 * p) + " 0 R >>");
            objs.add("<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objs.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objs.get(i) + "\nendobj\n");
        }
        int start = out.size();
        write(out, "xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n" + xref + "trailer\n<< /Size " + (objs.size() + 1)
                + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) { out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1)); }
}
