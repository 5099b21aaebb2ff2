// Stand-in for the RxPermissions library for RxJava 3 (not served here): the headless fragment
// that asks the system for permissions and receives the answer.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.AsyncSubject;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    private static final int BASE_REQUEST_CODE = 0x4200;

    private final Map<Integer, AsyncSubject<Boolean>> pending = new HashMap<>();
    private int nextRequest;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    /**
     * Asks for the permissions; the Observable emits whether all were granted, then completes.
     * An answer given at once (inside requestPermissions) is kept for the later subscriber.
     */
    @SuppressWarnings("deprecation")
    Observable<Boolean> request(String[] permissions) {
        // Each request gets its own code, cycling through 256, unlike RxPermissions, which uses
        // one fixed code and matches answers by permission name.
        int requestCode = BASE_REQUEST_CODE + (nextRequest++ & 0xff);
        AsyncSubject<Boolean> result = AsyncSubject.create();
        pending.put(requestCode, result);
        requestPermissions(permissions, requestCode);
        return result;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AsyncSubject<Boolean> result = pending.remove(requestCode);
        if (result == null) {
            return;
        }
        // An empty answer means the request was cancelled: not granted.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        result.onNext(granted);
        result.onComplete();
    }
}
