// Stand-in for the RxLife library for RxJava 3 (not served here): the result of
// Observable.to(RxLife.toMain(owner)); its subscriptions end when the owner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps the upstream so that each subscriber is fed through its own LifeObserver. That observer
 * registers with the owner's Lifecycle on the main thread and disposes the upstream on ON_DESTROY,
 * or at once if the owner is already destroyed. It drops onNext events once disposed, errored or
 * completed. Only two subscribe overloads are offered, one taking an Observer and one taking an
 * onNext Consumer.
 */
public final class ObservableLife<T> {

    private final Observable<T> bound;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.bound = new Observable<T>() {
            @Override
            protected void subscribeActual(@NonNull Observer<? super T> observer) {
                upstream.subscribe(new LifeObserver<T>(observer, owner));
            }
        };
    }

    public void subscribe(Observer<? super T> observer) {
        bound.subscribe(observer);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return bound.subscribe(onNext);
    }

    /**
     * Passes events on until the owner is destroyed or the subscription is disposed.
     */
    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private static final Disposable DISPOSED = Disposable.empty();

        private final Observer<? super T> downstream;
        private final LifecycleOwner owner;
        private final AtomicReference<Disposable> upstream = new AtomicReference<>();

        LifeObserver(Observer<? super T> downstream, LifecycleOwner owner) {
            this.downstream = downstream;
            this.owner = owner;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            if (!upstream.compareAndSet(null, d)) {
                d.dispose();
                return;
            }
            onMain(() -> {
                if (isDisposed()) {
                    return;
                }
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else {
                    owner.getLifecycle().addObserver(this);
                }
            });
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(@NonNull T t) {
            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            if (finish()) {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (finish()) {
                downstream.onComplete();
            }
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void dispose() {
            Disposable d = upstream.getAndSet(DISPOSED);
            if (d != DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                removeFromLifecycle();
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.get() == DISPOSED;
        }

        /**
         * Marks the stream as ended; false if it was disposed before.
         */
        private boolean finish() {
            Disposable d = upstream.getAndSet(DISPOSED);
            if (d == DISPOSED) {
                return false;
            }
            removeFromLifecycle();
            return true;
        }

        private void removeFromLifecycle() {
            onMain(() -> owner.getLifecycle().removeObserver(this));
        }

        private static void onMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                new Handler(Looper.getMainLooper()).post(action);
            }
        }
    }
}
