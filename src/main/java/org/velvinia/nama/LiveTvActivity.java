/*
 * Lists the home feed's featured live channels. addItems turns each FeaturedTvChannel of a
 * HomeContent into a Channel and appends it to the given list. createAdapter wraps a list in a
 * LiveTvAdapter tagged "home". Both override hooks of HomeContentListActivity, which also receives
 * the title resource and the number 2.
 */
package org.velvinia.nama;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.LiveTvAdapter;
import org.velvinia.nama.models.home_content.FeaturedTvChannel;
import org.velvinia.nama.models.home_content.HomeContent;
import org.velvinia.nama.network.model.Channel;

/**
 * All the live channels of the home feed.
 */
public class LiveTvActivity extends HomeContentListActivity {

    public LiveTvActivity() {
        super(R.string.live_tv_title, 2);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List items) {
        return new LiveTvAdapter(this, items, "home");
    }

    @Override
    protected void addItems(HomeContent homeContent, List items) {
        // Appends one Channel per feed entry in feed order, copying all five values. An empty feed
        // list adds nothing; a null list makes the loop throw.
        for (FeaturedTvChannel item : homeContent.getFeaturedTvChannel()) {
            Channel liveTv = new Channel();
            liveTv.setLiveTvId(item.getLiveTvId());
            liveTv.setTvName(item.getTvName());
            liveTv.setThumbnailUrl(item.getThumbnailUrl());
            liveTv.setStreamFrom(item.getStreamFrom());
            liveTv.setStreamUrl(item.getStreamUrl());
            items.add(liveTv);
        }
    }
}
