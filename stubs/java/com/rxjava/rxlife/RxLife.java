// Stand-in for the RxLife library for RxJava 3 (not served here): a converter for
// Observable.to(...) that deliver on the Android main thread and dispose the subscription when the
// LifecycleOwner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    /**
     * Observes on the main thread; the subscription is disposed when {@code owner} reaches
     * DESTROYED (or at once if it already has).
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), owner);
    }
}
