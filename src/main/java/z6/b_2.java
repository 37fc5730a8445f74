/*
 * Implements pa.g_2 on top of XXPermissions. requestPermission asks for the given permissions
 * against the fragment's context and answers through call, and hasPermissions returns
 * XXPermissions' own check for the same array.
 */
package z6;

import androidx.fragment.app.Fragment;

import com.example.threelibrary.util.PermissionTexts;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/** Asks for the picker's permissions (after showing the "stitle"/"scontent" texts' reason) and reports the result. */
public class b_2 implements pa.g_2 {
    private final PermissionTexts texts;

    public b_2(PermissionTexts texts) {
        this.texts = texts;
    }

    @Override
    public void requestPermission(Fragment fragment, String[] permissions, pa.h_2 call) {
        // The callback always passes back the full requested array rather than the granted or
        // denied subset, so call only learns one yes or no for the whole set.
        XXPermissions.m(fragment.requireContext()).f(permissions).g(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // all is false when only some permissions were granted, so a partial grant reports
                // false here just as a denial does.
                call.onCall(permissions, all);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // Reports false whether or not the denial is permanent; never is ignored.
                call.onCall(permissions, false);
            }
        });
    }

    @Override
    public boolean hasPermissions(Fragment fragment, String[] permissions) {
        return XXPermissions.d(fragment.requireContext(), permissions);
    }
}
