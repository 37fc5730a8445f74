// Paths of the replacement API server (see ApiServer) for the app's old jobs.
package apiserver;

class RoutesOld {
    static void register(ApiServer server) {
    }
}
