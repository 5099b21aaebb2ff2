// Stand-in for the RxPermissions library for RxJava 3 (not served here): asks for runtime
// permissions and reports, as one Boolean, whether all of them are granted.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Emits true once if every permission is granted. Otherwise the system is asked (through a
     * headless fragment) and the answer is emitted. Runs and emits on the main thread.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            // An empty permissions list passes isGranted and emits true here, unlike
            // RxPermissions, which throws IllegalArgumentException when no permission is given.
            if (isGranted(getContext(), permissions)) {
                return Observable.just(true);
            }
            FragmentManager manager = getFragmentManager();
            if (manager.isDestroyed()) {
                return Observable.just(false);
            }
            return getPermissionsFragment(manager).request(permissions);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private Context getContext() {
        return activity != null ? activity : fragment.requireContext();
    }

    private FragmentManager getFragmentManager() {
        return activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
    }

    private static RxPermissionsFragment getPermissionsFragment(FragmentManager manager) {
        RxPermissionsFragment found = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (found != null) {
            return found;
        }
        RxPermissionsFragment created = new RxPermissionsFragment();
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(created, TAG).commitNowAllowingStateLoss();
        } else {
            manager.beginTransaction().add(created, TAG).commitNow();
        }
        return created;
    }
}
