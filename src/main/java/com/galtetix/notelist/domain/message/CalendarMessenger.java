/*
 * Passes each CalendarEvent straight to sendResult, so observers get it unchanged.
 */
package com.galtetix.notelist.domain.message;

import event.CalendarEvent;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

public class CalendarMessenger extends MviDispatcher<CalendarEvent> {
    @Override
    public void onHandle(CalendarEvent result) {
        sendResult(result);
    }
}
