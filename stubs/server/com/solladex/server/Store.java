// Replacement of the app's backend for runs and tests: the in-memory store of the replacement server, seeded from seed.json.
package com.solladex.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Everything the replacement server knows. The public lists are the seed file's top-level keys;
 * tests may read and change them directly (lock on the store while the server runs).
 * Business rules throw {@link Fail} with the message the app shows.
 */
public class Store {

    /** A refused request: the message goes to the app in a failure envelope. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** A person (type 1, logs in by phone) or a unit account (type 2, logs in by actCode). */
    public static class Account {
        public String actId;
        public int type;
        public String phone;
        public String actCode;
        public String password;
        public boolean defaultPasswd;
        public String actName;
        public String avatar;
        public int sex;
        public String unitId;
        public String depId;
        public int isAuth;
        public int step;
        public int greenCoin;
        public int historyCoin;
        public int todayCoin;
        public int blueCoin;
        public int historyBlueCoin;
        public int yesterdayStaffContribution;
        public String title;
        public float star;
    }

    /** A unit in the company tree. */
    public static class Depart {
        public String id;
        public String departName;
        public String parentId;
        public String orgType;
        public String invitationCode;
        public String avatar;
    }

    /** A deep-link login token (type=sjg): bound to an account, or to a phone not registered yet. */
    public static class Token {
        public String token;
        public String actId;
        public String phone;
        public String actName;
        public boolean expired;
    }

    /** A page entry (PageInfo); html is what the server shows at pageUrl. */
    public static class Page {
        public String pageCode;
        public String pageName;
        public String pageUrl;
        public String pageIcon;
        public String pageLevel;
        public String parentPageCode;
        public String html;
    }

    /** A splash announcement (AnnounceBean). */
    public static class Announce {
        public String announceId;
        public String announceTitle;
        public String announceContent;
        public String announcePic;
        public String announceType;
        public String status;
        public String extension;
        public String jumpUrl;
    }

    /** An app announcement (AnnouncementInfo) with the users who read it. */
    public static class Notice {
        public String noticeId;
        public String noticeTitle;
        public String noticeIntroduction;
        public String noticeContent;
        public String noticePic;
        public Long createTime;
        public Set<String> readBy;
    }

    /** A standard notice (NoticeInfo); actId null means every user. */
    public static class Message {
        public String noticeId;
        public String actId;
        public String checkType;
        public String msgTitleType;
        public String msgContentType;
        public String iconUrl;
        public String operatorId;
        public Long createTime;
        public Set<String> readBy;
    }

    /** A behaviour rule (LowBehaviorOne), looked up by ruleCode. */
    public static class Rule {
        public String ruleCode;
        public String ruleName;
        public String configId;
        public int greenCoin;
        public String remark;
        public int number;
        public int isCamera;
        public int photoNumber;
        public String iconImageUrl;
    }

    /** A behaviour record (LowBehaviorInfo). status: 1 pending, 2 approved, 3 rejected. */
    public static class Behavior {
        public String checkId;
        public String actId;
        public String configId;
        public String ruleCode;
        public String ruleName;
        public int coinReward;
        public String number;
        public String paramName;
        public String kilometre;
        public String remark;
        public int status;
        public String rejectReason;
        public List<String> credentialsPhotos;
        public int photoNumber;
        public int isCamera;
        public Long createTime;
    }

    /** A check task of a unit (checkObj = unit id). reviewStatus: 00 waiting, 01 passed, 02 not passed, 03 not uploaded. */
    public static class CheckTask {
        public String taskId;
        public String reviewId;
        public String checkObj;
        public String taskName;
        public String labelName;
        public int coinReward;
        public String remark;
        public String reviewStatus;
        public List<String> proveImages;
    }

    /** Live weather of a city, in AMap's field names. */
    public static class Weather {
        public String province;
        public String city;
        public String adCode;
        public String weather;
        public String temperature;
        public String windDirection;
        public String windPower;
        public String humidity;
        public String reportTime;
    }

    /** An SMS code sent to a phone. */
    public static class Sms {
        public String code;
        public long expiresAt;
    }

    /** An uploaded file. */
    public static class Upload {
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    public static final long SMS_TTL = 5 * 60 * 1000L;

    public List<Account> accounts = new ArrayList<>();
    public List<Depart> departs = new ArrayList<>();
    public List<Token> tokens = new ArrayList<>();
    public List<Page> pages = new ArrayList<>();
    public List<Announce> announces = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Rule> rules = new ArrayList<>();
    public List<Behavior> behaviors = new ArrayList<>();
    public List<CheckTask> checkTasks = new ArrayList<>();
    public List<Weather> weather = new ArrayList<>();
    public JsonObject version = new JsonObject();
    public transient Map<String, Sms> sms = new HashMap<>();
    public transient Map<String, Upload> files = new HashMap<>();
    private transient long idSeq = 1800000000000000001L;
    private transient final Random random = new Random();

    /** Reads the seed text; "${host}" in it becomes the server's base URL. */
    public static Store load(String json, String baseUrl) {
        Store s = new Gson().fromJson(json.replace("${host}", baseUrl), Store.class);
        long now = System.currentTimeMillis();
        for (int i = 0; i < s.notices.size(); i++) {
            Notice n = s.notices.get(i);
            if (n.createTime == null) n.createTime = now - i * 3600_000L;
            if (n.readBy == null) n.readBy = new LinkedHashSet<>();
        }
        for (int i = 0; i < s.messages.size(); i++) {
            Message m = s.messages.get(i);
            if (m.createTime == null) m.createTime = now - i * 3600_000L;
            if (m.readBy == null) m.readBy = new LinkedHashSet<>();
        }
        for (Behavior b : s.behaviors) {
            if (b.createTime == null) b.createTime = now;
            if (b.credentialsPhotos == null) b.credentialsPhotos = new ArrayList<>();
        }
        for (CheckTask t : s.checkTasks) {
            if (t.proveImages == null) t.proveImages = new ArrayList<>();
        }
        return s;
    }

    public String nextId() {
        return String.valueOf(idSeq++);
    }

    // ---------- look-ups ----------

    public Account account(String actId) {
        return first(accounts, a -> a.actId.equals(actId));
    }

    public Account accountByPhone(String phone) {
        return first(accounts, a -> a.type == 1 && phone != null && phone.equals(a.phone));
    }

    public Account accountByCode(String actCode) {
        return first(accounts, a -> a.type == 2 && actCode != null && actCode.equals(a.actCode));
    }

    public Depart depart(String id) {
        return first(departs, d -> d.id.equals(id));
    }

    public Rule rule(String ruleCode) {
        return first(rules, r -> r.ruleCode.equals(ruleCode));
    }

    public Behavior behavior(String checkId) {
        return first(behaviors, b -> b.checkId.equals(checkId));
    }

    public CheckTask checkTask(String taskId) {
        return first(checkTasks, t -> t.taskId.equals(taskId));
    }

    /** The account of the actId a request carries; refused when missing or unknown. */
    public Account need(String actId) {
        if (empty(actId)) throw new Fail("缺少用户标识actId");
        Account a = account(actId);
        if (a == null) throw new Fail("账号不存在或已注销");
        return a;
    }

    // ---------- accounts ----------

    public Account login(int type, String name, String password) {
        Account a;
        if (type == 1) {
            if (empty(name)) throw new Fail("请输入手机号");
            a = accountByPhone(name);
        } else if (type == 2) {
            if (empty(name)) throw new Fail("请输入单位账号");
            a = accountByCode(name);
        } else {
            throw new Fail("登录类型错误");
        }
        if (a == null) throw new Fail("账号不存在，请先注册");
        if (!a.password.equals(password)) throw new Fail("账号或密码错误");
        return a;
    }

    public Account loginByCode(String phone, String code) {
        Account a = accountByPhone(phone);
        if (a == null) throw new Fail("账号不存在，请先注册");
        checkCode(phone, code);
        return a;
    }

    /** Makes a new 6-digit code for the phone and returns it. */
    public String sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.expiresAt = System.currentTimeMillis() + SMS_TTL;
        sms.put(phone, s);
        return s.code;
    }

    /** Checks and uses up the phone's code. */
    public void checkCode(String phone, String code) {
        Sms s = phone == null ? null : sms.get(phone);
        if (empty(code)) throw new Fail("请输入验证码");
        if (s == null) throw new Fail("请先获取验证码");
        if (!s.code.equals(code)) throw new Fail("验证码错误");
        if (System.currentTimeMillis() > s.expiresAt) throw new Fail("验证码已过期，请重新获取");
        sms.remove(phone);
    }

    public Account register(String actName, String phone, String unitId, String invitationCode,
                            String code, String password) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        if (accountByPhone(phone) != null) throw new Fail("该手机号已注册");
        if (empty(unitId)) throw new Fail("请选择所在单位");
        Depart d = depart(unitId);
        if (d == null) throw new Fail("所选单位不存在");
        if (!empty(d.invitationCode) && !d.invitationCode.equals(invitationCode)) throw new Fail("邀请码错误");
        checkPassword(password);
        checkCode(phone, code);
        Account a = new Account();
        a.actId = nextId();
        a.type = 1;
        a.phone = phone;
        a.password = password;
        a.actName = empty(actName) ? "用户" + phone.substring(7) : actName.trim();
        a.unitId = unitId;
        a.sex = 1;
        a.title = "低碳新人";
        accounts.add(a);
        return a;
    }

    /** Deep-link login: the bound account, or null when the token's phone has no account yet. */
    public Account tokenLogin(String accessToken) {
        Token t = first(tokens, x -> x.token.equals(accessToken));
        if (t == null) throw new Fail("登录凭证无效");
        if (t.expired) throw new Fail("登录凭证已过期");
        if (!empty(t.actId)) {
            Account a = account(t.actId);
            if (a == null) throw new Fail("账号已注销");
            return a;
        }
        return accountByPhone(t.phone);
    }

    public Token token(String accessToken) {
        return first(tokens, x -> x.token.equals(accessToken));
    }

    public Account modify(Account a, String sex, String unitId, String actName, String depId, String avatar) {
        if (actName != null) {
            if (actName.trim().isEmpty()) throw new Fail("姓名不能为空");
            if (actName.trim().length() > 20) throw new Fail("姓名不能超过20个字");
        }
        if (sex != null && !sex.equals("0") && !sex.equals("1")) throw new Fail("性别错误");
        if (unitId != null && depart(unitId) == null) throw new Fail("所选单位不存在");
        if (actName != null) a.actName = actName.trim();
        if (sex != null) a.sex = Integer.parseInt(sex);
        if (unitId != null) a.unitId = unitId;
        if (depId != null) a.depId = depId;
        if (avatar != null) a.avatar = avatar;
        return a;
    }

    public void changePassword(Account a, String oldPassword, String password) {
        if (!a.password.equals(oldPassword)) throw new Fail("原密码错误");
        checkPassword(password);
        a.password = password;
        a.defaultPasswd = false;
    }

    public void forgetPassword(String phone, String code, String password) {
        Account a = accountByPhone(phone);
        if (a == null) throw new Fail("该手机号未注册");
        checkPassword(password);
        checkCode(phone, code);
        a.password = password;
        a.defaultPasswd = false;
    }

    public void changePhone(Account a, String phone, String code) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        if (phone.equals(a.phone)) throw new Fail("新手机号与原手机号相同");
        if (accountByPhone(phone) != null) throw new Fail("该手机号已被其他账号使用");
        checkCode(phone, code);
        a.phone = phone;
    }

    public void cancel(Account a) {
        accounts.remove(a);
    }

    public void authSubway(String phone) {
        Account a = accountByPhone(phone);
        if (a == null) throw new Fail("账号不存在");
        a.isAuth = 3;
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6) throw new Fail("密码长度不能少于6位");
    }

    // ---------- users as the app reads them ----------

    public Map<String, Object> userJson(Account a) {
        Depart d = a.unitId == null ? null : depart(a.unitId);
        List<Account> members = members(a.unitId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("actId", a.actId);
        m.put("type", a.type);
        m.put("actName", a.actName);
        m.put("avatar", a.avatar);
        m.put("phone", a.phone);
        m.put("actCode", a.actCode);
        m.put("sex", a.sex);
        m.put("unitId", a.unitId);
        m.put("unitName", d == null ? null : d.departName);
        m.put("depId", a.depId);
        m.put("isAuth", a.isAuth);
        m.put("step", a.step);
        m.put("greenCoin", a.greenCoin);
        m.put("historyCoin", a.historyCoin);
        m.put("todayCoin", a.type == 2 ? members.stream().mapToInt(x -> x.todayCoin).sum() : a.todayCoin);
        m.put("blueCoin", a.blueCoin);
        m.put("historyBlueCoin", a.historyBlueCoin);
        m.put("staffContribution", members.stream().mapToInt(x -> x.historyCoin).sum());
        m.put("yesterdayStaffContribution", a.yesterdayStaffContribution);
        m.put("rank", a.type == 1 ? personRanking(a.unitId).indexOf(a) + 1 : 0);
        m.put("unitRank", unitRanking().indexOf(unitAccount(a.unitId)) + 1);
        m.put("title", a.title);
        m.put("star", a.star);
        m.put("behaviorTimes", behaviors.stream().filter(b -> b.status == 2 && members.stream().anyMatch(x -> x.actId.equals(b.actId))).count());
        m.put("isRegistger", 1);
        m.put("defaultPasswd", a.defaultPasswd);
        m.put("isDefaultPasswd", a.defaultPasswd);
        return m;
    }

    /** The persons of a unit. */
    public List<Account> members(String unitId) {
        return accounts.stream().filter(x -> x.type == 1 && unitId != null && unitId.equals(x.unitId)).collect(Collectors.toList());
    }

    public Account unitAccount(String unitId) {
        return first(accounts, a -> a.type == 2 && unitId != null && unitId.equals(a.unitId));
    }

    /** Persons by total coins, of one unit (or all when unitId is empty). */
    public List<Account> personRanking(String unitId) {
        return accounts.stream().filter(a -> a.type == 1 && (empty(unitId) || unitId.equals(a.unitId)))
                .sorted(Comparator.comparingInt((Account a) -> -a.historyCoin).thenComparing(a -> a.actId))
                .collect(Collectors.toList());
    }

    /** Unit accounts by total blue coins. */
    public List<Account> unitRanking() {
        return accounts.stream().filter(a -> a.type == 2)
                .sorted(Comparator.comparingInt((Account a) -> -a.historyBlueCoin).thenComparing(a -> a.actId))
                .collect(Collectors.toList());
    }

    // ---------- behaviour records ----------

    public Behavior addBehavior(Account a, String ruleCode, String configId, String photo, String paramName,
                                String kilometre, String remark, String number) {
        Rule r = empty(ruleCode) ? null : rule(ruleCode);
        if (r == null) throw new Fail("低碳行为规则不存在");
        Behavior b = new Behavior();
        b.checkId = nextId();
        b.actId = a.actId;
        b.ruleCode = r.ruleCode;
        b.configId = empty(configId) ? r.configId : configId;
        b.ruleName = r.ruleName;
        b.coinReward = r.greenCoin;
        b.number = empty(number) ? "1" : number;
        b.photoNumber = r.photoNumber;
        b.isCamera = r.isCamera;
        fillBehavior(b, r, photo, paramName, kilometre, remark);
        behaviors.add(b);
        return b;
    }

    public Behavior resubmitBehavior(Account a, String checkId, String photo, String paramName, String kilometre,
                                     String remark) {
        if (empty(checkId)) throw new Fail("缺少记录编号checkId");
        Behavior b = behavior(checkId);
        if (b == null || !b.actId.equals(a.actId)) throw new Fail("低碳行为记录不存在");
        if (b.status != 3) throw new Fail("只有未通过的记录可以重新提交");
        fillBehavior(b, rule(b.ruleCode), photo, paramName, kilometre, remark);
        b.rejectReason = null;
        return b;
    }

    private void fillBehavior(Behavior b, Rule r, String photo, String paramName, String kilometre, String remark) {
        List<String> photos = new ArrayList<>();
        if (photo != null) {
            for (String p : photo.replace("[", "").replace("]", "").split(",")) {
                if (!p.trim().isEmpty()) photos.add(p.trim());
            }
        }
        if (photos.isEmpty()) throw new Fail("请上传凭证照片");
        if (r != null && r.photoNumber > 0 && photos.size() > r.photoNumber) throw new Fail("照片最多" + r.photoNumber + "张");
        if (("1005".equals(b.ruleCode) || "2005".equals(b.ruleCode)) && empty(paramName)) throw new Fail("请填写名称");
        if ("2004".equals(b.ruleCode) && empty(kilometre)) throw new Fail("请填写里程");
        b.credentialsPhotos = photos;
        b.paramName = paramName;
        b.kilometre = kilometre;
        b.remark = remark;
        b.status = 1;
        b.createTime = System.currentTimeMillis();
    }

    /** The reviewer's decision on a record: approval credits the coins to the person and the unit. */
    public void reviewBehavior(String checkId, boolean pass, String rejectReason) {
        Behavior b = behavior(checkId);
        if (b == null) throw new Fail("低碳行为记录不存在");
        b.status = pass ? 2 : 3;
        b.rejectReason = pass ? null : rejectReason;
        Account a = account(b.actId);
        if (a == null) return;
        if (pass) {
            a.greenCoin += b.coinReward;
            a.historyCoin += b.coinReward;
            a.todayCoin += b.coinReward;
            Account unit = unitAccount(a.unitId);
            if (unit != null) {
                unit.blueCoin += b.coinReward;
                unit.historyBlueCoin += b.coinReward;
            }
        }
        Message m = new Message();
        m.noticeId = nextId();
        m.actId = a.actId;
        m.checkType = pass ? "2" : "3";
        m.msgTitleType = "审核通知";
        m.msgContentType = "您提交的「" + b.ruleName + "」" + (pass ? "已通过审核，获得" + b.coinReward + "个碳币" : "未通过审核：" + rejectReason);
        m.createTime = System.currentTimeMillis();
        m.readBy = new LinkedHashSet<>();
        messages.add(0, m);
    }

    /** Approved records of the period that concreteTime falls in (timeType 1 day, 2 month, 3 year). */
    public List<Behavior> approvedIn(List<String> actIds, String timeType, String concreteTime) {
        String day = concreteTime != null && concreteTime.length() >= 10 ? concreteTime.substring(0, 10) : day(System.currentTimeMillis());
        String period = "2".equals(timeType) ? day.substring(0, 7) : "3".equals(timeType) ? day.substring(0, 4) : day;
        return behaviors.stream().filter(b -> b.status == 2 && actIds.contains(b.actId) && day(b.createTime).startsWith(period))
                .sorted(Comparator.comparingLong((Behavior b) -> -b.createTime)).collect(Collectors.toList());
    }

    // ---------- check tasks ----------

    /** The tasks of a unit; checkObj is the unit id. */
    public List<CheckTask> checkTasksOf(String checkObj) {
        return checkTasks.stream().filter(t -> t.checkObj.equals(checkObj)).collect(Collectors.toList());
    }

    public CheckTask submitCheck(Account a, String taskId, String checkObj, String reviewId, List<String> images, String remark) {
        CheckTask t = empty(taskId) ? null : checkTask(taskId);
        if (t == null) throw new Fail("检测任务不存在");
        if (!t.checkObj.equals(a.unitId) || (!empty(checkObj) && !t.checkObj.equals(checkObj))) throw new Fail("无权提交该检测任务");
        if (!empty(reviewId) && !empty(t.reviewId) && !reviewId.equals(t.reviewId)) throw new Fail("检测任务不匹配");
        if (!"03".equals(t.reviewStatus) && !"02".equals(t.reviewStatus)) throw new Fail("该检测任务已提交");
        if (images == null || images.isEmpty()) throw new Fail("请上传检测照片");
        t.proveImages = new ArrayList<>(images);
        t.remark = remark;
        t.reviewStatus = "00";
        return t;
    }

    /** The reviewer's decision on a submitted task; a pass credits the unit's blue coins. */
    public void reviewCheckTask(String taskId, boolean pass) {
        CheckTask t = checkTask(taskId);
        if (t == null) throw new Fail("检测任务不存在");
        t.reviewStatus = pass ? "01" : "02";
        Account unit = unitAccount(t.checkObj);
        if (pass && unit != null) {
            unit.blueCoin += t.coinReward;
            unit.historyBlueCoin += t.coinReward;
        }
    }

    // ---------- others ----------

    public Weather weather(String city) {
        if (empty(city)) return null;
        String c = city.replace("市", "");
        return first(weather, w -> w.city.replace("市", "").equals(c));
    }

    public String addFile(String name, String contentType, byte[] bytes) {
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        String key = nextId() + ext;
        Upload u = new Upload();
        u.name = name;
        u.contentType = contentType;
        u.bytes = bytes;
        files.put(key, u);
        return key;
    }

    /** One page of a list, as CommonList: records, total, size, current, pages. */
    public static Map<String, Object> page(List<?> all, int pageNo, int pageSize) {
        int no = Math.max(pageNo, 1);
        int size = pageSize > 0 ? pageSize : 20;
        int from = Math.min((no - 1) * size, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        m.put("total", all.size());
        m.put("size", size);
        m.put("current", no);
        m.put("pages", (all.size() + size - 1) / size);
        return m;
    }

    public static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static <T> T first(List<T> list, Predicate<T> p) {
        for (T t : list) {
            if (p.test(t)) return t;
        }
        return null;
    }
}
