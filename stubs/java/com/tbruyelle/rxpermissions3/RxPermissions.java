// A replacement written for this project for the library RxPermissions (com.tbruyelle.rxpermissions3);
// only the members the app calls.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Checks permissions and asks for the missing ones through a headless fragment added to the given
 * fragment's child fragment manager.
 */
public class RxPermissions {
    private static final String FRAGMENT_TAG = "com.tbruyelle.rxpermissions3.RequestFragment";

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Emits, on the main thread, exactly one Permission for all the given permissions together
     * (granted only if every one is granted), then completes.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.<Permission>create(emitter -> {
            String name = TextUtils.join(", ", permissions);
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(name, true, false));
                emitter.onComplete();
                return;
            }
            requestFragment().request(name, missing.toArray(new String[0]), emitter);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = fragment.getChildFragmentManager();
        RequestFragment request = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (request == null) {
            request = new RequestFragment();
            manager.beginTransaction().add(request, FRAGMENT_TAG).commitNow();
        }
        return request;
    }

    /** The headless fragment that asks the system and reports the answer to the waiting emitter. */
    public static class RequestFragment extends Fragment {
        private final SparseArray<PendingRequest> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        void request(String name, String[] missing, ObservableEmitter<Permission> emitter) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 0xff + 1;
            pending.put(requestCode, new PendingRequest(name, emitter));
            requestPermissions(missing, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            PendingRequest request = pending.get(requestCode);
            if (request == null) {
                return;
            }
            pending.remove(requestCode);
            // An interrupted request comes back with no results: it counts as denied.
            boolean granted = grantResults.length > 0;
            boolean rationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        rationale = true;
                    }
                }
            }
            if (!request.emitter.isDisposed()) {
                request.emitter.onNext(new Permission(request.name, granted, rationale));
                request.emitter.onComplete();
            }
        }
    }

    private static class PendingRequest {
        final String name;
        final ObservableEmitter<Permission> emitter;

        PendingRequest(String name, ObservableEmitter<Permission> emitter) {
            this.name = name;
            this.emitter = emitter;
        }
    }
}
