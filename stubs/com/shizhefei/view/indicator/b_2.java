// Stand-in for the shizhefei IndicatorViewPager under its obfuscated name: the same class, with the
// obfuscated member names.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

public class b_2 extends IndicatorViewPager {
    public b_2(Indicator indicator, ViewPager viewPager) {
        super(indicator, viewPager);
    }

    /** setAdapter */
    public void e(IndicatorFragmentPagerAdapter adapter) {
        setAdapter(adapter);
    }

    /** setCurrentItem */
    public void f(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /** notifyDataSetChanged */
    public void d() {
        notifyDataSetChanged();
    }

    /** IndicatorFragmentPagerAdapter with the obfuscated member names. */
    public abstract static class c_2 extends IndicatorFragmentPagerAdapter {
        public c_2(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /** getCount */
        public abstract int e();

        /** getFragmentForPage */
        public abstract Fragment f(int position);

        /** getViewForTab */
        public abstract View j(int position, View convertView, ViewGroup container);

        @Override
        public int getCount() {
            return e();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return f(position);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            return j(position, convertView, container);
        }
    }
}
