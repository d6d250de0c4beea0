package com.pridelor.libbase.login;

import binding.BindingIds;

/**
 * Data-binding variable ids read by the library pages and bindings; the numbers are those of
 * binding.BindingIds, since both sides of a binding must agree. The libbase bindings compare the
 * view model with 12, the click handler with 6 and the setting adapter with 7 (entryAdapter in
 * the app's DataBinderMapperImpl), so every name for one of those roles shares its id.
 */
public class BR {
  public static final int _all = BindingIds._all;

  public static final int adapter = BindingIds.adapter;

  public static final int click = BindingIds.click;

  public static final int clickHandler = click;

  public static final int clickProxy = click;

  public static final int fragmentHandler = click;

  public static final int handlerView = click;

  public static final int listener = click;

  public static final int presenter = click;

  public static final int settingItemAdapter = 7;

  public static final int vm = BindingIds.vm;

  public static final int page = vm;

  public static final int state = vm;

  public static final int states = vm;

  public static final int viewModel = vm;
}
