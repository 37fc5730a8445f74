// Paths of the replacement API server (see ApiServer) for the app's watch jobs.
package apiserver;

class RoutesWatch {
    static void register(ApiServer server) {
    }
}
