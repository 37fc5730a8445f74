// Paths of the replacement API server (see ApiServer) for the app's account jobs.
package apiserver;

class RoutesAccount {
    static void register(ApiServer server) {
    }
}
