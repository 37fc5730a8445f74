// Paths of the replacement API server (see ApiServer) for the app's listen jobs.
package apiserver;

class RoutesListen {
    static void register(ApiServer server) {
    }
}
