/*
 * Holds the addresses of the artist's feeds in one shared instance, so that any screen can find a
 * feed once WSClient.populateUrlList has read the index. getInstance creates the instance on first
 * use under the class lock.
 */
package com.pelnelio.model;

/**
 * The addresses of the artist's feeds, as the artist's index names them (see WSClient.populateUrlList).
 */
public class UrlList {

	private static UrlList instance;

	/**
	 * Each address stays null until WSClient or a test sets it.
	 */
	private String musicUrl;
	private String imagesUrl;
	private String albumUrl;
	private String videoUrl;
	private String eventsUrl;
	private String linksUrl;
	private String newsUrl;
	private String twitterUrl;

	/**
	 * Synchronized, so two threads that ask at once cannot make two instances.
	 */
	public static synchronized UrlList getInstance() {
		if (instance == null)
			instance = new UrlList();
		return instance;
	}

	public String getMusicUrl() { return musicUrl; }
	public void setMusicUrl(String url) { musicUrl = url; }
	public String getImagesUrl() { return imagesUrl; }
	public void setImagesUrl(String url) { imagesUrl = url; }
	public String getAlbumUrl() { return albumUrl; }
	public void setAlbumUrl(String url) { albumUrl = url; }
	public String getVideoUrl() { return videoUrl; }
	public void setVideoUrl(String url) { videoUrl = url; }
	public String getEventsUrl() { return eventsUrl; }
	public void setEventsUrl(String url) { eventsUrl = url; }
	public String getLinksUrl() { return linksUrl; }
	public void setLinksUrl(String url) { linksUrl = url; }
	public String getNewsUrl() { return newsUrl; }
	public void setNewsUrl(String url) { newsUrl = url; }
	public String getTwitterUrl() { return twitterUrl; }
	public void setTwitterUrl(String url) { twitterUrl = url; }
}
