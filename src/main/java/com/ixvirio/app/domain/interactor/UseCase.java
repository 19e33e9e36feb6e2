package com.ixvirio.app.domain.interactor;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One unit of business logic: the Observable a subclass builds runs on the {@link ThreadExecutor}
 * and reports to the observer on the {@link PostExecutionThread}.
 * Subclasses taking named arguments extend {@code UseCase<T, UseCaseParams>}; others bring their
 * own Params type. {@link #unsubscribe()} and {@link #dispose()} both end every running execution.
 *
 * @param <T>      type the use case emits
 * @param <Params> argument of one execution (null when the caller passes none)
 */
public abstract class UseCase<T, Params> {

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    protected UseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Builds the Observable of one execution.
     */
    protected abstract Observable<T> buildUseCaseObservable(Params params);

    public void execute(Observer<? super T> observer) {
        execute(observer, null);
    }

    public void execute(Observer<? super T> observer, Params params) {
        Subscription subscription = buildUseCaseObservable(params)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(observer);
        addSubscription(subscription);
    }

    /**
     * Ends every running execution; the use case can be executed again afterwards.
     */
    public synchronized void unsubscribe() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
    }

    public void dispose() {
        unsubscribe();
    }

    public synchronized boolean isUnsubscribed() {
        return !subscriptions.hasSubscriptions();
    }

    private synchronized void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
