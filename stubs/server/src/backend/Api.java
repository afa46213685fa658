/*
 * Holds the whole in-memory state of a backend for the job app and answers each request with an
 * object of success, msg and record. The constructor shifts seed dates relative to now, fills
 * per-kind defaults, and derives row hirers and grades and the list of seeded image urls. call
 * then sets the per-request fields p, me, token and now, tries the open endpoints, and answers
 * errCode 401 when there is no session before dispatching to session. Replies come from the view
 * methods pluralist, job, row, report and content, which build copies with nested objects, so
 * stored objects keep only sids.
 */
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** State and endpoint logic of the backend stand-in (see BackendServer). */
class Api {
    /**
     * Milliseconds in one day. toDates multiplies seed day offsets by it.
     */
    static final long DAY = 86_400_000L;
    /** Seed values under these keys are days relative to server start; in the defaults 0 stays, as unset. */
    static final Set<String> DATE_KEYS = Set.of("createTime", "updateTime", "startDate", "finishDate", "birthday",
            "hirerTime", "pluralistTime", "quitTime", "lastMatchTime");
    /** msgType 1..5 as named by the recent-summary keys. */
    static final String[] SUMMARY = {"official", "job", "invite", "management", "evaluation"};

    /**
     * The seeded lists are the stores every endpoint reads and changes, so registrations,
     * applications and reports are added to them for the rest of the run.
     */
    final Obj seed, labels, defaults;
    final List<Obj> areas, hirers, jobs, ads, users, rows, messages, reports;
    /**
     * These start empty on every run, because the seed holds none of them.
     */
    final List<Obj> favorites = new ArrayList<>(), views = new ArrayList<>(), feedbacks = new ArrayList<>(),
            invites = new ArrayList<>();
    /**
     * Maps a session token to a user sid. newSession never removes older entries, so a user can
     * hold several live tokens, and logout drops only the current one.
     */
    final Map<String, Long> sessions = new HashMap<>();
    /**
     * Keyed "kind:mobile", for example "register:13800000000", holding a six-digit code that is
     * removed once it has been used successfully.
     */
    final Map<String, String> captchas = new HashMap<>();
    /**
     * Holds both uploaded files and PNGs already generated for seeded urls, keyed by relative url.
     */
    final Map<String, byte[]> images = new HashMap<>();
    final Set<String> seededImages = new HashSet<>();
    final Random random = new Random();
    /**
     * One counter for every object this class creates, of any kind, so created sids never repeat
     * within a run.
     */
    long nextSid = 1000;

    // the request being answered
    Map<String, String> p;
    /**
     * Null when the request has no token or the token has no session. call is synchronized, so one
     * request at a time sets and reads these fields.
     */
    Obj me;
    String token;
    long now;

    Api(Obj seed) {
        // now must be set before toDates, which adds day offsets to it.
        now = System.currentTimeMillis();
        // The defaults are skipped, so a 0 there stays unset instead of becoming today.
        seed.forEach((k, v) -> { if (!k.equals("defaults")) toDates(v); });
        this.seed = seed;
        labels = seed.o("labels");
        areas = seed.list("areas");
        hirers = seed.list("hirers");
        jobs = seed.list("jobs");
        ads = seed.list("advertisements");
        users = seed.list("pluralists");
        rows = seed.list("jobPluralists");
        messages = seed.list("messages");
        reports = seed.list("reports");
        defaults = seed.o("defaults");
        users.forEach(u -> fill(u, "pluralist"));
        for (Obj j : jobs) {
            // The job's contact and telephone are copied from its hirer before fill, because fill
            // only adds keys that are absent and the hirer's values must win over the defaults.
            Obj h = find(hirers, j.l("hirer"));
            j.putIfAbsent("contact", h.get("contact"));
            j.putIfAbsent("telephone", h.get("telephone"));
            fill(j, "job");
        }
        for (Obj r : rows) {
            fill(r, "jobPluralist");
            // A row that names no hirer takes its job's hirer. Grades are always recomputed from
            // the scores, so the seed needs only the scores.
            r.putIfAbsent("hirer", find(jobs, r.l("job")).l("hirer"));
            r.put("hirerGrade", grade(r.i("hirerScore")));
            r.put("pluralistGrade", grade(r.i("pluralistScore")));
        }
        messages.forEach(m -> fill(m, "message"));
        reports.forEach(r -> fill(r, "report"));
        // Runs over the whole seed, defaults included, so any non-empty url or logoUrl found there
        // can later be served as a generated image.
        collectImages(seed);
    }

    void toDates(Object v) {
        if (v instanceof Obj o) {
            // A number under a date key becomes now plus that many days, rounded to the
            // millisecond. For example, -1.5 gives now minus 129,600,000 ms.
            o.replaceAll((k, x) -> DATE_KEYS.contains(k) && x instanceof Number n
                    ? now + Math.round(n.doubleValue() * DAY) : x);
            o.values().forEach(this::toDates);
        } else if (v instanceof List<?> l) {
            l.forEach(this::toDates);
        }
    }

    /** Puts the seed's defaults of that kind (and the create/update times) where absent. */
    void fill(Obj o, String kind) {
        ((Obj) Json.parse(Json.write(defaults.o(kind)))).forEach(o::putIfAbsent);
        o.putIfAbsent("createTime", now);
        // updateTime copies createTime, whether createTime was seeded or just set to now.
        o.putIfAbsent("updateTime", o.get("createTime"));
    }

    void collectImages(Object v) {
        if (v instanceof Obj o) {
            o.forEach((k, x) -> {
                // A url or logoUrl string is recorded and not searched further. Any other value is
                // searched for nested objects and lists.
                if ((k.equals("url") || k.equals("logoUrl")) && x instanceof String s && !s.isEmpty()) seededImages.add(s);
                else collectImages(x);
            });
        } else if (v instanceof List<?> l) {
            l.forEach(this::collectImages);
        }
    }

    // ---------------------------------------------------------------- request entry

    synchronized Obj call(String path, Map<String, String> params, List<BackendServer.Part> parts, String sessionToken) {
        p = params;
        now = System.currentTimeMillis();
        token = sessionToken;
        Long sid = token == null ? null : sessions.get(token);
        me = sid == null ? null : find(users, sid);
        // path must start with "/api/". For example, "/api/job/findNewJob" gives "job/findNewJob".
        String name = path.substring("/api/".length());
        // The open endpoints are tried first, so they answer with or without a session. Some of
        // them, such as job/findOneJobAndHirer, still use me when it is set.
        Obj result = open(name);
        if (result != null) return result;
        if (me == null) return Obj.of("success", false, "msg", "登录失效，请重新登录", "record", null, "errCode", "401");
        result = session(name, parts);
        return result != null ? result : fail("未知接口：" + path);
    }

    /** Endpoints that need no session; null for other names. */
    Obj open(String name) {
        switch (name) {
            case "tokenLogin": {
                // A stored token that is still known is reused instead of creating a new session.
                // The token field is set so that later steps of this request refer to it.
                Long sid = sessions.get(str("token"));
                if (sid == null) return fail("登录已失效，请重新登录");
                token = str("token");
                return ok(Obj.of("pluralist", pluralist(find(users, sid), token)), "登录成功");
            }
            case "userLogin": {
                Obj u = userByMobile(str("userName"));
                // An unknown account and a wrong password get the same message.
                if (u == null || !u.s("password").equals(str("pwd"))) return fail("用户名或密码错误");
                return ok(Obj.of("pluralist", pluralist(u, newSession(u))), "登录成功");
            }
            case "userRegistCode": {
                String mobile = str("mobile");
                // Only "1" followed by ten digits passes, for example 13800000000.
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
                if (userByMobile(mobile) != null) return fail("该手机号已注册");
                return sendCode("register", mobile);
            }
            case "userRegistReg": {
                String mobile = str("mobile"), pwd = str("pwd");
                if (userByMobile(mobile) != null) return fail("该手机号已注册");
                if (!checkCode("register", mobile, str("captcha"))) return fail("验证码错误");
                if (pwd == null) return fail("请输入密码");
                // The mobile becomes both the account and the telephone. Unlike userLogin, the
                // reply's record is the pluralist itself, not wrapped under "pluralist".
                Obj u = Obj.of("sid", nextSid++, "account", mobile, "telephone", mobile, "password", pwd);
                fill(u, "pluralist");
                users.add(u);
                // The code is removed, so it cannot register a second time.
                captchas.remove("register:" + mobile);
                return ok(pluralist(u, newSession(u)), "注册成功");
            }
            case "userRetrieveCode": {
                if (userByMobile(str("account")) == null) return fail("该手机号尚未注册");
                return sendCode("reset", str("account"));
            }
            case "userRetrieveReset": {
                Obj u = userByMobile(str("account"));
                if (u == null) return fail("该手机号尚未注册");
                if (!checkCode("reset", str("account"), str("captcha"))) return fail("验证码错误");
                if (str("newPassword") == null) return fail("请输入新密码");
                u.put("password", str("newPassword"));
                captchas.remove("reset:" + str("account"));
                return ok(null, "密码重置成功");
            }
            case "getConfigMap":
                return ok(Obj.of("telphone", Obj.of("value", seed.s("hotline"))), "");
            case "area/findArea": {
                Long parent = lng("parentId"), status = lng("status"), type = lng("type");
                // Each absent filter matches every area. Several filters combine with AND.
                return ok(Obj.of("areaList", areas.stream().filter(a -> (parent == null || a.l("parent") == parent)
                        && (status == null || a.l("status") == status) && (type == null || a.l("type") == type))
                        .toList()), "");
            }
            case "area/findByCname": {
                String cname = str("cname");
                Long type = lng("type");
                // Matches cnames that start with the given text. With no cname, nothing matches,
                // so the reply is a failure.
                List<Obj> found = areas.stream().filter(a -> cname != null && a.s("cname").startsWith(cname)
                        && (type == null || a.l("type") == type)).toList();
                return found.isEmpty() ? fail("暂未找到该城市") : ok(found, "");
            }
            case "parameter/findParameterByType":
                // The parameter list is looked up by the type as text. An absent type looks up the
                // key "null".
                return ok(Obj.of("parameterList", seed.o("parameters").list(String.valueOf(str("type")))), "");
            case "advertisement/advertisementNew": {
                Long type = lng("type");
                return ok(ads.stream().filter(a -> type == null || a.l("type") == type)
                        .map(a -> Obj.of("advertisement", a)).toList(), "");
            }
            case "job/findNewJob": {
                Long city = lng("citySid");
                // Open jobs only, in the requested city (the parent of a job's area), newest
                // first, at most size of them (20 by default).
                return ok(jobs.stream().filter(j -> isOpen(j) && (city == null || city(j) == city))
                        .sorted(newest("createTime")).limit(num("size", 20)).map(this::job)
                        .toList(), "");
            }
            case "job/findJobByParameters": {
                Long area = lng("area"), type = lng("jobType"), hirer = lng("hirerSid"), except = lng("sid");
                String key = str("sort") == null ? "createTime" : str("sort");
                // Any numeric job field can be the sort key. The order is descending unless order
                // is "ASC".
                Comparator<Obj> order = Comparator.comparingLong(j -> j.l(key));
                if (!"ASC".equalsIgnoreCase(str("order"))) order = order.reversed();
                // A job matches area when its own area or its city equals it, so a city sid also
                // covers the jobs in its districts. sid names one job to leave out.
                return ok(page(jobs.stream().filter(j -> (area == null || j.l("area") == area || city(j) == area)
                        && (type == null || j.l("jobType") == type) && (hirer == null || j.l("hirer") == hirer)
                        && (except == null || j.l("sid") != except)).sorted(order), this::job), "");
            }
            case "job/findOneJobAndHirer": {
                Obj j = find(jobs, num("sid", 0));
                if (j == null) return fail("该职位不存在");
                // Every fetch counts as a view on the stored job, even when the caller is not
                // signed in.
                j.put("viewCount", j.l("viewCount") + 1);
                // male and female count only accepted rows (status 4), split by the applicant's
                // sex. deliverCount counts rows of every status.
                Obj rec = Obj.of("job", job(j), "hirer", hirer(j.l("hirer")),
                        "male", count(rows, r -> r.l("job") == j.l("sid") && r.i("status") == 4 && sex(r) == 1),
                        "female", count(rows, r -> r.l("job") == j.l("sid") && r.i("status") == 4 && sex(r) == 0),
                        "deliverCount", count(rows, r -> r.l("job") == j.l("sid")));
                if (me != null) {
                    // An earlier view of the same job by this user is removed first, so the
                    // history holds each job once, newest first, with a new sid each time.
                    views.removeIf(v -> v.l("pluralist") == me.l("sid") && v.l("job") == j.l("sid"));
                    views.add(0, Obj.of("sid", nextSid++, "pluralist", me.l("sid"), "job", j.l("sid"), "createTime", now));
                    Obj mine = myRow(j.l("sid"));
                    if (mine != null) rec.put("jobPluralist", row(mine));
                }
                return ok(rec, "");
            }
            case "hirer/findOneHirerAndJobPluralistList": {
                Obj h = find(hirers, num("sid", 0));
                if (h == null) return fail("该雇主不存在");
                return ok(Obj.of("hirer", hirer(h.l("sid")), "jobPluralistPage", hirerRatings(h.l("sid"))), "");
            }
            default:
                return null;
        }
    }

    /** Endpoints of the signed-in job seeker (me); null for other names. */
    Obj session(String name, List<BackendServer.Part> parts) {
        long mine = me.l("sid");
        switch (name) {
            case "logout":
                // Only the token of this request is dropped. Other sessions of the same user stay
                // valid.
                sessions.remove(token);
                return ok(null, "已退出登录");
            case "userSecurityModify":
                if (!me.s("password").equals(str("oldPassword"))) return fail("原密码错误");
                if (str("newPassword") == null) return fail("请输入新密码");
                me.put("password", str("newPassword"));
                return ok(null, "密码修改成功");
            case "pluralist/save": {
                for (String k : List.of("cname", "address", "school", "introduce", "expectJob", "expectArea"))
                    if (str(k) != null || "".equals(p.get(k))) me.put(k, p.get(k));
                for (String k : List.of("sex", "birthday", "height", "diploma", "healthCertificate", "jobNotifySwitch",
                        "notifySwitch")) if (lng(k) != null) me.put(k, lng(k));
                me.put("updateTime", now);
                // The message reports the push switch only when the request set it.
                String msg = lng("jobNotifySwitch") == null ? "保存成功"
                        : me.l("jobNotifySwitch") == 1 ? "已开启职位推送" : "已关闭职位推送";
                return ok(pluralist(me, token), msg);
            }
            case "pluralist/findOnePluralistAndAttachment":
                return ok(Obj.of("pluralist", pluralist(me, token)), "");
            case "pluralist/uploadAvatar": {
                if (parts.isEmpty()) return fail("请选择头像图片");
                Obj a = store(parts.get(0));
                me.put("avatar", a);
                return ok(Obj.of("avatar", a), "头像上传成功");
            }
            case "pluralist/uploadItem": {
                List<Obj> pics = me.list("picList");
                // A request with no files deletes the photo with the given sid, and fails when the
                // list holds no such photo.
                if (parts.isEmpty()) {
                    Long sid = lng("sid");
                    if (sid == null || !pics.removeIf(a -> a.l("sid") == sid)) return fail("照片不存在");
                    return ok(null, "删除成功");
                }
                List<Long> sids = new ArrayList<>();
                // Each file is stored and appended, and the reply lists the new sids in upload
                // order.
                for (BackendServer.Part part : parts) {
                    Obj a = store(part);
                    pics.add(a);
                    sids.add(a.l("sid"));
                }
                return ok(Obj.of("sid", sids), "上传成功");
            }
            case "pluralist/updateWorkDate":
                if (lng("startDate") == null || lng("finishDate") == null) return fail("请选择工作时间");
                me.put("startDate", lng("startDate"));
                me.put("finishDate", lng("finishDate"));
                return ok(pluralist(me, token), "更新成功");
            case "inviteCode/findByParameters": {
                Obj code = invites.stream().filter(c -> c.l("sourceSid") == mine).findFirst().orElse(null);
                if (code == null) {
                    // The code is created once per user and then reused. For user 1, 1 × 7919 +
                    // 46656 = 54575, which is 163z in base 36, so the code is "JZ163Z".
                    code = Obj.of("sid", nextSid++, "inviteCode", "JZ" + Long.toString(mine * 7919 + 46656, 36)
                            .toUpperCase(), "sourceSid", mine, "type", 2, "createTime", now);
                    invites.add(code);
                }
                return ok(Obj.of("inviteCode", List.of(code)), "");
            }
            case "feedback/save":
                if (str("content") == null) return fail("请输入反馈内容");
                feedbacks.add(Obj.of("sid", nextSid++, "sourceSid", mine, "content", str("content"),
                        "telephone", str("telephone"), "createTime", now));
                return ok(null, "提交成功");
            case "job/findMatchJobByPluralistSid": {
                // Empty expectJob or expectArea sets match every job. A job's jobType and area are
                // compared as text against the csv entries.
                Set<String> types = csv(me.s("expectJob")), wanted = csv(me.s("expectArea"));
                Long city = lng("city");
                long from = me.l("startDate"), to = me.l("finishDate");
                me.put("lastMatchTime", now);
                Obj page = page(jobs.stream().filter(j -> isOpen(j) && (city == null || city(j) == city)
                        && (types.isEmpty() || types.contains(j.s("jobType")))
                        && (wanted.isEmpty() || wanted.contains(j.s("area")))
                        && (from == 0 || to == 0 || j.l("startDate") <= to && j.l("finishDate") >= from))
                        .sorted(newest("createTime")), this::job);
                // The page is flattened, so its content is sent as jobPage next to totalPages.
                return ok(Obj.of("jobPage", page.get("content"), "totalPages", page.get("totalPages")), "");
            }
            case "favoriteJob/favoriteJobSave": {
                Obj j = find(jobs, num("sid", 0));
                if (j == null) return fail("该职位不存在");
                if (favorites.stream().anyMatch(f -> f.l("pluralist") == mine && f.l("job") == j.l("sid")))
                    return ok(null, "该职位已在收藏中");
                favorites.add(0, Obj.of("sid", nextSid++, "pluralist", mine, "job", j.l("sid"), "createTime", now));
                return ok(null, "收藏成功");
            }
            case "favoriteJob/findByParameters":
                return ok(Obj.of("jobPage", page(favorites.stream().filter(f -> f.l("pluralist") == mine),
                        f -> f.copy().with("job", job(find(jobs, f.l("job"))), "pluralist", pluralist(me, null)))), "");
            case "favoriteJob/delete": {
                Set<String> sids = csv(str("sids"));
                int before = favorites.size();
                // Only this user's favourites are removed, their sids compared as text. For
                // example, "3,4" removing both replies "已删除2条收藏".
                favorites.removeIf(f -> f.l("pluralist") == mine && sids.contains(f.s("sid")));
                int removed = before - favorites.size();
                return removed == 0 ? fail("没有可删除的收藏") : ok(null, "已删除" + removed + "条收藏");
            }
            case "viewHistory/findByParameters":
                return ok(Obj.of("jobPage", page(views.stream().filter(v -> v.l("pluralist") == mine),
                        v -> v.copy().with("job", job(find(jobs, v.l("job"))), "pluralist", pluralist(me, null)))), "");
            case "job/findJobByJobPluralist": {
                Set<String> statuses = csv(str("status"));
                Long flag = lng("timeFlag");
                return ok(Obj.of("jobPage", page(rows.stream().filter(r -> r.l("pluralist") == mine
                        && (statuses.isEmpty() || statuses.contains(r.s("status")))
                        && (flag == null || phase(find(jobs, r.l("job"))) == flag))
                        .sorted(newest("createTime")), this::row)), "");
            }
            // validate and save run the same checks, but validate stops after the chance count and
            // stores nothing.
            case "jobPluralist/validate":
            case "jobPluralist/save": {
                Obj j = find(jobs, num("jobSid", 0));
                if (j == null) return fail("该职位不存在");
                if (myRow(j.l("sid")) != null) return fail("您已投递过该职位");
                if (j.i("status") == 4 || j.i("status") == 5) return fail("该职位已停止招聘");
                if (j.i("signUpStatus") != 0) return fail("该职位已招满");
                long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                // The remaining chances are dailyChance minus the rows this user created since
                // local midnight, never below 0. For example, a limit of 3 with one application
                // today leaves 2.
                long chance = Math.max(0, seed.l("dailyChance")
                        - count(rows, r -> r.l("pluralist") == mine && r.l("createTime") >= today));
                if (name.endsWith("validate")) return ok(Obj.of("countChance", chance), "");
                if (chance == 0) return fail("今天的投递机会已用完");
                // A new row starts in status 3, one of the two states that the quit endpoint
                // accepts.
                Obj r = Obj.of("sid", nextSid++, "status", 3, "job", j.l("sid"), "pluralist", mine, "hirer", j.l("hirer"));
                fill(r, "jobPluralist");
                rows.add(r);
                return ok(row(r), "投递成功");
            }
            case "jobPluralist/updateJobPluralistAndJobSignUpStatus": {
                Obj r = myRow(num("jobSid", 0));
                // Only rows in status 3 or 4 can be quit, and quitting moves them to 5.
                if (r == null || (r.i("status") != 3 && r.i("status") != 4)) return fail("没有可退出的职位");
                if (str("quitReason") == null) return fail("请填写退出原因");
                r.with("status", 5, "quitType", num("quitType", 0), "quitReason", str("quitReason"), "quitTime", now,
                        "updateTime", now);
                Obj j = find(jobs, r.l("job"));
                // Needed is totalNum, or maleNum plus femaleNum when totalNum is not positive. For
                // example, 0, 2 and 1 need 3, and 3 accepted rows mark the job full (1). The
                // quitting row is now 5, so it no longer counts.
                long needed = j.l("totalNum") > 0 ? j.l("totalNum") : j.l("maleNum") + j.l("femaleNum");
                long taken = count(rows, x -> x.l("job") == j.l("sid") && x.i("status") == 4);
                j.put("signUpStatus", needed > 0 && taken >= needed ? 1 : 0);
                return ok(row(r), "已退出该职位");
            }
            case "jobPluralist/findOneJobPluralist": {
                Obj r = find(rows, num("sid", 0));
                // A row of another user is answered as if it did not exist.
                if (r == null || r.l("pluralist") != mine) return fail("记录不存在");
                return ok(Obj.of("jobPluraList", row(r)), "");
            }
            case "jobPluralist/findJobPluralistByParameters": {
                Long hirer = lng("hirerSid"), grade = lng("grade");
                // With hirerSid the reply holds that hirer's ratings from seekers. Otherwise it
                // holds this user's own rated rows, optionally filtered by pluralistGrade.
                if (hirer != null) return ok(Obj.of("jobPluralistPage", hirerRatings(hirer)), "");
                return ok(Obj.of("jobPluralistPage", page(rows.stream().filter(r -> r.l("pluralist") == mine
                        && r.i("pluralistScore") > 0 && (grade == null || r.l("pluralistGrade") == grade))
                        .sorted(newest("pluralistTime")), this::row)), "");
            }
            case "jobPluralist/findJobPluralistByScore": {
                // A positive hirerScore asks for the accepted rows already rated. Otherwise the
                // reply lists accepted rows whose job is over (phase 3) and which still await a
                // rating.
                boolean rated = num("hirerScore", 0) > 0;
                return ok(Obj.of("jobPluralistPage", page(rows.stream().filter(r -> r.l("pluralist") == mine
                        && r.i("status") == 4 && (rated ? r.i("hirerScore") > 0
                        : r.i("hirerScore") == 0 && phase(find(jobs, r.l("job"))) == 3))
                        .sorted(newest(rated ? "hirerTime" : "createTime")), this::row)), "");
            }
            case "jobPluralist/updateHirer": {
                Obj r = myRow(num("jobSid", 0));
                if (r == null || r.i("status") != 4) return fail("没有可评价的职位");
                if (r.i("hirerScore") > 0) return fail("您已评价过该雇主");
                long score = num("hirerScore", 0);
                // Only scores 1 to 5 are accepted, and the grade follows from the score, so 4
                // gives 1.
                if (score < 1 || score > 5) return fail("请给雇主打分");
                r.with("hirerScore", score, "hirerGrade", grade((int) score), "hirerComment", p.getOrDefault("hirerComment", ""),
                        "hirerReal", num("hirerReal", 0), "environment", num("environment", 0),
                        "paySpeed", num("paySpeed", 0), "hirerTime", now, "updateTime", now);
                return ok(row(r), "评价成功");
            }
            case "report/save": {
                Obj j = find(jobs, num("jobSid", 0));
                if (j == null) return fail("该职位不存在");
                if (str("details") == null) return fail("请填写举报内容");
                // The defendant defaults to the job's hirer, type to 2 and reportType to 0.
                Obj r = Obj.of("sid", nextSid++, "createTime", now, "updateTime", now, "job", j.l("sid"),
                        "complainant", mine, "defendant", num("defendant", j.l("hirer")), "type", num("type", 2),
                        "reportType", num("reportType", 0), "details", str("details"), "opinion", "",
                        "cname", p.getOrDefault("cname", ""), "telephone", p.getOrDefault("telephone", ""), "QQ", "");
                reports.add(r);
                return ok(report(r), "举报成功，我们会尽快处理");
            }
            case "report/findBySid": {
                Obj r = find(reports, num("sid", 0));
                // A type 1 report belongs to its defendant and any other type to its complainant,
                // matching the side report() treats as the hirer.
                if (r == null || r.l(r.i("type") == 1 ? "defendant" : "complainant") != mine) return fail("举报信息不存在");
                return ok(report(r), "");
            }
            case "messageReciver/findByParameters": {
                Long type = lng("msgType");
                // Ascending when either sort or order is "ASC". Otherwise newest first.
                boolean asc = "ASC".equalsIgnoreCase(str("sort")) || "ASC".equalsIgnoreCase(str("order"));
                Comparator<Obj> order = asc ? Comparator.comparingLong(m -> m.l("createTime")) : newest("createTime");
                return ok(Obj.of("messagePage", page(messages.stream().filter(m -> m.l("sendee") == mine
                        && (type == null || m.l("msgType") == type)).sorted(order), this::content)), "");
            }
            case "messageReciver/updateStatus": {
                Obj m = find(messages, num("sid", 0));
                if (m == null || m.l("sendee") != mine) return fail("消息不存在");
                m.put("isRead", 1);
                return ok(content(m), "");
            }
            case "messageReciver/findRecent": {
                Obj rec = new Obj();
                // For msgType 1 to 5 this adds unread Count, newest Title and newest Time under
                // the summary name. For example, msgType 2 gives jobCount, jobTitle and jobTime,
                // with "" and 0 when there are none.
                for (int t = 1; t <= SUMMARY.length; t++) {
                    final int type = t;
                    List<Obj> ofType = messages.stream().filter(m -> m.l("sendee") == mine && m.i("msgType") == type)
                            .sorted(newest("createTime")).toList();
                    String key = SUMMARY[t - 1];
                    rec.with(key + "Count", count(ofType, m -> m.i("isRead") == 0),
                            key + "Title", ofType.isEmpty() ? "" : ofType.get(0).s("title"),
                            key + "Time", ofType.isEmpty() ? 0 : ofType.get(0).l("createTime"));
                }
                return ok(rec, "");
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- objects as the app reads them

    Obj pluralist(Obj u, String sessionToken) {
        // Works on a copy without the password. Ratings come only from the rows where this seeker
        // received a score.
        Obj o = u.copy();
        o.remove("password");
        o.put("expectJobLabels", names(u.s("expectJob"), seed.o("parameters").list("job-job_type"), "code"));
        o.put("expectAreaLabels", names(u.s("expectArea"), areas, "sid"));
        o.put("healthCertificateLabel", label("healthCertificate", u.i("healthCertificate")));
        ratings(o, rows.stream().filter(r -> r.l("pluralist") == u.l("sid") && r.i("pluralistScore") > 0),
                "pluralistGrade", "totalAverage", "pluralistScore", "realAverage", "pluralistReal",
                "onTimeAverage", "onTime", "qualityAverage", "quality");
        // Nested views pass null and get an empty token.
        o.put("sessionToken", sessionToken == null ? "" : sessionToken);
        return o;
    }

    /** The cnames of the dictionary rows whose key is in the csv, in csv order. */
    static String names(String csv, List<Obj> dictionary, String key) {
        // Unknown keys drop out. For example, csv "3,1" with cnames B for key 3 and A for key 1
        // gives "B,A".
        return csv(csv).stream().flatMap(c -> dictionary.stream().filter(d -> d.s(key).equals(c)))
                .map(d -> d.s("cname")).collect(Collectors.joining(","));
    }

    Obj hirer(long sid) {
        Obj h = find(hirers, sid);
        // An unknown hirer gives null, so job and row views then carry a null hirer.
        if (h == null) return null;
        return ratings(h.copy(), rows.stream().filter(r -> r.l("hirer") == sid && r.i("hirerScore") > 0), "hirerGrade",
                "totalAverage", "hirerScore", "realAverage", "hirerReal", "paySpeedAverage", "paySpeed",
                "environmentAverage", "environment");
    }

    /** Good/normal/bad counts by the grade field and averages (key, field pairs) of the rated rows. */
    static Obj ratings(Obj o, Stream<Obj> rows, String grade, String... averages) {
        List<Obj> rated = rows.toList();
        // Grade 1 counts as good, 0 as normal and -1 as bad. Each average is the mean of the named
        // field over the same rated rows.
        o.with("goodCount", count(rated, r -> r.i(grade) == 1), "normalCount", count(rated, r -> r.i(grade) == 0),
                "badCount", count(rated, r -> r.i(grade) == -1));
        for (int n = 0; n < averages.length; n += 2) o.put(averages[n], average(rated, averages[n + 1]));
        return o;
    }

    Obj job(Obj j) {
        // Works on a copy, so the stored job keeps its area and hirer as sids. startTime and
        // finishTime are always sent as text.
        return j.copy().with("area", find(areas, j.l("area")), "hirer", hirer(j.l("hirer")),
                "salaryUnitLabel", label("salaryUnit", j.i("salaryUnit")),
                "salaryTypeLabel", label("salaryType", j.i("salaryType")),
                "startTime", j.s("startTime"), "finishTime", j.s("finishTime"));
    }

    Obj row(Obj r) {
        Obj o = r.copy().with("job", job(find(jobs, r.l("job"))), "hirer", hirer(r.l("hirer")),
                "pluralist", pluralist(find(users, r.l("pluralist")), null));
        // A quit label is given only for status 5. Other rows get an empty label.
        o.put("quitTypeLabel", r.i("status") == 5 ? label("quitType", r.i("quitType")) : "");
        return o;
    }

    Obj report(Obj r) {
        // For type 1 the hirer is the complainant. For other types it is the defendant.
        Obj j = find(jobs, r.l("job")), h = find(hirers, r.l(r.i("type") == 1 ? "complainant" : "defendant"));
        Obj o = r.copy().with("job", j == null ? null : job(j), "jobName", j == null ? "" : j.s("title"),
                "reportTypeLabel", label("reportType", r.i("reportType")),
                "bname", h == null ? "" : h.s("cname"), "hirerAddress", h == null ? "" : h.s("address"),
                "managerName", h == null ? "" : h.s("contact"));
        // A cname stored with the report is kept. Otherwise the hirer's name is used.
        o.putIfAbsent("cname", h == null ? "" : h.s("cname"));
        return o;
    }

    Obj content(Obj m) {
        // The message's sid and createTime serve both the receiver record and the nested message.
        // timed is formatted in the system time zone.
        return Obj.of("sid", m.l("sid"), "createTime", m.l("createTime"), "sendee", m.l("sendee"), "sendeeType", 2,
                "isRead", m.i("isRead"), "message", Obj.of("sid", m.l("sid"), "createTime", m.l("createTime"),
                        "title", m.s("title"), "content", m.s("content"), "type", m.i("type"), "msgType", m.i("msgType"),
                        "clientType", 2, "sendType", 1, "sourceSid", m.l("sourceSid"),
                        "timed", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.l("createTime")))));
    }

    Obj hirerRatings(long hirer) {
        Long grade = lng("grade");
        // Reads the optional grade from the request, newest rating first.
        return page(rows.stream().filter(r -> r.l("hirer") == hirer && r.i("hirerScore") > 0
                && (grade == null || r.l("hirerGrade") == grade)).sorted(newest("hirerTime")), this::row);
    }

    // ---------------------------------------------------------------- helpers

    Obj page(Stream<Obj> all, Function<Obj, Obj> view) {
        // The whole stream is collected first so totalPages can be counted, but only the rows on
        // the requested page are passed through view.
        List<Obj> list = all.toList();
        // page is 1-based, and both values are at least 1. For example, 23 rows with size 10 and
        // page 3 skip 20, return 3 and give 3 pages.
        int size = (int) Math.max(1, num("size", 10)), page = (int) Math.max(1, num("page", 1));
        List<Obj> content = list.stream().skip((long) (page - 1) * size).limit(size).map(view)
                .toList();
        return Obj.of("content", content, "totalPages", (list.size() + size - 1) / size);
    }

    Obj store(BackendServer.Part part) {
        String file = part.filename() == null ? "" : part.filename().toLowerCase();
        // The extension is taken from the last dot of the lowercased name, or ".jpg" when there is
        // none. For example, user 5 uploading "Photo.PNG" as sid 1001 gives "upload/5/1001.png".
        String ext = file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".jpg";
        long sid = nextSid++;
        String url = "upload/" + me.l("sid") + "/" + sid + ext;
        images.put(url, part.data());
        return Obj.of("sid", sid, "url", url);
    }

    /** Bytes served under a relative image url: an upload, or a generated solid PNG for a seeded url. */
    synchronized byte[] image(String url) {
        // Uploads and images already generated are returned as stored. A url that is neither
        // uploaded nor seeded gives null.
        if (images.containsKey(url) || !seededImages.contains(url)) return images.get(url);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low eight bits of the url's hash, so each seeded url always gets
        // the same colour.
        Color color = Color.getHSBColor((url.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The PNG is cached, so later requests skip generating it.
        images.put(url, out.toByteArray());
        return images.get(url);
    }

    Obj sendCode(String kind, String mobile) {
        // Always six digits with leading zeros, for example 4821 becomes "004821". It is printed
        // to standard output, and no SMS is sent.
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(kind + ":" + mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(null, "验证码已发送");
    }

    boolean checkCode(String kind, String mobile, String code) {
        // Codes are kept per kind, so a register code cannot reset a password, and a null code
        // never matches.
        return code != null && code.equals(captchas.get(kind + ":" + mobile));
    }

    String newSession(Obj u) {
        // The token field is also set, so the rest of this request sees the new session.
        token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.l("sid"));
        return token;
    }

    Obj userByMobile(String mobile) {
        return users.stream().filter(u -> u.s("account").equals(mobile)).findFirst().orElse(null);
    }

    Obj myRow(long job) {
        // Needs me, so it runs only in requests with a session.
        return rows.stream().filter(r -> r.l("pluralist") == me.l("sid") && r.l("job") == job).findFirst().orElse(null);
    }

    long city(Obj job) {
        Obj area = find(areas, job.l("area"));
        // An unknown area gives city 0.
        return area == null ? 0 : area.l("parent");
    }

    static boolean isOpen(Obj job) {
        return job.i("status") != 4 && job.i("status") != 5;
    }

    /** 1 not yet started, 2 running, 3 over. */
    int phase(Obj job) {
        // Status 5 or a past finishDate count as over (3) before the start date is checked.
        return job.i("status") == 5 || job.l("finishDate") < now ? 3 : job.l("startDate") > now ? 1 : 2;
    }

    int sex(Obj row) {
        Obj u = find(users, row.l("pluralist"));
        // A missing user gives -1, so the row counts as neither male nor female.
        return u == null ? -1 : u.i("sex");
    }

    static int grade(int score) {
        // Scores of 4 or 5 give 1, 3 gives 0, 1 or 2 give -1, and an unrated 0 gives 0.
        return score >= 4 ? 1 : score == 3 ? 0 : score > 0 ? -1 : 0;
    }

    String label(String kind, int value) {
        // A kind without labels gives "". The value is looked up as text, so 2 reads key "2".
        return labels.o(kind) == null ? "" : labels.o(kind).s(String.valueOf(value));
    }

    static double average(List<Obj> list, String key) {
        // Rounded to one decimal. For example, 4, 5 and 5 average 4.67, which becomes 4.7. An
        // empty list gives 0.
        return list.isEmpty() ? 0 : Math.round(list.stream().mapToLong(o -> o.l(key)).average().orElse(0) * 10) / 10.0;
    }

    static long count(List<Obj> list, Predicate<Obj> test) {
        return list.stream().filter(test).count();
    }

    static Comparator<Obj> newest(String key) {
        return Comparator.comparingLong((Obj o) -> o.l(key)).reversed();
    }

    static Set<String> csv(String text) {
        Set<String> set = new java.util.LinkedHashSet<>();
        // Entries are trimmed, empty ones are dropped, and duplicates are kept once in first-seen
        // order, so " 2, ,3,2" gives 2, 3. Null gives an empty set.
        if (text != null) Arrays.stream(text.split(",")).map(String::trim).filter(s -> !s.isEmpty()).forEach(set::add);
        return set;
    }

    static Obj find(List<Obj> list, long sid) {
        // Returns the first object with that sid, or null when there is none.
        return list.stream().filter(o -> o.l("sid") == sid).findFirst().orElse(null);
    }

    /** A request value; the literal "null" and empty text count as absent. */
    String str(String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    Long lng(String key) {
        String v = str(key);
        if (v == null) return null;
        try {
            // Parsed as a double and truncated, so "3.9" gives 3 and "1e3" gives 1000. Text that
            // does not parse counts as absent.
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    long num(String key, long absent) {
        Long v = lng(key);
        return v == null ? absent : v;
    }

    static Obj ok(Object record, String msg) {
        // Only fail and the 401 reply in call differ in shape. fail leaves out errCode, which the
        // 401 reply carries.
        return Obj.of("success", true, "msg", msg, "record", record);
    }

    static Obj fail(String msg) {
        return Obj.of("success", false, "msg", msg, "record", null);
    }
}
