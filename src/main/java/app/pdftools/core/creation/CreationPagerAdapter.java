/*
 * Fragment pager adapter that hands out already-built fragments by index. tabCount is kept apart
 * from fragments.size(), so it must not exceed the list size or getItem throws for the missing
 * pages.
 */
package app.pdftools.core.creation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of My Creation: page i is fragments.get(i), one per tab.
 */
public class CreationPagerAdapter extends FragmentPagerAdapter {
    public int tabCount;
    public List<Fragment> fragments;

    public CreationPagerAdapter(FragmentManager fragmentManager, int tabCount, List<Fragment> fragments) {
        super(fragmentManager);
        this.tabCount = tabCount;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
