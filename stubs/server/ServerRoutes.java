/*
 * Part of the stand-in for the app's own servers (see ReplacementServer): the endpoints, with the
 * request fields and reply shapes that the app's Retrofit interfaces, beans and converters use.
 * Replies carry code (10000 = success), message and msg, plus the fields of the bean each call
 * returns.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.ReplacementServer.OK;
import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.m;
import static stubs.server.ReplacementServer.now;
import static stubs.server.ReplacementServer.ok;

final class ServerRoutes {
    private ServerRoutes() {
    }

    static final int BAD_TOKEN = 10010;
    static final int BAD_PHONE = 10004;
    static final int NO_CODE = 10015;
    static final int BAD_GRANT = 10020;
    static final int NO_ORDER = 10030;
    static final int UNPAID = 10032;
    static final int CANCELLED = 10033;
    static final int ALREADY_PAID = 10034;
    static final int BAD_PACKAGE = 10040;
    static final int NO_IMAGE = 10050;
    static final int NO_FACE = 10051;
    static final int NO_BASIC_INFO = 10061;
    static final int NOT_FOUND = 10070;

    static void register(ReplacementServer s) {
        // ---- time and health ----
        s.route("/api/v4/getutctime", r -> ok("utctime", now()));
        s.route("/health", r -> {
            ReplacementServer.Raw raw = new ReplacementServer.Raw(200, "ok".getBytes(StandardCharsets.UTF_8), "text/plain");
            // DomainManager accepts a host only when this header carries its verify string.
            raw.headers.put("x-machineid", "20-201");
            return raw;
        });

        // ---- sizes ----
        s.route("/api/v4/idphoto/photo-specs", r -> {
            int tab = (int) r.num("tab", 0);
            int pageSize = (int) r.num("page_size", 500);
            int page = (int) Math.max(1, r.num("page", 1));
            List<JsonObject> list = tab == 1 ? s.hotSizes() : new ArrayList<>();
            if (tab != 1) {
                for (JsonObject z : s.sizes) {
                    if (tab == 0 || z.get("tab").getAsInt() == tab) {
                        list.add(z);
                    }
                }
            }
            return ok("data", page(list, page, pageSize), "count", list.size());
        });
        s.route("/api/v4/idphoto/photo-uniform-specs", r -> ok("data", s.hotSizes()));
        s.route("/api/v4/idphoto/sensors/spec-clicks", r -> {
            long spec = r.num("spec", -1);
            if (spec >= 0 && s.size((int) spec) != null) {
                s.specClicks.merge((int) spec, 1, Integer::sum);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject z : s.hotSizes()) {
                int id = z.get("spec").getAsInt();
                data.add(m("spec", z, "spec_id", id, "clicks", s.specClicks.getOrDefault(id, 0)));
            }
            return ok("data", data);
        });
        s.route("/api/v4/idphoto/photo-specs/search", r -> {
            String word = r.str("keyword", r.str("word", "")).trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject z : s.sizes) {
                String name = z.get("name").getAsString();
                String pinyin = z.get("pinyin").getAsString();
                if (!word.isEmpty() && (name.contains(word) || pinyin.startsWith(word) || pinyin.contains(word))) {
                    found.add(z);
                }
            }
            return ok("data", found);
        });

        // ---- SMS, image code, sign-in, profile ----
        // The codes are the ones the login page tells apart (PhoneLoginActivity).
        s.route("/api/v4/safsmsverify", r -> {
            String account = r.str("account", "");
            if (!account.matches("1\\d{10}")) {
                return fail(BAD_PHONE, "手机号格式错误");
            }
            return sendSms(s, account);
        });
        s.route("/api/v4/smsverify", r -> {
            String account = r.str("account", "");
            if (!account.matches("1\\d{10}")) {
                return fail(18005, "手机号格式错误");
            }
            // The unsafe variant carries the image code shown to this device by imgverify.
            String key = r.str("deviceid", account);
            String img = s.imageCodes.remove(key);
            if (img == null || !img.equalsIgnoreCase(r.str("imgcode", "").trim())) {
                return fail(18006, "图形验证码错误");
            }
            return sendSms(s, account);
        });
        s.route("/api/v4/imgverify", r -> {
            int length = (int) Math.max(1, Math.min(8, r.num("length", 4)));
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < length; i++) {
                digits.append(s.random.nextInt(10));
            }
            String code = digits.toString();
            s.imageCodes.put(r.str("deviceid", r.str("account", "")), code);
            byte[] png = ServerImages.png(ServerImages.captcha(code, (int) r.num("width", 120),
                    (int) r.num("height", 40), (int) r.num("fontsize", 28)));
            String b64 = Base64.getEncoder().encodeToString(png);
            // The login page reads the image from message, after its first comma.
            return ok("imageBase64", b64, "message", "data:image/png;base64," + b64);
        });
        s.route("/api/v4/loginquick", r -> phoneLogin(s, r, 19004, 18019));
        s.route("/api/v4/safloginquick", r -> phoneLogin(s, r, 19313, 18542));
        s.route("/api/v4/virtualactregister", r -> {
            String device = r.str("deviceid", "");
            if (device.isEmpty()) {
                return fail(BAD_GRANT, "缺少设备标识");
            }
            ReplacementServer.User u = null;
            for (ReplacementServer.User x : s.users.values()) {
                if (x.accounttype == 5 && device.equals(x.deviceid)) {
                    u = x;
                }
            }
            if (u == null) {
                u = s.newUser("v" + s.hex(6), 5);
                u.deviceid = device;
            }
            return login(s, u, r);
        });
        s.route("/api/v4/virtualactbind", r -> {
            ReplacementServer.User u = s.userByToken(r.str("usertoken"));
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            String phone = r.str("bindaccount", "");
            Object check = checkSms(s, phone, r.str("smscode"), 19313, 19311);
            if (check != null) {
                return check;
            }
            ReplacementServer.User existing = s.users.get(phone);
            if (existing != null && existing != u) {
                // The phone already has an account: sign in to it, carrying the VIP time over.
                existing.vipUntil = Math.max(existing.vipUntil, u.vipUntil);
                return login(s, existing, r);
            }
            s.users.remove(u.username);
            s.tokens.values().removeIf(a -> a.equals(u.username));
            u.username = phone;
            u.bindmobile = phone;
            u.accounttype = (int) r.num("accounttype", 2);
            s.users.put(phone, u);
            return login(s, u, r);
        });
        s.route("/api/v4/virtualactbindopenid", r -> {
            ReplacementServer.User u = s.userByToken(r.str("usertoken"));
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            String openid = r.str("openid", "");
            if (!s.thirdPartyGrants.containsValue(openid) || openid.isEmpty()) {
                return fail(BAD_GRANT, "授权无效");
            }
            u.openid = openid;
            u.accounttype = (int) r.num("accounttype", 3);
            u.nickname = r.str("nickname", u.nickname);
            u.headPortrait = r.str("headportrait", u.headPortrait);
            return login(s, u, r);
        });
        s.route("/api/v4/loginappwechat", r -> grantLogin(s, r, r.str("wechatcode"), 3));
        s.route("/api/v4/loginappqq", r -> grantLogin(s, r, r.str("accesstoken", r.str("openid", r.str("qqcode"))), 4));
        s.route("/api/v4/loginaccelerate", r -> grantLogin(s, r, r.str("accesstoken"), 2));
        s.route("/api/v4/bindaccelerate", r -> {
            ReplacementServer.User u = s.userByToken(r.str("usertoken"));
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            String phone = s.thirdPartyGrants.remove(r.str("accesstoken", ""));
            if (phone == null) {
                return fail(BAD_GRANT, "授权无效");
            }
            u.bindmobile = phone;
            u.accounttype = 2;
            return login(s, u, r);
        });
        s.route("/api/v4/memprofile", r -> {
            ReplacementServer.User u = s.userByToken(r.str("usertoken"));
            if (u == null || (r.str("account") != null && !r.str("account").isEmpty() && !r.str("account").equals(u.username))) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            JsonObject limit = s.catalog.getAsJsonObject("vip_limit");
            return ok("userinfo", s.userInfo(u), "vip_limit", m("date_interval", limit.get("date_interval").getAsInt(),
                    "max_times", limit.get("max_times").getAsInt(), "use_times", u.saves));
        });
        s.route("/api/v4/checktoken", r -> s.userByToken(r.str("usertoken")) == null
                ? fail(BAD_TOKEN, "登录已失效") : ok());
        s.route("/api/v4/membasicinfo", r -> {
            ReplacementServer.User u = s.userByToken(r.str("usertoken"));
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            if (u.birthday == null && u.gender == null) {
                return fail(NO_BASIC_INFO, "暂无个人信息");
            }
            Map<String, Object> info = m();
            if (u.birthday != null) {
                info.put("birthday", u.birthday);
            }
            if (u.gender != null) {
                info.put("gender", u.gender);
            }
            return ok("basicinfo", info);
        });
        s.route("/api/v4/changebasicinfo", r -> {
            ReplacementServer.User u = s.userByToken(r.str("usertoken"));
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            if (r.str("birthday") != null) {
                u.birthday = r.str("birthday");
            }
            if (r.str("gender") != null) {
                u.gender = (int) r.num("gender", 0);
            }
            return ok();
        });
        s.route("/api/v4/changenick", r -> {
            ReplacementServer.User u = s.userByToken(r.str("usertoken"));
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            String nick = r.str("nickname", r.str("nick", "")).trim();
            if (nick.isEmpty()) {
                return fail(BAD_GRANT, "昵称不能为空");
            }
            u.nickname = nick;
            return ok("nickname", nick);
        });
        s.route("/api/v4/changephoto", r -> {
            ReplacementServer.User u = s.userByToken(r.str("usertoken"));
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            BufferedImage img = imageOf(s, r);
            if (img == null) {
                return fail(NO_IMAGE, "图片无效");
            }
            u.headPortrait = s.storePng(ServerImages.fit(img, 200, 200));
            return ok("downurl", u.headPortrait);
        });

        // ---- A/B test, notice, app id ----
        s.route("/api/v4/getab", r -> {
            String strategy = r.str("strategyid", "0");
            String uid = r.str("uid", r.str("deviceid", ""));
            Map<String, Integer> groups = s.abGroups.computeIfAbsent(strategy, k -> new LinkedHashMap<>());
            if (!groups.containsKey(uid)) {
                groups.put(uid, groups.size());
            }
            int index = groups.get(uid);
            String name = index % 2 == 0 ? "A" : "B";
            return ok("abcount", groups.size(), "abpercent", (float) ((groups.size() + 1) / 2) / groups.size(),
                    "abname", name);
        });
        s.route("/wap_pay/ab_test", r -> {
            String key = r.str("deviceid", r.str("account", String.valueOf(r.params.hashCode())));
            Map<String, Integer> groups = s.abGroups.computeIfAbsent("wap_pay", k -> new LinkedHashMap<>());
            if (!groups.containsKey(key)) {
                groups.put(key, groups.size());
            }
            int type = groups.get(key) % 2 + 1;
            StringBuilder url = new StringBuilder(s.getBaseUrl()).append("wap_pay/page?type=").append(type);
            for (Map.Entry<String, Object> e : r.params.entrySet()) {
                url.append('&').append(urlEncode(e.getKey())).append('=').append(urlEncode(String.valueOf(e.getValue())));
            }
            // The test's data says until when (server seconds) the app may reuse this answer.
            return ok("url", url.toString(), "ab_test_type_data", m("type", type, "timetamp", now() + 86400L),
                    "ab_test_type", type);
        });
        s.route("/wap_pay/page", r -> new ReplacementServer.Raw(200,
                ("<html><body><h3>支付</h3><p>" + escape(r.rawQuery == null ? "" : r.rawQuery) + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        s.route("/notice/get_data", r -> ok("data", s.notice));
        // The app's own web pages (DomainConfig): the user agreement, the privacy policy, the
        // account cancellation, customer service and feedback pages, each a title and its text.
        String[][] pages = {
                {"/agreement", "用户协议", "使用本应用即表示您同意本协议。您上传的照片只用于制作您选择的证件照；"
                        + "付费的照片和会员在支付完成后生效，冲印订单按您填写的地址寄出。"},
                {"/privacy", "隐私政策", "我们只收集制作证件照所需的信息：您上传的照片、登录用的手机号或微信账号，"
                        + "以及冲印订单的收货地址。这些信息只用于提供服务，不会提供给第三方。"},
                {"/logout", "注销账号", "注销后，账号的登录方式、会员权益、订单和照片记录都将删除且无法恢复。"
                        + "请确认订单均已完成，再联系客服提交注销申请。"},
                {"/customer-service", "在线客服", "您好，请问有什么可以帮您？照片制作、支付或冲印订单的问题，"
                        + "请写明订单号和遇到的情况。"},
                {"/feedback", "投诉建议", "欢迎留下您的投诉和建议，我们会认真阅读每一条，"
                        + "用于改进证件照的制作和冲印服务。"}};
        for (String[] page : pages) {
            s.route(page[0], r -> new ReplacementServer.Raw(200, ("<html><head><meta charset=\"utf-8\"><title>" + page[1]
                    + "</title></head><body><h3>" + page[1] + "</h3><p>" + page[2] + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        }
        s.route("/api/v4/getappid", r -> {
            String appid = System.getProperty("replacement.server.wechat.appid", "");
            return ok("appid", appid, "data", m("appid", appid));
        });

        // ---- packages and orders ----
        s.route("/api/v4/getpackageprice", r -> {
            long packageid = r.num("packageid", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> prices = new ArrayList<>();
            List<String> descriptions = new ArrayList<>();
            for (JsonElement e : s.packages()) {
                JsonObject p = e.getAsJsonObject();
                if (packageid == 0 || p.get("packageid").getAsLong() == packageid) {
                    list.add(m("packpack", p.get("packpack").getAsString(), "price", p.get("price").getAsFloat(),
                            "name", p.get("name").getAsString(), "description", p.get("description").getAsString()));
                    prices.add(String.valueOf(p.get("price").getAsFloat()));
                    descriptions.add(p.get("name").getAsString());
                }
            }
            return ok("package", m("paypacklist", list, "pricelist", prices, "pricelistdes", descriptions));
        });
        s.route("/api/v4/payorderparm", r -> {
            // The pay pack names a package and one of its allowed prices; payapporder takes it as
            // orderpackinfo.
            JsonObject chosen = packageFor(s, r.num("packageid", -1), r.real("orderprice", -1));
            if (chosen == null) {
                return fail(BAD_PACKAGE, "套餐或价格不存在");
            }
            return ok("paypack", payPack(chosen, r.real("orderprice", -1)));
        });
        s.route("/api/v4/payapporder", r -> createOrder(s, r, false));
        s.route("/api/v4/idphoto/payvirtualorder", r -> createOrder(s, r, true));
        s.route("/api/v4/payorderstate", r -> {
            ReplacementServer.Order o = s.orders.get(r.str("orderno", ""));
            if (o == null) {
                return fail(NO_ORDER, "订单不存在");
            }
            if (o.status == 3) {
                return fail(CANCELLED, "订单已取消");
            }
            return o.status == 2 ? ok("orderno", o.orderno, "status", o.status) : fail(UNPAID, "订单未支付");
        });
        s.route("/api/v4/orderdetails", r -> {
            ReplacementServer.Order o = s.orders.get(r.str("orderno", ""));
            if (o == null || !o.account.equals(r.str("account", ""))) {
                return fail(NO_ORDER, "订单不存在");
            }
            return ok("order", orderJson(s, o));
        });
        s.route("/api/v4/idphoto/order-data", r -> {
            ReplacementServer.User u = user(s, r);
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            ReplacementServer.Order o = s.orders.get(r.str("orderno", ""));
            if (o == null || !o.account.equals(u.username)) {
                return fail(NO_ORDER, "订单不存在");
            }
            return ok("order", orderJson(s, o));
        });
        s.route("/api/v4/idphoto/order-cancel", r -> {
            ReplacementServer.User u = user(s, r);
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            ReplacementServer.Order o = s.orders.get(r.str("orderno", ""));
            if (o == null || !o.account.equals(u.username)) {
                return fail(NO_ORDER, "订单不存在");
            }
            if (o.status != 1) {
                return fail(o.status == 3 ? CANCELLED : ALREADY_PAID, o.status == 3 ? "订单已取消" : "已支付订单不能取消");
            }
            o.status = 3;
            return ok("orderno", o.orderno);
        });
        s.route("/api/v4/idphoto/order-photo/retry-order", r -> {
            ReplacementServer.User u = user(s, r);
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            ReplacementServer.Order old = s.orders.get(r.str("retry_orderno", r.str("orderno", "")));
            if (old == null || !old.account.equals(u.username)) {
                return fail(NO_ORDER, "订单不存在");
            }
            ReplacementServer.Order o = copyOrder(s, old);
            return ok("orderno", o.orderno, "payappurl", wxParams(s, o), "paygateway", gateway(s, o));
        });
        s.route("/api/v4/idphoto/order-photo/multi-upload", r -> {
            ReplacementServer.User u = user(s, r);
            ReplacementServer.Order o = s.orders.get(r.str("orderno", ""));
            if (o == null || u == null || !o.account.equals(u.username)) {
                return fail(NO_ORDER, "订单不存在");
            }
            // the uploaded photos are the order's: each takes the place of the photo composed from
            // its url at its position, on that one's colour; past those they are added
            int at = 0;
            for (ServerRequest.FilePart f : r.files) {
                BufferedImage img = ServerImages.read(f.data);
                if (img != null && at < o.urlPhotos) {
                    Object bk = s.photos.get(o.photoIds.get(at)).get("photo_bk");
                    o.photoIds.set(at++, addPhoto(s, img, o.photoSpec, o.photoName, (String) bk, -1));
                } else if (img != null) {
                    o.photoIds.add(addPhoto(s, img, o.photoSpec, o.photoName, r.str("photo_bk", o.photoBk), -1));
                }
            }
            return ok("orderno", o.orderno, "count", o.photoIds.size());
        });
        s.route("/api/v4/idphoto/orders/print", r -> listOrders(s, r, 2));
        s.route("/api/v4/idphoto/orders/online", r -> listOrders(s, r, 1));
        s.route("/api/v4/idphoto/order-express/confirm", r -> {
            ReplacementServer.User u = user(s, r);
            ReplacementServer.Order o = s.orders.get(r.str("orderno", ""));
            if (o == null || u == null || !o.account.equals(u.username)) {
                return fail(NO_ORDER, "订单不存在");
            }
            if (o.expressStatus != 1) {
                return fail(NOT_FOUND, "订单尚未发货");
            }
            o.expressStatus = 2;
            o.expressTime = now();
            return ok("orderno", o.orderno);
        });
        s.route("/express/query", r -> {
            // The logistics page the order detail opens in its web view, built from the order.
            ReplacementServer.Order o = s.orders.get(r.str("orderno", ""));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>物流查询</title></head><body>");
            if (o == null) {
                html.append("<p>订单不存在</p>");
            } else {
                html.append("<p>订单号：").append(escape(o.orderno)).append("</p>");
                String state = o.status == 3 ? "订单已取消" : o.status != 2 ? "订单未支付"
                        : o.expressStatus == 0 ? "待发货" : o.expressStatus == 1 ? "运输中" : "已签收";
                html.append("<p>状态：").append(state).append("</p>");
                if (o.expressNo != null) {
                    html.append("<p>快递公司：快递</p><p>运单号：").append(escape(o.expressNo)).append("</p><p>更新时间：")
                            .append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                                    .format(new java.util.Date(o.expressTime * 1000L))).append("</p>");
                }
                if (o.address != null) {
                    html.append("<p>收货地址：").append(escape(String.valueOf(o.address.get("address_city"))))
                            .append(escape(String.valueOf(o.address.get("address_detail")))).append("</p>");
                }
            }
            html.append("</body></html>");
            return new ReplacementServer.Raw(200, html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        s.route("/api/v4/idphoto/order/compose-photo", r -> {
            ReplacementServer.User u = user(s, r);
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            Map<String, Object> photo = s.photos.get(r.str("photo_id", ""));
            byte[] bytes = photo == null ? null : s.fetchOwn((String) photo.get("photo_image"));
            if (bytes == null) {
                return fail(NOT_FOUND, "照片不存在");
            }
            return ok("photo_image", s.storePng(composeSheet(s, photo, ServerImages.read(bytes))));
        });

        // ---- addresses ----
        s.route("/api/v4/idphoto/user-address", r -> {
            ReplacementServer.User u = user(s, r);
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            List<Map<String, Object>> list = s.addresses.getOrDefault(u.username, new ArrayList<>());
            return ok("address", list, "data", list);
        });
        s.route("/api/v4/idphoto/user-address/update", r -> {
            ReplacementServer.User u = user(s, r);
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            String name = r.str("contact_name", "").trim();
            String mobile = r.str("contact_mobile", "").trim();
            if (name.isEmpty() || !mobile.matches("1\\d{10}") || r.str("address_detail", "").trim().isEmpty()) {
                return fail(BAD_PHONE, "收货信息不完整");
            }
            List<Map<String, Object>> list = s.addresses.computeIfAbsent(u.username, k -> new ArrayList<>());
            Map<String, Object> a = null;
            long id = r.num("address_id", -1);
            if (id >= 0) {
                a = find(list, id);
                if (a == null) {
                    return fail(NOT_FOUND, "地址不存在");
                }
            } else {
                a = new LinkedHashMap<>();
                long next = 1;
                for (Map<String, Object> x : list) {
                    next = Math.max(next, ((Number) x.get("id")).longValue() + 1);
                }
                a.put("id", next);
                a.put("address_id", next);
                list.add(a);
            }
            int isDefault = (int) r.num("is_default", 0);
            if (isDefault == 1 || list.size() == 1) {
                for (Map<String, Object> x : list) {
                    x.put("is_default", 0);
                }
                isDefault = 1;
            }
            a.put("contact_name", name);
            a.put("contact_mobile", mobile);
            a.put("address_city", r.str("address_city", ""));
            a.put("address_detail", r.str("address_detail", ""));
            a.put("is_default", isDefault);
            return ok("address_id", a.get("id"));
        });
        s.route("/api/v4/idphoto/user-address/delete", r -> {
            ReplacementServer.User u = user(s, r);
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            List<Map<String, Object>> list = s.addresses.getOrDefault(u.username, new ArrayList<>());
            Map<String, Object> a = find(list, r.num("address_id", -1));
            if (a == null) {
                return fail(NOT_FOUND, "地址不存在");
            }
            list.remove(a);
            if (!list.isEmpty() && list.stream().noneMatch(x -> Integer.valueOf(1).equals(x.get("is_default")))) {
                list.get(0).put("is_default", 1);
            }
            return ok();
        });

        // ---- quick photo (the ID photo processing of the edit flow) ----
        s.route("/api/v4/idphoto/quick-photo/clothes", r -> {
            JsonObject clothes = s.catalog.getAsJsonObject("clothes");
            return ok("man", clothesList(s, clothes.getAsJsonArray("man")),
                    "women", clothesList(s, clothes.getAsJsonArray("women")));
        });
        s.route("/api/v4/idphoto/quick-photo/upload", r -> uploadPhoto(s, r));
        s.route("/api/v4/idphoto/custom-photo/upload", r -> uploadPhoto(s, r));
        s.route("/api/v4/idphoto/upload", r -> uploadPhoto(s, r));
        s.route("/api/v4/idphoto/quick-photo/resize", r -> {
            ReplacementServer.User u = user(s, r);
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            int source = (int) r.num("source_id", -1);
            BufferedImage img = sourceImage(s, source);
            if (img == null) {
                return fail(NOT_FOUND, "原图不存在");
            }
            return photoReply(s, img, r.str("photo_spec", ""), source, 0, 0, "");
        });
        s.route("/api/v4/idphoto/quick-photo/dressing", r -> {
            ReplacementServer.User u = user(s, r);
            if (u == null) {
                return fail(BAD_TOKEN, "登录已失效");
            }
            int source = (int) r.num("source_id", -1);
            BufferedImage img = sourceImage(s, source);
            if (img == null) {
                return fail(NOT_FOUND, "原图不存在");
            }
            JsonObject item = clothesItem(s, r.str("clothes", ""));
            if (item == null) {
                return fail(NOT_FOUND, "服装不存在");
            }
            Map<String, Object> reply = photoReply(s, img, r.str("photo_spec", ""), source,
                    (int) r.num("photo_width", 0), (int) r.num("photo_height", 0), "");
            String url = (String) reply.get("photo_image");
            BufferedImage dressed = ServerImages.tintLowerThird(ServerImages.read(s.fetchOwn(url)), rgb(item.get("rgb").getAsString()));
            String dressedUrl = s.storePng(dressed);
            s.photos.get(reply.get("photo_id")).put("photo_image", dressedUrl);
            s.photos.get(reply.get("photo_id")).put("photo_clothes", 1);
            reply.put("photo_image", dressedUrl);
            return reply;
        });
        s.route("/photo-api.php", r -> {
            String photo = r.str("photo", "");
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(photo.replaceFirst("^data:[^,]*,", "").trim());
            } catch (IllegalArgumentException e) {
                bytes = null;
            }
            BufferedImage img = ServerImages.read(bytes);
            if (img == null) {
                return m("status", 0, "errmsg", "图片无效", "error", "bad photo");
            }
            JsonObject size = s.sizeByName(r.str("spec"));
            if (size != null) {
                img = ServerImages.fit(img, size.get("width").getAsInt(), size.get("height").getAsInt());
            }
            String bk = r.str("bk", "");
            if (!bk.isEmpty()) {
                img = ServerImages.replaceBackground(img, colour(bk));
            }
            String result = Base64.getEncoder().encodeToString(ServerImages.png(img));
            return m("status", 1, "data", m("result", result), "errmsg", "", "error", "");
        });

        // ---- image effects ----
        s.route("/api/v4/sub/ae-task/result", r -> {
            Map<String, Object> t = s.tasks.get(r.str("task_id", ""));
            if (t == null) {
                return fail(NOT_FOUND, "任务不存在");
            }
            return ok("task_id", t.get("task_id"), "video_url", t.get("url"), "cover_url", t.get("url"),
                    "image_url", t.get("url"), "status", 2);
        });

        // ---- analytics and attribution ----
        ReplacementServer.Route collect = r -> {
            if ("GET".equals(r.method)) {
                return ok("data", s.events);
            }
            for (Map<String, Object> e : s.readEvents(r)) {
                e.put("_path", r.path);
                e.put("_received", now());
                s.events.add(e);
            }
            return m("code", 0, "message", "ok", "msg", "ok");
        };
        s.route("/sa", collect);
        s.route("/sa.gif", collect);
        s.route("/baidu/event_app", collect);
        s.route("/ks/event", collect);
        s.route("/common/event.php", collect);
        s.route("/toutiao/event", collect);
        s.route("/api/location_and_time", r -> m("code", 0, "message", "ok",
                "data", m("ip", "127.0.0.1", "country", "", "province", "", "city", "", "time", now())));
        s.route("/common/get_utm_source", r -> {
            // The channel a device came from: the source of the last attribution event it sent.
            String device = r.str("oaid", r.str("android_id", ""));
            String source = "";
            for (Map<String, Object> e : s.events) {
                if (!device.isEmpty() && (device.equals(e.get("oaid")) || device.equals(e.get("android_id")))) {
                    Object p = e.get("_path");
                    source = p == null ? "" : String.valueOf(p).replaceAll("^/([^/]+).*$", "$1");
                }
            }
            return m("code", 0, "message", "ok", "data", m("utm_source", source));
        });

        // ---- calls for the stand-ins and tests ----
        s.route("/stub/sms", r -> {
            String code = s.smsCodes.get(r.str("account", ""));
            return code == null ? fail(NO_CODE, "没有发给该号码的验证码") : ok("smscode", code);
        });
        s.route("/stub/imgcode", r -> {
            String code = s.imageCodes.get(r.str("deviceid", ""));
            return code == null ? fail(NO_CODE, "没有发给该设备的图形验证码") : ok("imgcode", code);
        });
        s.route("/stub/pay/notify", r -> s.confirmPayment(r.str("orderno", r.str("out_trade_no", "")))
                ? ok() : fail(NO_ORDER, "订单不存在或不是待支付"));
        s.route("/stub/authorize", r -> {
            String subject = r.str("subject", r.str("openid", r.str("phone", "")));
            if (subject.isEmpty()) {
                return fail(BAD_GRANT, "缺少授权主体");
            }
            return ok("grant", s.authorize(r.str("provider", "wx"), subject));
        });
        s.route("/stub/express/ship", r -> {
            ReplacementServer.Order o = s.orders.get(r.str("orderno", ""));
            if (o == null || o.status != 2 || o.orderType != 2) {
                return fail(NO_ORDER, "没有可发货的冲印订单");
            }
            o.expressStatus = 1;
            o.expressNo = "YD" + s.hex(6).toUpperCase(Locale.ROOT);
            o.expressTime = now();
            return ok("express_no", o.expressNo);
        });
        s.route("/stub/notice", r -> {
            s.notice = r.str("data", "");
            return ok();
        });
        s.route("/stub/events", r -> ok("data", s.events));
        s.route("/stub/unknown", r -> ok("data", s.unknownRequests));
    }

    /** Endpoints matched by prefix: stored files, outfit images, effect tasks, uploads. */
    static Object dynamic(ReplacementServer s, String p, ServerRequest r) throws Exception {
        if (p.startsWith("/files/")) {
            ReplacementServer.Stored f = s.files.get(p.substring(7));
            return f == null ? null : new ReplacementServer.Raw(200, f.data, f.type);
        }
        if (p.startsWith("/clothes/") && p.endsWith(".png")) {
            JsonObject item = clothesItem(s, p.substring(9, p.length() - 4));
            return item == null ? null : new ReplacementServer.Raw(200,
                    ServerImages.png(ServerImages.swatch(rgb(item.get("rgb").getAsString()), 96)), "image/png");
        }
        if (p.startsWith("/api/v4/sub/ae-task/")) {
            return createTask(s, p.substring("/api/v4/sub/ae-task/".length()), r);
        }
        if (p.startsWith("/api/v4/sub/upload/image/") || p.startsWith("/api/v4/sub/image/enhance/")) {
            if (p.endsWith("/async")) {
                return createTask(s, p, r);
            }
            BufferedImage img = imageOf(s, r);
            if (img == null) {
                return fail(NO_IMAGE, "图片无效");
            }
            BufferedImage out = ServerImages.effect(p, img, r.real("scale", 2));
            byte[] png = ServerImages.png(out);
            return ok("image_url", s.store(png, "image/png"), "image", Base64.getEncoder().encodeToString(png));
        }
        if (p.startsWith("/api/v4/sub/material/") || p.startsWith("/api/v4/sub/ai-draw/")) {
            // No material or template library stands behind the stand-in: the lists are empty.
            return ok("data", m("list", new ArrayList<>(), "total", 0), "list", new ArrayList<>());
        }
        if (p.startsWith("/android_cloud_json/") && p.endsWith("/tempnums.json")) {
            // Template counts of the cloud template library; no templates stand behind the
            // stand-in, so every count is 0 and there is no template URL.
            return m("animaleNum", 0, "autumnNum", 0, "backgroundNum", 0, "christmasNum", 0, "dragonNum", 0,
                    "halloweenNum", 0, "lanternNum", 0, "newyearNum", 0, "springNum", 0, "nationalNum", 0,
                    "tempId", "", "tempUrl", "", "nationalFps", "");
        }
        if (p.endsWith("/task/receivecmd") || p.endsWith("/task/receiveCmd")) {
            String asked = r.str("taskId", r.str("task_id"));
            Map<String, Object> t = asked == null ? null : s.tasks.get(asked);
            if (asked != null && t == null) {
                return fail(NOT_FOUND, "任务不存在");
            }
            if (t == null) {
                // A new task: cmd names the effect.
                Object created = createTask(s, r.str("cmd", p), r);
                if (!(created instanceof Map) || !Integer.valueOf(OK).equals(((Map<?, ?>) created).get("code"))) {
                    return created;
                }
                t = s.tasks.get(((Map<?, ?>) created).get("task_id"));
            }
            String url = (String) t.get("url");
            return ok("data", m("id", t.get("task_id"), "taskId", t.get("task_id"), "guid", t.get("task_id"),
                    "fileUrl", url, "coverUrl", url, "videoUrl", url, "pics", url, "status", 2,
                    "appkey", "", "callback", ""));
        }
        if (p.startsWith("/api/v4/idphoto/") && p.contains("upload") && !r.files.isEmpty() && "POST".equals(r.method)) {
            // Another ID photo upload path: processed like the quick photo upload.
            return uploadPhoto(s, r);
        }
        if (p.contains("upload") && !r.files.isEmpty() && "POST".equals(r.method)) {
            ServerRequest.FilePart f = r.firstFile();
            String url = s.store(f.data, f.contentType == null ? "application/octet-stream" : f.contentType);
            return ok("url", url, "data", m("url", url));
        }
        return null;
    }

    // ---- helpers ----

    static Object sendSms(ReplacementServer s, String account) {
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.smsCodes.put(account, code);
        return ok("message", "验证码已发送", "msg", "验证码已发送");
    }

    static Object phoneLogin(ReplacementServer s, ServerRequest r, int noCode, int badCode) {
        String account = r.str("account", "");
        Object check = checkSms(s, account, r.str("smscode"), noCode, badCode);
        if (check != null) {
            return check;
        }
        ReplacementServer.User u = s.users.get(account);
        if (u == null) {
            u = s.newUser(account, (int) r.num("accounttype", 2));
            u.bindmobile = account;
        }
        return login(s, u, r);
    }

    static Object checkSms(ReplacementServer s, String account, String code, int noCode, int badCode) {
        String issued = s.smsCodes.get(account);
        if (issued == null) {
            return fail(noCode, "请先获取验证码");
        }
        if (code == null || !issued.equals(code.trim())) {
            return fail(badCode, "短信验证码错误");
        }
        s.smsCodes.remove(account);
        return null;
    }

    static Object grantLogin(ReplacementServer s, ServerRequest r, String grant, int accounttype) {
        String subject = grant == null ? null : s.thirdPartyGrants.remove(grant);
        if (subject == null) {
            return fail(BAD_GRANT, "授权无效");
        }
        ReplacementServer.User u = null;
        for (ReplacementServer.User x : s.users.values()) {
            if (subject.equals(x.openid) || subject.equals(x.bindmobile)) {
                u = x;
            }
        }
        if (u == null) {
            u = s.newUser(accounttype == 2 ? subject : "u" + s.hex(6), accounttype);
            if (accounttype == 2) {
                u.bindmobile = subject;
            } else {
                u.openid = subject;
            }
        }
        return login(s, u, r);
    }

    static Map<String, Object> login(ReplacementServer s, ReplacementServer.User u, ServerRequest r) {
        u.lastlogintime = now();
        s.newToken(u);
        return ok("userinfo", s.userInfo(u));
    }

    /** The signed-in user named by usertoken, which must also match account when that is sent. */
    static ReplacementServer.User user(ReplacementServer s, ServerRequest r) {
        ReplacementServer.User u = s.userByToken(r.str("usertoken"));
        String account = r.str("account");
        if (u != null && account != null && !account.isEmpty() && !account.equals(u.username)) {
            return null;
        }
        return u;
    }

    static Object createOrder(ReplacementServer s, ServerRequest r, boolean virtual) {
        String account = r.str("account", "");
        ReplacementServer.User u = s.users.get(account);
        if (u == null) {
            u = s.userByToken(r.str("usertoken"));
        }
        if (u == null) {
            return fail(BAD_TOKEN, "请先登录");
        }
        String existing = r.str("orderno", "");
        ReplacementServer.Order o = s.orders.get(existing);
        if (o != null) {
            if (!o.account.equals(u.username) || o.status != 1) {
                return fail(NO_ORDER, "订单不能支付");
            }
            o.paymethod = r.str("paymethod", o.paymethod);
            if (virtual) {
                // a VIP's photo costs nothing: the virtual call settles a photo order while VIP runs
                if (u.vipUntil <= now() || o.orderType != 1) {
                    return fail(UNPAID, "仅会员可免费获取电子照");
                }
                s.confirmPayment(o.orderno);
            }
            return ok("orderno", o.orderno, "payappurl", wxParams(s, o), "paygateway", gateway(s, o));
        }
        String info = r.str("orderpackinfo", "");
        JsonObject infoJson = jsonObject(info);
        // The photo an order is for may come as JSON in memprofile (url, sz/tt of the size).
        JsonObject photoJson = jsonObject(r.str("memprofile", ""));
        String packpack = infoJson != null && infoJson.has("packpack") ? infoJson.get("packpack").getAsString()
                : infoJson != null ? "" : info;
        if (packpack.isEmpty() && photoJson == null && r.str("memprofile") != null) {
            packpack = r.str("memprofile");
        }
        // A pay pack from payorderparm is "packpack:price"; a bare packpack pays the list price.
        double price = -1;
        int colon = packpack.indexOf(':');
        if (colon > 0) {
            price = ServerRoutes.parseDouble(packpack.substring(colon + 1));
            packpack = packpack.substring(0, colon);
        }
        JsonObject pack = s.packageOf(packpack);
        if (pack == null && infoJson != null && infoJson.has("packageid")) {
            price = infoJson.has("price") ? infoJson.get("price").getAsDouble() : -1;
            pack = packageFor(s, infoJson.get("packageid").getAsLong(), price);
        }
        // a VIP's photo costs nothing: a zero-price virtual photo order is taken (and paid) while the VIP lasts
        boolean free = false;
        if (pack == null && virtual) {
            price = r.real("orderprice", -1);
            pack = packageFor(s, r.num("packageid", -1), price);
            if (pack == null && price == 0 && u.vipUntil > now()) {
                pack = packageFor(s, r.num("packageid", -1), -1);
                free = pack != null && pack.get("vip_days").getAsInt() == 0 && !pack.get("print").getAsBoolean();
            }
        }
        if (pack == null && infoJson != null && infoJson.has("address_id")) {
            pack = cartPrintPack(s, u, price);
        }
        if (pack == null || (colon > 0 && price < 0)
                || (price >= 0 && !free && !allowedPrice(pack, price) && !cashierPrice(s, pack, price))) {
            return fail(BAD_PACKAGE, "套餐或价格不存在");
        }
        o = new ReplacementServer.Order();
        o.orderno = s.newOrderNo();
        o.account = u.username;
        o.paymethod = r.str("paymethod", "");
        o.packpack = pack.get("packpack").getAsString();
        o.name = pack.get("name").getAsString();
        o.amount = price >= 0 ? price : pack.get("price").getAsDouble();
        o.vipDays = pack.get("vip_days").getAsInt();
        o.productid = (int) r.num("productid", r.num("service_id", pack.get("packageid").getAsInt()));
        o.ordertime = now();
        o.softname = r.str("softname", "");
        o.orderType = pack.get("print").getAsBoolean() ? 2 : o.vipDays > 0 ? 4 : 1;
        if (infoJson != null) {
            if (infoJson.has("photo_spec")) {
                o.photoSpec = infoJson.get("photo_spec").getAsString();
                JsonObject size = s.sizeByName(o.photoSpec);
                o.photoName = size == null ? o.photoSpec : size.get("name").getAsString();
            }
            if (infoJson.has("photo_id") && s.photos.containsKey(infoJson.get("photo_id").getAsString())) {
                o.photoIds.add(infoJson.get("photo_id").getAsString());
            }
            if (infoJson.has("address_id")) {
                Map<String, Object> a = find(s.addresses.getOrDefault(u.username, new ArrayList<>()),
                        infoJson.get("address_id").getAsLong());
                if (a == null) {
                    return fail(NOT_FOUND, "地址不存在");
                }
                o.address = new LinkedHashMap<>(a);
            }
        }
        if (photoJson != null) {
            // the size and background the photo is ordered on (a print order's photos follow by
            // multi-upload): the first colour it names (the one chosen); its photos are named by
            // the size's name (tt), a custom size (自定义尺寸, no size of the list) with spec 0
            String tt = photoJson.has("tt") ? photoJson.get("tt").getAsString() : null;
            boolean custom = "自定义尺寸".equals(tt);
            JsonObject size = s.sizeByName(tt);
            if (size == null && !custom && photoJson.has("sz")) {
                size = s.sizeByName(photoJson.get("sz").getAsString());
            }
            o.photoSpec = size != null ? size.get("spec").getAsString() : custom ? "0" : "";
            o.photoName = tt != null ? tt : size != null ? size.get("name").getAsString() : "";
            JsonArray colours = photoJson.has("colors") && photoJson.get("colors").isJsonArray()
                    ? photoJson.getAsJsonArray("colors") : new JsonArray();
            o.photoBk = colours.size() > 0 ? colourCode(colours.get(0).getAsString()) : "";
        }
        if (photoJson != null && photoJson.has("url")) {
            BufferedImage img = ServerImages.read(s.fetchOwn(photoJson.get("url").getAsString()));
            if (img == null) {
                return fail(NO_IMAGE, "照片不存在");
            }
            // the url is the cut-out (transparent where the backdrop was): one photo on each colour
            // the order names, filled as the editor fills it
            JsonArray colours = photoJson.has("colors") && photoJson.get("colors").isJsonArray()
                    ? photoJson.getAsJsonArray("colors") : new JsonArray();
            for (JsonElement c : colours) {
                String bk = colourCode(c.getAsString());
                int[] fill = colourFill(bk);
                o.photoIds.add(addPhoto(s, ServerImages.onBackground(img, fill[0], fill[1]), o.photoSpec, o.photoName, bk, -1));
            }
            if (colours.size() == 0) {
                o.photoIds.add(addPhoto(s, img, o.photoSpec, o.photoName, o.photoBk, -1));
            }
            o.urlPhotos = o.photoIds.size();
        }
        if (r.str("photo_id") != null && s.photos.containsKey(r.str("photo_id"))) {
            o.photoIds.add(r.str("photo_id"));
        }
        if (r.str("address_id") != null) {
            Map<String, Object> a = find(s.addresses.getOrDefault(u.username, new ArrayList<>()), r.num("address_id", -1));
            if (a == null) {
                return fail(NOT_FOUND, "地址不存在");
            }
            o.address = new LinkedHashMap<>(a);
        }
        s.orders.put(o.orderno, o);
        if (free) {
            s.confirmPayment(o.orderno);
        }
        return ok("orderno", o.orderno, "payappurl", wxParams(s, o), "paygateway", gateway(s, o));
    }

    /** The code (as sizes.json and the order screens name colours) of a background the app names. */
    static String colourCode(String name) {
        List<String> names = Arrays.asList("白", "蓝", "红", "蓝色渐变", "红色渐变", "灰色渐变", "藏青", "墨绿",
                "雾霾蓝", "香槟色", "朱红");
        List<String> codes = Arrays.asList("white", "blue", "red", "blue_gradual", "red_gradual", "gray_gradual",
                "navy_blue", "dark_green", "fog_haze_blue", "champagne", "red_vermilion");
        return names.contains(name) ? codes.get(names.indexOf(name)) : name;
    }

    /** The top and bottom colours (RGB) the editor fills a background code with (BitmapHelper.colorsForName). */
    static int[] colourFill(String code) {
        List<String> codes = Arrays.asList("blue", "red", "blue_gradual", "red_gradual", "gray_gradual", "navy_blue",
                "dark_green", "fog_haze_blue", "champagne", "red_vermilion");
        int[][] fills = {{0x3C90E8, 0x3C90E8}, {0xF00001, 0xF00001}, {0x3C90E8, 0xFFFFFF}, {0xF00001, 0xFFFFFF},
                {0x9D9D9D, 0xFFFFFF}, {0x273C4E, 0x47617C}, {0x1C495C, 0x4C8199}, {0x4084BA, 0xB2C6D9},
                {0xB4947F, 0xF3D7C2}, {0x800920, 0xAC2B40}};
        int i = codes.indexOf(code);
        return i < 0 ? new int[] {0xFFFFFF, 0xFFFFFF} : fills[i];
    }

    static JsonObject jsonObject(String text) {
        if (text == null || !text.trim().startsWith("{")) {
            return null;
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject packageFor(ReplacementServer s, long packageid, double price) {
        for (JsonElement e : s.packages()) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("packageid").getAsLong() == packageid
                    && (price < 0 || allowedPrice(p, price) || cashierPrice(s, p, price))) {
                return p;
            }
        }
        return null;
    }

    /**
     * A price the package allows: one of its prices, or for photo packages (no VIP days) that
     * price times a count of photos, up to 20.
     */
    static boolean allowedPrice(JsonObject pack, double price) {
        int maxCount = pack.get("vip_days").getAsInt() > 0 ? 1 : 20;
        for (JsonElement e : pack.getAsJsonArray("prices")) {
            for (int count = 1; count <= maxCount; count++) {
                if (Math.abs(e.getAsDouble() * count - price) < 0.005) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A print order to an address priced as the cart computes it: the first copy at 20 (15 for a
     * VIP), each added copy (加印) 5 more, less the 5 that the cart's leaving offer takes off. The
     * print package with that price among its prices, or null when no count of copies costs that.
     */
    static JsonObject cartPrintPack(ReplacementServer s, ReplacementServer.User u, double price) {
        double first = u.vipUntil > now() ? 15 : 20;
        for (int copies = 1; copies <= 20; copies++) {
            double total = first + (copies - 1) * 5;
            if (Math.abs(total - price) < 0.005 || Math.abs(total - 5 - price) < 0.005) {
                JsonObject pack = s.packageOf("print_one").deepCopy();
                pack.getAsJsonArray("prices").add(price);
                return pack;
            }
        }
        return null;
    }

    /**
     * A price the photo cashier (AbTestPayActivity) offers for the first package of a package id:
     * its price (the cashier's base), plus the second and third prices of that id (as
     * getpackageprice lists them) when their options are ticked, less the cashier's one-time 5 off
     * above 16.
     */
    static boolean cashierPrice(ReplacementServer s, JsonObject pack, double price) {
        List<JsonObject> same = new ArrayList<>();
        for (JsonElement e : s.packages()) {
            if (e.getAsJsonObject().get("packageid").getAsLong() == pack.get("packageid").getAsLong()) {
                same.add(e.getAsJsonObject());
            }
        }
        if (same.size() < 3 || same.get(0) != pack || pack.get("vip_days").getAsInt() > 0) {
            return false;
        }
        for (int ticked = 0; ticked < 4; ticked++) {
            double total = pack.get("price").getAsDouble()
                    + (ticked % 2) * same.get(1).get("price").getAsDouble()
                    + (ticked / 2) * same.get(2).get("price").getAsDouble();
            if (Math.abs(total - price) < 0.005 || (total > 16 && Math.abs(total - 5 - price) < 0.005)) {
                return true;
            }
        }
        return false;
    }

    static String payPack(JsonObject pack, double price) {
        double p = price >= 0 ? price : pack.get("price").getAsDouble();
        return pack.get("packpack").getAsString() + ":" + String.format(Locale.ROOT, "%.2f", p);
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    static ReplacementServer.Order copyOrder(ReplacementServer s, ReplacementServer.Order old) {
        ReplacementServer.Order o = new ReplacementServer.Order();
        o.orderno = s.newOrderNo();
        o.account = old.account;
        o.paymethod = old.paymethod;
        o.packpack = old.packpack;
        o.name = old.name;
        o.amount = old.amount;
        o.vipDays = old.vipDays;
        o.productid = old.productid;
        o.ordertime = now();
        o.softname = old.softname;
        o.orderType = old.orderType;
        o.photoSpec = old.photoSpec;
        o.photoName = old.photoName;
        o.photoIds.addAll(old.photoIds);
        o.address = old.address;
        s.orders.put(o.orderno, o);
        return o;
    }

    /** The parameters a WeChat pay request is built from, derived from the order. */
    static Map<String, Object> wxParams(ReplacementServer s, ReplacementServer.Order o) {
        String appid = System.getProperty("replacement.server.wechat.appid", "");
        String nonce = s.hex(8);
        long ts = now();
        // The prepay id is an MD5 of the order number and amount, and the partner id an MD5 of
        // softname and product id, made up here rather than issued by WeChat Pay's order call; the
        // sign below hashes these fields alone, with no merchant key added as WeChat Pay's MD5
        // signing adds one.
        String prepay = "wx" + ReplacementServer.md5(o.orderno + o.amount).substring(0, 24);
        String partner = ReplacementServer.md5(o.softname + o.productid).substring(0, 10);
        String sign = ReplacementServer.md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + partner + "&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase(Locale.ROOT);
        return m("appid", appid, "partnerid", partner, "prepayid", prepay, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", sign);
    }

    /** The order string an Alipay payment is started with; notify_url is where the payment is confirmed. */
    static String gateway(ReplacementServer s, ReplacementServer.Order o) {
        // The order string carries no app_id, method or sign fields, unlike the signed order
        // string that Alipay's app payment takes; only the order number, amount, subject, time and
        // notify_url are sent.
        return "out_trade_no=" + o.orderno + "&total_amount=" + String.format(Locale.ROOT, "%.2f", o.amount)
                + "&subject=" + urlEncode(o.name) + "&timestamp=" + now()
                + "&notify_url=" + urlEncode(s.getBaseUrl() + "stub/pay/notify");
    }

    static Object listOrders(ReplacementServer s, ServerRequest r, int type) {
        ReplacementServer.User u = user(s, r);
        if (u == null) {
            return fail(BAD_TOKEN, "登录已失效");
        }
        String query = r.str("querytype", "0");
        List<Map<String, Object>> list = new ArrayList<>();
        for (ReplacementServer.Order o : s.orders.values()) {
            if (!o.account.equals(u.username) || o.orderType != type || o.status == 3) {
                continue;
            }
            if (("1".equals(query) && o.status != 1) || ("2".equals(query) && o.status != 2)) {
                continue;
            }
            list.add(0, orderJson(s, o));
        }
        int pageSize = (int) Math.max(1, r.num("pagesize", 10));
        int page = (int) Math.max(1, r.num("page", 1));
        return ok("ordercount", list.size(), "pagecount", (list.size() + pageSize - 1) / pageSize,
                "orderlist", page(list, page, pageSize));
    }

    /** How long an unpaid order may be paid: the 20 minutes the app's countdown gives it. */
    static final long UNPAID_SECONDS = 20 * 60;

    static Map<String, Object> orderJson(ReplacementServer s, ReplacementServer.Order o) {
        List<Map<String, Object>> photoList = new ArrayList<>();
        for (String id : o.photoIds) {
            Map<String, Object> p = s.photos.get(id);
            if (p != null) {
                photoList.add(p);
            }
        }
        Map<String, Object> first = photoList.isEmpty() ? null : photoList.get(0);
        Map<String, Object> json = m("orderno", o.orderno, "paymethod", o.paymethod, "softname", o.softname,
                "status", o.status, "is_overdue", o.status == 1 && now() - o.ordertime >= UNPAID_SECONDS ? 1 : 0,
                "amount", o.amount, "ordertime", o.ordertime,
                "paytime", o.paytime, "productid", o.productid, "order_type", o.orderType,
                "order_vip", o.vipDays > 0 ? 1 : 0, "name", o.name, "packpack", o.packpack,
                "photo_image", first == null ? "" : first.get("photo_image"),
                "photo_spec", first == null ? o.photoSpec : String.valueOf(first.get("photo_spec")),
                "photo_bk", first == null ? "" : first.get("photo_bk"),
                "photos", photoList);
        if (o.address != null) {
            json.put("address", o.address);
        }
        if (o.orderType == 2) {
            // Not yet shipped (status 0, no number) until the shop ships it.
            json.put("express", m("express_name", "快递", "express_no", o.expressNo == null ? "" : o.expressNo,
                    "express_status", o.expressStatus, "express_time", o.expressTime));
        }
        return json;
    }

    static Object uploadPhoto(ReplacementServer s, ServerRequest r) {
        ReplacementServer.User u = user(s, r);
        if (u == null) {
            return fail(BAD_TOKEN, "登录已失效");
        }
        BufferedImage img = imageOf(s, r);
        if (img == null) {
            return fail(NO_IMAGE, "图片无效");
        }
        if (!ServerImages.hasFace(img)) {
            return fail(NO_FACE, "未检测到人脸");
        }
        // The ID photo comes back as the person cut from the background (transparent): the editor
        // puts each background colour behind it itself. Resize and dressing start from this cut-out.
        img = ServerImages.cutBackground(img);
        int source = (int) (s.sources.size() + 1 + s.random.nextInt(1000) * 1000L);
        s.sources.put(source, s.storePng(img));
        return photoReply(s, img, r.str("photo_spec", ""), source, (int) r.num("photo_width", 0),
                (int) r.num("photo_height", 0), r.str("photo_bk", ""));
    }

    /** Crops and scales to the spec (or the given pixel size) and records the result as a photo. */
    static Map<String, Object> photoReply(ReplacementServer s, BufferedImage img, String spec, int source,
                                         int width, int height, String bk) {
        JsonObject size = s.sizeByName(spec);
        int w = width > 0 ? width : size != null ? size.get("width").getAsInt() : img.getWidth();
        int h = height > 0 ? height : size != null ? size.get("height").getAsInt() : img.getHeight();
        String id = addPhoto(s, ServerImages.fit(img, w, h), size != null ? size.get("spec").getAsString() : spec,
                size != null ? size.get("name").getAsString() : "", bk, source);
        Map<String, Object> photo = s.photos.get(id);
        List<Integer> dims = new ArrayList<>();
        dims.add(w);
        dims.add(h);
        return ok("source_id", source, "photo_spec", size != null ? size.get("spec").getAsInt() : parseInt(spec),
                "photo_image", photo.get("photo_image"), "photo_size", dims, "photo_id", id);
    }

    /** Records a photo of the size spec (0 for a custom size), named by the size's name (photo_name). */
    static String addPhoto(ReplacementServer s, BufferedImage img, String spec, String name, String bk, int source) {
        String id = s.hex(8);
        s.photos.put(id, m("photo_id", id, "photo_image", s.storePng(img), "photo_spec", parseInt(spec),
                "photo_width", img.getWidth(), "photo_height", img.getHeight(), "photo_bk", bk == null ? "" : bk,
                "photo_bk_type", 0, "photo_clothes", 0, "photo_print", 0, "photo_name", name, "source_id", source));
        return id;
    }

    static BufferedImage sourceImage(ReplacementServer s, int source) {
        String url = s.sources.get(source);
        return url == null ? null : ServerImages.read(s.fetchOwn(url));
    }

    /** Tiles a photo on a six-inch sheet (1800 x 1200 px at 300 dpi) as many times as fit. */
    static BufferedImage composeSheet(ReplacementServer s, Map<String, Object> photo, BufferedImage img) {
        BufferedImage sheet = new BufferedImage(1800, 1200, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = sheet.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 1800, 1200);
        int gap = 30;
        int cols = Math.max(1, (1800 - gap) / (img.getWidth() + gap));
        int rows = Math.max(1, (1200 - gap) / (img.getHeight() + gap));
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                g.drawImage(img, gap + x * (img.getWidth() + gap), gap + y * (img.getHeight() + gap), null);
            }
        }
        g.dispose();
        photo.put("photo_print", cols * rows);
        return sheet;
    }

    static Object createTask(ReplacementServer s, String name, ServerRequest r) {
        BufferedImage img = imageOf(s, r);
        BufferedImage out;
        if (img != null) {
            out = ServerImages.effect(name, img, r.real("scale", 2));
        } else {
            String text = r.str("text", r.str("prompt", r.str("content", r.str("keyword"))));
            if (text == null) {
                return fail(NO_IMAGE, "缺少图片或文字");
            }
            out = ServerImages.fromText(text, 512, 512);
        }
        String id = s.hex(12);
        String url = s.storePng(out);
        s.tasks.put(id, m("task_id", id, "url", url, "name", name));
        return ok("task_id", id, "taskId", id, "imageUrl", url, "image_url", url, "data", m("taskId", id));
    }

    /** The image of a request: a file part, a *_url field naming one of this server's files, or base64. */
    static BufferedImage imageOf(ReplacementServer s, ServerRequest r) {
        for (ServerRequest.FilePart f : r.files) {
            BufferedImage img = ServerImages.read(f.data);
            if (img != null) {
                return img;
            }
        }
        if (r.contentType.toLowerCase(Locale.ROOT).startsWith("image/")
                || r.contentType.toLowerCase(Locale.ROOT).startsWith("application/octet-stream")) {
            // The image sent as the raw body, the other fields as query parameters.
            BufferedImage img = ServerImages.read(r.body);
            if (img != null) {
                return img;
            }
        }
        for (Map.Entry<String, Object> e : r.params.entrySet()) {
            String key = e.getKey().toLowerCase(Locale.ROOT);
            String value = String.valueOf(e.getValue());
            if (e.getValue() instanceof List && (key.contains("pic") || key.contains("url") || key.contains("image"))) {
                // A list of URLs (pics): the first one this server handed out.
                for (Object item : (List<?>) e.getValue()) {
                    byte[] own = s.fetchOwn(String.valueOf(item));
                    if (own != null) {
                        return ServerImages.read(own);
                    }
                }
            }
            if (key.endsWith("url") || key.endsWith("_urls") || key.contains("image")) {
                byte[] own = s.fetchOwn(value);
                if (own != null) {
                    return ServerImages.read(own);
                }
            }
            if ((key.contains("image") || key.contains("photo") || key.equals("file")) && value.length() > 64) {
                try {
                    BufferedImage img = ServerImages.read(Base64.getDecoder().decode(value.replaceFirst("^data:[^,]*,", "").trim()));
                    if (img != null) {
                        return img;
                    }
                } catch (IllegalArgumentException ignored) {
                    // Not base64.
                }
            }
        }
        return null;
    }

    static List<Map<String, Object>> clothesList(ReplacementServer s, com.google.gson.JsonArray items) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("id").getAsString();
            list.add(m("id", id, "name", o.get("name").getAsString(), "link", s.getBaseUrl() + "clothes/" + id + ".png",
                    "clothes", id, "check", false));
        }
        return list;
    }

    static JsonObject clothesItem(ReplacementServer s, String id) {
        JsonObject clothes = s.catalog.getAsJsonObject("clothes");
        for (String group : new String[]{"man", "women"}) {
            for (JsonElement e : clothes.getAsJsonArray(group)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsString().equals(id) || o.get("name").getAsString().equals(id)) {
                    return o;
                }
            }
        }
        return null;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, long id) {
        for (Map<String, Object> a : list) {
            if (((Number) a.get("id")).longValue() == id) {
                return a;
            }
        }
        return null;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        return new ArrayList<>(list.subList(from, to));
    }

    static int rgb(String hex) {
        return Integer.parseInt(hex.replace("#", ""), 16) & 0xFFFFFF;
    }

    /** A background name or hex colour as sent by the edit flow. */
    static int colour(String bk) {
        String b = bk.trim().toLowerCase(Locale.ROOT);
        if (b.startsWith("#") || b.matches("[0-9a-f]{6}")) {
            return rgb(b);
        }
        switch (b) {
            case "blue":
            case "蓝":
                return 0x438EDB;
            case "red":
            case "红":
                return 0xFF0000;
            case "gray":
            case "灰":
                return 0x9A9A9A;
            default:
                return 0xFFFFFF;
        }
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String urlEncode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
