/*
 * Base RxJava observer that routes each emitted item to onSuccess and each error to onFailure,
 * showing a toast first when the error is an ApiException; subscription and completion are
 * ignored.
 */
package com.bravotra.loginandpaylib.network.observer;

import net.http.exception.api.ApiException;

import com.bravotra.loginandpaylib.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 观察者
 */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Only an ApiException's message is shown to the user; any other error reaches onFailure
        // without a toast.
        if (e instanceof ApiException) {
            ToastUtil.show(((ApiException) e).msg);
        }
        onFailure(e);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

    @Override
    public void onComplete() {

    }

}
