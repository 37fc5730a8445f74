// Paths of the replacement API server (see ApiServer) for the app's community jobs.
package apiserver;

class RoutesCommunity {
    static void register(ApiServer server) {
    }
}
