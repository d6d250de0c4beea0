/*
 * Base for a unit of work typed by its request and response. It stores request values and a
 * callback that subclasses read through the getters; execute receives its request directly.
 */
package usecase;

/**
 * A unit of work with request values and a callback for the response.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {
    /**
     * Null until setRequestValues is called; execute does not set it.
     */
    private Q requestValues;
    private UseCaseCallback<P> useCaseCallback;

    public abstract void execute(Q requestValues);

    public Q getRequestValues() {
        return requestValues;
    }

    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return useCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        this.useCaseCallback = useCaseCallback;
    }

    public interface RequestValues {
    }

    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {
        /**
         * This is the only callback method declared; R appears in no method here.
         */
        void onError();
    }
}
