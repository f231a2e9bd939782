// Backend stand-in, /healthy/*.action family ({success,result} replies): consultations with a doctor who
// answers from the consult's own data, vital signs, steps, medication log, follow-up plans, questionnaires, settings.
package server;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static server.Main.failB;
import static server.Main.m;
import static server.Main.okB;
import static server.Main.route;
import static server.Main.rows;
import static server.Main.user;
import static server.Store.num;
import static server.Store.str;

final class Healthy {
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();
    private static final int CONSULT_SECONDS = 48 * 3600;

    /** Runs `job` after `seconds`, holding the store lock like a request does. */
    static void later(int seconds, Runnable job) {
        TIMER.schedule(() -> {
            try {
                synchronized (Store.class) { job.run(); }
            } catch (Throwable t) {
                Main.log("TIMER " + t);
            }
        }, seconds, TimeUnit.SECONDS);
    }

    static void init() {
        // consultation directory
        route("/healthy/consult/consult_getHospitals.action", r -> {
            List<Object> cities = new ArrayList<>();
            for (Map<String, Object> c : Store.list("cities")) {
                List<Object> districts = new ArrayList<>();
                for (Object o : Store.arr(c, "districts")) {
                    Map<String, Object> d = Accounts.cast(o);
                    List<Object> hs = new ArrayList<>();
                    for (Map<String, Object> h : Store.list("hospitals")) {
                        if (num(h.get("district")) == num(d.get("id"))) {
                            hs.add(m("id", h.get("id"), "name", h.get("name"), "code", h.get("hospitalCode"), "status", h.get("status")));
                        }
                    }
                    if (!hs.isEmpty()) districts.add(m("name", d.get("name"), "list", hs));
                }
                cities.add(m("name", c.get("name"), "list", districts));
            }
            return okB(rows(cities));
        });
        user("/healthy/consult/consult_getDeptInfo.action", true, (r, u) -> okB(m("isLogin", true, "departmentList", Store.list("departments"))));
        user("/healthy/consult/consult_getDisAndDeptInfo.action", false, (r, u) ->
                okB(m("diseaseList", Store.list("diseases"), "departmentList", Store.list("departments"))));
        user("/healthy/consult/consult_getPicTypeInfo.action", false, (r, u) -> okB(m("picTypeList", Store.list("picTypes"))));
        route("/healthy/consult2/consult2_getDoctorLevelByHospId.action", r -> okB(rows(Store.list("doctorLevels"))));
        user("/healthy/consult2/consult2_getDoctorList.action", true, (r, u) -> doctors(r, u, false));
        user("/healthy/consult2/consult2_getDoctorListForMore.action", true, (r, u) -> doctors(r, u, true));
        user("/healthy/consult2/consult2_getDoctorInfo.action", true, (r, u) -> {
            Map<String, Object> d = Store.byId("consultDoctors", r.s("id", ""));
            if (d == null) return failB("医生不存在");
            Map<String, Object> v = doctorView(d);
            v.put("isLogin", true);
            return okB(v);
        });

        // consultations
        user("/healthy/consult2/consult2_addConsult.action", false, Healthy::addConsult);
        user("/healthy/consult2/consult2_getConsultListNew.action", true, (r, u) -> {
            boolean finished = "2".equals(r.s("type"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : u.list("consults")) {
                int s = (int) num(c.get("status"));
                boolean over = s == 2 || s == 4 || s == 5 || s == 6 || s < 0;
                if (over == finished) rows.add(askView(c));
            }
            int limit = Math.max(1, r.i("limit", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * limit;
            Map<String, Object> res = rows(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + limit))));
            res.put("isLogin", true);
            return okB(res);
        });
        user("/healthy/consult2/consult2_getQueueByConsult.action", false, (r, u) -> {
            Map<String, Object> c = u.find("consults", r.s("consultId", ""));
            return c == null ? failB("咨询不存在") : okB(m("waitNum", waitNum(c), "status", c.get("status")));
        });
        user("/healthy/consult2/consult2_getConsultInfoNew.action", true, (r, u) -> {
            Map<String, Object> c = u.find("consults", r.s("consultId", ""));
            if (c == null) return failB("咨询不存在");
            c.put("isRead", 1);
            List<Object> recs = Store.arr(c, "records");
            long before = r.l("id", -1);
            int end = recs.size();
            if (before > 0) {
                end = 0;
                while (end < recs.size() && num(Accounts.cast(recs.get(end)).get("recordId")) < before) end++;
            }
            int limit = Math.max(1, r.i("limit", 10));
            List<Object> page = new ArrayList<>(recs.subList(Math.max(0, end - limit), end));
            Map<String, Object> d = Store.byId("consultDoctors", c.get("doctorId"));
            Map<String, Object> res = m("isLogin", true, "rows", page, "idRows", c.get("archives"), "timeOut", timeOut(c));
            if (d != null) {
                res.put("doctorName", d.get("realname"));
                res.put("doctorId", d.get("id"));
            }
            if (c.get("paidTime") != null) {
                res.put("paidTime", c.get("paidTime"));
                res.put("consultDocTime", CONSULT_SECONDS);
            }
            return okB(res);
        });
        user("/healthy/consult2/consult2_addConsultRecord.action", false, (r, u) -> {
            Map<String, Object> c = u.find("consults", r.s("consultId", ""));
            if (c == null) return failB("咨询不存在");
            if (!Boolean.TRUE.equals(c.get("ispaid"))) return failB("请先支付咨询费");
            if (num(c.get("status")) != 1 && num(c.get("status")) != 3) return failB("本次咨询已结束");
            int type = r.i("type", 0);
            String content = r.s("content", "");
            List<Object> paths = Content.save(r.files);
            List<Object> atts = pictures(r);
            if (content.isEmpty() && paths.isEmpty() && atts.isEmpty()) return failB("请输入咨询内容");
            for (Object p : paths) {
                atts.add(m("id", Store.nextId(), "type", type == 2 ? 2 : 1, "typeName", type == 2 ? "语音" : "图片", "description", "",
                        "name", str(p).substring(str(p).lastIndexOf('/') + 1), "path", p, "isRead", false, "length", r.i("length", 0)));
            }
            Store.arr(c, "records").add(record(1, content, atts, r.i("length", 0)));
            c.put("latestTime", Store.now());
            if (num(c.get("status")) == 1) doctorReply(u, c, type == 2 ? "语音" : type == 1 || content.isEmpty() ? "图片" : URLDecoder.decode(content, StandardCharsets.UTF_8));
            return okB(m("paths", paths));
        });
        user("/healthy/consult2/consult2_updateConsultStatus.action", false, (r, u) -> {
            Map<String, Object> c = u.find("consults", r.s("consultId", ""));
            if (c == null) return failB("咨询不存在");
            c.put("status", 4);
            return okB(m());
        });
        user("/healthy/consult/consult_score.action", false, (r, u) -> {
            Map<String, Object> c = u.find("consults", r.s("consultId", ""));
            int score = r.i("score", 0);
            if (c == null) return failB("咨询不存在");
            if (score < 1 || score > 5) return failB("评分无效");
            if (num(c.get("status")) != 4) return failB("咨询未结束或已评分");
            c.put("status", 5);
            c.put("score", score);
            return okB(m());
        });
        user("/healthy/consult/consult_refundOrChangeDoctor.action", false, (r, u) -> {
            Map<String, Object> c = u.find("consults", r.s("consultId", ""));
            if (c == null) return failB("咨询不存在");
            if ("0".equals(r.s("type"))) {
                c.put("status", Boolean.TRUE.equals(c.get("ispaid")) && num(c.get("fee")) > 0 ? -2 : 6);
                return okB(m("message", num(c.get("fee")) > 0 ? "退款申请已提交，款项将原路退回" : "本次咨询已关闭"));
            }
            c.put("status", 10);
            return okB(m("message", "请重新选择医生"));
        });
        user("/healthy/consult2/consult2_changeDoctor.action", true, (r, u) -> {
            Map<String, Object> c = u.find("consults", r.s("consultId", ""));
            Map<String, Object> d = Store.byId("consultDoctors", r.s("forwardedId", ""));
            if (c == null || d == null) return failB("咨询或医生不存在");
            if (str(d.get("id")).equals(str(c.get("doctorId")))) return failB("请选择其他医生");
            c.put("doctorId", d.get("id"));
            c.put("status", 3);
            accept(u, c, 3);
            return okB(m("isLogin", true, "message", "已为您更换为" + d.get("realname") + "医生"));
        });
        user("/healthy/consult2/consult2_updateConsultRecordAttr.action", true, (r, u) -> {
            for (Map<String, Object> c : u.list("consults")) {
                for (Object o : Store.arr(c, "records")) {
                    for (Object a : Store.arr(Accounts.cast(o), "consultAtts")) {
                        if (str(Accounts.cast(a).get("id")).equals(r.s("id"))) Accounts.cast(a).put("isRead", true);
                    }
                }
            }
            return okB(m("isLogin", true));
        });
        user("/healthy/consult2/consult2_getCosultNumber.action", false, (r, u) -> {
            int n = 0;
            for (Map<String, Object> c : u.list("consults")) if (num(c.get("isRead")) == 0) n++;
            return okB(m("number", n));
        });
        user("/healthy/consult2/consult2_continuePay1.action", false, (r, u) -> {
            Map<String, Object> c = u.find("consults", r.s("consultId", ""));
            if (c == null) return failB("咨询不存在");
            return okB(m("orderInfo", orderInfo("C" + c.get("id"), str(c.get("fee")), "在线咨询-" + c.get("title"))));
        });
        user("/healthy/orders/orders_addOrder.action", false, (r, u) -> {
            String number = "HY" + Store.fmt("yyyyMMddHHmmss", new Date()) + Store.digits(4);
            u.list("orders").add(m("orderNumber", number, "type", r.s("type", ""), "memberGradeId", r.s("memberGradeId", ""),
                    "month", r.s("month", ""), "time", Store.now(), "paid", false));
            return okB(m("orderNumber", number));
        });

        // vital signs and steps
        user("/healthy/physicalSign/physicalSign_getSingsData.action", true, (r, u) -> {
            String type = r.s("type", "1");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> s : u.list("signs")) if (str(s.get("type")).equals(type)) all.add(s);
            all.sort((a, b) -> str(b.get("measureTime")).compareTo(str(a.get("measureTime"))));
            int limit = Math.max(1, r.i("limit", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * limit;
            Map<String, Object> res = rows(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + limit))));
            res.put("isLogin", true);
            return okB(res);
        });
        user("/healthy/physicalSign/physicalSign_addSignsData.action", true, Healthy::addSign);
        user("/healthy/physicalSign/physicalSign_addgetwalkData.action", true, (r, u) -> {
            Object walk = Json.obj(r.s("json", "{}")).get("walkData");
            if (walk instanceof List) {
                for (Object o : (List<?>) walk) {
                    Map<String, Object> w = Accounts.cast(o);
                    String date = str(w.get("measureTime"));
                    if (date.length() < 10 || Store.parseDay(date.substring(0, 10)) == null) continue;
                    date = date.substring(0, 10);
                    long steps = Math.max(0, num(w.get("steps")));
                    Map<String, Object> day = null;
                    for (Map<String, Object> s : u.list("steps")) if (date.equals(s.get("date"))) day = s;
                    if (day == null) u.list("steps").add(day = m("id", Store.nextId(), "date", date, "userid", String.valueOf(u.id)));
                    day.put("steps", steps);
                    day.put("distance", Math.round(steps * 0.7) / 1000.0);
                    day.put("calorie", Math.round(steps * 0.04 * 10) / 10.0);
                }
            }
            String start = r.s("start", "0000-00-00"), end = r.s("end", "9999-99-99");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : u.list("steps")) {
                String d = str(s.get("date"));
                if (d.compareTo(start) >= 0 && d.compareTo(end) <= 0) rows.add(s);
            }
            rows.sort((a, b) -> str(a.get("date")).compareTo(str(b.get("date"))));
            Map<String, Object> res = rows(new ArrayList<>(rows));
            res.put("isLogin", true);
            return okB(res);
        });

        // medication log and follow-up plans
        user("/healthy/user/user_getMedicationRecord.action", true, (r, u) -> okB(page(u.list("medications"), r)));
        user("/healthy/user/user_addMedicationRecord.action", false, (r, u) -> {
            if (r.s("medicationName", "").trim().isEmpty()) return failB("请输入药品名称");
            if (r.s("time", "").trim().isEmpty()) return failB("请选择用药时间");
            long days = 0;
            for (Map<String, Object> x : u.list("medications")) if (str(x.get("medicationName")).equals(r.s("medicationName"))) days++;
            u.list("medications").add(0, m("id", Store.nextId(), "typeName", r.s("typeName", ""), "medicationName", r.s("medicationName").trim(),
                    "time", r.s("time"), "courseTreatment", "第" + (days + 1) + "次"));
            return okB(m());
        });
        user("/healthy/followUp/follow_getFollowUpList.action", true, (r, u) -> {
            for (Map<String, Object> f : u.list("follows")) f.put("nextDate", nextDate(f));
            Main.Req q = r;
            return okB(page(u.list("follows"), q));
        });
        user("/healthy/followUp/follow_addFollowUp.action", false, Healthy::addFollow);
        user("/healthy/followUp/follow_getFollowUpDetail.action", false, (r, u) -> {
            Map<String, Object> f = u.find("follows", r.s("id", ""));
            if (f == null) return failB("随访计划不存在");
            f.put("nextDate", nextDate(f));
            return okB(f);
        });
        user("/healthy/followUp/follow_getDepartmentList.action", false, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> d : Store.list("departments")) rows.add(m("id", d.get("deptId"), "name", d.get("deptName")));
            return okB(rows(rows));
        });
        user("/healthy/followUp/follow_deleteFollowUp.action", false, (r, u) ->
                u.list("follows").removeIf(f -> str(f.get("id")).equals(r.s("id"))) ? okB(m()) : failB("随访计划不存在"));

        // questionnaires
        user("/healthy/question/question_getQuestionList.action", true, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> q : Store.list("questionnaires")) {
                // research questionnaires (1 general, 2 satisfaction); the pre-exam ones (3) come from /healthy/questionnaire
                if (!"1".equals(q.get("type")) && !"2".equals(q.get("type"))) continue;
                rows.add(m("id", str(q.get("id")), "name", q.get("name"), "type", q.get("type"), "startTime", q.get("startTime"), "endTime", q.get("endTime")));
            }
            Map<String, Object> res = rows(rows);
            res.put("isLogin", true);
            return okB(res);
        });
        user("/healthy/question/question_getQuestionDetail.action", true, (r, u) -> {
            Map<String, Object> q = Store.byId("questionnaires", r.s("id", ""));
            return q == null ? failB("问卷不存在") : okB(question(u, q));
        });
        user("/healthy/question/question_saveQuestionAnswer.action", false, (r, u) -> {
            if (r.s("answer", "").isEmpty()) return failB("请填写问卷");
            Map<String, Object> a = m("id", Store.nextId(), "answer", r.s("answer"), "time", Store.now(), "questionId", r.s("id", ""));
            u.list("answers").add(a);
            return okB(m("id", str(a.get("id"))));
        });
        user("/healthy/questionnaire/questionnaire_getBaselineQuestionnaire.action", true, (r, u) ->
                okB(question(u, Store.list("questionnaires").get(0))));
        user("/healthy/questionnaire/questionnaire_saveAnswer.action", false, (r, u) -> {
            if (r.s("answerJson", "").isEmpty()) return failB("请填写问卷");
            Map<String, Object> a = m("id", Store.nextId(), "answer", r.s("answerJson"), "appointmentId", r.s("appointmentId", ""),
                    "startTime", r.s("startTime", ""), "endTime", r.s("endTime", ""), "questionId", r.s("id", ""), "time", Store.now());
            u.list("answers").add(a);
            for (Map<String, Object> ap : u.list("appointments")) if (str(ap.get("id")).equals(r.s("appointmentId"))) ap.put("answerId", str(a.get("id")));
            return okB(m("id", str(a.get("id"))));
        });

        user("/healthy/questionnaire/questionnaire_checkUserYearAnswerStatus.action", true, (r, u) -> {
            Map<String, Object> last = null;
            for (Map<String, Object> a : u.list("answers")) if (str(a.get("time")).startsWith(Store.today().substring(0, 4))) last = a;
            return okB(last == null ? m("isLogin", true, "hasAnswer", false)
                    : m("isLogin", true, "hasAnswer", true, "answerId", str(last.get("id")), "answerTime", str(last.get("time")).substring(0, 10)));
        });
        user("/healthy/questionnaire/questionnaire_getAttachExamItems.action", true, (r, u) -> {
            Map<String, Object> answer = u.find("answers", r.s("answerId", ""));
            if (answer == null) return failB("问卷答案不存在");
            List<String> chosen = new ArrayList<>();
            java.util.regex.Matcher mm = java.util.regex.Pattern.compile("\"itemId\"\\s*:\\s*[\\[\"]?([\\d,\" ]+)").matcher(str(answer.get("answer")));
            while (mm.find()) for (String x : mm.group(1).replaceAll("[\" ]", "").split(",")) if (!x.isEmpty()) chosen.add(x);
            long pid = r.l("packageId", -1);
            Map<String, Object> pkg = Store.byId("packages", pid) != null ? Store.byId("packages", pid) : Store.byId("packages", pid / 10);
            List<Object> inPackage = pkg == null ? new ArrayList<>() : Store.arr(pkg, "items");
            List<Object> rows = new ArrayList<>();
            List<Object> added = new ArrayList<>();
            Map<String, Object> q = Store.byId("questionnaires", answer.getOrDefault("questionId", "61"));
            for (Object g : Store.arr(q == null ? Store.list("questionnaires").get(0) : q, "groups")) {
                for (Object qq : Store.arr(Accounts.cast(g), "arr")) {
                    for (Object o : Store.arr(Accounts.cast(qq), "items")) {
                        Map<String, Object> opt = Accounts.cast(o);
                        if (!chosen.contains(str(opt.get("id")))) continue;
                        for (Object id : Store.arr(opt, "recommend")) {
                            Map<String, Object> it = Store.byId("items", id);
                            if (it == null || inPackage.contains(id) || added.contains(id)) continue;
                            added.add(id);
                            Map<String, Object> v = Checkup.itemView(it);
                            v.put("price", String.valueOf(it.get("price")));
                            v.put("idExamFeeItem", str(it.get("id")));
                            rows.add(v);
                        }
                    }
                }
            }
            Map<String, Object> res = rows(rows);
            res.put("isLogin", true);
            return okB(res);
        });

        // medication reminders
        user("/healthy/medication/medication_updateMedication.action", true, Healthy::addReminder);
        user("/healthy/medication/medication_getMedicationList.action", true, (r, u) -> {
            Map<String, Object> res = rows(u.list("reminders"));
            res.put("isLogin", true);
            return okB(res);
        });
        user("/healthy/medication/medication_deleteMedication.action", true, (r, u) ->
                u.list("reminders").removeIf(x -> str(x.get("id")).equals(r.s("id"))) ? okB(m("isLogin", true)) : failB("用药提醒不存在"));
        user("/healthy/medication/medication_getTodayMedication.action", true, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            String today = Store.today();
            for (int s = 0; s < SLOTS.length; s++) {
                List<Object> detail = new ArrayList<>();
                for (Map<String, Object> x : u.list("reminders")) {
                    String time = str(x.get(SLOTS[s]));
                    if (time.isEmpty() || !activeOn(x, SLOTS[s], today)) continue;
                    String code = slotCode(x, s);
                    boolean eaten = false;
                    for (Map<String, Object> h : u.list("taken")) {
                        if (today.equals(h.get("date")) && code.equals(h.get("type")) && str(x.get("id")).equals(h.get("reminderId"))) eaten = true;
                    }
                    detail.add(m("id", x.get("id"), "time", time, "type", code, "eat", String.valueOf(eaten), "medicine", x.get("medicine"),
                            "dose", str(x.get(SLOTS[s] + "Dose"))));
                }
                if (!detail.isEmpty()) rows.add(m("type", SLOTS[s], "timetitle", SLOT_NAMES[s], "detail", detail));
            }
            Map<String, Object> res = rows(rows);
            res.put("isLogin", true);
            return okB(res);
        });
        user("/healthy/medication/medication_eatMedication.action", true, (r, u) -> {
            int n = 0;
            String type = r.s("type", "");
            for (String id : r.s("ids", "").split(",")) {
                Map<String, Object> x = u.find("reminders", id.trim());
                if (x == null) continue;
                String today = Store.today();
                u.list("taken").removeIf(h -> today.equals(h.get("date")) && type.equals(h.get("type")) && str(x.get("id")).equals(h.get("reminderId")));
                u.list("taken").add(m("date", today, "type", type, "medicine", x.get("medicine"), "reminderId", str(x.get("id")), "time", Store.now()));
                n++;
            }
            return n == 0 ? failB("用药提醒不存在") : okB(m("isLogin", true));
        });
        user("/healthy/medication/medication_getMedicationHistory.action", true, (r, u) -> {
            String month = r.s("year", "") + "-" + String.format("%02d", r.i("month", 0));
            Map<String, List<Object>> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            for (Map<String, Object> h : u.list("taken")) {
                if (str(h.get("date")).startsWith(month)) days.computeIfAbsent(str(h.get("date")), k -> new ArrayList<>()).add(m("type", h.get("type"), "medicine", h.get("medicine")));
            }
            List<Object> all = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : days.entrySet()) all.add(m("date", e.getKey(), "record", e.getValue()));
            int limit = Math.max(1, r.i("limit", 5)), from = (Math.max(1, r.i("page", 1)) - 1) * limit;
            Map<String, Object> res = rows(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + limit))));
            res.put("isLogin", true);
            return okB(res);
        });
        user("/healthy/user/user_getTargetSteps.action", true, (r, u) -> okB(m("isLogin", true, "targetSteps", String.valueOf(u.targetSteps),
                "height", u.flags.getOrDefault("height", ""), "weight", u.flags.getOrDefault("weight", ""), "isNotice", flag(u, "isNotice"))));
        user("/healthy/user/user_updateTargetSteps.action", true, (r, u) -> {
            long steps = r.l("targetSteps", -1);
            if (steps < 1000 || steps > 100000) return failB("目标步数应在1000至100000之间");
            for (String k : new String[]{"height", "weight"}) {
                if (!r.s(k, "").isEmpty() && !r.s(k).matches("\\d{2,3}(\\.\\d+)?")) return failB(k.equals("height") ? "请输入正确的身高" : "请输入正确的体重");
                if (r.s(k) != null) u.flags.put(k, r.s(k));
            }
            u.targetSteps = (int) steps;
            if (r.s("isNotice") != null) u.flags.put("isNotice", r.s("isNotice"));
            return okB(m("isLogin", true));
        });

        // membership (the stand-in takes no payment: orders stay unpaid)
        user("/healthy/member/member_getMemberGradeList.action", true, (r, u) -> {
            Map<String, Object> res = rows(Store.list("memberGrades"));
            res.put("isLogin", true);
            return okB(res);
        });
        user("/healthy/orders/orders_payAlipStoreFee.action", true, (r, u) -> {
            Map<String, Object> g = Store.byId("memberGrades", r.s("memberGradeId", ""));
            if (g == null) return failB("会员套餐不存在");
            String number = memberOrder(u, g, "alipay");
            return okB(m("isLogin", true, "orderInfo", orderInfo(number, str(g.get("price")), str(g.get("name")))));
        });
        user("/healthy/orders/orders_payWeixinStoreFee.action", true, (r, u) -> {
            Map<String, Object> g = Store.byId("memberGrades", r.s("memberGradeId", ""));
            if (g == null) return failB("会员套餐不存在");
            memberOrder(u, g, "weixin");
            // The sign here is random hex, not a signature computed over the other fields. For a
            // real WeChat Pay app payment, the server signs these fields so the payment client can
            // check them.
            return okB(m("isLogin", true, "partnerid", "1900000109", "prepayid", "wx" + Store.fmt("ddHHmmss", new Date()) + Store.hex(10),
                    "noncestr", Store.hex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Store.hex(16).toUpperCase()));
        });
        user("/healthy/orders/orders_getStoreFeeList.action", true, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : u.list("orders")) {
                if (Boolean.TRUE.equals(o.get("paid"))) rows.add(m("length", o.get("month"), "money", o.get("price"), "paidTime", o.get("paidTime")));
            }
            Map<String, Object> res = rows(rows);
            res.put("isLogin", true);
            return okB(res);
        });
        user("/healthy/user/user_getStoreFeeStatus.action", true, (r, u) -> {
            String deadline = memberDeadline(u);
            int flag = deadline == null ? 2 : deadline.compareTo(Store.today()) >= 0 ? 1 : 0;
            return okB(m("isLogin", true, "flag", flag, "deadline", deadline == null ? "" : deadline));
        });
        // only tests call this: the stand-in takes no payment, so a test marks its own latest member order paid
        user("/test/orders/payLatestMemberOrder", true, (r, u) -> {
            for (int i = u.list("orders").size() - 1; i >= 0; i--) {
                Map<String, Object> o = u.list("orders").get(i);
                if (!"member".equals(o.get("type")) || Boolean.TRUE.equals(o.get("paid"))) continue;
                o.put("paid", true);
                o.put("paidTime", r.s("paidTime", Store.now()));
                return okB(m("isLogin", true, "orderNumber", o.get("orderNumber")));
            }
            return failB("没有待支付的会员订单");
        });

        // settings and misc
        user("/healthy/user/user_getSetFlagInfo.action", false, (r, u) -> okB(m("messageFlag", flag(u, "messageFlag"),
                "isNotice", flag(u, "isNotice"), "isNotice2", flag(u, "isNotice2"), "isNotice3", flag(u, "isNotice3"))));
        user("/healthy/user/user_setMessageFlag.action", true, (r, u) -> {
            if (r.s("flag") != null) u.flags.put("messageFlag", r.s("flag"));
            for (String k : new String[]{"isNotice", "isNotice2", "isNotice3"}) if (r.s(k) != null) u.flags.put(k, r.s(k));
            return okB(m("isLogin", true));
        });
        user("/healthy/user/user_isVip.action", false, (r, u) -> okB(m("isVip", false)));
        user("/healthy/user2/user_pushMsg.action", false, (r, u) -> {
            if (u.idCard.isEmpty()) return failB("未实名认证");
            Store.message(u, "实名认证成功", u.realname + "，您的账号已完成实名认证，体检报告出具后可在“档案”中查看。", "auth");
            return okB(m());
        });
        route("/healthy/module/moduleDetails.action", r -> okB(rows(Store.list("modules"))));
        user("/healthy/appointment/html_getAddrById.action", false, (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> h : Store.list("hospitals")) rows.add(m("id", h.get("id"), "name", h.get("name"), "address", h.get("address"), "coordinate", h.get("coordinate")));
            return okB(rows(rows));
        });
    }

    private static final String[] SLOTS = {"breakfast", "lunch", "dinner", "sleep"};
    private static final String[] SLOT_NAMES = {"早餐", "午餐", "晚餐", "睡前"};

    /** Slot codes: 0/1 before/after breakfast, 2/3 lunch, 4/5 dinner, 6 at bedtime. */
    private static String slotCode(Map<String, Object> x, int slot) {
        if (slot == 3) return "6";
        String when = str(x.get("beforeAfter" + Character.toUpperCase(SLOTS[slot].charAt(0)) + SLOTS[slot].substring(1)));
        return String.valueOf(slot * 2 + ("1".equals(when) ? 1 : 0));
    }

    private static Date parseLoose(String d) {
        try { return new java.text.SimpleDateFormat("yyyy-M-d").parse(d.trim()); } catch (Exception e) { return null; }
    }

    private static boolean activeOn(Map<String, Object> x, String slot, String day) {
        Date start = parseLoose(str(x.get("startDate"))), end = parseLoose(str(x.get("endDate"))), d = Store.parseDay(day);
        if (start == null || d.before(start) || (!"1".equals(x.get("type")) && end != null && d.after(end))) return false;
        // "N天(隔N天吃)": N days left out between two, so every N+1 days
        long every = Math.max(0, num(x.get(slot + "Days"))) + 1;
        return ((d.getTime() - start.getTime()) / 86_400_000L) % every == 0;
    }

    private static Object addReminder(Main.Req r, Store.User u) {
        if (r.s("medicine", "").trim().isEmpty()) return failB("请输入药品名称");
        if (parseLoose(r.s("startDate", "")) == null) return failB("请选择开始日期");
        boolean any = false;
        for (String s : SLOTS) any |= !r.s(s, "").isEmpty();
        if (!any) return failB("请至少设置一个服药时间");
        Map<String, Object> x = m("id", String.valueOf(Store.nextId()), "medicine", r.s("medicine").trim(), "startDate", r.s("startDate"),
                "endDate", r.s("endDate", ""), "type", r.s("type", ""));
        for (String s : SLOTS) {
            x.put(s, r.s(s, ""));
            x.put(s + "Dose", r.s(s + "Dose", ""));
            x.put(s + "Days", r.s(s + "Days", "0"));
            if (!s.equals("sleep")) {
                String k = "beforeAfter" + Character.toUpperCase(s.charAt(0)) + s.substring(1);
                x.put(k, r.s(k, ""));
            }
        }
        u.list("reminders").add(x);
        return okB(m("isLogin", true));
    }

    private static String memberOrder(Store.User u, Map<String, Object> g, String channel) {
        String number = "HM" + Store.fmt("yyyyMMddHHmmss", new Date()) + Store.digits(4);
        u.list("orders").add(m("orderNumber", number, "type", "member", "memberGradeId", str(g.get("id")), "month", g.get("month"),
                "price", g.get("price"), "channel", channel, "time", Store.now(), "paid", false));
        return number;
    }

    /** Last day of the membership that the paid member orders add up to (each from its payment day or the running end), or null. */
    private static String memberDeadline(Store.User u) {
        Date end = null;
        for (Map<String, Object> o : u.list("orders")) {
            if (!"member".equals(o.get("type")) || !Boolean.TRUE.equals(o.get("paid"))) continue;
            Date paid = Store.parseDay(str(o.get("paidTime")));
            Calendar c = Calendar.getInstance();
            c.setTime(end != null && end.after(paid) ? end : paid);
            c.add(Calendar.MONTH, (int) num(o.get("month")));
            end = c.getTime();
        }
        return end == null ? null : Store.fmt("yyyy-MM-dd", end);
    }

    private static String flag(Store.User u, String k) { return u.flags.getOrDefault(k, "1"); }

    private static Map<String, Object> page(List<Map<String, Object>> all, Main.Req r) {
        int size = Math.max(1, r.i("end", 10)), from = Math.max(0, r.i("start", 1) - 1) * size;
        Map<String, Object> res = rows(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size))));
        res.put("isLogin", true);
        return res;
    }

    // ---- consultations ----
    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"); }

    private static Map<String, Object> record(int type, String content, List<Object> atts, int length) {
        String now = Store.now();
        StringBuilder files = new StringBuilder();
        for (Object a : atts) files.append(files.length() == 0 ? "" : ",").append(Accounts.cast(a).get("path"));
        return m("recordId", Store.nextId(), "type", type, "content", content, "createTime", now, "time", length, "isRead", type == 1,
                "filePathString", files.toString(), "consultAtts", atts);
    }

    private static Map<String, Object> doctorView(Map<String, Object> d) {
        Map<String, Object> v = Store.copy(d, "hospitalId", "deptId", "subspecialtyId", "levelId");
        int waiting = 0;
        for (Store.User u : Store.users.values()) {
            for (Map<String, Object> c : u.list("consults")) if (str(c.get("doctorId")).equals(d.get("id")) && num(c.get("status")) == 3) waiting++;
        }
        v.put("waitNum", waiting);
        return v;
    }

    /** The doctors matching the filters; a team's own list (forMore) holds its members, not the team entries (type 3). */
    private static Object doctors(Main.Req r, Store.User u, boolean forMore) {
        long hospital = r.l("hospitalId", 0), dept = r.l("deptId", 0), sub = r.l("subspecialtyId", 0), level = r.l("levelId", 0);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> d : Store.list("consultDoctors")) {
            if (hospital > 0 && num(d.get("hospitalId")) != hospital) continue;
            if (dept > 0 && num(d.get("deptId")) != dept) continue;
            if (sub > 0 && num(d.get("subspecialtyId")) != sub) continue;
            if (level > 0 && num(d.get("levelId")) != level) continue;
            if (str(d.get("id")).equals(r.s("forwardedId")) || (forMore && num(d.get("type")) == 3)) continue;
            rows.add(doctorView(d));
        }
        int limit = Math.max(1, r.i("limit", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * limit;
        Map<String, Object> res = rows(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + limit))));
        res.put("isLogin", true);
        Map<String, Object> h = Store.byId("hospitals", hospital);
        if (h != null) {
            res.put("name", h.get("name"));
            res.put("hospitalId", h.get("id"));
        }
        return okB(res);
    }

    private static Object addConsult(Main.Req r, Store.User u) {
        String title = r.s("title", "").trim(), content = r.s("content", "").trim();
        // the title may be left empty; a consult straight from the doctor's page sends only the reports
        if (content.isEmpty() && r.s("idRows", "").isEmpty()) return failB("请描述您的问题");
        Map<String, Object> d = Store.byId("consultDoctors", r.s("forwardedId", ""));
        if (d == null) {
            // a general consult goes to a doctor of the chosen department, else to report reading
            long dept = r.l("deptId", 0);
            for (Map<String, Object> x : Store.list("consultDoctors")) if (d == null && dept > 0 && num(x.get("deptId")) == dept) d = x;
            if (d == null) for (Map<String, Object> x : Store.list("consultDoctors")) if (d == null && num(x.get("deptId")) == 4) d = x;
        }
        if ("1".equals(r.s("type")) && !str(d.get("id")).equals(r.s("forwardedId"))) return failB("医生不存在");
        List<Object> archives = new ArrayList<>();
        String ids = r.s("idRows", "");
        for (Object a : Checkup.archives(u)) {
            String idRow = str(Accounts.cast(a).get("idRow"));
            if (ids.equals("all") || ("," + ids + ",").contains("," + idRow + ",")) archives.add(a);
        }
        List<Object> atts = pictures(r);
        long fee = num(d.get("consultFee"));
        long id = Store.nextId();
        Map<String, Object> c = m("id", id, "title", title, "content", content, "doctorId", d.get("id"), "fee", fee,
                "status", fee > 0 ? 1 : 3, "isRead", 1, "ispaid", fee == 0, "score", null, "createTime", Store.now(), "latestTime", Store.now(),
                "archives", archives, "records", new ArrayList<>(List.of(record(1, enc(content), atts, 0))), "paidTime", null);
        u.list("consults").add(0, c);
        if (fee == 0) accept(u, c, 3);
        return okB(m("consultId", id, "isPaid", fee == 0 ? 1 : 0, "isMember", 0, "memberId", 0, "memberGradeId", 0,
                "message", fee == 0 ? "咨询已提交，请等待医生接诊" : "请支付咨询费" + fee + "元后开始咨询"));
    }

    /** Attachments from the uploaded picture groups of the "pictures" field: [{id (picture type), description, url[]}]. */
    private static List<Object> pictures(Main.Req r) {
        List<Object> atts = new ArrayList<>();
        Object pics = r.s("pictures") == null ? null : Json.parse(r.s("pictures"));
        if (pics instanceof List) {
            for (Object o : (List<?>) pics) {
                Map<String, Object> p = Accounts.cast(o);
                for (Object url : Store.arr(p, "url")) {
                    Map<String, Object> type = Store.byId("picTypes", p.get("id"));
                    atts.add(m("id", Store.nextId(), "type", 1, "typeName", type == null ? "图片" : type.get("name"),
                            "description", str(p.get("description")), "name", str(url).substring(str(url).lastIndexOf('/') + 1),
                            "path", url, "isRead", true, "length", 0));
                }
            }
        }
        return atts;
    }

    /** The doctor takes the consult off the queue after a few seconds and answers its question. */
    private static void accept(Store.User u, Map<String, Object> c, int seconds) {
        later(seconds, () -> {
            Map<String, Object> d = Store.byId("consultDoctors", c.get("doctorId"));
            // an offline doctor leaves the consult in the queue
            if (num(c.get("status")) != 3 || d == null || num(d.get("online")) == 0) return;
            c.put("status", 1);
            c.put("paidTime", Store.now());
            doctorReply(u, c, str(c.get("content")));
        });
    }

    private static void doctorReply(Store.User u, Map<String, Object> c, String question) {
        later(4, () -> {
            if (num(c.get("status")) != 1 || !Boolean.TRUE.equals(c.get("ispaid")) || !Store.users.containsKey(u.id)) return;
            Map<String, Object> d = Store.byId("consultDoctors", c.get("doctorId"));
            StringBuilder a = new StringBuilder("您好，我是" + d.get("depart") + d.get("realname") + "医生。");
            if (Store.arr(c, "records").size() <= 1) {
                a.append(str(c.get("title")).isEmpty() ? "已收到您的咨询" : "已收到您关于“" + c.get("title") + "”的咨询");
                List<Object> arch = Store.arr(c, "archives");
                if (!arch.isEmpty()) {
                    Map<String, Object> rep = Checkup.report(u, str(Accounts.cast(arch.get(0)).get("idRow")), "");
                    a.append("，并查看了您").append(arch.size()).append("份体检报告");
                    if (rep != null && !Store.arr(rep, "conclusions").isEmpty()) {
                        a.append("。").append(rep.get("year")).append("年报告提示：").append(str(Store.arr(rep, "conclusions").get(0)).replaceAll("。$", ""));
                    }
                }
                a.append("。");
            } else {
                a.append("关于您补充的").append(question.length() > 20 ? question.substring(0, 20) + "……" : question).append("，我已了解。");
            }
            a.append("建议保持规律作息和清淡饮食，按时复查；如症状加重请及时到").append(d.get("depart")).append("门诊就诊。");
            Store.arr(c, "records").add(record(2, enc(a.toString()), new ArrayList<>(), 0));
            c.put("isRead", 0);
            c.put("latestTime", Store.now());
            Store.message(u, "医生回复了您的咨询", d.get("realname") + "医生回复了“" + c.get("title") + "”", "consult");
        });
    }

    private static int waitNum(Map<String, Object> c) {
        if (num(c.get("status")) != 3) return 0;
        int ahead = 0;
        for (Store.User u : Store.users.values()) {
            for (Map<String, Object> o : u.list("consults")) {
                if (o != c && num(o.get("status")) == 3 && str(o.get("doctorId")).equals(str(c.get("doctorId")))
                        && str(o.get("createTime")).compareTo(str(c.get("createTime"))) <= 0) ahead++;
            }
        }
        return ahead;
    }

    private static int timeOut(Map<String, Object> c) {
        if (c.get("paidTime") == null) return 0;
        Date paid = Store.parseDay(str(c.get("paidTime")));
        try { paid = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(c.get("paidTime"))); } catch (Exception ignored) { }
        return paid != null && System.currentTimeMillis() - paid.getTime() > CONSULT_SECONDS * 1000L ? 1 : 0;
    }

    private static Map<String, Object> askView(Map<String, Object> c) {
        if (timeOut(c) == 1 && num(c.get("status")) == 1) c.put("status", 4);
        return m("id", c.get("id"), "status", c.get("status"), "isRead", c.get("isRead"), "title", c.get("title"),
                "content", c.get("content"), "createTime", c.get("createTime"), "latestTime", c.get("latestTime"),
                "waitNum", waitNum(c), "score", c.get("score"), "ispaid", c.get("ispaid"));
    }

    static String orderInfo(String number, String amount, String subject) {
        // The trailing sign is random hex. For Alipay app payment, sign must be an RSA2 signature
        // of the other parameters, made with the merchant's private key. So this string only has
        // the form of an Alipay order string.
        return "app_id=2021000000000000&biz_content=" + URLEncoder.encode(Json.write(m("out_trade_no", number, "total_amount", amount,
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY")), StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0&sign=" + Store.hex(32);
    }

    // ---- vital signs ----
    private static Object addSign(Main.Req r, Store.User u) {
        int type = r.i("type", 0);
        String time = r.s("measureTime", Store.now());
        Map<String, Object> s = m("id", Store.nextId(), "type", type, "type1", r.i("type1", 0), "measureTime", time,
                "heartRate", "", "lowBloodPressure", "", "highBloodPressure", "", "bloodGlucose", "", "name", "");
        try {
            if (type == 1) {
                int hr = Integer.parseInt(r.s("pulseRate", "").trim());
                if (hr < 30 || hr > 220) return failB("心率数值超出范围");
                s.put("heartRate", String.valueOf(hr));
                s.put("name", hr < 60 ? "偏慢" : hr > 100 ? "偏快" : "正常");
            } else if (type == 2) {
                int a = Integer.parseInt(r.s("systolic", "").trim()), b = Integer.parseInt(r.s("diastolic", "").trim());
                int hi = Math.max(a, b), lo = Math.min(a, b);
                if (lo < 30 || hi > 260) return failB("血压数值超出范围");
                s.put("highBloodPressure", String.valueOf(hi));
                s.put("lowBloodPressure", String.valueOf(lo));
                s.put("name", hi >= 140 || lo >= 90 ? "偏高" : hi >= 120 || lo >= 80 ? "正常高值" : hi < 90 || lo < 60 ? "偏低" : "正常");
                if (r.s("pulseRate") != null && !r.s("pulseRate").isEmpty()) s.put("heartRate", r.s("pulseRate"));
            } else if (type == 3) {
                double g = Double.parseDouble(r.s("bloodGlucose", "").trim());
                if (g < 1 || g > 35) return failB("血糖数值超出范围");
                boolean fasting = r.i("type1", 0) <= 1;
                s.put("bloodGlucose", String.valueOf(g));
                s.put("name", g < 3.9 ? "偏低" : g > (fasting ? 6.1 : 7.8) ? "偏高" : "正常");
            } else {
                return failB("测量类型错误");
            }
        } catch (NumberFormatException e) {
            return failB("请输入正确的数值");
        }
        u.list("signs").add(s);
        return okB(m("isLogin", true));
    }

    // ---- follow-up plans ----
    private static Object addFollow(Main.Req r, Store.User u) {
        String disease = r.s("disease", "").trim(), start = r.s("startDate", "").trim(), end = r.s("endDate", "").trim();
        if (disease.isEmpty()) return failB("请输入疾病名称");
        Date s = Store.parseDay(start), e = Store.parseDay(end);
        if (s == null || e == null || e.before(s)) return failB("请选择正确的随访起止日期");
        int n = r.i("frequencyNum", 0);
        if (n <= 0) return failB("请输入随访频率");
        Map<String, Object> f = m("id", Store.nextId(), "name", disease, "disease", disease, "deptId", r.l("deptId", 0),
                "deptName", r.s("deptName", ""), "doctor", r.s("doctor", ""), "startDate", start, "endDate", end,
                "freq", String.valueOf(n), "freqUnit", r.s("frequencyUnit", "天"));
        f.put("nextDate", nextDate(f));
        u.list("follows").add(0, f);
        return okB(m());
    }

    /** First visit date on or after today, stepping from the start date by the plan's frequency. */
    static String nextDate(Map<String, Object> f) {
        Date s = Store.parseDay(str(f.get("startDate"))), e = Store.parseDay(str(f.get("endDate")));
        if (s == null || e == null) return "";
        int n = (int) Math.max(1, num(f.get("freq")));
        String unit = str(f.get("freqUnit"));
        int field = unit.contains("月") ? Calendar.MONTH : unit.contains("周") ? Calendar.WEEK_OF_YEAR : unit.contains("年") ? Calendar.YEAR : Calendar.DAY_OF_MONTH;
        Calendar c = Calendar.getInstance();
        c.setTime(s);
        Date today = Store.parseDay(Store.today());
        while (c.getTime().before(today)) c.add(field, n);
        return c.getTime().after(e) ? "" : Store.fmt("yyyy-MM-dd", c.getTime());
    }

    // ---- questionnaires ----
    private static Map<String, Object> question(Store.User u, Map<String, Object> q) {
        boolean answered = false;
        for (Map<String, Object> a : u.list("answers")) if (str(a.get("questionId")).equals(str(q.get("id")))) answered = true;
        return m("isLogin", true, "id", q.get("id"), "name", q.get("name"), "type", q.get("type"), "hospitalCode", q.get("hospitalCode"),
                "state", 1, "hasAnswered", answered, "createTime", 0, "createUserId", 1, "updateUserId", 1,
                "introduce", Json.write(q.get("introduce")), "content", q.containsKey("content") ? q.get("content") : Json.write(m("rows", q.get("groups"))));
    }
}
