// A small working replacement of XXPermissions (com.github.getActivity:XXPermissions), which is not served:
// the result callback of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
