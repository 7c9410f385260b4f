// Part of the stand-in backend (see Backend.java): every path the app calls, working on the in-memory store.
// Answers {code, message, data} (HttpApi and JsonRequestDatas read it), code 401 when a call needs a user and the
// Access-Token is missing or unknown (on the chat/ paths, EaseMob's: when the chat user name and password are wrong);
// the yi18 lore API and the WeChat login answer their own raw JSON.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

class Api {
    static final Gson G = new Gson();
    private static final String SITE = "https://backend.example/";
    /** Mobiles whose code passed UserCode/userCodeZc, waiting for UserCode/userPwd. */
    private static final Set<String> verified = new HashSet<>();
    private static final Random random = new Random();

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static void reset() {
        verified.clear();
        if (Backend.push != null) {
            Backend.push.logoutAll();
        }
    }

    static Store s() {
        return Backend.store;
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** The answer to one API call, or null for an unknown path. */
    static JsonElement handle(Backend.Req r) {
        try {
            JsonElement raw = raw(r);
            if (raw != null) {
                return raw;
            }
            Object data = route(r);
            if (data == NONE) {
                return null;
            }
            return envelope(0, "操作成功", G.toJsonTree(data));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private static final Object NONE = new Object();

    /** Matches a path against a pattern whose "*" segments are captured. */
    private static String[] m(String path, String pattern) {
        String[] p = path.split("/");
        String[] q = pattern.split("/");
        if (p.length != q.length) {
            return null;
        }
        List<String> caps = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (q[i].equals("*")) {
                caps.add(p[i]);
            } else if (!q[i].equals(p[i])) {
                return null;
            }
        }
        return caps.toArray(new String[0]);
    }

    private static Object route(Backend.Req r) {
        String p = r.path;
        String[] a;
        // ---- accounts ----
        if (m(p, "usercode/usercodepage") != null) {
            Backend.sendCode(need(r, "mobile"));
            throw new Done("验证码已发送");
        }
        if (m(p, "usercode/usercodezc") != null) {
            String mobile = need(r, "mobile");
            if (s().first("users", "mobile", mobile) != null) {
                throw new Fail(2, "该用户已注册");
            }
            useCode(mobile, r.get("code"));
            verified.add(mobile);
            return null;
        }
        if (m(p, "usercode/userpwd") != null) {
            String mobile = need(r, "mobile");
            if (!verified.remove(mobile)) {
                throw new Fail(1, "请先验证手机号");
            }
            JsonObject u = s().first("users", "mobile", mobile);
            if (u == null) {
                u = newUser(mobile, need(r, "pwd"), mobile);
            }
            u.addProperty("pwd", need(r, "pwd"));
            return login(u);
        }
        if (m(p, "usercode/register") != null) {
            String mobile = need(r, "mobile");
            useCode(mobile, r.get("code"));
            if (s().first("users", "mobile", mobile) != null) {
                throw new Fail(1, "该手机号已注册");
            }
            return login(newUser(mobile, need(r, "pwd"), need(r, "nickname")));
        }
        if (m(p, "login/checkuser") != null) {
            JsonObject u = s().first("users", "mobile", need(r, "mobile"));
            if (u == null || !str(u, "pwd").equals(r.get("pwd"))) {
                throw new Fail(1, "手机号或密码错误");
            }
            return login(u);
        }
        if (m(p, "usercode/resetpassword") != null) {
            String mobile = need(r, "mobile");
            useCode(mobile, r.get("code"));
            JsonObject u = s().first("users", "mobile", mobile);
            if (u == null) {
                throw new Fail(1, "该手机号未注册");
            }
            u.addProperty("pwd", need(r, "password"));
            return null;
        }
        if (m(p, "usercode/userupdatemobile") != null) {
            String old = need(r, "old_mobile");
            String mobile = need(r, "new_mobile");
            useCode(old, r.get("code"));
            JsonObject u = s().first("users", "mobile", old);
            if (u == null) {
                throw new Fail(1, "原手机号未注册");
            }
            if (s().first("users", "mobile", mobile) != null) {
                throw new Fail(1, "新手机号已注册");
            }
            u.addProperty("mobile", mobile);
            u.addProperty("pwd", need(r, "pwd"));
            return null;
        }
        if (m(p, "usercode/updatename") != null) {
            me(r).addProperty("name", need(r, "name"));
            return null;
        }
        if (m(p, "usercode/avatar") != null) {
            JsonObject me = me(r);
            me.addProperty("head", file(r, "file"));
            return str(me, "head");
        }
        if ((a = m(p, "usercode/userinfo/*")) != null) {
            return userView(user(a[0]), meOrNull(r));
        }
        if (m(p, "usercode/userinfo") != null) {
            JsonObject me = meOrNull(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s().all("users")) {
                boolean hit;
                if ("vip_recommend".equals(r.get("type"))) {
                    hit = i(u, "is_vip") == 1 && (me == null || id(u) != id(me));
                } else if (r.get("easemob_user_name") != null) {
                    hit = str(u, "mobile").equals(r.get("easemob_user_name"));
                } else {
                    String k = need(r, "keyword");
                    hit = str(u, "mobile").equals(k) || str(u, "name").contains(k);
                }
                if (hit) {
                    out.add(userView(u, me));
                }
            }
            return out;
        }
        // ---- friends ----
        if (m(p, "usercode/friend") != null || m(p, "usercode/*/friend") != null) {
            return contacts(me(r), r.get("name"));
        }
        if ((a = m(p, "usercode/*/friend/*/invent")) != null) {
            JsonObject me = me(r);
            JsonObject to = user(a[1]);
            if (id(to) == id(me) || isFriend(me, to)) {
                throw new Fail(1, "你们已经是好友了");
            }
            notify(id(to), "friend_application", str(me, "name") + "请求添加你为壕友", true,
                    o("send_user_info", sendUserInfo(me)));
            return null;
        }
        if ((a = m(p, "usercode/*/friend/*/remove")) != null) {
            JsonObject me = me(r);
            JsonObject other = user(a[1]);
            if (!isFriend(me, other)) {
                throw new Fail(1, "不是壕友");
            }
            s().remove("friends", s().pair("friends", "user_id", id(me), "friend_id", id(other)));
            s().remove("friends", s().pair("friends", "user_id", id(other), "friend_id", id(me)));
            return null;
        }
        if ((a = m(p, "usercode/*/friend/*")) != null) {
            JsonObject me = me(r);
            JsonObject from = user(a[1]);
            JsonObject n = pending(me, "friend_application", r.get("notification_id"));
            if (n == null || l(n.getAsJsonObject("model_source_data").getAsJsonObject("send_user_info"), "id") != id(from)) {
                throw new Fail(1, "没有该壕友申请");
            }
            n.addProperty("need_user_process", false);
            if (!isFriend(me, from)) {
                s().add("friends", o("user_id", id(me), "friend_id", id(from)));
                s().add("friends", o("user_id", id(from), "friend_id", id(me)));
            }
            return null;
        }
        // ---- chat groups ----
        if (m(p, "usercode/*/group") != null) {
            JsonObject me = me(r);
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : s().all("chat_groups")) {
                if (isMember(g, me) && (empty(r.get("name")) || str(g, "name").contains(r.get("name")))) {
                    groups.add(groupView(g, me));
                }
            }
            return o("groups", groups);
        }
        if ((a = m(p, "usercode/*/group/*/invent")) != null) {
            JsonObject me = me(r);
            JsonObject g = group(a[1]);
            if (!isMember(g, me)) {
                throw new Fail(1, "您不是该群成员");
            }
            for (JsonElement name : JsonParser.parseString(r.body).getAsJsonArray()) {
                JsonObject u = s().first("users", "mobile", name.getAsString());
                if (u != null && !isMember(g, u)) {
                    notify(id(u), "invent_join_group", str(me, "name") + "邀请你加入" + str(g, "name"), true,
                            o("send_user_info", sendUserInfo(me), "group_info", o("id", id(g), "name", str(g, "name"), "icon", str(g, "icon"))));
                }
            }
            return null;
        }
        if (m(p, "chatgroups") != null && r.method.equals("POST")) {
            JsonObject me = me(r);
            String name = need(r, "name");
            JsonArray members = new JsonArray();
            members.add(id(me));
            JsonObject g = s().add("chat_groups", o("name", name, "short_name", name.length() > 3 ? name.substring(0, 3) : name,
                    "icon", "", "icon2", "", "intro", "", "exchange_id", 0, "join_confirm", num(r, "join_confirm", 1),
                    "index_group", 0, "type", "private", "recommended", 0, "owner_id", id(me), "members", members, "create_time", now()));
            g.addProperty("code", String.valueOf(100000000 + id(g)));
            return groupView(g, me);
        }
        if (m(p, "chatgroups") != null || m(p, "chatgroups/recommended") != null) {
            JsonObject me = meOrNull(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : s().all("chat_groups")) {
                if (p.endsWith("recommended") ? i(g, "recommended") == 1 : str(g, "type").equals(r.params.containsKey("type") ? r.get("type") : str(g, "type"))) {
                    out.add(groupView(g, me));
                }
            }
            return page(out, r);
        }
        if ((a = m(p, "chatgroups/*/member")) != null) {
            JsonObject g = group(a[0]);
            if (r.method.equals("GET")) {
                List<JsonObject> users = new ArrayList<>();
                for (JsonElement uid : g.getAsJsonArray("members")) {
                    JsonObject u = s().get("users", uid.getAsLong());
                    users.add(o("user_info", userInfo(u), "is_owner", id(u) == l(g, "owner_id") ? 1 : 0));
                }
                return o("users", users);
            }
            JsonObject me = me(r);
            if (isMember(g, me)) {
                throw new Fail(1, "您已经在本群中");
            }
            JsonObject n = pending(me, "invent_join_group", r.get("notification_id"));
            if (n != null && l(n.getAsJsonObject("model_source_data").getAsJsonObject("group_info"), "id") == id(g)) {
                n.addProperty("need_user_process", false);
            } else if (i(g, "join_confirm") != 0) {
                throw new Fail(1, "该群需要群主邀请才能加入");
            }
            g.getAsJsonArray("members").add(id(me));
            return o("like_quantity", g.getAsJsonArray("members").size());
        }
        if ((a = m(p, "chatgroups/*/icon")) != null) {
            JsonObject g = ownGroup(r, a[0]);
            g.addProperty("icon", file(r, "file"));
            return str(g, "icon");
        }
        if ((a = m(p, "chatgroups/*")) != null) {
            JsonObject g = ownGroup(r, a[0]);
            for (String k : new String[]{"name", "short_name", "intro"}) {
                if (r.get(k) != null) {
                    g.addProperty(k, r.get(k));
                }
            }
            g.addProperty("join_confirm", num(r, "join_confirm", i(g, "join_confirm")));
            return groupView(g, me(r));
        }
        // ---- chat: EaseMob's server for its stand-in (user name: the mobile; messages kept until fetched) ----
        if (p.startsWith("chat/")) {
            JsonObject me = s().first("users", "mobile", need(r, "username"));
            if (me == null || !str(me, "pwd").equals(r.get("password"))) {
                throw new Fail(401, "用户名或密码错误");
            }
            if ((a = m(p, "chat/groups/*/members")) != null) {
                JsonObject g = s().first("chat_groups", "code", a[0]);
                if (g == null || (!isMember(g, me) && i(g, "join_confirm") != 0)) {
                    throw new Fail(1, "该群需要群主邀请才能加入");
                }
                if (!isMember(g, me)) {
                    g.getAsJsonArray("members").add(id(me));
                }
                return null;
            }
            if (m(p, "chat/messages") != null && r.method.equals("GET")) {
                List<JsonElement> out = new ArrayList<>();
                for (JsonObject row : s().where("chat_messages", "receiver_id", id(me))) {
                    s().remove("chat_messages", row);
                    out.add(row.get("message"));
                }
                return out;
            }
            if (m(p, "chat/messages") != null) {
                JsonObject msg = Backend.parseObject(r.body);
                msg.addProperty("from", str(me, "mobile"));
                msg.addProperty("direct", "RECEIVE");
                msg.addProperty("unread", true);
                msg.addProperty("time", System.currentTimeMillis());
                if (!msg.has("id")) {
                    msg.addProperty("id", UUID.randomUUID().toString());
                }
                List<Long> to = new ArrayList<>();
                JsonObject g = s().first("chat_groups", "code", str(msg, "to"));
                if ("Chat".equals(str(msg, "chatType"))) {
                    JsonObject u = s().first("users", "mobile", str(msg, "to"));
                    if (u == null) {
                        throw new Fail(1, "用户不存在");
                    }
                    to.add(id(u));
                } else if (g == null || !isMember(g, me)) {
                    throw new Fail(1, "您不是该群成员");
                } else {
                    for (JsonElement uid : g.getAsJsonArray("members")) {
                        if (uid.getAsLong() != id(me)) {
                            to.add(uid.getAsLong());
                        }
                    }
                }
                for (long uid : to) {
                    s().add("chat_messages", o("receiver_id", uid, "message", msg));
                }
                return null;
            }
        }
        // ---- moments ----
        if (m(p, "moments/mine") != null) {
            JsonObject me = meOrNull(r);
            String uid = r.get("user_id");
            // author_id: one person's moments only (DetailPersonalCircle), one's own included
            String only = r.get("author_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject mo : newest(s().all("moments"))) {
                long author = l(mo, "user_id");
                boolean hit = only != null ? String.valueOf(author).equals(only) : empty(uid) || String.valueOf(author).equals(uid)
                        || (me != null && String.valueOf(id(me)).equals(uid) && isFriend(me, s().get("users", author)));
                if (hit) {
                    out.add(momentView(mo, me));
                }
            }
            return page(out, r);
        }
        if (m(p, "moments/toplike") != null) {
            JsonObject best = null;
            for (JsonObject mo : newest(s().all("moments"))) {
                if (best == null || mo.getAsJsonArray("likes").size() > best.getAsJsonArray("likes").size()) {
                    best = mo;
                }
            }
            return best == null ? null : momentView(best, meOrNull(r));
        }
        if (m(p, "moments") != null || m(p, "moments/post") != null) {
            JsonObject me = me(r);
            return momentView(s().add("moments", o("user_id", id(me), "content", need(r, "content"), "create_time", now(),
                    "forward_type", 0, "likes", new JsonArray(), "gallery", gallery(r))), me);
        }
        if ((a = m(p, "moments/*/like")) != null || (a = m(p, "moments/*/unlike")) != null) {
            JsonObject mo = row("moments", a[0]);
            return o("like_quantity", toggle(mo, "likes", me(r), !p.endsWith("unlike")));
        }
        if ((a = m(p, "moments/*/comment")) != null) {
            JsonObject me = me(r);
            JsonObject mo = row("moments", a[0]);
            JsonObject c = s().add("moment_comments", o("moments_id", id(mo), "user_id", id(me), "content", need(r, "content"),
                    "parent_reply_id", num(r, "reply_id", 0), "create_time", now()));
            return commentView(c, me);
        }
        // ---- viewpoints (V评) ----
        if ((a = m(p, "viewpoint/vip/*")) != null) {
            return userView(user(a[0]), meOrNull(r));
        }
        if ((a = m(p, "viewpoint/vip/*/follow")) != null || (a = m(p, "viewpoint/vip/*/unfollow")) != null) {
            JsonObject me = me(r);
            JsonObject vip = user(a[0]);
            JsonObject f = s().pair("vip_follows", "user_id", id(me), "vip_id", id(vip));
            if (p.endsWith("unfollow")) {
                if (f == null) {
                    throw new Fail(1, "尚未关注");
                }
                s().remove("vip_follows", f);
            } else {
                if (f != null) {
                    throw new Fail(1, "已经关注过了");
                }
                s().add("vip_follows", o("user_id", id(me), "vip_id", id(vip)));
            }
            return null;
        }
        if (m(p, "viewpoint") != null) {
            JsonObject me = meOrNull(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : newest(s().all("viewpoints"))) {
                if (empty(r.get("user_id")) || str(v, "user_id").equals(r.get("user_id"))) {
                    out.add(viewpointView(v, me));
                }
            }
            return page(out, r);
        }
        if (m(p, "viewpoint/post") != null) {
            JsonObject me = me(r);
            if (i(me, "is_vip") != 1) {
                throw new Fail(1, "只有特约嘉宾可以发表观点");
            }
            JsonObject v = s().add("viewpoints", o("user_id", id(me), "title", str(r.params, "title"), "content", need(r, "content"),
                    "cover", r.files.containsKey("cover") ? r.files.get("cover") : "", "gallery", gallery(r), "likes", new JsonArray(),
                    "sicks", new JsonArray(), "forward_quantity", 0, "create_time", now()));
            return viewpointView(v, me);
        }
        if ((a = m(p, "viewpoint/*")) != null) {
            return viewpointView(row("viewpoints", a[0]), meOrNull(r));
        }
        if ((a = m(p, "viewpoint/*/comment")) != null) {
            row("viewpoints", a[0]);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newest(s().where("viewpoint_replies", "viewpoint_id", a[0]))) {
                out.add(replyView(c));
            }
            return page(out, r);
        }
        if ((a = m(p, "viewpoint/*/reply")) != null) {
            JsonObject me = me(r);
            JsonObject v = row("viewpoints", a[0]);
            long parent = num(r, "parent_reply_id", 0);
            if (parent != 0 && s().get("viewpoint_replies", parent) == null) {
                throw new Fail(1, "评论不存在");
            }
            return replyView(s().add("viewpoint_replies", o("viewpoint_id", id(v), "user_id", id(me), "content", need(r, "content"),
                    "parent_reply_id", parent, "create_time", now())));
        }
        if ((a = m(p, "viewpoint/*/like")) != null || (a = m(p, "viewpoint/*/unlike")) != null) {
            return o("like_quantity", toggle(row("viewpoints", a[0]), "likes", me(r), !p.endsWith("unlike")));
        }
        if ((a = m(p, "viewpoint/*/sick")) != null || (a = m(p, "viewpoint/*/unsick")) != null) {
            return o("sick_quantity", toggle(row("viewpoints", a[0]), "sicks", me(r), !p.endsWith("unsick")));
        }
        if ((a = m(p, "viewpoint/*/forward")) != null) {
            JsonObject me = me(r);
            JsonObject v = row("viewpoints", a[0]);
            v.addProperty("forward_quantity", i(v, "forward_quantity") + 1);
            JsonObject author = s().get("users", l(v, "user_id"));
            JsonObject forward = o("id", id(v), "title", str(v, "title"), "type", 1, "image", str(v, "cover"),
                    "content", str(v, "content"), "user_head", str(author, "head"), "user_id", id(author));
            return momentView(s().add("moments", o("user_id", id(me), "content", need(r, "content"), "create_time", now(),
                    "forward_type", 1, "forward", forward, "likes", new JsonArray(), "gallery", gallery(r))), me);
        }
        if ((a = m(p, "viewpoint/*/remove")) != null) {
            JsonObject v = row("viewpoints", a[0]);
            if (l(v, "user_id") != id(me(r))) {
                throw new Fail(1, "只能删除自己的观点");
            }
            s().remove("viewpoints", v);
            return null;
        }
        // ---- exchanges and stocks ----
        if (m(p, "exchange") != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s().all("exchanges")) {
                if (!"1".equals(r.get("openaccount")) || i(e, "we_openaccount") == 1) {
                    out.add(exchangeView(e));
                }
            }
            return page(out, r);
        }
        if (m(p, "exchange/stock") != null || (a = m(p, "exchange/*/stock")) != null) {
            String ex = p.equals("exchange/stock") ? "0" : a[0];
            JsonObject me = meOrNull(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : s().all("stocks")) {
                String code = r.get("code");
                if ((ex.equals("0") || str(st, "exchange_id").equals(ex))
                        && (empty(code) || str(st, "code").contains(code) || str(st, "name").contains(code))) {
                    out.add(stockView(st, me));
                }
            }
            sort(out, r.get("sort"));
            return page(out, r);
        }
        if ((a = m(p, "exchange/*/stock/*")) != null) {
            return stockView(row("stocks", a[1]), meOrNull(r));
        }
        if ((a = m(p, "exchange/*/stock/*/follow")) != null || (a = m(p, "exchange/*/stock/*/unfollow")) != null) {
            JsonObject me = me(r);
            JsonObject st = row("stocks", a[1]);
            JsonObject f = s().pair("stock_follows", "user_id", id(me), "stock_id", id(st));
            if (p.endsWith("unfollow")) {
                if (f == null) {
                    throw new Fail(1, "尚未关注");
                }
                s().remove("stock_follows", f);
            } else {
                if (f != null) {
                    throw new Fail(1, "已经关注过了");
                }
                s().add("stock_follows", o("user_id", id(me), "stock_id", id(st)));
            }
            return null;
        }
        if (m(p, "login/myattention") != null) {
            JsonObject u = r.get("user_id") != null ? user(r.get("user_id")) : me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : s().where("stock_follows", "user_id", id(u))) {
                out.add(stockView(s().get("stocks", l(f, "stock_id")), meOrNull(r)));
            }
            return page(out, r);
        }
        if (m(p, "usercode/hotuserelectron") != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : s().all("stocks")) {
                out.add(stockView(st, meOrNull(r)));
            }
            sort(out, "-followers");
            return page(out, r);
        }
        if (m(p, "electrondishflockganapati/recommendelectronall") != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s().all("exchanges")) {
                JsonObject g = s().first("chat_groups", "exchange_id", id(e));
                if (g != null) {
                    out.add(o("id", id(e), "electron_number_name", str(e, "name"), "flock_code", l(g, "code"),
                            "sum", g.getAsJsonArray("members").size(), "create_time", l(g, "create_time"), "state", 1,
                            "is_closing", i(e, "openOrclose") == 1 ? 1 : 0));
                }
            }
            return out;
        }
        // ---- news, notices, guides, banners ----
        if (m(p, "news/newestnew") != null || m(p, "usercode/hotusernews") != null || m(p, "login/mycollectnew") != null) {
            List<JsonObject> rows = new ArrayList<>(s().all("news"));
            if (p.startsWith("login")) {
                JsonObject u = r.get("user_id") != null ? user(r.get("user_id")) : me(r);
                rows.clear();
                for (JsonObject c : s().where("news_collects", "user_id", id(u))) {
                    rows.add(s().get("news", l(c, "news_id")));
                }
            }
            final boolean hot = p.startsWith("usercode");
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject x, JsonObject y) {
                    return hot ? Long.compare(hotness(y), hotness(x)) : Long.compare(l(y, "create_time"), l(x, "create_time"));
                }
            });
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : rows) {
                out.add(newsView(n));
            }
            return page(out, r);
        }
        if (m(p, "news/mynewsall") != null) {
            return newsView(row("news", need(r, "id")));
        }
        if (m(p, "news/addshouchangnew") != null) {
            JsonObject u = r.get("user_id") != null ? user(r.get("user_id")) : me(r);
            JsonObject n = row("news", need(r, "news_id"));
            if (s().pair("news_collects", "user_id", id(u), "news_id", id(n)) != null) {
                throw new Fail(1, "已经收藏过了");
            }
            s().add("news_collects", o("user_id", id(u), "news_id", id(n)));
            return null;
        }
        if ((a = m(p, "newscategories/*/childcategories")) != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s().where("notice_categories", "parent_id", a[0])) {
                out.add(o("id", id(c), "name", str(c, "name")));
            }
            return out;
        }
        if ((a = m(p, "newscategories/*/news")) != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : s().all("notices")) {
                JsonObject cat = s().get("notice_categories", l(n, "category_id"));
                if (str(n, "category_id").equals(a[0]) || (a[0].equals("0") && cat != null && l(cat, "parent_id") == 2)) {
                    out.add(o("id", id(n), "title", str(n, "title"), "desc", str(n, "desc"), "pic", str(n, "pic"),
                            "detail_url", SITE + "notice/" + id(n) + ".html"));
                }
            }
            Collections.reverse(out);
            return page(out, r);
        }
        if (m(p, "webguide") != null) {
            return s().all("web_guides");
        }
        if (m(p, "banner") != null || m(p, "broker/activityclip") != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s().where("banners", "position", p.equals("banner") ? need(r, "position") : "broker_banner")) {
                out.add(o("title", str(b, "title"), "pic", str(b, "pic")));
            }
            return out;
        }
        if (m(p, "activity1610/info") != null) {
            JsonObject act = s().all("activities").get(0);
            JsonObject out = act.deepCopy();
            out.remove("id");
            out.addProperty("isReceived", "0");
            return out;
        }
        if (m(p, "stockaccount/referenceimage") != null) {
            return s().all("reference_images").get(0);
        }
        // ---- offers ----
        if (m(p, "offerpage/userofferpage") != null) {
            List<JsonObject> out = new ArrayList<>();
            // type 0: every type (the 全部 tab)
            for (JsonObject of : "0".equals(need(r, "type")) ? s().all("offers") : s().where("offers", "type", r.get("type"))) {
                out.add(offerView(of, of));
            }
            return page(out, r);
        }
        if (m(p, "offerpage/userofferpagehistory") != null) {
            JsonObject of = row("offers", need(r, "offer_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : newest(s().where("offer_history", "offer_id", id(of)))) {
                out.add(offerView(of, h));
            }
            return page(out, r);
        }
        // ---- points shop ----
        if (m(p, "shop/user/*/profile") != null) {
            JsonObject me = me(r);
            int today = 0;
            for (JsonObject log : s().where("point_logs", "user_id", id(me))) {
                if (str(log, "type").equals("earn") && str(log, "created_at").startsWith(day())) {
                    today += i(log, "point");
                }
            }
            return o("point", o("number", i(me, "points"), "earned_today_number", today),
                    "order", o("count", s().where("orders", "user_id", id(me)).size()),
                    "user_info", o("is_checkin", day().equals(str(me, "checkin_date")) ? 1 : 0));
        }
        if (m(p, "shop/goods") != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : s().all("shop_goods")) {
                out.add(o("id", id(g), "name", str(g, "name"), "thumbnail", str(g, "thumbnail"),
                        "detail_url", SITE + "shop/goods/" + id(g) + ".html", "purchase_type", g.get("purchase_type")));
            }
            return page(out, r);
        }
        if (m(p, "shop/order") != null) {
            JsonObject me = me(r);
            boolean needPay = false;
            double money = 0;
            List<String> ids = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.body).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject goods = row("shop_goods", str(item, "goods_id"));
                JsonObject type = null;
                for (JsonElement t : goods.getAsJsonArray("purchase_type")) {
                    if (str(t.getAsJsonObject(), "type").equals(str(item, "purchase_type"))) {
                        type = t.getAsJsonObject();
                    }
                }
                int qty = Integer.parseInt(str(item, "quantity"));
                if (type == null || qty < 1) {
                    throw new Fail(1, "该商品不支持此购买方式");
                }
                int points = i(type, "point") * qty;
                if (points > i(me, "points")) {
                    throw new Fail(1, "积分不足");
                }
                double price = d(type, "price") * qty;
                JsonObject order = s().add("orders", o("user_id", id(me), "goods_id", id(goods), "purchase_type", str(type, "type"),
                        "quantity", qty, "point", points, "price", price, "paid", false, "created_at", stamp(now())));
                if (price > 0) {
                    needPay = true;
                    money += price;
                    ids.add(String.valueOf(id(order)));
                } else {
                    payOrder(id(order));
                }
            }
            JsonObject params = null;
            if (needPay) {
                params = o("out_trade_no", join(ids), "subject", "壕友商城订单", "total_fee", String.format(Locale.US, "%.2f", money),
                        "partner", "backend", "seller_id", "backend", "notify_url", SITE + "shop/alipay/notify", "service", "mobile.securitypay.pay",
                        "payment_type", "1", "_input_charset", "utf-8", "it_b_pay", "30m", "sign", "");
            }
            return o("need_to_pay", needPay, "payment_type", needPay ? "alipay" : "", "payment_params", params);
        }
        if (m(p, "shop/user/*/password") != null) {
            JsonObject me = me(r);
            if (me.has("pay_password") && !str(me, "pay_password").equals(r.get("old_password"))) {
                throw new Fail(1, "原支付密码错误");
            }
            me.addProperty("pay_password", need(r, "new_password"));
            return null;
        }
        if (m(p, "usercode/*/order") != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject or : newest(s().where("orders", "user_id", id(me(r))))) {
                JsonObject g = s().get("shop_goods", l(or, "goods_id"));
                out.add(o("id", id(or), "title", str(g, "name"), "quantity", i(or, "quantity"), "unit", str(g, "unit"),
                        "point", i(or, "point"), "price", d(or, "price"), "status_human", or.get("paid").getAsBoolean() ? "已完成" : "待付款",
                        "thumbnail", str(g, "thumbnail")));
            }
            return page(out, r);
        }
        if (m(p, "usercode/*/checkin") != null) {
            JsonObject me = me(r);
            if (day().equals(str(me, "checkin_date"))) {
                throw new Fail(1, "今天已经签到过了");
            }
            JsonObject rule = s().first("point_settings", "model_type", "CHECKIN");
            me.addProperty("checkin_date", day());
            me.addProperty("points", i(me, "points") + i(rule, "point"));
            pointLog(me, "earn", i(rule, "point"), str(rule, "desc"), "CHECKIN", null);
            return null;
        }
        if (m(p, "usercode/*/point/balance") != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject log : newest(s().where("point_logs", "user_id", id(me(r))))) {
                if (str(log, "type").equals(need(r, "type"))) {
                    JsonObject v = log.deepCopy();
                    v.remove("user_id");
                    out.add(v);
                }
            }
            return page(out, r);
        }
        if (m(p, "point/settings") != null) {
            return s().all("point_settings");
        }
        if (m(p, "usercode/*/goods") != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : s().where("user_goods", "user_id", id(me(r)))) {
                if (d(h, "quantity") > 0) {
                    JsonObject g = s().get("shop_goods", l(h, "goods_id"));
                    out.add(o("goods_id", id(g), "goods_name", str(g, "name"), "thumbnail", str(g, "thumbnail"), "image", str(g, "thumbnail"),
                            "quantity", d(h, "quantity"), "total_amount", Math.round(d(h, "quantity") * 100), "state", str(g, "state"),
                            "state_human", str(g, "state_human")));
                }
            }
            return page(out, r);
        }
        if ((a = m(p, "usercode/*/goods/*/exchangestock")) != null || (a = m(p, "usercode/*/goods/*/repurchase")) != null) {
            JsonObject me = me(r);
            boolean toExchange = p.endsWith("exchangestock");
            double qty = Double.parseDouble(need(r, toExchange ? "quantity" : "total_amount"));
            if (toExchange) {
                row("exchanges", need(r, "exchange_id"));
            }
            takeGoods(me, Long.parseLong(a[1]), qty);
            JsonObject move = o("user_id", id(me), "goods_id", Long.parseLong(a[1]), "kind", toExchange ? "exchangeStock" : "repurchase",
                    "quantity", qty, "created_at", stamp(now()));
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                move.addProperty(e.getKey(), e.getValue());
            }
            s().add("goods_moves", move);
            return null;
        }
        // ---- red packets ----
        if (m(p, "redpacket") != null) {
            JsonObject me = me(r);
            if (!str(me, "pay_password").equals(r.get("password")) || !me.has("pay_password")) {
                throw new Fail(1, "支付密码错误");
            }
            long goodsId = Long.parseLong(need(r, "goods_id"));
            int number = Integer.parseInt(need(r, "number"));
            double amount = Double.parseDouble(need(r, "amount"));
            boolean average = !"RAND".equals(r.get("type"));
            double total = average ? amount * number : amount;
            if (number < 1 || total <= 0) {
                throw new Fail(1, "红包数额有误");
            }
            takeGoods(me, goodsId, total);
            JsonObject rp = s().add("red_packets", o("user_id", id(me), "goods_id", goodsId, "type", average ? "AVERAGE" : "RAND",
                    "amount", amount, "number", number, "total", total, "remain", total, "remain_num", number,
                    "received_type", str(r.params, "received_type"), "receiver_code", str(r.params, "receiver_code"),
                    "desc", str(r.params, "desc"), "code", UUID.randomUUID().toString().replace("-", "").substring(0, 12),
                    "logs", new JsonArray(), "created_at", stamp(now())));
            return o("id", id(rp), "code", str(rp, "code"), "desc", str(rp, "desc"));
        }
        if ((a = m(p, "redpacket/*/logs")) != null) {
            JsonObject me = me(r);
            JsonObject rp = row("red_packets", a[0]);
            if ("GET".equals(r.get("type"))) {
                claim(rp, me);
            }
            JsonObject mine = null;
            List<JsonObject> logs = new ArrayList<>();
            for (JsonElement e : rp.getAsJsonArray("logs")) {
                JsonObject log = e.getAsJsonObject();
                JsonObject u = s().get("users", l(log, "user_id"));
                logs.add(o("user_info", o("head", str(u, "head"), "name", str(u, "name")), "amount_human", d(log, "amount")));
                if (id(u) == id(me)) {
                    mine = o("amount_human", d(log, "amount"));
                }
            }
            JsonObject g = s().get("shop_goods", l(rp, "goods_id"));
            return o("goods_info", o("name", str(g, "name"), "total_num", i(rp, "number"), "remain_num", i(rp, "remain_num"),
                    "total_amount_human", d(rp, "total"), "remain_amount_human", d(rp, "remain")), "my_result", mine, "logs", logs);
        }
        // ---- brokers (agents) ----
        if (m(p, "broker/userinfo") != null) {
            JsonObject me = me(r);
            int level = 0;
            int staff = 0;
            int sub = 0;
            long trading = 0;
            for (JsonObject b : s().where("brokers", "user_id", id(me))) {
                level = Math.max(level, i(b, "level"));
            }
            for (JsonObject b : s().where("brokers", "superior_user_id", id(me))) {
                staff++;
                sub += i(b, "level") > 0 ? 1 : 0;
                trading += l(b, "trading_amount");
            }
            return o("total_staff_count", staff, "total_subbroker_count", sub, "total_trading_amount", trading, "level", level,
                    "subordinate_count", staff, "subbroker_count", sub, "trading_amount", trading);
        }
        if (m(p, "broker/myexchange") != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s().where("brokers", "user_id", id(me(r)))) {
                out.add(brokerView(b, true));
            }
            return out;
        }
        if (m(p, "broker/org") != null && r.method.equals("GET")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s().where("brokers", "exchange_id", need(r, "exchange_id"))) {
                if (l(b, "top_brokeruser_id") == 0 && l(b, "orgid") > 0 && i(b, "state") == 1) {
                    out.add(brokerView(b, true));
                }
            }
            return out;
        }
        if (m(p, "broker/org") != null) {
            JsonObject me = me(r);
            JsonObject ex = row("exchanges", need(r, "exchange_id"));
            JsonObject org = s().add("broker_orgs", o("exchange_id", id(ex), "user_id", id(me), "is_howyou_official", 0,
                    "name", need(r, "name"), "legal_person", str(r.params, "legal_person"), "business_license", file(r, "business_license"),
                    "brought_account", str(r.params, "brought_account"), "bankname", str(r.params, "bankname"), "state", 0,
                    "created_at", stamp(now()), "broker_article", o("title", need(r, "name"), "content", "")));
            return brokerView(addBroker(r, me, ex, id(org), 1, 0, null), true);
        }
        if (m(p, "broker/person") != null) {
            JsonObject me = me(r);
            JsonObject ex = row("exchanges", need(r, "exchange_id"));
            if (s().pair("brokers", "user_id", id(me), "exchange_id", id(ex)) != null) {
                throw new Fail(1, "您已在该交易所开户");
            }
            JsonObject sup = s().get("brokers", num(r, "superior_agentuid", 0));
            if (sup == null) {
                sup = s().pair("brokers", "exchange_id", id(ex), "exchange_no", str(r.params, "exchange_no"));
            }
            return brokerView(addBroker(r, me, ex, sup == null ? 0 : l(sup, "orgid"), 0, 1, sup), true);
        }
        if ((a = m(p, "broker/*/subordinate")) != null) {
            me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s().where("brokers", "superior_agentuid", a[0])) {
                out.add(brokerView(b, true));
            }
            return page(out, r);
        }
        return NONE;
    }

    /** Success answer whose message is not the default one. */
    static class Done extends Fail {
        Done(String message) {
            super(0, message);
        }
    }

    // ---- raw JSON APIs ----

    private static JsonElement raw(Backend.Req r) {
        String p = r.path;
        if (p.startsWith("lore/")) {
            JsonElement data = null;
            if (p.equals("lore/loreclass")) {
                data = G.toJsonTree(s().all("lore_classes"));
            } else if (p.equals("lore/list")) {
                List<JsonObject> rows = "id".equals(r.get("type")) && !"1".equals(r.get("id"))
                        ? s().where("lore", "class_id", r.get("id")) : s().all("lore");
                int limit = (int) num(r, "limit", 20);
                int from = (int) Math.max(0, (num(r, "page", 1) - 1) * limit);
                data = G.toJsonTree(rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size())));
            } else if (p.equals("lore/show")) {
                data = s().get("lore", num(r, "id", 0));
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", data != null);
            o.add("yi18", data == null ? JsonNull.INSTANCE : data);
            return o;
        }
        if (p.equals("login/wechatlanding") || p.equals("login/wechatlandingmobilepwd")) {
            String openId = r.get("weChatLandingString");
            JsonObject u = s().first("users", "weChat_landing", openId);
            if (p.endsWith("mobilepwd")) {
                u = s().first("users", "mobile", r.get("mobile"));
                if (u != null && !str(u, "pwd").equals(r.get("pwd"))) {
                    return envelope(1, "密码错误", null);
                }
                if (u == null) {
                    u = newUser(r.get("mobile"), r.get("pwd"), r.get("name"));
                    u.addProperty("head", str(r.params, "head"));
                    u.addProperty("sex", num(r, "sex", 0));
                }
                u.addProperty("weChat_landing", openId);
            }
            return u == null ? envelope(1, "未绑定", null) : envelope(0, "操作成功", login(u));
        }
        return null;
    }

    /** Simple pages for the URLs the answers hand out (notices, news, goods, h5). */
    static String page(Backend.Req r) {
        String title = r.rawPath;
        String body = "";
        String[] a;
        JsonObject row = null;
        if ((a = m(r.path, "notice/*")) != null) {
            row = s().get("notices", num(a[0].replace(".html", "")));
        } else if ((a = m(r.path, "news/*")) != null) {
            row = s().get("news", num(a[0].replace(".html", "")));
        } else if ((a = m(r.path, "shop/goods/*")) != null) {
            row = s().get("shop_goods", num(a[0].replace(".html", "")));
            if (row != null) {
                title = str(row, "name");
            }
        } else if (r.path.equals("h5/openaccount.html")) {
            body = "<a href=\"wvjbscheme://openAccount\">开户</a>";
        }
        if (row != null && row.has("title")) {
            title = str(row, "title");
            body = str(row, "content");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }

    // ---- users ----

    private static JsonObject newUser(String mobile, String pwd, String name) {
        if (empty(mobile) || empty(pwd)) {
            throw new Fail(1, "手机号和密码不能为空");
        }
        return s().add("users", o("mobile", mobile, "pwd", pwd, "name", name, "sex", 0, "age", 0, "email", "",
                "head", SITE + "img/head_default.png", "is_vip", 0, "vip_cover", "", "moments_cover", SITE + "img/moments_cover.png",
                "create_time", now(), "points", 0));
    }

    /** Issues a new token (the previous one stops working) and answers the user's own profile. */
    private static JsonObject login(JsonObject u) {
        u.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        return userView(u, u);
    }

    static JsonObject userByToken(String token) {
        return empty(token) ? null : s().first("users", "access_token", token);
    }

    private static JsonObject meOrNull(Backend.Req r) {
        JsonObject u = userByToken(r.token);
        return u != null ? u : userByToken(r.get("token"));
    }

    private static JsonObject me(Backend.Req r) {
        JsonObject u = meOrNull(r);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    private static JsonObject user(String id) {
        return row("users", id);
    }

    private static JsonObject userInfo(JsonObject u) {
        return o("id", id(u), "name", str(u, "name"), "head", str(u, "head"), "is_online", online(u), "easemob_user_name", str(u, "mobile"));
    }

    private static int online(JsonObject u) {
        return Backend.push != null && Backend.push.isOnline(id(u)) ? 1 : 0;
    }

    private static JsonObject sendUserInfo(JsonObject u) {
        return o("id", id(u), "name", str(u, "name"), "head", str(u, "head"), "easemob_user_name", str(u, "mobile"));
    }

    /** User / VPersonInfo; the viewer's own profile also carries the token and chat password. */
    static JsonObject userView(JsonObject u, JsonObject me) {
        boolean self = me != null && id(me) == id(u);
        JsonObject easemob = o("username", str(u, "mobile"), "nickname", str(u, "name"), "uuid", "u" + id(u), "type", "user",
                "created", l(u, "create_time") * 1000, "modified", l(u, "create_time") * 1000);
        JsonObject v = o("id", id(u), "flock_id", 0, "mobile", str(u, "mobile"), "name", str(u, "name"), "head", str(u, "head"),
                "sex", i(u, "sex"), "age", i(u, "age"), "email", str(u, "email"), "state", 1, "jurisdiction_id", 0, "head_state", 1,
                "create_time", l(u, "create_time"), "update_time", l(u, "create_time"), "Loding_type", 0, "is_vip", i(u, "is_vip"),
                "vip_cover", str(u, "vip_cover"), "moments_cover", str(u, "moments_cover"), "initial", initial(str(u, "name")),
                "vip_viewpoint_quantity", s().where("viewpoints", "user_id", id(u)).size(),
                "vip_follower_quantity", s().where("vip_follows", "vip_id", id(u)).size(),
                "followed_dish_quantity", s().where("stock_follows", "user_id", id(u)).size(),
                "is_friend", me != null && isFriend(me, u) ? 1 : 0,
                "is_followed", me != null && s().pair("vip_follows", "user_id", id(me), "vip_id", id(u)) != null ? 1 : 0,
                "is_online", online(u), "easemob_user", easemob, "user_info", userInfo(u), "weChat_landing", str(u, "weChat_landing"));
        if (self) {
            easemob.addProperty("pwd", str(u, "pwd"));
            v.addProperty("access_token", str(u, "access_token"));
        }
        return v;
    }

    private static String initial(String name) {
        if (empty(name)) {
            return "OTHER";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        String[] py = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        return py != null && py.length > 0 ? py[0].substring(0, 1).toUpperCase() : "OTHER";
    }

    private static boolean isFriend(JsonObject me, JsonObject other) {
        return other != null && s().pair("friends", "user_id", id(me), "friend_id", id(other)) != null;
    }

    /** ContactGroup: friends by initial letter. */
    private static JsonObject contacts(JsonObject me, String name) {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject f : s().where("friends", "user_id", id(me))) {
            JsonObject u = s().get("users", l(f, "friend_id"));
            if (empty(name) || str(u, "name").contains(name)) {
                JsonObject v = userView(u, me);
                String key = str(v, "initial");
                if (!groups.containsKey(key)) {
                    groups.put(key, new JsonArray());
                }
                groups.get(key).add(v);
            }
        }
        return G.toJsonTree(groups).getAsJsonObject();
    }

    // ---- notifications (pushed over the WebSocket) ----

    private static JsonObject notify(long userId, String model, String content, boolean needProcess, JsonObject source) {
        JsonObject n = s().add("notifications", o("receive_user_id", userId, "model", model, "content", content,
                "created_at", stamp(now()), "need_user_process", needProcess, "model_icon", SITE + "img/notice_" + model + ".png",
                "model_source_data", source, "acked", false));
        n.addProperty("signature", "notification-" + id(n));
        if (Backend.push != null) {
            Backend.push.deliver(n);
        }
        return n;
    }

    static JsonObject notificationData(JsonObject n) {
        JsonObject d = n.deepCopy();
        d.remove("acked");
        d.addProperty("receive_user_id", str(n, "receive_user_id"));
        return d;
    }

    /** The user's still-open notification of this model with this id. */
    private static JsonObject pending(JsonObject me, String model, String notificationId) {
        JsonObject n = empty(notificationId) ? null : s().get("notifications", num(notificationId));
        boolean open = n != null && l(n, "receive_user_id") == id(me) && str(n, "model").equals(model)
                && n.get("need_user_process").getAsBoolean();
        return open ? n : null;
    }

    static long addNews(long userId, String title, String content) {
        JsonObject n = s().add("news", o("title", title, "src", "壕友资讯", "content", content, "pic", SITE + "img/news_default.png",
                "create_time", System.currentTimeMillis(), "hot", 0));
        notify(userId, "news", title, false, o("news_id", id(n)));
        return id(n);
    }

    // ---- groups ----

    private static JsonObject group(String id) {
        return row("chat_groups", id);
    }

    private static JsonObject ownGroup(Backend.Req r, String id) {
        JsonObject g = group(id);
        if (l(g, "owner_id") != id(me(r))) {
            throw new Fail(1, "只有群主可以修改");
        }
        return g;
    }

    private static boolean isMember(JsonObject g, JsonObject u) {
        for (JsonElement e : g.getAsJsonArray("members")) {
            if (e.getAsLong() == id(u)) {
                return true;
            }
        }
        return false;
    }

    /** OfficalGroup / CreateGroupResult. */
    private static JsonObject groupView(JsonObject g, JsonObject me) {
        return o("id", id(g), "name", str(g, "name"), "short_name", str(g, "short_name"), "icon", str(g, "icon"), "icon2", str(g, "icon2"),
                "code", str(g, "code"), "intro", str(g, "intro"), "exchange_id", i(g, "exchange_id"),
                "is_joined", me != null && isMember(g, me) ? 1 : 0, "join_confirm", i(g, "join_confirm"), "index_group", i(g, "index_group"),
                "members_count", g.getAsJsonArray("members").size(), "owner_id", l(g, "owner_id"));
    }

    // ---- moments and viewpoints ----

    private static JsonArray gallery(Backend.Req r) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> f : r.files.entrySet()) {
            if (f.getKey().startsWith("file")) {
                out.add(f.getValue());
            }
        }
        return out;
    }

    private static JsonArray galleryView(JsonObject row) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : row.getAsJsonArray("gallery")) {
            out.add(o("id", ++n, "image", e.getAsString(), "thumbnail", e.getAsString()));
        }
        return out;
    }

    private static int toggle(JsonObject row, String key, JsonObject me, boolean on) {
        JsonArray list = row.getAsJsonArray(key);
        JsonElement mine = null;
        for (JsonElement e : list) {
            if (e.getAsLong() == id(me)) {
                mine = e;
            }
        }
        if (on && mine != null) {
            throw new Fail(1, "已经操作过了");
        }
        if (!on && mine == null) {
            throw new Fail(1, "尚未操作");
        }
        if (on) {
            list.add(id(me));
        } else {
            list.remove(mine);
        }
        return list.size();
    }

    private static boolean has(JsonObject row, String key, JsonObject me) {
        if (me == null) {
            return false;
        }
        for (JsonElement e : row.getAsJsonArray(key)) {
            if (e.getAsLong() == id(me)) {
                return true;
            }
        }
        return false;
    }

    /** CircleMessage. */
    private static JsonObject momentView(JsonObject mo, JsonObject me) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : s().where("moment_comments", "moments_id", id(mo))) {
            comments.add(commentView(c, me));
        }
        JsonObject extra = null;
        Object followedStock = 0;
        Object followedVp = 0;
        if (mo.has("extra")) {
            JsonObject x = mo.getAsJsonObject("extra");
            JsonObject st = s().get("stocks", l(x, "stock_id"));
            JsonObject ex = s().get("exchanges", l(x, "exchange_id"));
            JsonObject sv = stockView(st, me);
            extra = o("id", id(mo), "moments_id", id(mo), "extra_type", i(x, "extra_type"), "exchange_id", id(ex),
                    "exchange_name", str(ex, "name"), "exchange_shortname", str(ex, "short_name"), "code", str(st, "code"),
                    "stock_id", id(st), "stockname", str(st, "name"), "stockprice", d(sv, "recentprice"), "topdownrate", d(sv, "topdownrate"),
                    "stock_charts_pic", str(x, "stock_charts_pic"), "extra_type_text", i(x, "extra_type") == 1 ? "个股" : "走势",
                    "topdownrate_human", str(sv, "topdownrate_human"));
            followedStock = i(sv, "is_followed");
        }
        if (mo.has("forward") && me != null) {
            JsonObject vp = s().get("viewpoints", l(mo.getAsJsonObject("forward"), "id"));
            followedVp = vp != null && s().pair("vip_follows", "user_id", id(me), "vip_id", l(vp, "user_id")) != null ? 1 : 0;
        }
        return o("id", id(mo), "content", str(mo, "content"), "like_quantity", mo.getAsJsonArray("likes").size(), "address", "",
                "create_time", l(mo, "create_time"), "create_time_human", human(l(mo, "create_time")),
                "author", userView(s().get("users", l(mo, "user_id")), me), "liked", new JsonArray(), "comment", comments,
                "gallery", galleryView(mo), "forward_type", i(mo, "forward_type"), "forward", mo.get("forward"),
                "is_liked", has(mo, "likes", me) ? 1 : 0, "comment_quantity", comments.size(), "extra", extra,
                "is_followed_stock", followedStock, "is_followed_viewpoint", followedVp);
    }

    private static JsonObject commentView(JsonObject c, JsonObject me) {
        return o("id", id(c), "content", str(c, "content"), "parent_reply_id", l(c, "parent_reply_id"), "create_time", l(c, "create_time"),
                "update_time", l(c, "create_time"), "moments_id", l(c, "moments_id"), "user_id", l(c, "user_id"),
                "author", userView(s().get("users", l(c, "user_id")), me));
    }

    /** DaVMessage. */
    private static JsonObject viewpointView(JsonObject v, JsonObject me) {
        String content = str(v, "content");
        List<JsonObject> latest = new ArrayList<>();
        for (JsonObject c : newest(s().where("viewpoint_replies", "viewpoint_id", id(v)))) {
            if (latest.size() < 3) {
                latest.add(replyView(c));
            }
        }
        return o("id", id(v), "title", str(v, "title"), "cover", str(v, "cover"), "content", content,
                "desc", content.length() > 50 ? content.substring(0, 50) : content, "forward_quantity", i(v, "forward_quantity"),
                "like_quantity", v.getAsJsonArray("likes").size(), "is_liked", has(v, "likes", me) ? 1 : 0,
                "sick_quantity", v.getAsJsonArray("sicks").size(), "is_sicked", has(v, "sicks", me) ? 1 : 0,
                "reply_quantity", s().where("viewpoint_replies", "viewpoint_id", id(v)).size(),
                "create_time", l(v, "create_time"), "create_time_human", human(l(v, "create_time")), "update_time", l(v, "create_time"),
                "author", userView(s().get("users", l(v, "user_id")), me), "gallery", galleryView(v), "comment", latest);
    }

    /** DaVMessage.CommentEntity, with the comment it answers. */
    private static JsonObject replyView(JsonObject c) {
        JsonObject parent = s().get("viewpoint_replies", l(c, "parent_reply_id"));
        JsonObject reply = parent == null ? null : o("id", id(parent), "content", str(parent, "content"),
                "create_time", l(parent, "create_time"), "create_time_human", human(l(parent, "create_time")),
                "update_time", l(parent, "create_time"), "author", userView(s().get("users", l(parent, "user_id")), null));
        return o("id", id(c), "content", str(c, "content"), "parent_reply_id", l(c, "parent_reply_id"), "create_time", l(c, "create_time"),
                "create_time_human", human(l(c, "create_time")), "update_time", l(c, "create_time"),
                "author", userView(s().get("users", l(c, "user_id")), null), "reply", reply, "user_id", l(c, "user_id"),
                "viewpoint_id", l(c, "viewpoint_id"));
    }

    // ---- exchanges and stocks ----

    /** Exchange row: read both as DianziPan (quote list, dzpid) and as ExchangeInfo (account opening). */
    private static JsonObject exchangeView(JsonObject e) {
        double deal = 0;
        double ydTotal = 0;
        double nowTotal = 0;
        for (JsonObject st : s().where("stocks", "exchange_id", id(e))) {
            deal += d(st, "recentprice") * l(st, "dealcount");
            ydTotal += d(st, "ydclosingprice") * l(st, "stock");
            nowTotal += d(st, "recentprice") * l(st, "stock");
        }
        double topdown = nowTotal - ydTotal;
        double rate = ydTotal == 0 ? 0 : topdown / ydTotal * 100;
        JsonObject g = s().first("chat_groups", "exchange_id", id(e));
        JsonObject v = e.deepCopy();
        v.addProperty("exchange_id", id(e));
        v.addProperty("dzpid", id(e));
        v.addProperty("exchange_short_name", str(e, "short_name"));
        v.add("flock", g == null ? null : o("id", id(g), "icon", str(g, "icon"), "name", str(g, "name"), "code", str(g, "code")));
        v.addProperty("dealprice", deal);
        v.addProperty("dealprice_human", money(deal));
        v.addProperty("totalprice", nowTotal);
        v.addProperty("totalprice_human", money(nowTotal));
        v.addProperty("recentprice", topdown);
        v.addProperty("recentprice_human", fmt(topdown));
        v.addProperty("topdown", topdown);
        v.addProperty("topdown_human", fmt(topdown));
        v.addProperty("topdownrate", rate / 100);
        v.addProperty("topdownrate_human", fmt(rate) + "%");
        return v;
    }

    /** DianziPan for one stock; figures derive from the seeded quote. */
    private static JsonObject stockView(JsonObject st, JsonObject me) {
        JsonObject e = s().get("exchanges", l(st, "exchange_id"));
        double yd = d(st, "ydclosingprice");
        double now = d(st, "recentprice");
        double topdown = now - yd;
        double rate = yd == 0 ? 0 : topdown / yd * 100;
        double change = l(st, "stock") == 0 ? 0 : l(st, "dealcount") * 100.0 / l(st, "stock");
        JsonObject g = s().first("chat_groups", "exchange_id", id(e));
        JsonObject v = o("id", id(st), "dzpid", id(e), "exchange_id", id(e), "exchangeName", str(e, "name"),
                "exchange_short_name", str(e, "short_name"), "icon", str(e, "icon"), "commission", str(e, "commission"), "banks", e.get("banks"),
                "code", str(st, "code"), "name", str(st, "name"), "type", i(st, "type"), "openOrclose", i(e, "openOrclose"),
                "dealcount", l(st, "dealcount"), "dealcount_human", String.valueOf(l(st, "dealcount")),
                "stock", l(st, "stock"), "stock_human", String.valueOf(l(st, "stock")), "publishtime", l(st, "publishtime"),
                "topdown", topdown, "topdown_human", fmt(topdown), "topdownrate", rate / 100, "topdownrate_human", fmt(rate) + "%",
                "changerate", change, "changerate_human", fmt(change) + "%", "nowprice", now,
                "dealprice", now * l(st, "dealcount"), "dealprice_human", money(now * l(st, "dealcount")),
                "totalprice", now * l(st, "stock"), "totalprice_human", money(now * l(st, "stock")),
                "dayChartPage", SITE + "chart/" + id(st) + "/day.html", "timeChartPage", SITE + "chart/" + id(st) + "/time.html",
                "is_followed", me != null && s().pair("stock_follows", "user_id", id(me), "stock_id", id(st)) != null ? 1 : 0,
                "followers", s().where("stock_follows", "stock_id", id(st)).size(), "create_time", l(st, "publishtime"),
                "flock", g == null ? null : o("id", id(g), "icon", str(g, "icon"), "name", str(g, "name"), "code", str(g, "code")),
                "update_time", now());
        for (String k : new String[]{"recentprice", "openingprice", "ydclosingprice", "topprice", "bottomprice", "publishprice"}) {
            v.addProperty(k, d(st, k));
            v.addProperty(k + "_human", fmt(d(st, k)));
        }
        return v;
    }

    private static void sort(List<JsonObject> rows, String key) {
        if (empty(key)) {
            return;
        }
        final boolean desc = key.startsWith("-");
        final String k = desc ? key.substring(1) : key;
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                int c = Double.compare(d(x, k), d(y, k));
                return desc ? -c : c;
            }
        });
    }

    // ---- shop, goods, red packets ----

    static boolean payOrder(long orderId) {
        JsonObject or = s().get("orders", orderId);
        if (or == null || or.get("paid").getAsBoolean()) {
            return false;
        }
        JsonObject u = s().get("users", l(or, "user_id"));
        if (i(or, "point") > i(u, "points")) {
            return false;
        }
        u.addProperty("points", i(u, "points") - i(or, "point"));
        or.addProperty("paid", true);
        JsonObject g = s().get("shop_goods", l(or, "goods_id"));
        giveGoods(u, id(g), i(or, "quantity"));
        if (i(or, "point") > 0) {
            pointLog(u, "cost", i(or, "point"), "兑换" + str(g, "name"), "BUY_THE_GOODS",
                    o("goods_info", o("name", str(g, "name")), "order_info", o("creation_date", str(or, "created_at"))));
        }
        return true;
    }

    private static void pointLog(JsonObject u, String type, int point, String desc, String model, JsonObject source) {
        s().add("point_logs", o("user_id", id(u), "type", type, "icon", SITE + "img/point_" + type + ".png", "desc", desc,
                "detail", (type.equals("earn") ? "+" : "-") + point, "created_at", stamp(now()), "point", point,
                "model_type", model, "model_source_data", source));
    }

    private static void giveGoods(JsonObject u, long goodsId, double qty) {
        JsonObject h = s().pair("user_goods", "user_id", id(u), "goods_id", goodsId);
        if (h == null) {
            h = s().add("user_goods", o("user_id", id(u), "goods_id", goodsId, "quantity", 0));
        }
        h.addProperty("quantity", round2(d(h, "quantity") + qty));
    }

    private static void takeGoods(JsonObject u, long goodsId, double qty) {
        JsonObject h = s().pair("user_goods", "user_id", id(u), "goods_id", goodsId);
        if (h == null || qty <= 0 || d(h, "quantity") + 1e-9 < qty) {
            throw new Fail(1, "壕礼数量不足");
        }
        h.addProperty("quantity", round2(d(h, "quantity") - qty));
    }

    private static void claim(JsonObject rp, JsonObject me) {
        for (JsonElement e : rp.getAsJsonArray("logs")) {
            if (l(e.getAsJsonObject(), "user_id") == id(me)) {
                return;
            }
        }
        if (i(rp, "remain_num") == 0) {
            return;
        }
        // only the packet's receivers claim; anyone else (the sender too) just sees the log
        if ("group".equals(str(rp, "received_type"))) {
            JsonObject g = s().first("chat_groups", "code", str(rp, "receiver_code"));
            if (g == null || !isMember(g, me)) {
                return;
            }
        } else if (!str(rp, "receiver_code").equals(str(me, "mobile")) && !str(rp, "receiver_code").equals(String.valueOf(id(me)))) {
            return;
        }
        int left = i(rp, "remain_num");
        double remain = d(rp, "remain");
        double amount;
        if (left == 1) {
            amount = remain;
        } else if ("AVERAGE".equals(str(rp, "type"))) {
            amount = d(rp, "amount");
        } else {
            amount = Math.max(0.01, round2(random.nextDouble() * remain * 2 / left));
            amount = Math.min(amount, round2(remain - 0.01 * (left - 1)));
        }
        rp.addProperty("remain", round2(remain - amount));
        rp.addProperty("remain_num", left - 1);
        rp.getAsJsonArray("logs").add(o("user_id", id(me), "amount", amount));
        giveGoods(me, l(rp, "goods_id"), amount);
    }

    // ---- brokers ----

    private static JsonObject addBroker(Backend.Req r, JsonObject me, JsonObject ex, long orgId, int level, int state, JsonObject sup) {
        long top = sup == null ? 0 : (l(sup, "top_brokeruser_id") == 0 ? id(sup) : l(sup, "top_brokeruser_id"));
        return s().add("brokers", o("orgid", orgId, "user_id", id(me), "exchange_id", id(ex), "exchange_no", str(r.params, "exchange_no"),
                "superior_user_id", sup == null ? 0 : l(sup, "user_id"), "superior_agentuid", sup == null ? 0 : id(sup),
                "top_brokeruser_id", top, "contact", str(r.params, "contact"), "phone", str(r.params, "phone"),
                "idcard_pic", fileOrText(r, "idcard_pic"), "idcard_pic2", fileOrText(r, "idcard_pic2"),
                "bankcard_pic", fileOrText(r, "bankcard_pic"), "level", level, "state", state, "is_howyou_official", 0,
                "trading_amount", 0, "created_at", stamp(now())));
    }

    /** BrokerExchange (orgInfo, top broker, exchange and promotion rules filled in). */
    private static JsonObject brokerView(JsonObject b, boolean withTop) {
        JsonObject v = b.deepCopy();
        JsonObject org = s().get("broker_orgs", l(b, "orgid"));
        v.add("orgInfo", org);
        JsonObject top = s().get("brokers", l(b, "top_brokeruser_id"));
        v.add("top_brokeruser_info", top != null && withTop ? brokerView(top, false) : null);
        v.add("exchange_info", exchangeView(s().get("exchanges", l(b, "exchange_id"))));
        JsonObject rules = new JsonObject();
        String levelName = "普通会员";
        for (JsonObject rule : s().where("broker_rules", "exchange_id", l(b, "exchange_id"))) {
            rules.add(str(rule, "level"), rule);
            if (i(rule, "level") == i(b, "level")) {
                levelName = str(rule, "name");
            }
        }
        v.add("broker_rules", rules.size() == 0 ? null : rules);
        v.addProperty("level_name", levelName);
        if (org != null && i(org, "is_howyou_official") == 1) {
            v.addProperty("is_howyou_official", 1);
        }
        int subs = 0;
        int subBrokers = 0;
        for (JsonObject c : s().where("brokers", "superior_agentuid", id(b))) {
            subs++;
            subBrokers += i(c, "level") > 0 ? 1 : 0;
        }
        v.addProperty("subordinate_count", subs);
        v.addProperty("subbroker_count", subBrokers);
        JsonObject u = s().get("users", l(b, "user_id"));
        v.addProperty("public_name", str(u, "name"));
        return v;
    }

    private static JsonObject offerView(JsonObject offer, JsonObject row) {
        return o("id", id(row), "offer_id", id(offer), "offer_type_id", i(offer, "type"), "name", str(offer, "name"),
                "unit_price", d(row, "unit_price"), "unit_price_human", fmt(d(row, "unit_price")), "delivery", str(row, "delivery"),
                "type_name", str(offer, "type_name"), "offer_time", l(row, "offer_time") / 1000, "state", 1, "type_id", i(offer, "type"));
    }

    private static JsonObject newsView(JsonObject n) {
        return o("id", id(n), "title", str(n, "title"), "src", str(n, "src"), "content", str(n, "content"), "pic", str(n, "pic"),
                "url", SITE + "news/" + id(n) + ".html", "create_time", l(n, "create_time"));
    }

    private static long hotness(JsonObject n) {
        return l(n, "hot") + s().where("news_collects", "news_id", id(n)).size();
    }

    // ---- small helpers ----

    /** JSON object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            j.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : G.toJsonTree(kv[k + 1]));
        }
        return j;
    }

    /** Rows newest first (highest id first). */
    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(id(y), id(x));
            }
        });
        return out;
    }

    /** offset/limit paging; a missing or empty value means from the start / everything. */
    private static List<JsonObject> page(List<JsonObject> rows, Backend.Req r) {
        int from = (int) Math.min(rows.size(), num(r, "offset", 0));
        int limit = (int) num(r, "limit", rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(0, limit))));
    }

    private static JsonObject row(String table, String id) {
        JsonObject o = s().get(table, num(id));
        if (o == null) {
            throw new Fail(1, "记录不存在");
        }
        return o;
    }

    private static void useCode(String mobile, String code) {
        if (empty(code) || !code.equals(Backend.codes.get(mobile))) {
            throw new Fail(1, "验证码错误");
        }
        Backend.codes.remove(mobile);
    }

    private static String need(Backend.Req r, String key) {
        String v = r.get(key);
        if (empty(v)) {
            throw new Fail(1, "缺少参数" + key);
        }
        return v;
    }

    private static String file(Backend.Req r, String key) {
        String url = r.files.get(key);
        if (url == null) {
            throw new Fail(1, "请上传文件" + key);
        }
        return url;
    }

    private static String fileOrText(Backend.Req r, String key) {
        return r.files.containsKey(key) ? r.files.get(key) : str(r.params, key);
    }

    private static long num(Backend.Req r, String key, long def) {
        String v = r.get(key);
        return empty(v) ? def : num(v);
    }

    private static long num(String v) {
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(1, "参数错误" + v);
        }
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static String str(Map<String, String> m, String k) {
        return m.get(k) == null ? "" : m.get(k);
    }

    static long id(JsonObject o) {
        return l(o, "id");
    }

    static long l(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsLong();
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static double d(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsDouble();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(sb.length() == 0 ? "" : ",").append(p);
        }
        return sb.toString();
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String money(double v) {
        return v >= 10000 ? String.format(Locale.US, "%.2f万", v / 10000) : fmt(v);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static String stamp(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(secs * 1000));
    }

    private static String human(long secs) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(secs * 1000));
    }
}
