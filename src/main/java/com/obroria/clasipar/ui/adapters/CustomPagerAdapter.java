package com.obroria.clasipar.ui.adapters;

import android.content.Context;

import java.util.List;

/**
 * Carousel of the photos chosen for a new or edited ad: the full-screen pager's pages, over the
 * form's list of local URIs and URLs of photos already on the server.
 */
public class CustomPagerAdapter extends CustomPhotoFullscreenAdapter {

    public CustomPagerAdapter(Context context, List<String> imgList) {
        super(context, imgList);
    }

    public void setImgList(List<String> imgList) {
        setUrlList(imgList);
    }
}
