package z6;

import androidx.fragment.app.Fragment;

import com.example.threelibrary.util.PermissionTexts;
import com.example.threelibrary.util.TrStatic;

/** When the picker's permission is denied: says why it is needed (the "title"/"content" texts) and answers not granted. */
public class c_2 implements pa.e_2 {
    private final PermissionTexts texts;

    public c_2(PermissionTexts texts) {
        this.texts = texts;
    }

    @Override
    public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, pa.c_2<Boolean> call) {
        TrStatic.showConfirmDialog(fragment.requireContext(), texts.get("content"), texts.get("title"), "确定", "取消", result -> call.onCall(false));
    }
}
