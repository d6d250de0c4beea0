/*
 * Empty state holder for list pages that adds nothing to StateHolder.
 */
package com.galtetix.notelist.ui.page.activity.states;

import com.kunminx.architecture.ui.page.StateHolder;

public class ListStates extends StateHolder {

}
