package app.refresh.adapter;

/**
 * Because this class is final, behavior changes belong in StateChangeAdapterBase.
 */
public final class StateChangeAdapter extends StateChangeAdapterBase {}
