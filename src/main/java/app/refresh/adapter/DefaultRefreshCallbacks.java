package app.refresh.adapter;

/**
 * Because this class is final, behavior changes belong in its base class.
 */
public final class DefaultRefreshCallbacks extends com.scwang.smart.refresh.layout.simple.SimpleMultiListener {}
