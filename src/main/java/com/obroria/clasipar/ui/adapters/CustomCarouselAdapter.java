/*
 * Builds the pages of a ViewPager photo carousel from a list of URL strings. instantiateItem
 * inflates a page, loads its photo with Picasso while its progress bar spins, attaches a tap
 * handler that carries the page's position and adds the page to the container; destroyItem removes
 * it again. setUrlList swaps the list, and because getItemPosition returns POSITION_NONE the pager
 * then rebuilds every page. isViewFromObject and destroyItem cast the page to RelativeLayout, so
 * the root of item_custom_carousel must be one.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obroria.clasipar.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Photo carousel of the ad detail, one page per URL. A tap on a page is reported with its position
 * through ViewPagerClickListener.
 */
public class CustomCarouselAdapter extends PagerAdapter {
    private List<String> urlList;
    private Context context;
    private LayoutInflater layoutInflater;
    private ViewPagerClickListener listener;

    public CustomCarouselAdapter(Context context, List<String> urlList, ViewPagerClickListener listener) {
        this.context = context;
        this.urlList = urlList;
        this.listener = listener;
        // The inflater is fetched once here and reused for every page.
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // An empty list gives no pages, while a list holding only "null" still gives one page with
        // the placeholder.
        return urlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // to match a page with its key.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.item_custom_carousel, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);

        // The literal string "null" marks an ad without photos, which gets the placeholder image.
        if (!urlList.get(position).equals("null")) {
            // Both Picasso outcomes hide the progress bar; on failure no error image is set, so
            // the ImageView keeps what the layout gave it.
            Picasso.with(context).load(urlList.get(position)).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_img_states));
            progressBar.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the page is built; pages are rebuilt after each
                // setUrlList, so it always refers to the list the page came from.
                listener.onImageClick(position);
            }
        });
        // The pager expects instantiateItem to attach the view itself, and a page that is returned
        // without being added would not be shown.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so a new URL list replaces the pages shown.
        return POSITION_NONE;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
        // The field holds the caller's list itself, so that list must not change between calls
        // unless notifyDataSetChanged follows, or getCount and the pages disagree.
        notifyDataSetChanged();
    }

    public interface ViewPagerClickListener {
        void onImageClick(int position);
    }
}
