/*
 * Holds one audio track's metadata with plain getters and setters. The field names _id, _data,
 * _size, title, artist, album, album_id and duration match Android MediaStore audio column names,
 * while the accessors drop the underscores: getData returns _data, getId returns _id, getSize
 * returns _size and getAlbumId returns album_id.
 */
package com.mivaro.market.core.model;

public class AudioModel {
	private String album;
	private long album_id;
	private String artist;
	private String _data;
	private long duration;
	private long _id;
	private long _size;
	private String title;

	public String getAlbum() {
		return album;
	}

	public long getAlbumId() {
		return album_id;
	}

	public String getArtist() {
		return artist;
	}

	public String getData() {
		return _data;
	}

	public long getDuration() {
		return duration;
	}

	public long getId() {
		return _id;
	}

	public long getSize() {
		return _size;
	}

	public String getTitle() {
		return title;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setAlbumId(long albumId) {
		album_id = albumId;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setData(String data) {
		this._data = data;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setId(long id) {
		this._id = id;
	}

	public void setSize(long size) {
		this._size = size;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
