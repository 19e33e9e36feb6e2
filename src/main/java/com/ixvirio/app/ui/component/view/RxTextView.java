/*
 * Wraps a TextView's text changes in an RxJava 1 Observable. Each subscription adds its own
 * watcher, which emits from onTextChanged. The current text is emitted right after that watcher is
 * registered, and unsubscribing removes it.
 */
package com.ixvirio.app.ui.component.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.android.MainThreadSubscription;

/**
 * The text of a TextView as an Observable: the current text at once, then every change. The
 * watcher is removed when the subscriber unsubscribes.
 */
public final class RxTextView {

    private RxTextView() {
    }

    public static Observable<CharSequence> textChanges(final TextView view) {
        return Observable.unsafeCreate(subscriber -> {
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Guards against emitting between unsubscribe and the watcher's removal.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(s);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
            // MainThreadSubscription runs onUnsubscribe on the main thread, where views may be
            // touched.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.removeTextChangedListener(watcher);
                }
            });
            // Emitted after the watcher is added, so no edit between the two is lost.
            subscriber.onNext(view.getText());
        });
    }
}
