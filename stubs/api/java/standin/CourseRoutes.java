// Stand-in API server: course page, file lists, bookmarks, discount codes, payment gateway and wallet (unpaid unless a test calls markPaid) and watch statistics.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class CourseRoutes {
    static final int PER_PAGE = 5;

    private CourseRoutes() {
    }

    /** For tests only: the seed user has bought this course or file. */
    public static void markPaid(ApiServer s, String productUuid) {
        s.array("paid").add(productUuid);
    }

    static void register(ApiServer server) {
        // open to everyone; a token that is given but unknown is rejected
        server.route("course", false, (s, p) -> {
            JsonObject user = s.user(p.get("api_token"));
            if (p.get("api_token") != null && !p.get("api_token").isEmpty() && user == null) return new ApiServer.Status(401, "{}");
            JsonObject course = s.find("courses", "uuid", p.get("product_uuid"));
            if (course == null) return failure(404);
            String uuid = course.get("uuid").getAsString();
            JsonArray files = files(s, user, uuid, num(p.get("type")));
            int page = Math.max(1, num(p.get("page")));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PER_PAGE; i < files.size() && i < page * PER_PAGE; i++) list.add(files.get(i));
            JsonObject config = new JsonObject();
            config.add("bookmark_able", course.get("bookmark_able"));
            config.add("discuss_able", course.get("discuss_able"));
            JsonObject information = course.deepCopy();
            information.addProperty("price", price(s, user, course.get("price").getAsString(), uuid, uuid));
            information.addProperty("bookmark", bookmarked(s, user, uuid) ? 1 : 0);
            JsonObject meta = new JsonObject();
            meta.addProperty("perPage", PER_PAGE);
            JsonObject data = new JsonObject();
            data.add("config", config);
            data.add("information", information);
            data.add("parent", s.find("trainings", "uuid", course.get("training").getAsString()));
            data.add("list", list);
            data.add("meta", meta);
            JsonObject answer = answer(true, "");
            answer.add("data", data);
            return answer;
        });
        // type_file 0: every type
        server.route("course/files", true, (s, p) -> {
            if (s.find("courses", "uuid", p.get("product_uuid")) == null) return failure(404);
            JsonObject answer = answer(true, "");
            answer.add("data", files(s, s.user(p.get("api_token")), p.get("product_uuid"), num(p.get("type_file"))));
            return answer;
        });
        server.route("bookmark/course", true, (s, p) -> bookmark(s, p, "courses", p.get("product_uuid")));
        server.route("bookmark/file", true, (s, p) -> bookmark(s, p, "course_files", p.get("file_uuid")));
        server.route("discount", true, (s, p) -> {
            String price = productPrice(s, p);
            JsonObject code = s.find("discounts", "code", p.get("discount_code"));
            if (code == null) return answer(false, "کد تخفیف معتبر نیست");
            if (num(price) <= 0) return answer(false, "این مورد قابل خرید نیست");
            int percent = code.get("percent").getAsInt();
            JsonObject answer = answer(true, percent + "%");
            answer.addProperty("priceNew", String.valueOf((long) num(price) * (100 - percent) / 100));
            return answer;
        });
        // the gateway: a payment page to open; the purchase stays unpaid
        server.route("payment", true, (s, p) -> {
            String price = productPrice(s, p);
            if ("-2".equals(price)) return gateway("پرداخت شده", "");
            if (num(price) <= 0) return gateway("این مورد قابل خرید نیست", null);
            return gateway("", s.fileUrl() + "pay/" + p.get("uuid_value"));
        });
        server.route("wallet/price", true, (s, p) -> {
            String price = productPrice(s, p);
            if (num(price) <= 0) return answer(false, "این مورد قابل خرید نیست");
            JsonObject answer = answer(true, "");
            answer.addProperty("price", price);
            String user = s.user(p.get("api_token")).get("uuid").getAsString();
            JsonObject wallet = s.find("wallets", "user", user);
            answer.addProperty("wallet", wallet == null ? "0" : wallet.get("balance").getAsString());
            return answer;
        });
        server.route("wallet/pay", true, (s, p) ->
                "-2".equals(productPrice(s, p)) ? gateway("پرداخت شده", "") : answer(false, "پرداخت از کیف پول انجام نشد"));
        server.route("view_file", true, (s, p) -> {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals("api_token")) row.addProperty(e.getKey(), e.getValue());
            s.array("view_stats").add(row);
            return answer(true, "");
        });
    }

    /** The files of a course as the app receives them, of one type or (type <= 0) of every type. */
    static JsonArray files(ApiServer s, JsonObject user, String course, int type) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("course_files")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            JsonObject file = f.getAsJsonObject("file");
            if (!f.get("course").getAsString().equals(course) || (type > 0 && file.get("type").getAsInt() != type)) continue;
            String uuid = f.get("uuid").getAsString();
            String name = file.get("name").getAsString();
            f.addProperty("price", price(s, user, f.get("price").getAsString(), uuid, course));
            f.addProperty("bookmark", bookmarked(s, user, uuid) ? 1 : 0);
            file.addProperty("path", ApiServer.encryptLink(s.fileUrl() + "files/" + name));
            file.addProperty("online_path", ApiServer.encryptLink("stream/" + name));
            file.addProperty("size", String.valueOf(s.fileContent(name).length));
            out.add(f);
        }
        return out;
    }

    /** "-2" once the user has paid for the item or its course; otherwise the seed's price code. */
    static String price(ApiServer s, JsonObject user, String price, String uuid, String course) {
        boolean paid = false;
        for (JsonElement e : s.array("paid")) paid |= e.getAsString().equals(uuid) || e.getAsString().equals(course);
        return user != null && paid && !price.equals("0") ? "-2" : price;
    }

    /** The current price code of the course or file "uuid_value", or null. */
    static String productPrice(ApiServer s, Map<String, String> p) {
        JsonObject user = s.user(p.get("api_token"));
        String uuid = p.get("uuid_value");
        JsonObject course = s.find("courses", "uuid", uuid);
        if (course != null) return price(s, user, course.get("price").getAsString(), uuid, uuid);
        JsonObject file = s.find("course_files", "uuid", uuid);
        return file == null ? null : price(s, user, file.get("price").getAsString(), uuid, file.get("course").getAsString());
    }

    static boolean bookmarked(ApiServer s, JsonObject user, String uuid) {
        return user != null && index(s, user.get("uuid").getAsString(), uuid) >= 0;
    }

    static int index(ApiServer s, String user, String uuid) {
        JsonArray marks = s.array("bookmarks");
        for (int i = 0; i < marks.size(); i++) {
            JsonObject m = marks.get(i).getAsJsonObject();
            if (m.get("user").getAsString().equals(user) && m.get("uuid").getAsString().equals(uuid)) return i;
        }
        return -1;
    }

    static Object bookmark(ApiServer s, Map<String, String> p, String array, String uuid) {
        if (s.find(array, "uuid", uuid) == null) return failure(404);
        String user = s.user(p.get("api_token")).get("uuid").getAsString();
        int i = index(s, user, uuid);
        if (i >= 0) {
            s.array("bookmarks").remove(i);
        } else {
            JsonObject mark = new JsonObject();
            mark.addProperty("user", user);
            mark.addProperty("uuid", uuid);
            s.array("bookmarks").add(mark);
        }
        JsonObject answer = answer(true, "");
        answer.addProperty("bookmark", i >= 0 ? 0 : 1);
        return answer;
    }

    static JsonObject answer(boolean status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    static JsonObject gateway(String message, String url) {
        JsonObject answer = answer(url != null, message);
        answer.addProperty("url", url == null ? "" : url);
        return answer;
    }

    static ApiServer.Status failure(int code) {
        return new ApiServer.Status(code, answer(false, "not found"));
    }

    static int num(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
