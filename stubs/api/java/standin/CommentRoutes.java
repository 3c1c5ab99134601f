// Stand-in API server: the comment/message endpoints, storing messages in the state's "comments" array.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class CommentRoutes {
    private CommentRoutes() {
    }

    static void register(ApiServer server) {
        server.route("message/store", true, (s, p) -> {
            JsonObject answer = new JsonObject();
            String description = p.get("description");
            boolean ok = description != null && !description.trim().isEmpty() && p.get("product_uuid") != null;
            if (ok) {
                if (!s.state.has("comments")) s.state.add("comments", new JsonArray());
                JsonObject comment = new JsonObject();
                comment.addProperty("uuid", UUID.randomUUID().toString());
                comment.addProperty("user_uuid", s.user(p.get("api_token")).get("uuid").getAsString());
                comment.addProperty("product_uuid", p.get("product_uuid"));
                comment.addProperty("description", description);
                s.array("comments").add(comment);
            }
            answer.addProperty("status", ok);
            answer.addProperty("message", ok ? "ok" : "description and product_uuid are required");
            return answer;
        });
    }
}
