package app.refresh.adapter;

/**
 * Because this class is final, behavior changes belong in RefreshAdapterBase.
 */
public final class DefaultRefreshCallbacks extends RefreshAdapterBase {}
