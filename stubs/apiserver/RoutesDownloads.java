// Paths of the replacement API server (see ApiServer) for the app's downloads jobs.
package apiserver;

class RoutesDownloads {
    static void register(ApiServer server) {
    }
}
