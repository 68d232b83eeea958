/*
 * Plays the splash animation and asks the presenter to run a delayed ID check when the animation
 * ends. The first pause turns off the finish callback for good and cancels the presenter's pending
 * callbacks. From then on, every resume starts the check itself.
 */
package com.welnevik.comobity.ui.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.fragment.SplashFragmentContract;
import com.welnevik.comobity.ui.base.BaseFragment;
import com.welnevik.comobity.ui.presenter.fragment.SplashFragmentPresenter;
import com.welnevik.comobity.ui.view.animation.CustomAnimationDrawable;

public class SplashFragment extends BaseFragment<SplashFragmentPresenter> implements SplashFragmentContract {

  /**
   * Starts true and is set to false on the first pause; nothing sets it back.
   */
  private boolean shouldDoAfterAnimation = true;
  /**
   * Never cleared once set, so every resume after the first pause starts a new check.
   */
  private boolean paused = false;

  public static SplashFragment newInstance() {
    return new SplashFragment();
  }

  @Override protected SplashFragmentPresenter getPresenter() {
    return new SplashFragmentPresenter(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Handler() binds to the looper of the thread that calls onCreate, which is the main thread
    // for fragment callbacks.
    this.handler = new Handler();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_splash_layout, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ImageView image = view.findViewById(R.id.splash_image_anim);
    // The cast requires splash_anim to be an animation-list drawable; any other type throws
    // ClassCastException here.
    CustomAnimationDrawable animationDrawable =  new CustomAnimationDrawable(
      (AnimationDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.splash_anim),
      new CustomAnimationDrawable.OnFinishCallback() {
        @Override public void onFinishAnimation() {
          // After any pause this flag is false, so the callback does nothing and onResume starts
          // the check instead.
          if (shouldDoAfterAnimation) {
            presenter.checkIdWithDelay();
          }
        }
      });
    image.setImageDrawable(animationDrawable);
    animationDrawable.start();
  }

  @Override public void onResume() {
    super.onResume();
    //The finish callback is ignored after a pause, and the pause cancelled a check that was
    //already scheduled, so the check is started here instead.
    if (paused) {
      presenter.checkIdWithDelay();
    }
  }

  @Override public void onPause() {
    super.onPause();
    shouldDoAfterAnimation = false;
    paused = true;
    // The flag is cleared before pending callbacks are removed, so an animation that ends during
    // the pause cannot schedule another check.
    presenter.removeCallbacks();
  }
}
