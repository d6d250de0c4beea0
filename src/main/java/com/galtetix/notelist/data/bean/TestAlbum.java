package com.galtetix.notelist.data.bean;

/**
 * The sample album read from the free_music_json resource.
 */
public class TestAlbum {

    public static class TestMusic {
        public String musicId;
    }
}
