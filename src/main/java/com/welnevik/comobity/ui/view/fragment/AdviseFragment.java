/*
 * Shows a three-page swipeable advice tutorial and moves on to the vehicle chooser once the user
 * settles on the last page. onViewCreated gives the pager an AdvisePagerAdapter built on the child
 * fragment manager, so the page fragments are nested inside this fragment. It then links a circle
 * indicator to the pager and installs a listener that calls the presenter. getPresenter supplies
 * the presenter, built around this fragment as its view.
 */
package com.welnevik.comobity.ui.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.fragment.AdviseContract;
import com.welnevik.comobity.ui.base.BaseFragment;
import com.welnevik.comobity.ui.presenter.fragment.AdvisePresenter;
import com.welnevik.comobity.ui.view.fragment.tutorial.AdvisePageFragment;
import com.viewpagerindicator.CirclePageIndicator;

public class AdviseFragment extends BaseFragment<AdvisePresenter> implements AdviseContract {

    @Override
    protected AdvisePresenter getPresenter() {
        // Builds a new presenter with this fragment as the view it calls back into.
        return new AdvisePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advise_layout, container, false);
    }

    public static AdviseFragment newInstance() {
        return new AdviseFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager advisePager = view.findViewById(R.id.advise_pager);
        CirclePageIndicator titleIndicator = view.findViewById(R.id.advise_pager_indicator);

        advisePager.setAdapter(new AdvisePagerAdapter(getChildFragmentManager()));
        // setViewPager needs the pager to already have an adapter, so this call has to come after
        // setAdapter.
        titleIndicator.setViewPager(advisePager);

        // Once the last page is reached and scrolling settles, move on to the vehicle chooser
        advisePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Last page index reported by onPageSelected; it starts at 0, so the check below can
            // pass only after page 2 has been reported.
            private int position;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Index 2 is the last page while getCount returns 3, so changing the page count
                // means changing this value too. onPageSelected reports the new page before the
                // scroll reaches idle, so a swipe onto page 2 navigates once it settles. Any later
                // drag that settles back on page 2 navigates again.
                if (position == 2 && state == ViewPager.SCROLL_STATE_IDLE) {
                    presenter.goToVehicleChooser();
                }
            }
        });
    }

    public class AdvisePagerAdapter extends FragmentStatePagerAdapter {
        public AdvisePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            AdvisePageFragment fragment;

            // Indexes 0 and 1 map to the first and second pages, and every other index falls to
            // the third page; since getCount returns 3, that is only index 2.
            // FragmentStatePagerAdapter may ask again for a page whose fragment was destroyed, so
            // each call builds a new instance.
            switch (position) {
                case 0:
                    fragment = AdvisePageFragment.newInstanceFirstPage();
                    break;
                case 1:
                    fragment = AdvisePageFragment.newInstanceSecondPage();
                    break;
                default:
                    fragment = AdvisePageFragment.newInstanceThirdPage();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
