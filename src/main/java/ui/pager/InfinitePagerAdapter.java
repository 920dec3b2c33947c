/*
 * Wraps another PagerAdapter so that a ViewPager sees its pages repeated many times. getCount
 * multiplies the delegate's count by 32400, and the item, title and destroy calls map a position
 * back to the delegate's range with a modulo. The other callbacks go to the delegate unchanged.
 */
package ui.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class InfinitePagerAdapter extends PagerAdapter
{
    public PagerAdapter delegate;

    /**
     * Any exception from the delegate, including one from a null delegate, counts as zero pages.
     */
    public final int getRealCount()
    {
        int count = 0;
        try
        {
            count = delegate.getCount();
        }
        catch( Exception ex ){}

        return count;
    }

    public final int getRealPosition(int position)
    {
        // With 5 real pages, position 12 maps to 2; with no pages every position maps to 0, which
        // also avoids a modulo by zero.
        return getRealCount() > 0 ? position % getRealCount() : 0;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        delegate.destroyItem(container, getRealCount() < 1 ? 0 : getRealPosition(position), object);
    }

    @Override
    public final void finishUpdate(ViewGroup container)
    {
        delegate.finishUpdate(container);
    }

    @Override
    public final int getCount()
    {
        // For example, 5 real pages report 162000 positions, and an empty delegate reports 0.
        return getRealCount() < 1 ? 0 : getRealCount() * 32400;
    }

    @Override
    public final int getItemPosition(Object object)
    {
        // The delegate is still called, but POSITION_NONE is always returned, so after a data
        // change the ViewPager treats every page as removed and creates it again.
        delegate.getItemPosition(object);
        return POSITION_NONE;
    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        return delegate.getPageTitle(getRealPosition(position));
    }

    @Override
    public final float getPageWidth(int position)
    {
        return delegate.getPageWidth(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        return delegate.instantiateItem(container, getRealCount() < 1 ? 0 : getRealPosition(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer)
    {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader)
    {
        delegate.restoreState(state, loader);
    }

    @Override
    public final Parcelable saveState()
    {
        return delegate.saveState();
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public final void startUpdate(ViewGroup container)
    {
        delegate.startUpdate(container);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer)
    {
        delegate.unregisterDataSetObserver(observer);
    }
}
