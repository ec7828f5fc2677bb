// Stand-in for RotateAboutBottomTransformer (package me.kungfucat.viewpagertransformers, not
// served here): turns each page about its bottom centre in proportion to its position.
package me.kungfucat.viewpagertransformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotateAboutBottomTransformer implements ViewPager.PageTransformer {
    private static final float DEGREES_PER_PAGE = 15f;

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight());
        page.setRotation(position * DEGREES_PER_PAGE);
    }
}
