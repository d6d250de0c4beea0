package event;

import app.crypto2.NoteEventHelper;

/**
 * The statistics events under the name the editor imports.
 */
public class EventHelper extends NoteEventHelper {
}
