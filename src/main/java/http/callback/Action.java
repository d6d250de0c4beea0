/*
 * A callback with no arguments and no result, run for its side effects.
 */
package http.callback;

/**
 *
 * 表示无参数和无返回值的动作。
 */
public interface Action {

    void run();

}
