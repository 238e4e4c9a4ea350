/*
 * Feeds a ViewPager five fixed rule images. For each position the pager asks instantiateItem to
 * create an ImageView and add it. The returned view also serves as the page's key, and destroyItem
 * removes that view again.
 */
package com.drarevo.calculatestockfishsscore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The five rule pages of ShowRules, one image each.
 */
public class ImageAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Page order and page count both follow this array.
     */
    private int[] mImageIds = new int[]{R.drawable.rules1, R.drawable.rules2, R.drawable.rules3, R.drawable.rules4, R.drawable.rules5};

    ImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mImageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the ImageView itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(mImageIds[position]);
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
