/*
 * ViewModel base holding an observable loading flag for data binding, a weakly held navigator of
 * type N, and a CompositeDisposable that collects RxJava subscriptions until onCleared clears
 * them.
 */
package com.bravotra.aicapture.base.ui;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseViewModel<N> extends ViewModel {
    public final ObservableBoolean isLoading;
    public WeakReference<N> mNavigator;
    public final CompositeDisposable compositeDisposable;

    public BaseViewModel() {
        super();
        isLoading = new ObservableBoolean();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // Disposes every subscription added so far when the owner goes away; the container itself
        // can still be used afterwards.
        compositeDisposable.clear();
        super.onCleared();
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading.set(isLoading);
    }

    public void addToCompositeDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public ObservableBoolean getIsLoading() {
        return isLoading;
    }

    /**
     * Throws NullPointerException if setNavigator was never called, and returns null once the
     * navigator has been garbage-collected.
     */
    public N getNavigator() {
        return mNavigator.get();
    }

    public void setNavigator(N navigator) {
        // The weak reference means the view model does not keep the navigator, for example an
        // activity, alive.
        this.mNavigator = new WeakReference<>(navigator);
    }
}
