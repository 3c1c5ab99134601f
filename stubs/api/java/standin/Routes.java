// Stand-in API server: the area classes whose endpoints the server answers.
package standin;

final class Routes {
    private Routes() {
    }

    static void register(ApiServer server) {
        MainRoutes.register(server);
        CourseRoutes.register(server);
        CommentRoutes.register(server);
    }
}
