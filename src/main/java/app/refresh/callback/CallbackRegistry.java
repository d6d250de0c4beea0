/*
 * Joins CallbackRegistrar and CallbackBinder, so one implementer supplies both addListener and
 * bind.
 */
package app.refresh.callback;

public interface CallbackRegistry extends CallbackRegistrar, CallbackBinder {}
