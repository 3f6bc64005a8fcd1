package com.u2020.sdk.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement for the runtime-permission helper library: asks Android for the permissions not yet
 * granted through a headless fragment, then reports each one to the observer.
 */
public class Permissions {

    private static final String FRAGMENT_TAG = "u2020.permissions";
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public Permissions(Activity activity) {
        this.activity = activity;
    }

    public void ensureEach(final PermissionsObserver observer, final String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            report(observer, permissions, new HashSet<String>());
            return;
        }
        RequestFragment fragment = fragment();
        fragment.answer = new RequestFragment.Answer() {
            @Override
            public void onAnswer(String[] asked, int[] results) {
                Set<String> granted = new HashSet<>();
                for (int i = 0; i < results.length; i++) {
                    if (results[i] == PackageManager.PERMISSION_GRANTED) {
                        granted.add(asked[i]);
                    }
                }
                report(observer, permissions, granted);
            }
        };
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private void report(PermissionsObserver observer, String[] permissions, Set<String> grantedNow) {
        StringBuilder missing = new StringBuilder();
        for (String name : permissions) {
            boolean granted = grantedNow.contains(name)
                    || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                missing.append(missing.length() == 0 ? "" : ",").append(name);
            }
            observer.onNext(new Permission(name, granted,
                    !granted && activity.shouldShowRequestPermissionRationale(name)));
        }
        if (missing.length() == 0) {
            observer.onGranted();
        } else {
            observer.onDenied();
        }
        observer.onComplete(missing.toString());
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /** The headless fragment that receives Android's answer. */
    public static class RequestFragment extends Fragment {

        interface Answer {
            void onAnswer(String[] permissions, int[] results);
        }

        Answer answer;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && answer != null) {
                answer.onAnswer(permissions, grantResults);
            }
        }
    }
}
