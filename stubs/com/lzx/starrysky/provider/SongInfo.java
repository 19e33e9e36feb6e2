/*
 * Stand-in for the StarrySky music player (SongInfo): one song of the playlist, as the app fills
 * it (id, title in albumName, URL, a favourites mark and two counters the app uses as flags).
 */
package com.lzx.starrysky.provider;

public class SongInfo {
    private String songId = "";
    private String albumName = "";
    private String downloadUrl = "";
    private int favorites;
    private int albumPlayCount;
    private int albumSongCount;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public int getAlbumPlayCount() {
        return albumPlayCount;
    }

    public void setAlbumPlayCount(int albumPlayCount) {
        this.albumPlayCount = albumPlayCount;
    }

    public int getAlbumSongCount() {
        return albumSongCount;
    }

    public void setAlbumSongCount(int albumSongCount) {
        this.albumSongCount = albumSongCount;
    }
}
