// Stand-in API server: endpoints of one area, answered from the server's state.
package standin;

final class CourseRoutes {
    private CourseRoutes() {
    }

    static void register(ApiServer server) {
    }
}
