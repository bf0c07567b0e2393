// Working replacement for StarrySky's SongInfo: one track of a play list.
package com.lzx.basecode;

/**
 * Only id, name, url, artist and a tag are kept here, unlike the library's SongInfo, which also
 * has a cover and a duration.
 */
public class SongInfo {
    private String songId;
    private String songName;
    private String songUrl;
    private String artist;
    private Object tag;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
