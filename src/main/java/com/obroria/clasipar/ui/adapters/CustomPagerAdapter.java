package com.obroria.clasipar.ui.adapters;

import android.content.Context;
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
 * Carousel of the photos chosen for a new or edited ad, one page per image. Entries are
 * content:// or file:// URIs of local pictures, or https:// URLs of photos already on the server.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private List<String> imgList;
    private Context context;
    private LayoutInflater layoutInflater;

    public CustomPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.item_custom_pager, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);

        Picasso.with(context).load(imgList.get(position)).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }
        });
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so a removed photo disappears at once.
        return POSITION_NONE;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
        notifyDataSetChanged();
    }
}
