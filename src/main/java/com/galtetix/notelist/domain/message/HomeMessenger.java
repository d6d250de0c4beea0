/*
 * Forwards each ActionMessage unchanged to sendResult for observers of this dispatcher.
 */
package com.galtetix.notelist.domain.message;

import event.ActionMessage;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

public class HomeMessenger extends MviDispatcher<ActionMessage> {
    @Override
    public void onHandle(ActionMessage result) {
        sendResult(result);
    }
}
