// Stand-in API server: endpoints of one area, answered from the server's state.
package standin;

final class MainRoutes {
    private MainRoutes() {
    }

    static void register(ApiServer server) {
    }
}
