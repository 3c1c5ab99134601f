// Stand-in API server: endpoints of the start, main page, sign-in and sign-out, answered from the server's state.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.UUID;

final class MainRoutes {
    private MainRoutes() {
    }

    static void register(ApiServer server) {
        server.route("configs", false, (s, p) -> s.array("configs"));
        // open to everyone; a token that is given but unknown is rejected
        server.route("main", false, (s, p) -> {
            String token = p.get("api_token");
            JsonObject user = s.user(token);
            if (token != null && !token.isEmpty() && user == null) return new ApiServer.Status(401, "{}");
            JsonArray versions = s.array("versions");
            JsonObject main = versions.get(versions.size() - 1).getAsJsonObject().deepCopy();
            main.addProperty("name", user == null ? "" : user.get("name").getAsString());
            main.add("slider", s.array("slider"));
            main.add("categories", s.array("categories"));
            return main;
        });
        server.route("login", false, (s, p) -> {
            String phone = p.get("phone");
            if (phone == null || phone.isEmpty()) return new ApiServer.Status(422, "{}");
            JsonObject user = s.find("users", "phone", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("uuid", "u-" + (s.array("users").size() + 1));
                user.addProperty("phone", phone);
                user.addProperty("name", "");
                s.array("users").add(user);
            }
            user.addProperty("api_token", "t-" + UUID.randomUUID());
            return user;
        });
        server.route("logout", true, (s, p) -> {
            s.user(p.get("api_token")).add("api_token", JsonNull.INSTANCE);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", true);
            answer.addProperty("message", "signed out");
            return answer;
        });
    }
}
