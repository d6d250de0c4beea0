package app.refresh.adapter;

/**
 * Because this class is final, behavior changes belong in its base class.
 */
public final class StateChangeAdapter extends com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider {}
