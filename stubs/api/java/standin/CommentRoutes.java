// Stand-in API server: endpoints of one area, answered from the server's state.
package standin;

final class CommentRoutes {
    private CommentRoutes() {
    }

    static void register(ApiServer server) {
    }
}
