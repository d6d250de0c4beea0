package transition;

import com.bumptech.glide.request.transition.Transition;

/**
 * The transition a loaded resource is shown with.
 */
public interface LoadTransition<R> extends Transition<R> {
}
