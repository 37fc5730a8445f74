// Paths of the replacement API server (see ApiServer) for the app's web jobs.
package apiserver;

class RoutesWeb {
    static void register(ApiServer server) {
    }
}
