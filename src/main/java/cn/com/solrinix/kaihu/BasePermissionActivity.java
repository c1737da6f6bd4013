package cn.com.solrinix.kaihu;

import android.app.Activity;

import androidx.annotation.NonNull;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import cn.com.solrinix.kaihu.permission.PermissionChecker;

import java.util.List;

/**
 * Base activity that keeps a single pending permission request and asks for it through
 * EasyPermissions. Each new request overwrites the last.
 */
public class BasePermissionActivity extends Activity implements PermissionChecker, EasyPermissions.PermissionCallbacks {
    private String[] permissions;
        private String rationale;
        private PermissionChecker.PermissionListener2 listener;

        /**
         * Checks whether the activity has the given permissions and requests them if not.
         *
         * @param perms     one or more permissions
         * @param rationale a message explaining why the application needs this set of permissions
         * @param listener  notified once the permissions are granted or denied
         */
public void checkPermissions(String[] perms, String rationale, PermissionChecker.PermissionListener2 listener)
        {
        // Stored in fields because verifyPermissions takes no arguments and can be run again for
        // the same request.
        this.permissions=perms;
        this.rationale=rationale;
        this.listener=listener;
        verifyPermissions();
        }


/**
 * Left empty. The listener's grant callback is only called from verifyPermissions.
 */
@Override public void onPermissionsGranted(int requestCode,List < String > list)
        {

        }

@Override public void onPermissionsDenied(int requestCode,List < String > list)
        {
        listener.onNoPermission();
        }

@Override public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults)
        {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Forwards the system result to EasyPermissions, which reports back through this
        // activity's callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
        }

/**
 * Request code 137 here must stay equal to the code passed to requestPermissions below.
 */
@AfterPermissionGranted(137) private void verifyPermissions()
        {
        if(EasyPermissions.hasPermissions(this,permissions))
        {
        if(listener!= null)
        {
        listener.onCheckPermission(permissions);
        }
        }
        else
        {
        EasyPermissions.requestPermissions(this,rationale,137,permissions);
        }
        }

}
