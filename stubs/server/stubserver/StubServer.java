// Stand-in for the app's backend, which can't be had: an in-memory HTTP server reached as the app's HTTP proxy.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * 后台替身：状态在内存里，从 seed.json 开始；每个回答都由状态和请求算出。
 * 应用把它当 HTTP 代理用，请求目标是绝对地址，按路径最后一段应答。
 */
public class StubServer {
    /** 本服务分发文件的地址（经代理回到本服务） */
    static final String FILE_HOST = "http://203.0.113.20";
    static final List<String> PROFILE_KEYS = Arrays.asList("user_sex", "user_signature", "user_birthday", "user_school",
            "user_name", "user_picurl", "user_addess", "user_phone", "user_contact", "user_hobby", "job_title");

    static class User { int id; String mobile, password; double balance; Map<String, String> profile; }
    static class Artist { int id, user_id; String real_name, gender, province, job_title, profile_image_url, introduction, personal_charm, pay_code; }
    static class Artwork { int id, artist_id; String name, width, height, create_year, type, image_url, imageWidth, imageHeight, artwork_status; double price; }
    static class Order { int id, artwork_id, user_id, status, price, deposit; String uorder_id, create_time, book_time, pay_number,
            consignee_name, consignee_phone, consignee_address, message, order_details; }
    static class Card { int cardId, user_id; String bankcardNo, bankName, realName, cardType, cardStatus; }
    static class Bin { String prefix, bank, code, bankcode, cardtype; }
    static class Update { String version, updateInfo, file; }
    static class Seed { List<User> users; List<Artist> artists; List<Artwork> artworks; List<Order> orders; List<Card> cards; List<Bin> card_bins; Update update; }

    private final Seed s;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new HashMap<>();     // mobile -> 最近发出的验证码
    private final Map<String, String> sessions = new HashMap<>();  // session_id -> mobile
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private int lastLoginUserId;
    private HttpServer server;

    /**
     * Every record lives in memory, starting from seed.json, so registrations, uploads and edits
     * are lost when the process ends. Each image URL in the seed that points here gets a generated
     * gradient PNG, not a real picture.
     */
    private StubServer(Seed seed) {
        s = seed;
        for (Artwork w : s.artworks) makeImage(w.image_url, toInt(w.imageWidth, 120), toInt(w.imageHeight, 120));
        for (Artist a : s.artists) makeImage(a.profile_image_url, 120, 120);
        for (User u : s.users) makeImage(u.profile.get("user_picurl"), 120, 120);
        files.put(s.update.file, makeApk());
    }

    public static StubServer start(int port) throws IOException {
        StubServer st = new StubServer(loadSeed());
        st.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        st.server.createContext("/", st::handle);
        st.server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        st.server.start();
        return st;
    }

    public static void main(String[] a) throws IOException {
        StubServer st = start(a.length > 0 ? Integer.parseInt(a[0]) : 8089);
        System.out.println("stub server on 127.0.0.1:" + st.port() + " (use it as the HTTP proxy)");
    }

    public int port() { return server.getAddress().getPort(); }

    /** 最近一次发给该手机号的验证码（应用自己校验，测试需要把它输进去） */
    public synchronized String lastVerificationCode(String mobile) { return codes.get(mobile); }

    /** update.php 报告的版本号 */
    public synchronized void setUpdateVersion(String version) { s.update.version = version; }

    private static Seed loadSeed() throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Seed.class);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> f = new HashMap<>();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Upload upload = null;
            if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
                upload = parseMultipart(body, ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), f);
            } else {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), f);
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Object answer;
            synchronized (this) {
                answer = route(name, f, upload);
            }
            int code = 200;
            if (answer == null) { code = 404; answer = no("未知接口: " + path); }
            byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            if (ex.getResponseCode() == -1) ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /**
     * Only a closed range such as bytes=0-99 is honoured, with 206. Any other Range form, such as
     * bytes=100-, gets the whole file with 200.
     */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = files.get(name);
        if (data == null) { ex.sendResponseHeaders(404, -1); return; }
        int from = 0, to = data.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d+)").matcher(range.trim());
        if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            to = Math.min(to, Integer.parseInt(m.group(2)));
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int len = to - from + 1;
        ex.sendResponseHeaders(code, len);
        try (OutputStream os = ex.getResponseBody()) { os.write(data, from, len); }
    }

    private static void parseForm(String text, Map<String, String> f) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            f.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart 里的文件部分 */
    static class Upload { String name; byte[] data; }

    /** 解析 multipart：文本字段进 f，返回文件部分（没有时为 null） */
    private static Upload parseMultipart(byte[] body, String boundary, Map<String, String> f) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Upload file = null;
        int p = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (p >= 0) {
            int start = p + delim.length - 2;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) {
                file = new Upload();
                file.name = fileName;
                file.data = Arrays.copyOfRange(body, headEnd + 4, next);
            } else if (name != null) {
                f.put(name, new String(body, headEnd + 4, next - headEnd - 4, StandardCharsets.UTF_8));
            }
            p = next + 2;
        }
        return file;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- 接口

    private Object route(String name, Map<String, String> f, Upload upload) {
        switch (name) {
            case "verification_code": return verificationCode(f.get("mobile"));
            case "register_by_mobile": return register(f);
            case "login_by_mobile": return login(f.get("mobile"), f.get("password"));
            case "user_info": {
                User u = user(toInt(f.get("userId"), -1));
                return u == null ? no("用户不存在") : ok("获取成功", m("user_info", profileOf(u)));
            }
            case "reset_password": {
                User u = userByMobile(f.get("mobile"));
                if (u == null) return no("该手机号未注册");
                if (f.get("sessionId") == null || !u.mobile.equals(sessions.get(f.get("sessionId")))) return no("验证码会话无效");
                if (isEmpty(f.get("newPassword"))) return no("新密码不能为空");
                u.password = f.get("newPassword");
                return ok("密码修改成功", null);
            }
            case "edit_user_info": {
                User u = user(lastLoginUserId);
                if (u == null) return no("请先登录");
                String key = f.get("paramKey");
                if (!PROFILE_KEYS.contains(key)) return no("不能修改该项资料");
                u.profile.put(key, f.get("paramValue"));
                return ok("修改成功", null);
            }
            case "edit_personal_info": {
                Artist a = artist(toInt(f.get("artistId"), -1));
                if (a == null) return no("艺术家不存在");
                if ("info".equals(f.get("paramKey"))) a.introduction = f.get("paramValue");
                else if ("introduce".equals(f.get("paramKey"))) a.personal_charm = f.get("paramValue");
                else return no("不能修改该项资料");
                return ok("修改成功", null);
            }
            case "artist_introduction": {
                Artist a = artist(toInt(f.get("artistId"), -1));
                return a == null ? no("艺术家不存在") : ok("获取成功", m("introduction", a.introduction));
            }
            case "artist_charm": {
                Artist a = artist(toInt(f.get("artistId"), -1));
                return a == null ? no("艺术家不存在") : ok("获取成功", m("personal_charm", a.personal_charm));
            }
            case "artist_list": {
                String p = f.get("province");
                List<Object> list = s.artists.stream()
                        .filter(a -> isEmpty(p) || (a.province != null && a.province.startsWith(p)))
                        .map(this::artistEntity).collect(Collectors.toList());
                return page(list, f, "artists");
            }
            case "artwork_list_by_user": {
                int artistId = toInt(f.get("artistId"), -1);
                if (artist(artistId) == null) return no("艺术家不存在");
                return page(artworksOf(artistId).stream().map(w -> artworkEntity(w)).collect(Collectors.toList()), f, "artworks");
            }
            case "artwork_detail_info": {
                Artwork w = artwork(toInt(f.get("artworkId"), -1));
                return w == null ? no("作品不存在") : ok("获取成功", m("artwork", artworkEntity(w)));
            }
            case "upload_file": {
                if (upload == null) return no("没有收到文件");
                String ext = upload.name.contains(".") ? upload.name.substring(upload.name.lastIndexOf('.')).toLowerCase() : "";
                String fileName = "upload_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ext;
                files.put(fileName, upload.data);
                return ok("上传成功", m("file_url", FILE_HOST + "/files/" + fileName));
            }
            case "upload_artwork": {
                Artist a = artist(toInt(f.get("artistId"), -1));
                if (a == null) return no("艺术家不存在");
                Artwork w = new Artwork();
                w.id = s.artworks.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                w.artist_id = a.id;
                w.artwork_status = "0";
                String err = fillArtwork(w, f);
                if (err != null) return no(err);
                w.imageWidth = f.get("imageWidth");
                w.imageHeight = f.get("imageHeight");
                s.artworks.add(w);
                return ok("作品上传成功", null);
            }
            case "modify_artwork": {
                Artwork w = artwork(toInt(f.get("artWorkId"), -1));
                if (w == null) return no("作品不存在");
                String err = fillArtwork(w, f);
                return err != null ? no(err) : ok("作品修改成功", null);
            }
            case "delete_art": {
                Artwork w = artwork(toInt(f.get("artId"), -1));
                if (w == null) return no("作品不存在");
                if (s.orders.stream().anyMatch(o -> o.artwork_id == w.id)) return no("该作品已有订单，不能删除");
                s.artworks.remove(w);
                return ok("作品已删除", null);
            }
            case "order_list_artist_id": {
                int artistId = toInt(f.get("artistId"), -1);
                if (artist(artistId) == null) return no("艺术家不存在");
                List<Object> list = s.orders.stream().filter(o -> artwork(o.artwork_id) != null && artwork(o.artwork_id).artist_id == artistId)
                        .sorted(Comparator.comparing((Order o) -> o.create_time).reversed()).map(this::orderEntity).collect(Collectors.toList());
                return ok("获取成功", m("orders", list));
            }
            case "order_detail_info": {
                Order o = order(toInt(f.get("orderId"), -1));
                return o == null ? no("订单不存在") : ok("获取成功", m("order", orderDetail(o)));
            }
            case "delete_order": {
                Order o = order(toInt(f.get("orderId"), -1));
                if (o == null) return no("订单不存在");
                s.orders.remove(o);
                return ok("订单已删除", null);
            }
            case "query_Bank_Card": {
                User u = user(toInt(f.get("userId"), -1));
                if (u == null) return no("用户不存在");
                return ok("获取成功", m("BankCardModel", cardsOf(u.id).stream().map(this::cardEntity).collect(Collectors.toList())));
            }
            case "default_Bank_Card": {
                User u = user(toInt(f.get("userId"), -1));
                if (u == null) return no("用户不存在");
                Card c = cardsOf(u.id).stream().filter(x -> "1".equals(x.cardStatus)).findFirst().orElse(null);
                return ok(c == null ? "没有默认银行卡" : "获取成功", m("defaultCard", c == null ? null : cardEntity(c)));
            }
            case "add_Bank_Card": {
                User u = user(toInt(f.get("userId"), -1));
                String cardNo = f.get("bankcardNo");
                if (u == null) return no("用户不存在");
                if (isEmpty(cardNo)) return no("银行卡号不能为空");
                if (isEmpty(f.get("bankName")) || isEmpty(f.get("cardType"))) return no("无法识别该卡的开户行，请换一张银行卡");
                if (cardsOf(u.id).stream().anyMatch(c -> c.bankcardNo.equals(cardNo))) return no("该银行卡已绑定");
                Card c = new Card();
                c.cardId = s.cards.stream().mapToInt(x -> x.cardId).max().orElse(0) + 1;
                c.user_id = u.id;
                c.bankcardNo = cardNo;
                c.bankName = f.get("bankName");
                c.realName = f.get("realName");
                c.cardType = f.get("cardType");
                c.cardStatus = cardsOf(u.id).stream().anyMatch(x -> "1".equals(x.cardStatus)) ? "0" : "1";
                s.cards.add(c);
                return ok("银行卡绑定成功", null);
            }
            case "update_Bank_Card": {
                Card c = card(toInt(f.get("cardId"), -1));
                if (c == null) return no("银行卡不存在");
                if (isEmpty(f.get("status"))) return no("缺少状态");
                if ("1".equals(f.get("status"))) for (Card x : cardsOf(c.user_id)) x.cardStatus = "0";
                c.cardStatus = f.get("status");
                return ok("1".equals(c.cardStatus) ? "已设为默认银行卡" : "银行卡已更新", null);
            }
            case "delete_Bank_Card": {
                Card c = card(toInt(f.get("bankCardId"), -1));
                if (c == null) return no("银行卡不存在");
                s.cards.remove(c);
                return ok("银行卡已解绑", null);
            }
            case "qurycardmassage": return cardBin(f.get("ACCTNO"));
            case "queryTrans": return withdraw(f);
            case "user_balance": {
                User u = user(toInt(f.get("userId"), -1));
                return u == null ? no("用户不存在") : ok("获取成功", m("user_balance", u.balance));
            }
            case "update.php":
                return m("version", s.update.version, "updateInfo", s.update.updateInfo, "dowmload_url", FILE_HOST + "/files/" + s.update.file);
            default: return null;
        }
    }

    /**
     * Nothing is delivered to the phone, although the message says it was sent. The six-digit code
     * is zero-padded (42 becomes 000042) and goes back in the response. Its session id stays in
     * sessions without expiry, because no shown code removes it, so one session can serve several
     * resets.
     */
    private Object verificationCode(String mobile) {
        if (isEmpty(mobile)) return no("请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        String session = UUID.randomUUID().toString().replace("-", "");
        codes.put(mobile, code);
        sessions.put(session, mobile);
        return ok("验证码已发送至 " + mobile, m("session_id", session, "verification_code", code));
    }

    private Object register(Map<String, String> f) {
        String mobile = f.get("mobile"), session = f.get("sessionId");
        if (isEmpty(mobile) || isEmpty(f.get("password"))) return m("response_status", 0, "response_info", "手机号和密码不能为空", "session_id", session);
        if (userByMobile(mobile) != null) return m("response_status", 0, "response_info", "该手机号已注册", "session_id", session);
        if (session == null || !mobile.equals(sessions.get(session))) return m("response_status", 0, "response_info", "验证码会话无效，请重新获取验证码", "session_id", session);
        User u = new User();
        u.id = s.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.mobile = mobile;
        u.password = f.get("password");
        u.profile = new HashMap<>();
        u.profile.put("user_phone", mobile);
        s.users.add(u);
        if ("1".equals(f.get("roleFlag"))) {
            Artist a = new Artist();
            a.id = s.artists.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            a.user_id = u.id;
            a.real_name = mobile;
            a.province = "";
            s.artists.add(a);
        }
        return m("response_status", 1, "response_info", "注册成功", "session_id", session);
    }

    private Object login(String mobile, String password) {
        User u = userByMobile(mobile);
        if (u == null) return no("该手机号未注册");
        if (password == null || !password.equalsIgnoreCase(u.password)) return no("密码错误");
        lastLoginUserId = u.id;
        Artist a = s.artists.stream().filter(x -> x.user_id == u.id).findFirst().orElse(null);
        Object artist = a == null ? null : m("id", a.id, "user_id", u.id, "pay_code", a.pay_code, "mobile", u.mobile,
                "user_phone", u.profile.getOrDefault("user_phone", u.mobile), "profile_image_url", a.profile_image_url,
                "real_name", a.real_name, "job_title", a.job_title);
        return ok("登录成功", m("artist", artist));
    }

    /**
     * Issuer data comes only from the seed's card_bins, and the longest matching prefix wins. With
     * prefixes 6222 and 622202, the number 6222021234 resolves to 622202. A number that matches
     * none gets RET_CODE 1000 and a null QCARDBINRSP.
     */
    private Object cardBin(String acctNo) {
        Bin b = acctNo == null ? null : s.card_bins.stream().filter(x -> acctNo.startsWith(x.prefix))
                .max(Comparator.comparingInt(x -> x.prefix.length())).orElse(null);
        Object info = m("TRX_CODE", "220001", "VERSION", "03", "DATA_TYPE", "2", "REQ_SN", reqSn(),
                "RET_CODE", b == null ? "1000" : "0000", "ERR_MSG", b == null ? "未找到该卡号的发卡行" : "处理成功");
        Object rsp = b == null ? null : m("ACCTNO", acctNo, "ISSNAME", b.bank, "ISSCODE", b.code, "ISSID", b.prefix,
                "ISSIDLEN", String.valueOf(b.prefix.length()), "CARDTYPE", b.cardtype, "BANKCODE", b.bankcode);
        return m("INFO", info, "QCARDBINRSP", rsp);
    }

    /** 提现替身：余额足够时从余额扣除 AMOUNT（元），并说明做了什么 */
    private Object withdraw(Map<String, String> f) {
        User u = user(toInt(f.get("userid"), -1));
        String acct = f.get("ACCOUNT_NO"), msg = null;
        double amount = 0;
        try { amount = new BigDecimal(f.get("AMOUNT")).doubleValue(); } catch (Exception e) { msg = "提现金额格式不正确"; }
        if (u == null) msg = "用户不存在";
        else if (msg == null && amount <= 0) msg = "提现金额必须大于0";
        else if (msg == null && cardsOf(u.id).stream().noneMatch(c -> c.bankcardNo.equals(acct))) msg = "收款账户不是该用户绑定的银行卡";
        else if (msg == null && u.balance < amount) msg = "余额不足，当前余额 " + num(u.balance) + " 元";
        boolean done = msg == null;
        if (done) {
            // No money moves; a success only lowers the in-memory balance. The subtraction is done
            // in BigDecimal, so a balance of 100.1 minus 0.3 gives 99.8, not a binary-rounding
            // tail. Today's date is reported as the settle day.
            u.balance = BigDecimal.valueOf(u.balance).subtract(BigDecimal.valueOf(amount)).doubleValue();
            msg = "提现成功：已向 " + f.get("ACCOUNT_NAME") + " 的账户 " + acct + " 转出 " + num(amount) + " 元，余额 " + num(u.balance) + " 元";
        }
        Object info = m("TRX_CODE", "100014", "VERSION", "03", "DATA_TYPE", "2", "REQ_SN", reqSn(),
                "RET_CODE", done ? "0000" : "1000", "ERR_MSG", msg);
        Object ret = done ? m("RET_CODE", "0000", "SETTLE_DAY", new SimpleDateFormat("yyyyMMdd").format(new Date()), "ERR_MSG", msg) : null;
        return m("INFO", info, "TRANSRET", ret);
    }

    // ---------------------------------------------------------------- 答案的形状

    private Map<String, Object> artistEntity(Artist a) {
        Artwork rep = artworksOf(a.id).stream().findFirst().orElse(null);
        return m("id", String.valueOf(a.id), "real_name", a.real_name, "gender", a.gender, "province", a.province,
                "job_title", a.job_title, "profile_image_url", a.profile_image_url, "introduction", a.introduction,
                "personal_charm", a.personal_charm, "representative_artwork_url", rep == null ? null : rep.image_url,
                "artPrice", rep == null ? null : num(rep.price), "imageWidth", rep == null ? null : rep.imageWidth,
                "imageHeight", rep == null ? null : rep.imageHeight);
    }

    /** 作品的各项都以字符串发出（ArtWorkModel、ArtDetailModel） */
    private Map<String, Object> artworkEntity(Artwork w) {
        Artist a = artist(w.artist_id);
        return m("id", String.valueOf(w.id), "name", w.name, "price", num(w.price), "width", w.width, "height", w.height,
                "type", w.type, "create_year", w.create_year, "artist_name", a == null ? null : a.real_name,
                "image_url", w.image_url, "imageWidth", w.imageWidth, "imageHeight", w.imageHeight, "artwork_status", w.artwork_status);
    }

    private Map<String, Object> orderEntity(Order o) {
        Artwork w = artwork(o.artwork_id);
        User buyer = user(o.user_id);
        return m("id", String.valueOf(o.id), "order_status", o.status, "user_id", o.user_id, "price", o.price,
                "user_name", buyer == null ? null : buyer.profile.get("user_name"), "artwork_image_url_small", w.image_url,
                "product_name", w.name, "order_generate_time", o.create_time);
    }

    private Map<String, Object> orderDetail(Order o) {
        Artwork w = artwork(o.artwork_id);
        Artist a = w == null ? null : artist(w.artist_id);
        User buyer = user(o.user_id);
        return m("uorder_id", o.uorder_id, "status", String.valueOf(o.status), "product_name", w == null ? null : w.name,
                "artId", String.valueOf(o.artwork_id), "artist_id", a == null ? null : String.valueOf(a.id),
                "artist_name", a == null ? null : a.real_name, "user_id", String.valueOf(o.user_id),
                "user_name", buyer == null ? null : buyer.profile.get("user_name"), "price", num(o.price),
                "total_price", num(o.price), "final_payment", num(o.price - o.deposit), "create_time", o.create_time,
                "book_time", o.book_time, "pay_number", o.pay_number, "consignee_name", o.consignee_name,
                "consignee_phone", o.consignee_phone, "consignee_address", o.consignee_address, "message", o.message,
                "order_details", o.order_details, "artwork_image_url_small", w == null ? null : w.image_url);
    }

    private Map<String, Object> cardEntity(Card c) {
        return m("cardId", c.cardId, "realName", c.realName, "cardType", c.cardType, "bankName", c.bankName,
                "bankcardNo", c.bankcardNo, "cardStatus", c.cardStatus);
    }

    private Map<String, Object> profileOf(User u) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String k : PROFILE_KEYS) p.put(k, u.profile.get(k));
        return p;
    }

    /** 分页：pageSize 是页码（从 1 起），size 是每页条数；第一页之后没有数据时 status 0 */
    private Object page(List<Object> all, Map<String, String> f, String key) {
        int size = toInt(f.get("size"), 10), page = toInt(f.get("pageSize"), 1);
        if (size <= 0 || page < 1) return no("分页参数错误");
        int from = (page - 1) * size;
        if (page > 1 && from >= all.size()) return no("数据加载完毕");
        return ok("获取成功", m(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
    }

    /** 作品的表单字段（未给出的保持原值）；有错时返回原因 */
    private static String fillArtwork(Artwork w, Map<String, String> f) {
        if (f.get("price") != null) {
            try { w.price = new BigDecimal(f.get("price").trim()).doubleValue(); } catch (NumberFormatException e) { return "价格格式不正确"; }
        }
        if (f.get("name") != null) w.name = f.get("name");
        if (f.get("width") != null) w.width = f.get("width");
        if (f.get("height") != null) w.height = f.get("height");
        if (f.get("createYear") != null) w.create_year = f.get("createYear");
        if (f.get("type") != null) w.type = f.get("type");
        if (f.get("imageUrl") != null) w.image_url = f.get("imageUrl");
        return isEmpty(w.name) ? "作品名称不能为空" : null;
    }

    // ---------------------------------------------------------------- 查找与小工具

    private User user(int id) { return s.users.stream().filter(x -> x.id == id).findFirst().orElse(null); }
    private User userByMobile(String mobile) { return s.users.stream().filter(x -> x.mobile.equals(mobile)).findFirst().orElse(null); }
    private Artist artist(int id) { return s.artists.stream().filter(x -> x.id == id).findFirst().orElse(null); }
    private Artwork artwork(int id) { return s.artworks.stream().filter(x -> x.id == id).findFirst().orElse(null); }
    private Order order(int id) { return s.orders.stream().filter(x -> x.id == id).findFirst().orElse(null); }
    private Card card(int id) { return s.cards.stream().filter(x -> x.cardId == id).findFirst().orElse(null); }
    private List<Card> cardsOf(int userId) { return s.cards.stream().filter(x -> x.user_id == userId).collect(Collectors.toList()); }

    /** 该艺术家的作品，新的在前 */
    private List<Artwork> artworksOf(int artistId) {
        return s.artworks.stream().filter(x -> x.artist_id == artistId).sorted(Comparator.comparingInt((Artwork x) -> x.id).reversed())
                .collect(Collectors.toList());
    }

    private static Map<String, Object> ok(String info, Object data) { return m("response_status", "1", "response_info", info, "response_data", data); }
    private static Map<String, Object> no(String info) { return m("response_status", "0", "response_info", info); }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String num(double d) { return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString(); }
    private static boolean isEmpty(String t) { return t == null || t.isEmpty(); }
    private static int toInt(String t, int dflt) {
        try { return Integer.parseInt(t.trim()); } catch (Exception e) { return dflt; }
    }
    private String reqSn() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", random.nextInt(10000)); }

    /** 为种子里指向本服务的图片地址生成一张 PNG */
    private void makeImage(String url, int w, int h) {
        if (url == null || !url.startsWith(FILE_HOST + "/files/")) return;
        String name = url.substring((FILE_HOST + "/files/").length());
        if (!files.containsKey(name)) files.put(name, png(Math.min(w, 1000), Math.min(h, 1000), name.hashCode()));
    }

    /** 一张 RGB 渐变 PNG，颜色由 seed 决定 */
    static byte[] png(int w, int h, int seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, ((seed >> 16) + x * 96 / w & 255) << 16 | ((seed >> 8) + y * 96 / h & 255) << 8 | seed & 255);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new RuntimeException(e); }
        return out.toByteArray();
    }

    /** 更新用的 apk：一个几 KB 的 zip（内容随意） */
    private static byte[] makeApk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/update.bin"));
            byte[] data = new byte[8192];
            new Random(20160101L).nextBytes(data);
            zip.write(data);
            zip.closeEntry();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
