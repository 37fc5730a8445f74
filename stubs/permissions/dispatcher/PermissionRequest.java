// Stand-in for PermissionsDispatcher's PermissionRequest: handed to a rationale screen, which
// either proceeds with the system request or cancels it.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
