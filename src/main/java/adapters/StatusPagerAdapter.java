/*
 * Serves tab fragments and titles from two parallel lists that callers fill, where index i pairs
 * titles[i] with fragments[i], so both lists must be filled in step.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The status saver's tabs: titles[i] names fragments[i].
 */
public final class StatusPagerAdapter extends FragmentPagerAdapter {
    public final List<String> titles = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();
    public final Context context;

    public StatusPagerAdapter(FragmentManager fragmentManager, Context context) {
        // Only the visible fragment is moved to the resumed state; the other pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragments alone, so titles needs at least as many entries or
        // getPageTitle fails for the extra index.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
