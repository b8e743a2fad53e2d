// Replacement of the app's backend (https://api.example/) for runs and tests: serves every call of the app on 127.0.0.1.
package com.solladex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solladex.app.util.Sm3Util;
import com.solladex.base.util.Base64;
import com.solladex.base.util.JsonUtil;
import com.solladex.base.util.Sm4Util;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;

/**
 * The replacement backend. Reads requests the way PhoApplication's interceptors write them
 * (sm4key header RSA-encrypted, SM4 hex bodies, SM3 signature headers), answers in the
 * {"code":200,"msg":"...","data":...} envelope, and keeps its data in a {@link Store}.
 * Start it with {@code new BackendServer(0).start()}, or alone with {@code main(port)}.
 */
public class BackendServer {

    /** Private half of the key pair whose public half is BConstants.RSAKey (PKCS#8, Base64). */
    static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALH8o0kvcvK9GrQV7tmm+c60pt8jrdCJniM8pCLqLZJAbp4TKruC"
            + "MmrBdMcmijIyA1ikCHwyFfqPPVyciNtCzplEbU4aNZEddPMNsysp35tbB7MUelZ19DhYqXNH7LepEvoa438p0q3lR4Ivz9YCqDSw"
            + "vlJmIy5o7fWXIERNJ4alAgMBAAECgYA8L3LDn6DeBiYOeVAwFy9nv1yiHb17w91OiwXxrIBGcTU2jMKpb0g/IzWq1hRrDtBk2+rm"
            + "nEUkWeVk+KWqhve2+bN4XAgnE3MJbFjMM52U3YS12zLdAn6fTc+kkhS/LblJK/Ilks1HzDUGIC3aLVfkp4j00MbfOZsaWtGkOdcs"
            + "DQJBANkcXQxqGtHXsaSPae8yEYNtAH3xjWyNvNTZzupF3bMp8tPUfRdDQKTs+zUXbgaOPX/0qkT2lfDEGqvmJs+6/v8CQQDR3j4r"
            + "BsqAT/mrYBJ09ZfaeVrOh3001uVHRML4RO9lNOzVMEhseEUdXX4DR85ye9UqXpE5s8xR7FShOd9BMx5bAkAHJv8NvKUbip6IjEzy"
            + "G1UmXj3o6D8/dz/kRzSg1SJjl5svTU29qXKEvGXeLuJqBt+Ryo6dbP4ti1hRl2hp6YAjAkEAvNa3JcwUhmRwCU6HDQq3uvQbS18K"
            + "wHLlF729mduddXmr6SBq6n9F4WhwrM796nGWm2tATaWFIen/NJt4UZiHpQJBAKilAJPIKMVAPKxBe7URZrXXtDDWY0aE1Vl2UxrU"
            + "1WMKCNSrKVWpUCzIFAdYjC6OqhqabpNUDEqz4XGqg0BSjBM=";
    /** The literal keys the screens encrypt passwords (mmpd) with. */
    static final String LOGIN_KEY = "SM4_KEY_PLACEHOLDER";
    static final String REGISTER_KEY = "YOUR_SM4_HEX_KEY";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A request as the handlers see it: method, parameters (decrypted body or query), uploaded file. */
    static final class Req {
        String method;
        JsonObject p;
        Part file;

        String str(String name) {
            JsonElement e = p.get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (Exception e) {
                return def;
            }
        }

        List<String> list(String name) {
            JsonElement e = p.get(name);
            List<String> out = new ArrayList<>();
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            }
            return out;
        }
    }

    /** A success reply with its own message. */
    static final class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    /** A request whose signature or key does not check out. */
    static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    interface Route {
        Object handle(Req r);
    }

    private final int requestedPort;
    private Path seedPath;
    private Store store;
    private HttpServer server;
    private ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();
    private PrivateKey privateKey;

    public BackendServer(int port) {
        this(port, Paths.get(System.getProperty("server.seed", "stubs/server/seed.json")));
    }

    public BackendServer(int port, Path seed) {
        this.requestedPort = port;
        this.seedPath = seed;
        routes();
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Replacement backend on " + s.getBaseUrl() + " (seed " + s.seedPath.toAbsolutePath() + ")");
    }

    public synchronized BackendServer start() throws IOException {
        try {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IOException("private key: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        try {
            loadSeed(seedPath);
        } catch (IOException e) {
            server.stop(0);
            executor.shutdownNow();
            throw e;
        }
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:PORT/", the host the app's TestServer should return. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Replaces the store with the data of a seed file ("${host}" in it becomes getBaseUrl()). */
    public void loadSeed(Path seed) throws IOException {
        Store s = Store.load(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), getBaseUrl());
        seedPath = seed;
        store = s;
    }

    /** The live store; lock on it when changing it while the app talks to the server. */
    public Store store() {
        return store;
    }

    /** The SMS code last sent to the phone (null when none). */
    public String smsCode(String phone) {
        synchronized (store) {
            Store.Sms s = store.sms.get(phone);
            return s == null ? null : s.code;
        }
    }

    // ---------- routes ----------

    private void routes() {
        route("POST ylkj-carbon/api/v1/act/login", r -> {
            int type = r.num("type", 0);
            Store.Account a = store.login(type, type == 1 ? r.str("phone") : r.str("actCode"), password(r.str("mmpd"), LOGIN_KEY));
            return new Ok("登录成功", store.userJson(a));
        });
        route("POST ylkj-carbon/api/v1/act/login-by-captcha", r -> new Ok("登录成功", store.userJson(store.loginByCode(r.str("phone"), r.str("captcha")))));
        route("POST ylkj-portal/api/v1/sms", r -> {
            store.sendCode(r.str("phone"));
            return new Ok("验证码已发送", "验证码已发送");
        });
        route("POST ylkj-carbon/api/v1/act/app-register", r -> new Ok("注册成功", store.userJson(store.register(r.str("actName"), r.str("phone"),
                r.str("unitId"), r.str("invitationCode"), r.str("verificationCode"), password(r.str("mmpd"), REGISTER_KEY)))));
        route("POST ylkj-carbon/api/v1/act/mine", r -> store.userJson(store.need(r.str("actId"))));
        route("POST ylkj-carbon/api/v1/sso/auth-login", r -> {
            Store.Account a = store.tokenLogin(r.str("accessToken"));
            if (a != null) return store.userJson(a);
            Store.Token t = store.token(r.str("accessToken"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 1);
            m.put("phone", t.phone);
            m.put("actName", t.actName);
            m.put("isRegistger", 0);
            return new Ok("账号未注册", m);
        });
        route("POST ylkj-carbon/api/v1/act/cancel", r -> {
            store.cancel(store.need(r.str("actId")));
            return new Ok("账号已注销", null);
        });
        route("PUT ylkj-carbon/api/v1/act", r -> store.userJson(store.modify(store.need(r.str("actId")), r.str("sex"),
                r.str("unitId"), r.str("actName"), r.str("depId"), r.str("avatar"))));
        route("POST ylkj-carbon/api/v1/act/updateMmpd", r -> {
            Store.Account a = !Store.empty(r.str("actId")) ? store.need(r.str("actId")) : store.accountByPhone(r.str("phone"));
            if (a == null) a = store.accountByCode(r.str("phone"));
            if (a == null) throw new Store.Fail("账号不存在");
            store.changePassword(a, password(r.str("oldMmpd"), LOGIN_KEY), password(r.str("mmpd"), LOGIN_KEY));
            return new Ok("密码修改成功", "密码修改成功");
        });
        route("POST ylkj-carbon/api/v1/act/forgetMmpd", r -> {
            store.forgetPassword(r.str("phone"), r.str("verificationCode"), password(r.str("mmpd"), LOGIN_KEY));
            return new Ok("密码重置成功", "密码重置成功");
        });
        route("POST ylkj-carbon/api/v1/act/updatePhoneNum", r -> {
            store.changePhone(store.need(r.str("actId")), r.str("phone"), r.str("verificationCode"));
            return new Ok("手机号修改成功", "手机号修改成功");
        });
        route("POST ylkj-portal/api/v1/version/newest", r -> store.version);
        route("GET ylkj-portal/api/v1/version/newest", r -> store.version);
        route("POST ylkj-carbon/api/v1/subway/user/auth", r -> {
            store.authSubway(r.str("phoneNum"));
            return new Ok("授权成功", "授权成功");
        });
        route("POST ylkj-carbon/api/v1/walk", r -> {
            Store.Account a = store.need(r.str("actId"));
            int step = r.num("step", -1);
            if (step < 0) throw new Store.Fail("步数错误");
            a.step = step;
            return new Ok("上传成功", "上传成功");
        });
        route("POST ylkj-portal/api/v1/statistical/personal-records", r -> {
            Store.Account a = store.need(r.str("actId"));
            return store.approvedIn(List.of(a.actId), r.str("timeType"), r.str("concreteTime")).stream().map(b -> {
                Store.Rule rule = store.rule(b.ruleCode);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ruleCode", b.ruleCode);
                m.put("ruleName", b.ruleName);
                m.put("greenCoin", String.valueOf(b.coinReward));
                m.put("iconImageUrl", rule == null ? null : rule.iconImageUrl);
                return m;
            }).collect(Collectors.toList());
        });
        route("POST ylkj-portal/api/v1/statistical/unit-records", r -> {
            Store.Account me = store.need(r.str("actId"));
            String unitId = Store.empty(r.str("departId")) ? me.unitId : r.str("departId");
            List<Store.Account> members = store.members(unitId);
            return store.approvedIn(members.stream().map(x -> x.actId).collect(Collectors.toList()), r.str("timeType"), r.str("concreteTime"))
                    .stream().map(b -> {
                        Store.Account who = store.account(b.actId);
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("ruleCode", b.ruleCode);
                        m.put("ruleName", b.ruleName);
                        m.put("receiveName", who.actName);
                        m.put("blueCoin", String.valueOf(b.coinReward));
                        m.put("iconImageUrl", who.avatar);
                        return m;
                    }).collect(Collectors.toList());
        });
        route("POST ylkj-carbon/api/v1/act/rank", r -> {
            List<Store.Account> list = store.personRanking(r.str("unitId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Store.Account a = list.get(i);
                Store.Depart d = a.unitId == null ? null : store.depart(a.unitId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("actId", a.actId);
                m.put("id", a.actId);
                m.put("actName", a.actName);
                m.put("avatar", a.avatar);
                m.put("departName", d == null ? null : d.departName);
                m.put("greenCoin", a.greenCoin);
                m.put("historyCoin", a.historyCoin);
                m.put("rank", i + 1);
                rows.add(m);
            }
            return Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 20));
        });
        route("POST ylkj-upms/api/v1/upms/departs/rank", r -> {
            List<Store.Account> list = store.unitRanking();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Store.Account a = list.get(i);
                Store.Depart d = store.depart(a.unitId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.unitId);
                m.put("actId", a.actId);
                m.put("departName", d == null ? a.actName : d.departName);
                m.put("avatar", a.avatar);
                m.put("historyCoin", a.historyBlueCoin);
                m.put("greenCoin", a.blueCoin);
                m.put("rank", i + 1);
                rows.add(m);
            }
            return Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 20));
        });
        route("POST ylkj-portal/api/v1/announce/list", r -> store.announces.stream()
                .filter(a -> Store.empty(r.str("announceType")) || r.str("announceType").equals(a.announceType))
                .filter(a -> Store.empty(r.str("status")) || r.str("status").equals(a.status))
                .collect(Collectors.toList()));
        route("GET ylkj-portal/api/v1/notice/app-notice", r -> {
            String actId = r.str("actId");
            List<Map<String, Object>> rows = store.notices.stream()
                    .sorted((x, y) -> Long.compare(y.createTime, x.createTime)).map(n -> {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("noticeId", n.noticeId);
                        m.put("noticeTitle", n.noticeTitle);
                        m.put("noticeIntroduction", n.noticeIntroduction);
                        m.put("noticeContent", n.noticeContent);
                        m.put("noticePic", n.noticePic);
                        m.put("createTime", n.createTime);
                        m.put("isRead", actId != null && n.readBy.contains(actId) ? 1 : 0);
                        return m;
                    }).collect(Collectors.toList());
            return Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 20));
        });
        route("POST ylkj-portal/api/v1/notice/read", r -> {
            Store.Account a = store.need(r.str("actId"));
            Store.Notice n = store.notices.stream().filter(x -> x.noticeId.equals(r.str("noticeId"))).findFirst().orElse(null);
            if (n == null) throw new Store.Fail("公告不存在");
            n.readBy.add(a.actId);
            return new Ok("已读", "已读");
        });
        route("GET ylkj-portal/api/v1/standard-notice", r -> {
            String actId = r.str("actId");
            List<Store.Message> mine = store.messages.stream().filter(m -> Store.empty(m.actId) || m.actId.equals(actId))
                    .sorted((x, y) -> Long.compare(y.createTime, x.createTime)).collect(Collectors.toList());
            long unread = mine.stream().filter(m -> !m.readBy.contains(actId)).count();
            List<Map<String, Object>> rows = mine.stream().map(n -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("noticeId", n.noticeId);
                m.put("actId", n.actId);
                m.put("checkType", n.checkType);
                m.put("msgTitleType", n.msgTitleType);
                m.put("msgContentType", n.msgContentType);
                m.put("iconUrl", n.iconUrl);
                m.put("operatorId", n.operatorId);
                m.put("readFlag", n.readBy.contains(actId) ? "1" : "0");
                m.put("unReadCount", String.valueOf(unread));
                m.put("createTime", n.createTime);
                m.put("updateTime", n.createTime);
                return m;
            }).collect(Collectors.toList());
            return Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 20));
        });
        route("POST ylkj-portal/api/v1/page-manage/all", r -> {
            String level = r.str("pageLevel");
            String parent = r.str("parentPageCode");
            if (Store.empty(level) && Store.empty(parent)) throw new Store.Fail("缺少参数pageLevel或parentPageCode");
            return store.pages.stream().filter(p -> !Store.empty(level) ? level.equals(p.pageLevel) : parent.equals(p.parentPageCode))
                    .collect(Collectors.toList());
        });
        route("POST ylkj-portal/api/v1/page-manage/tree", r -> {
            String code = r.str("pageCode");
            if (Store.empty(code)) throw new Store.Fail("缺少参数pageCode");
            return store.pages.stream().filter(p -> code.equals(p.parentPageCode)).collect(Collectors.toList());
        });
        route("GET ylkj-upms/api/v1/upms/departs", r -> {
            if (r.p.has("checkObj")) {
                return Store.page(store.checkTasksOf(r.str("checkObj")), r.num("pageNo", 1), r.num("pageSize", 20));
            }
            String name = r.str("departName") == null ? "" : r.str("departName").trim();
            String orgType = r.str("orgType");
            String parentId = r.str("parentId");
            List<Map<String, Object>> rows = store.departs.stream()
                    .filter(d -> Store.empty(orgType) || orgType.equals(d.orgType))
                    .filter(d -> Store.empty(parentId) || parentId.equals(d.parentId))
                    .filter(d -> d.departName.contains(name)).map(this::departJson).collect(Collectors.toList());
            return Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 20));
        });
        route("GET ylkj-upms/api/v1/upms/departs/tree-async", r -> {
            String name = r.str("departName") == null ? "" : r.str("departName").trim();
            String orgType = r.str("orgType");
            String parentId = r.str("parentId");
            List<Map<String, Object>> rows = store.departs.stream()
                    .filter(d -> Store.empty(orgType) || orgType.equals(d.orgType))
                    .filter(d -> !Store.empty(parentId) ? parentId.equals(d.parentId)
                            : !name.isEmpty() ? d.departName.contains(name) : Store.empty(d.parentId) || "0".equals(d.parentId))
                    .map(this::departJson).collect(Collectors.toList());
            return Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 20));
        });
        route("POST tph-mms/api/v1/check-review/check-submit", r -> {
            store.submitCheck(store.need(r.str("actId")), r.str("taskId"), r.str("checkObj"), r.str("reviewId"), r.list("proveImages"), r.str("remark"));
            return new Ok("提交成功", "提交成功");
        });
        route("GET ylkj-carbon/api/v1/credentials-check", r -> {
            Store.Account a = store.need(r.str("actId"));
            List<Store.Behavior> mine = store.behaviors.stream().filter(b -> b.actId.equals(a.actId))
                    .sorted((x, y) -> Long.compare(y.createTime, x.createTime)).collect(Collectors.toList());
            return Store.page(mine, r.num("pageNo", 1), r.num("pageSize", 20));
        });
        route("POST ylkj-carbon/api/v1/credentials-check", r -> {
            store.addBehavior(store.need(r.str("actId")), r.str("ruleCode"), r.str("configId"), r.str("photo"),
                    r.str("paramName"), r.str("kilometre"), r.str("remark"), r.str("number"));
            return new Ok("提交成功", "提交成功");
        });
        route("PUT ylkj-carbon/api/v1/credentials-check", r -> {
            store.resubmitBehavior(store.need(r.str("actId")), r.str("checkId"), r.str("photo"), r.str("paramName"),
                    r.str("kilometre"), r.str("remark"));
            return new Ok("提交成功", "提交成功");
        });
        route("POST ylkj-carbon/api/v1/rule/code", r -> {
            Store.Rule rule = Store.empty(r.str("ruleCode")) ? null : store.rule(r.str("ruleCode"));
            return new Ok(rule == null ? "暂无数据" : "操作成功", rule);
        });
        route("POST ylkj-portal/api/v1/annex/upload", r -> {
            if (r.file == null || r.file.data.length == 0) throw new Store.Fail("请选择要上传的文件");
            String name = URLDecoder.decode(r.file.filename == null ? "file" : r.file.filename, StandardCharsets.UTF_8);
            String key = store.addFile(name, r.file.contentType, r.file.data);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("annexId", key);
            m.put("annexName", name);
            m.put("annexUrl", getBaseUrl() + "files/" + key);
            return new Ok("上传成功", m);
        });
    }

    private void route(String key, Route r) {
        routes.put(key, r);
    }

    private Map<String, Object> departJson(Store.Depart d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("departName", d.departName);
        m.put("parentId", d.parentId);
        m.put("orgType", d.orgType);
        m.put("invitationCode", d.invitationCode);
        m.put("hasChildren", store.departs.stream().anyMatch(x -> d.id.equals(x.parentId)));
        return m;
    }

    // ---------- protocol ----------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (method.equals("GET") && !path.startsWith("ylkj-") && !path.startsWith("tph-")) {
                serveOther(ex, path, query);
                return;
            }
            Route route = routes.get(method + " " + path);
            if (route == null) {
                reply(ex, 404, envelope(404, "接口不存在: " + method + " /" + path, null));
                return;
            }
            Req req = new Req();
            req.method = method;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                // 上传不加密、不签名
                req.p = new JsonObject();
                for (Part part : multipart(ex.getRequestBody().readAllBytes(), type)) {
                    if (part.filename != null) req.file = part;
                    else req.p.addProperty(part.name, new String(part.data, StandardCharsets.UTF_8));
                }
            } else if (method.equals("GET")) {
                verify(ex.getRequestHeaders(), JsonUtil.toJsonFromMap(query).replace("\"", ""));
                req.p = GSON.toJsonTree(query).getAsJsonObject();
            } else {
                String plain = body(ex);
                verify(ex.getRequestHeaders(), plain.replace("\"", ""));
                req.p = plain.isEmpty() ? new JsonObject() : JsonParser.parseString(plain).getAsJsonObject();
            }
            Object out;
            synchronized (store) {
                out = route.handle(req);
            }
            Ok ok = out instanceof Ok ? (Ok) out : new Ok("操作成功", out);
            reply(ex, 200, envelope(200, ok.msg, ok.data));
        } catch (Store.Fail f) {
            reply(ex, 200, envelope(500, f.getMessage(), null));
        } catch (Refused r) {
            reply(ex, 200, envelope(401, r.getMessage(), null));
        } catch (Exception e) {
            reply(ex, 200, envelope(500, "服务器错误: " + e, null));
        }
    }

    /** The plaintext JSON of a POST/PUT body: SM4 hex decrypted with the key from the sm4key header. */
    private String body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty() || text.startsWith("{")) return text;
        if (!text.matches("[0-9A-Fa-f]+") || text.length() % 32 != 0) throw new Refused("请求体格式错误");
        String header = ex.getRequestHeaders().getFirst("sm4key");
        if (header == null) throw new Refused("缺少sm4key");
        String key;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, privateKey);
            key = new String(c.doFinal(Base64.decode(header)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused("sm4key无效");
        }
        try {
            return Sm4Util.decodeByHex(text, key);
        } catch (Exception e) {
            throw new Refused("请求体解密失败");
        }
    }

    /** Checks X-Ca-Sign and X-Ca-Nonce-TT as PhoApplication's signIntercept makes them. */
    private static void verify(Headers h, String content) {
        String ts = h.getFirst("X-Ca-Timestamp");
        String sign = h.getFirst("X-Ca-Sign");
        String nonce = h.getFirst("X-Ca-Nonce");
        String tt = h.getFirst("X-Ca-Nonce-TT");
        if (ts == null || sign == null || nonce == null || tt == null) throw new Refused("缺少签名");
        if (!Sm3Util.hash("Timestamp" + ts + content).equalsIgnoreCase(sign)) throw new Refused("签名校验失败");
        if (!Sm3Util.hash(ts + nonce).equalsIgnoreCase(tt)) throw new Refused("签名校验失败");
    }

    /** A password (mmpd) SM4-decrypted with the screen's literal key, or the other one. */
    static String password(String mmpd, String first) {
        if (Store.empty(mmpd)) throw new Store.Fail("请输入密码");
        for (String key : new String[]{first, first.equals(LOGIN_KEY) ? REGISTER_KEY : LOGIN_KEY}) {
            try {
                String s = Sm4Util.decodeByHex(mmpd, key);
                if (s.chars().noneMatch(ch -> ch < 0x20 || ch == 0xFFFD)) return s;
            } catch (Exception ignored) {
                // 换另一个密钥
            }
        }
        throw new Store.Fail("密码格式错误");
    }

    /** Query parameters URL-decoded, in order, first value of each name (as OkHttp's queryParameter). */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String name = decode(i < 0 ? pair : pair.substring(0, i));
            if (!q.containsKey(name)) q.put(name, i < 0 ? null : decode(pair.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return s;
        }
    }

    private static List<Part> multipart(byte[] body, String contentType) {
        String boundary = contentType.replaceFirst(".*boundary=", "").replaceFirst(";.*", "").replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2;
            p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(dataEnd, headEnd + 4));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attr(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------- everything that is not the app's API ----------

    private void serveOther(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        synchronized (store) {
            if (path.equals("amap/weather/live")) {
                Store.Weather w = store.weather(query.get("city"));
                if (w == null) {
                    reply(ex, 404, "{\"info\":\"unknown city\"}");
                    return;
                }
                if (Store.empty(w.reportTime)) {
                    w.reportTime = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.CHINA).format(new Date());
                }
                reply(ex, 200, GSON.toJson(w));
            } else if (path.equals("test/sms")) {
                Store.Sms s = query.get("phone") == null ? null : store.sms.get(query.get("phone"));
                if (s == null) {
                    reply(ex, 404, "{\"info\":\"no code sent to this phone\"}");
                    return;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("phone", query.get("phone"));
                m.put("code", s.code);
                reply(ex, 200, GSON.toJson(m));
            } else if (path.startsWith("files/") && store.files.containsKey(path.substring(6))) {
                Store.Upload u = store.files.get(path.substring(6));
                send(ex, 200, u.contentType == null ? "application/octet-stream" : u.contentType, u.bytes);
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("pages/") && path.endsWith(".html")) {
                String code = path.substring(6, path.length() - 5);
                Store.Page p = store.pages.stream().filter(x -> x.pageCode.equals(code)).findFirst().orElse(null);
                if (p == null) {
                    send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.pageName + "</title></head><body><h1>"
                        + p.pageName + "</h1>" + (p.html == null ? "" : p.html) + "</body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, envelope(404, "接口不存在: GET /" + path, null));
            }
        }
    }

    /** A small square PNG whose colour comes from its name. */
    private static byte[] png(String name) throws IOException {
        int size = 32;
        int rgb = name.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("message", msg);
        m.put("data", data);
        return GSON.toJson(m);
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
