package app.classlist.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Adapter class for managing fragment list
 */
public final class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pages appear in the order they were added. getCount reports this list's size.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Append the given fragment to the fragment list
     */
    public final void addFragment(@NonNull Fragment fragment) {
        this.fragments.add(fragment);
    }

    /**
     * The page at the given position, in the order added.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * Reports every item as no longer present.
     *
     * @param obj the item to look up
     * @return always {@code POSITION_NONE}
     */
    @Override
    public int getItemPosition(@NonNull Object obj) {
        return POSITION_NONE;
    }

    /**
     * Gets the current fragment count, i.e. number of pages
     *
     * @return get the number of fragments in the current list
     */
    @Override
    public int getCount() {
        return this.fragments.size();
    }


    public FragmentListPagerAdapter(@NonNull FragmentManager fm) {
        // only the current page is resumed
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
