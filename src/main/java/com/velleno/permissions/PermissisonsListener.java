package com.velleno.permissions;

/**
 * Callback for permission flows; PermissionsUtlis calls it only with true.
 */
public  interface   PermissisonsListener {
    public void onResult(boolean granted);
}
