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
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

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

    public Disposable subscribe() {
        return subscribe(item -> { }, null, null);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, null, null);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, null);
    }

    /**
     * The returned Disposable also reports disposed once the owner is destroyed. Without an
     * onError consumer an error goes to RxJavaPlugins, as with Observable.subscribe(Consumer).
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        CallbackObserver<T> observer = new CallbackObserver<>(onNext, onError, onComplete);
        bound.subscribe(observer);
        return observer;
    }

    /**
     * Observer made of callbacks; its Disposable state is that of the LifeObserver above it.
     */
    private static final class CallbackObserver<T> implements Observer<T>, Disposable {
        private final Consumer<? super T> onNext;
        private final Consumer<? super Throwable> onError;
        private final Action onComplete;
        private volatile Disposable upstream;
        private boolean done;

        CallbackObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            upstream = d;
        }

        @Override
        public void onNext(@NonNull T t) {
            if (done) {
                return;
            }
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                upstream.dispose();
                onError(e);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            if (onError == null) {
                RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
                return;
            }
            try {
                onError.accept(e);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(e, inner));
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            if (onComplete != null) {
                try {
                    onComplete.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    RxJavaPlugins.onError(e);
                }
            }
        }

        @Override
        public void dispose() {
            Disposable d = upstream;
            if (d != null) {
                d.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            Disposable d = upstream;
            return d != null && d.isDisposed();
        }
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
