/*
 * 租车后台的替身（stand-in）：真正的租车后台拿不到，这里用 JDK 自带的 HTTP 服务在 127.0.0.1 上
 * 回答 zuche/api 的各个接口，数据取自 rent-data.json，新订单、实名信息和照片只存在内存和临时目录里。
 * 支付只是个替身：不收钱，只回答一个未付款的网关会给的参数，订单始终未支付。
 * 只供测试和启动使用，应用本身的代码不用它。
 */
package rentbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Answers the zuche/api endpoints from an HTTP server inside the JVM, using data read from
 * rent-data.json. New orders, ratings and real-name records live only in memory, and uploaded
 * photos go to a temporary directory and come back as file: URLs. The payment endpoints charge
 * nothing: WeChat and Alipay only return gateway-style parameters, and prepay always fails with an
 * insufficient-balance error. Nothing but cancel changes an order's status after creation.
 * Submitted real-name details are stored and marked verified with no check.
 */
public class RentBackend {
    public static final String UNPAID = "未支付";
    public static final String CANCELLED = "已取消";

    private static String baseUrl;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> realNames = new HashMap<>();
    private final Path photoDir;
    private long nextOrderId;

    private RentBackend() throws IOException {
        try (InputStream in = RentBackend.class.getResourceAsStream("/rent-data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonElement order : data.getAsJsonArray("orders")) {
            nextOrderId = Math.max(nextOrderId, order.getAsJsonObject().get("id").getAsLong());
        }
        photoDir = Files.createTempDirectory("rent-photos");
    }

    /**
     * 启动一次替身，把 zuche.baseUrl 指向它
     */
    public static synchronized void start() throws IOException {
        if (baseUrl == null) {
            RentBackend backend = new RentBackend();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", backend::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("zuche.baseUrl", baseUrl);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        try {
            if (!path.startsWith("/pay/") && p.get("appKey") == null) {
                throw new IllegalArgumentException("缺少appKey");
            }
            JsonElement result = route(exchange.getRequestMethod() + " " + path, p);
            if (path.equals("/upload/photo")) {
                answer = result.getAsJsonObject();
            } else {
                answer.addProperty("code", 200);
                answer.addProperty("message", "成功");
                answer.add("data", result);
            }
        } catch (IllegalArgumentException e) {
            answer.addProperty("code", 500);
            answer.addProperty("message", e.getMessage());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement route(String request, Map<String, String> p) throws IOException {
        switch (request) {
            case "GET /rent/cars":
                return page(filter("cars", car -> {
                    for (String key : new String[]{"typeId", "brandId", "displacementId", "transmissionId", "priceId", "seatId", "shopId"}) {
                        if (p.containsKey(key) && !p.get(key).equals(car.get(key).getAsString())) {
                            return false;
                        }
                    }
                    return true;
                }), p);
            case "GET /rent/shop/near":
                List<JsonObject> near = shopsByDistance(p);
                if (near.isEmpty()) {
                    throw new IllegalArgumentException("该城市没有门店");
                }
                return near.get(0);
            case "GET /rent/shops":
                return page(shopsByDistance(p), p);
            case "GET /rent/orders":
                List<JsonObject> orders = filter("orders", o -> p.get("phone").equals(o.get("passengerPhone").getAsString())
                        && p.get("passengerId").equals(o.get("passengerId").getAsString()));
                orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
                return page(orders, p);
            case "GET /rent/order":
                return order(p);
            case "POST /rent/order/create":
                JsonObject created = fields(p);
                created.addProperty("id", ++nextOrderId);
                created.addProperty("status", UNPAID);
                data.getAsJsonArray("orders").add(created);
                return created;
            case "POST /rent/order/cancel":
                JsonObject cancelled = order(p);
                if (CANCELLED.equals(cancelled.get("status").getAsString())) {
                    throw new IllegalArgumentException("订单已取消");
                }
                cancelled.addProperty("status", CANCELLED);
                return cancelled;
            case "POST /rent/order/rate":
                JsonObject rated = order(p);
                rated.addProperty("score", Double.parseDouble(p.get("score")));
                rated.addProperty("mark", p.get("mark"));
                return rated;
            case "GET /rent/order/shop":
                String shopId = order(p).get("shopId").getAsString();
                return where("shops", "id", shopId).get(0);
            case "POST /rent/realName":
                JsonObject details = fields(p);
                details.addProperty("verified", true);
                realNames.put(p.get("phone"), details);
                return null;
            case "GET /rent/realName":
                JsonObject notVerified = new JsonObject();
                notVerified.addProperty("verified", false);
                return realNames.getOrDefault(p.get("phone"), notVerified);
            case "POST /upload/photo":
                Path file = photoDir.resolve(UUID.randomUUID() + "-" + p.get("photo.filename"));
                Files.write(file, p.get("photo").getBytes(StandardCharsets.ISO_8859_1));
                JsonObject photo = new JsonObject();
                photo.addProperty("url", file.toUri().toString());
                return photo;
            case "GET /rent/config":
                return data.get("config");
            case "GET /rent/rules":
                return gson.toJsonTree(where("rules", "pid", p.get("pid")));
            case "GET /rent/properties":
                return data.get("properties");
            case "GET /rent/screens":
                return gson.toJsonTree(where("screens", "propertyId", p.get("propertyId")));
            case "GET /rent/records":
                return gson.toJsonTree(where("records", "passengerId", p.get("passengerId")));
            case "POST /pay/wx":
                order(p);
                JsonObject wx = new JsonObject();
                wx.addProperty("prepayid", "wx" + p.get("id") + System.currentTimeMillis());
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                wx.addProperty("timestamp", System.currentTimeMillis() / 1000);
                wx.addProperty("total_fee", Math.round(Double.parseDouble(p.get("money")) * 100));
                return wx;
            case "POST /pay/alipay":
                order(p);
                JsonObject alipay = new JsonObject();
                alipay.addProperty("orderString", "out_trade_no=" + p.get("id") + "&total_amount=" + p.get("money")
                        + "&subject=租车订单" + p.get("id"));
                return alipay;
            case "POST /pay/prepay":
                order(p);
                throw new IllegalArgumentException("余额不足，订单" + UNPAID);
            default:
                throw new IllegalArgumentException("没有这个接口：" + request);
        }
    }

    private JsonObject order(Map<String, String> p) {
        List<JsonObject> found = where("orders", "id", p.get("id"));
        if (found.isEmpty()) {
            throw new IllegalArgumentException("订单不存在");
        }
        return found.get(0);
    }

    private List<JsonObject> shopsByDistance(Map<String, String> p) {
        double lat = Double.parseDouble(p.get("lat"));
        double lng = Double.parseDouble(p.get("lng"));
        List<JsonObject> shops = where("shops", "city", p.get("cityName"));
        shops.sort(Comparator.comparingDouble(s -> Math.hypot(s.get("lat").getAsDouble() - lat,
                (s.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat)))));
        return shops;
    }

    /**
     * 请求的全部参数（appKey 除外），作为要存下的记录
     */
    private static JsonObject fields(Map<String, String> p) {
        JsonObject record = new JsonObject();
        p.forEach(record::addProperty);
        record.remove("appKey");
        return record;
    }

    private List<JsonObject> where(String table, String field, String value) {
        return filter(table, row -> row.get(field).getAsString().equals(value));
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (keep.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * 第 page 页（从 1 起），每页 rows 条；没给时一页全部
     */
    private JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int rows = p.containsKey("rows") ? Integer.parseInt(p.get("rows")) : Math.max(all.size(), 1);
        int from = p.containsKey("page") ? (Integer.parseInt(p.get("page")) - 1) * rows : 0;
        JsonArray slice = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + rows, all.size()); i++) {
            slice.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("rows", slice);
        page.addProperty("total", all.size());
        return page;
    }

    /**
     * 查询串、表单和 multipart 的参数；文件部分以 ISO-8859-1 保存原样字节，文件名在 "名字.filename"
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String body = buffer.toString(StandardCharsets.ISO_8859_1.name());
            for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (headerEnd < 0 || nameAt < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                String value = part.substring(headerEnd + 4, part.length() - 2);
                int fileAt = headers.indexOf("filename=\"");
                if (fileAt >= 0) {
                    p.put(name + ".filename", headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10)));
                } else {
                    value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                p.put(name, value);
            }
        } else {
            parseForm(buffer.toString(StandardCharsets.UTF_8.name()), p);
        }
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        return p;
    }

    private static void parseForm(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
