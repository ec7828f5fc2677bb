/*
 * Feeds the intro ViewPager one inflated page for each entry of the intro title array, with the
 * text at the same index below the title. Each page view is its own key: instantiateItem adds the
 * view to the container and returns it, and destroyItem removes that same object.
 */
package me.caldedor.paraphraser.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import me.caldedor.paraphraser.R;
import me.caldedor.paraphraser.activities.IntroActivity;

public class IntroAdapter extends PagerAdapter {
    private final IntroActivity activity;
    private final String[] titles;
    private final String[] texts;

    public IntroAdapter(IntroActivity activity) {
        this.activity = activity;
        // The title count sets the page count, so the text array needs at least as many entries.
        titles = activity.getResources().getStringArray(R.array.intro_titles);
        texts = activity.getResources().getStringArray(R.array.intro_texts);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so the page is added exactly once, explicitly, further down.
        View page = LayoutInflater.from(activity).inflate(R.layout.item_intro, container, false);
        ((TextView) page.findViewById(R.id.tv_title)).setText(titles[position]);
        ((TextView) page.findViewById(R.id.tv_text)).setText(texts[position]);
        View start = page.findViewById(R.id.btn_start); // only the last page leaves the intro
        // With three titles only position 2 shows the button; the other pages hide it without
        // keeping its space.
        start.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        // The listener is set on every page, but only the page where the button is visible can be
        // clicked.
        start.setOnClickListener(view -> activity.goToLogin());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
