// Backend stand-in, partner hospital system ("DH") as the backend forwards it: package items (HM1006), add-on
// items (HM1007), bookable dates (HM2001) and the report list of a bound medical card, all from data.json.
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
import static server.Main.user;
import static server.Store.num;
import static server.Store.str;

final class Partner {
    static void init() {
        user("/hxjk/dhProcess/apiForward", true, (r, u) -> {
            Object req = Json.obj(r.s("json", "{}")).get("Request");
            Map<String, Object> q = req instanceof Map ? Accounts.cast(req) : m();
            Map<String, Object> h = null;
            for (Map<String, Object> x : Store.list("hospitals")) if (num(x.get("locId")) == num(q.get("LocID"))) h = x;
            if (h == null) return fail("体检中心不存在");
            Map<String, Object> d;
            switch (r.s("code", "")) {
                case "HM1006": {
                    long id = num(q.get("OrdSetsId"));
                    Map<String, Object> p = Store.byId("packages", id);
                    String sex = null;
                    if (p == null) {
                        p = Store.byId("packages", id / 10);
                        sex = Checkup.sexOf(id);
                    }
                    if (p == null || !str(p.get("addrId")).equals(str(h.get("id")))) return fail("套餐不存在");
                    List<Map<String, Object>> items = sex == null ? Checkup.items(p, str(Store.arr(p, "sexes").get(0))) : Checkup.items(p, sex);
                    Map<String, List<Object>> byDept = new LinkedHashMap<>();
                    for (Map<String, Object> it : items) {
                        byDept.computeIfAbsent(str(it.get("departmentName")), k -> new ArrayList<>()).add(m("ArcimDr", it.get("basExamFeeItemId"),
                                "Price", it.get("price"), "AlertMsg", alert(it), "Qty", 1, "Amount", it.get("price"), "ArcimDesc", it.get("itemName")));
                    }
                    List<Object> stations = new ArrayList<>();
                    for (Map.Entry<String, List<Object>> e : byDept.entrySet()) {
                        stations.add(m("StationName", e.getKey(), "StationCode", stations.size() + 1, "PeOrdItemList", m("PeOrdItem", e.getValue())));
                    }
                    d = m("stationItem", stations);
                    break;
                }
                case "HM1007": {
                    List<Object> stations = new ArrayList<>();
                    List<String> depts = new ArrayList<>();
                    for (Map<String, Object> it : Store.list("items")) {
                        if (!Boolean.TRUE.equals(it.get("abolishable"))) continue;
                        String dept = str(it.get("departmentName"));
                        if (!depts.contains(dept)) depts.add(dept);
                        stations.add(m("StationName", dept, "StationCode", depts.indexOf(dept) + 1, "PeOrdItemList", m("PeOrdItem",
                                m("ArcimDr", it.get("basExamFeeItemId"), "Price", it.get("price"), "AlertMsg", alert(it), "RelateItemList", "",
                                        "ArcimDesc", it.get("itemName"), "MaxPreNum", 1, "ExclusionItems", ""))));
                    }
                    d = m("stationItem", stations);
                    break;
                }
                case "HM2001": {
                    Date from = Store.parseDay(str(q.get("StartExamDate"))), to = Store.parseDay(str(q.get("EndExamDate")));
                    if (from == null) from = Store.parseDay(Store.day(1));
                    if (to == null || to.before(from)) to = Store.parseDay(Store.day(30));
                    List<Object> days = new ArrayList<>();
                    Calendar c = Calendar.getInstance();
                    c.setTime(from);
                    for (int i = 0; i < 62 && !c.getTime().after(to); i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                        String day = Store.fmt("yyyy-MM-dd", c.getTime());
                        boolean open = Checkup.openOn(h, c.getTime()) && day.compareTo(Store.today()) > 0;
                        long rest = open ? Math.max(0, num(h.get("capacity")) - Checkup.taken(str(h.get("id")), day)[0]) : 0;
                        days.add(m("Status", !open ? "停诊" : rest > 0 ? "可预约" : "约满", "AvailRegCount", rest, "ExamLocID", h.get("locId"),
                                "ExamLocDesc", h.get("name"), "ExamDate", day, "ManagerId", "", "PMType", str(q.getOrDefault("PMType", "I"))));
                    }
                    d = m("ExamAvailDate", days);
                    break;
                }
                default:
                    return fail("不支持的接口代码");
            }
            d.put("isLogin", true);
            return ok(d);
        });
        user("/hxjk/dhProcess/getDhReportList", true, (r, u) -> {
            Map<String, Object> card = u.find("cards", r.s("id", ""));
            if (card == null) return fail("就诊卡不存在");
            String idCard = str(card.get("idCard"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> rep : Store.list("reports")) {
                if (!idCard.equals(rep.get("idCard"))) continue;
                String date = str(rep.get("dateFinalExamed"));
                rows.add(m("Status", "已完成", "AdmType", rep.get("admType"), "AdmId", rep.get("admId"), "HaveDXResult", 1,
                        "RegNo", rep.get("regNo"), "Sex", Checkup.sexOfId(idCard), "OrdEnt", "健康体检", "PatientName", card.get("realname"),
                        "ExamDate", date, "PatientAge", String.valueOf(Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(idCard.substring(6, 10))),
                        "HepatitisB", "否", "NoExecuteItem", "", "ExpressNumber", "", "PreDate", date, "ReportStatus", "已出报告",
                        "NoAllowReason", "", "HospitalDesc", Store.byId("hospitals", rep.get("hospitalId")).get("name")));
            }
            return ok(m("isLogin", true, "peRecord", rows));
        });
    }

    private static String alert(Map<String, Object> it) {
        if (Boolean.TRUE.equals(it.get("isCancelablePregnancy"))) return "孕妇及备孕者不宜检查";
        if (num(it.get("ageLower")) > 0) return "建议" + it.get("ageLower") + "岁以上人群检查";
        return "";
    }
}
