/*
 * Forwards each NoteListSettingEvent to observers via sendResult, without changing or checking it.
 */
package com.galtetix.notelist.domain.message;

import event.NoteListSettingEvent;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

public class NoteListSettingMessages extends MviDispatcher<NoteListSettingEvent> {

    @Override
    public void onHandle(NoteListSettingEvent result) {
        sendResult(result);
    }


}
