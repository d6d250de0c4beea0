/*
 * Plain public-field holder for an audio clip's duration, path and time text.
 */
package com.galtetix.notelist.data.bean;

public class AudioItem {

    public long duration;
    public String path;
    public String time;

}
