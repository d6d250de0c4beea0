/*
 * Relays each NoteRefreshEvent as is to sendResult; unlike the category refresh, it loads no data.
 */
package com.galtetix.notelist.domain.message;

import event.NoteRefreshEvent;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

public class NoteDataRefreshMessages extends MviDispatcher<NoteRefreshEvent> {

    @Override
    public void onHandle(NoteRefreshEvent result) {
        sendResult(result);
    }
}
