// Stand-in API server: the list of area classes whose endpoints the server answers.
package standin;

final class Routes {
    private Routes() {
    }

    static void register(ApiServer server) {
    }
}
