/*
 * Holds one watch-history row's values as package-visible final fields, which
 * HistoryViewModel.insert copies column by column. contentId is the key that decides which stored
 * row a new item replaces.
 */
package history;

/**
 * One title in the watch history: the last stream played of it and where playback stood.
 */
public class HistoryItem {

    final String contentId;
    final String title;
    final String posterUrl;
    final float progress;
    final long position;
    final String link;
    final String contentType;
    final String playerType;

    public HistoryItem(String contentId, String title, String posterUrl, float progress, long position,
                       String link, String contentType, String playerType) {
        this.contentId = contentId;
        this.title = title;
        this.posterUrl = posterUrl;
        this.progress = progress;
        this.position = position;
        this.link = link;
        this.contentType = contentType;
        this.playerType = playerType;
    }
}
