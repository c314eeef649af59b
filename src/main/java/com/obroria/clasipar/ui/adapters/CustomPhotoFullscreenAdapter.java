/*
 * Pages through photos full screen in a ViewPager, with one inflated row layout per URL.
 * instantiateItem builds each page, starts the Picasso load behind a progress spinner and adds the
 * page to the container. It returns the page view itself as the key object, which isViewFromObject
 * and destroyItem both rely on.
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

public class CustomPhotoFullscreenAdapter extends PagerAdapter {
    private List<String> urlList;
    private Context context;
    private LayoutInflater layoutInflater;

    public CustomPhotoFullscreenAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
        // The inflater is fetched from the context once and reused for every page.
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This check works because instantiateItem returns the inflated view as the key. The cast
        // assumes the row layout's root is a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = layoutInflater.inflate(R.layout.row_photo_fullscreen, container, false);

        final ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);

        // The literal string "null" marks a missing photo, which gets the placeholder image. The
        // spinner is hidden once the image loads or the placeholder is set; a failed load also
        // gets the placeholder.
        if(!urlList.get(position).equals("null")) {
            Picasso.with(context).load(urlList.get(position)).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_img_states));
                    progressBar.setVisibility(View.GONE);
                }
            });
        }else{
            imageView.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_img_states));
            progressBar.setVisibility(View.GONE);
        }
        // The page is attached to the container here, before it is returned as the key, so the
        // pager can later find and remove it.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale. After setUrlList calls
        // notifyDataSetChanged, all pages are destroyed and rebuilt from the new list.
        return POSITION_NONE;
    }

    public void setUrlList(List<String> urlList){
        this.urlList = urlList;
        notifyDataSetChanged();
    }

}
