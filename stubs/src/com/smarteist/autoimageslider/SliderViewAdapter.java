/*
 * Stand-in for the image slider library (com.smarteist:autoimageslider), which no registry
 * serves: written from this project's callers. The adapter is a ViewPager PagerAdapter that
 * creates and binds one ViewHolder per page.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class SliderViewAdapter extends PagerAdapter {

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = onCreateViewHolder(container);
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewHolder) object).itemView == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every notifyDataSetChanged, so they show the adapter's list as it is.
        return POSITION_NONE;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
