/*
 * Tutorial page that inflates whichever layout its factory method put in the arguments, and then
 * reveals up to four text views when its presenter calls back. The arguments are read in onAttach,
 * before onCreateView uses the layout, so a fragment must be built by one of the factories or
 * given an equivalent bundle before it is attached. onViewCreated looks up the four texts, and
 * onStart hands isFirstAdvise to the presenter, which drives the show*Text callbacks. Each
 * callback goes through makeVisible, so callbacks for missing views or a detached fragment do
 * nothing.
 */
package com.welnevik.comobity.ui.view.fragment.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.fragment.AdvisePageContract;
import com.welnevik.comobity.ui.base.BaseFragment;
import com.welnevik.comobity.ui.presenter.fragment.AdvisePagePresenter;

public class AdvisePageFragment extends BaseFragment<AdvisePagePresenter> implements AdvisePageContract {


    /**
     * Key for the layout resource id. The factories write it and obtainArguments reads it, so both
     * sides must use this same constant.
     */
    private static final String BUNDLE_EXTRA_LAYOUT_RES = "bundle_extra_layout_res";
    /**
     * Key for the first-page flag. Only newInstanceFirstPage puts it, so the other pages read the
     * false default.
     */
    private static final String BUNDLE_EXTRA_IS_FIRST_ADVISE = "bundl_extra_is_first_advise";

    public static AdvisePageFragment newInstanceFirstPage() {
        AdvisePageFragment fragment = new AdvisePageFragment();
        Bundle args = new Bundle();
        // The first page is the only one that sets the flag true, which tells the presenter to
        // animate the texts.
        args.putInt(BUNDLE_EXTRA_LAYOUT_RES, R.layout.fragment_advise_first_page_layout);
        args.putBoolean(BUNDLE_EXTRA_IS_FIRST_ADVISE, true);

        fragment.setArguments(args);
        return fragment;
    }

    public static AdvisePageFragment newInstanceSecondPage() {
        AdvisePageFragment fragment = new AdvisePageFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_EXTRA_LAYOUT_RES, R.layout.fragment_advise_second_page_layout);
        fragment.setArguments(args);
        return fragment;
    }

    public static AdvisePageFragment newInstanceThirdPage() {
        AdvisePageFragment fragment = new AdvisePageFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_EXTRA_LAYOUT_RES, R.layout.fragment_advise_third_page_layout);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Used only when no arguments bundle exists at all. Otherwise obtainArguments overwrites it in
     * onAttach.
     */
    private int layoutRes = R.layout.fragment_advise_first_page_layout;

    private boolean isFirstAdvise = false;

    @Nullable
    private View firstAdviseFirstText;
    @Nullable
    private View firstAdviseSecondText;
    @Nullable
    private View firstAdviseThirdText;
    @Nullable
    private View firstAdviseFourthText;
    @Override
    protected AdvisePagePresenter getPresenter() {
        return new AdvisePagePresenter(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        // A fragment created without a factory has null arguments and keeps the field defaults.
        if (args != null) {
            obtainArguments(args);
        }
    }

    private void obtainArguments(Bundle args) {
        layoutRes = args.getInt(BUNDLE_EXTRA_LAYOUT_RES);
        // A missing key yields false, which is how the second and third pages end up non-animated.
        isFirstAdvise = args.getBoolean(BUNDLE_EXTRA_IS_FIRST_ADVISE, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null when the inflated layout has no view with that id. In that
        // case these fields stay null and the matching show*Text calls do nothing.
        firstAdviseFirstText = view.findViewById(R.id.advise_first_page_first_text);
        firstAdviseSecondText = view.findViewById(R.id.advise_first_page_second_text);
        firstAdviseThirdText = view.findViewById(R.id.advise_first_page_third_text);
        firstAdviseFourthText = view.findViewById(R.id.advise_first_page_fourth_text);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the page asks the presenter again with the same
        // flag.
        presenter.animateFirstAdviseTexts(isFirstAdvise);
    }

    @Override
    public void showFourthText() {
        makeVisible(firstAdviseFourthText);
    }

    @Override
    public void showThirdText() {
        makeVisible(firstAdviseThirdText);
    }

    private void makeVisible(View view) {
        // Callbacks can arrive after the fragment was removed; isAdded skips them then, and the
        // null check covers layouts without the view.
        if (view != null && isAdded()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSecondText() {
        makeVisible(firstAdviseSecondText);
    }

    @Override
    public void showFirstText() {
        makeVisible(firstAdviseFirstText);
    }
}
