/*
 * Supplies the banner drawables as ViewPager pages. Each page inflates the banner layout, shows
 * the image for its position, and is added to or removed from the container when the pager calls
 * instantiateItem or destroyItem. The inflated view also serves as the page's key object.
 */
package com.ixrivan.activities;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrivan.R;

/**
 * The home screen's banner: four image pages, cycled by MainActivity's timer and marked by its
 * tab dots.
 */
public class CustomPagerAdapter extends PagerAdapter {

    /**
     * The page order and the page count both follow this array, so a new banner needs only a new
     * entry here.
     */
    private final int[] mResources = {R.drawable.home_banner_1, R.drawable.home_banner_2,
            R.drawable.home_banner_3, R.drawable.home_banner_4};
    private final LayoutInflater mLayoutInflater;

    public CustomPagerAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the very view it added as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the adapter adds the view itself just below; the container
        // still supplies the layout parameters.
        View itemView = mLayoutInflater.inflate(R.layout.home_banner_page, container, false);
        ImageView imageView = itemView.findViewById(R.id.img_banner);
        imageView.setImageResource(mResources[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
