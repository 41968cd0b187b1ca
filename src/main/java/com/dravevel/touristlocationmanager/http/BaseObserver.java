/*
 * Observer for BaseResponse streams that passes only replies with code 0 to onSuccess and shows a
 * short toast for anything else.
 */
package com.dravevel.touristlocationmanager.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 0) {
            onSuccess(response);
        } else {
            // A non-zero code shows the server's message, and onSuccess is not called.
            ToastUtils.showShortToast(response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // ExceptionHelper turns transport and parsing errors into a readable message.
        ToastUtils.showShortToast(ExceptionHelper.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(BaseResponse<T> response);
}
