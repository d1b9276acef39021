/*
 * Callback for one request: onStart before sending, then either onComplete or onError on the main
 * thread.
 */
package com.telralia.library.rx;

import com.telralia.library.exception.DoogosException;

public interface IResponse<T> {
    default void onStart() {
    }

    void onComplete(T response);

    void onError(DoogosException e);
}
