/*
 * Callback base for one request; dispose() only sets the public disposed flag, so whatever
 * delivers the results has to check that flag itself.
 */
package unnamed;

/**
 * Receives the result of one ApiClient request on the main thread: onNext then onComplete, or
 * onError. After dispose() nothing more is delivered.
 */
public abstract class ApiObserver<T> {
    public boolean disposed;

    public abstract void onNext(T t);

    public abstract void onError(Throwable e);

    public abstract void onComplete();

    public void dispose() {
        disposed = true;
    }
}
