/*
 * Sends each HomeMessage straight on via sendResult, so observers receive what was dispatched.
 */
package com.galtetix.notelist.domain.message;

import event.HomeMessage;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

public class PageMessenger extends MviDispatcher<HomeMessage> {
    @Override
    public void onHandle(HomeMessage result) {
        sendResult(result);
    }
}
