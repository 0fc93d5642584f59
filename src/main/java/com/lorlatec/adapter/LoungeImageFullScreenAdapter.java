/*
 * Supplies album image pages to a pager. Each page is inflated when the pager asks for it, filled
 * with the item's name and an image that Picasso loads asynchronously behind a placeholder, and
 * then added to the container. The page view is its own key, which is why isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.model.lounge.DocumentData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through the images of a lounge album, one full-screen image (itm_url) with its name each.
 */
public class LoungeImageFullScreenAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<DocumentData> documentDataList;

    public LoungeImageFullScreenAdapter(Activity activity, ArrayList<DocumentData> documentDataList) {
        this.activity = activity;
        this.documentDataList = documentDataList;
    }

    @Override
    public int getCount() {
        return documentDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.lounge_fullscreen_image, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView nameTV = (TextView) view.findViewById(R.id.lounge_title);
        nameTV.setText(documentDataList.get(position).getItm_name());
        Picasso.with(activity).load(documentDataList.get(position).getItm_url())
                .placeholder(R.drawable.bg_image_place_holder).into(imageView);
        // PagerAdapter leaves adding the page to instantiateItem; the returned view is then the
        // key the pager passes back.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
