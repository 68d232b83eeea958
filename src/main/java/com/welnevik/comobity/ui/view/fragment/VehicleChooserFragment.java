/*
 * Shows three choice panels (motor vehicle, bike, pedestrian), each with a label, an image and a
 * hidden go icon. Tapping a panel's image resets all panels and plays that panel's animation. When
 * the animation ends, the panel hides its image and shows the go icon, and tapping the go icon
 * tells the presenter which mode was picked. isRunningAnimation makes image taps do nothing while
 * an animation is still running.
 */
package com.welnevik.comobity.ui.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.fragment.VehicleChooserContract;
import com.welnevik.comobity.ui.base.BaseFragment;
import com.welnevik.comobity.ui.presenter.fragment.VehicleChooserPresenter;
import com.welnevik.comobity.ui.view.animation.CustomAnimationDrawable;

public class VehicleChooserFragment extends BaseFragment<VehicleChooserPresenter>
  implements VehicleChooserContract {
  private View motorVehicleLayout;
  private View bikeVehicleLayout;
  private View pedestrianVehicleLayout;
  /**
   * True from the start of an animation until its finish callback; image taps in between are
   * ignored.
   */
  private boolean isRunningAnimation = false;

  public static VehicleChooserFragment newInstance() {
    return new VehicleChooserFragment();
  }

  @Override protected VehicleChooserPresenter getPresenter() {
    return new VehicleChooserPresenter(this);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_vehicle_chooser_layout, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    motorVehicleLayout = view.findViewById(R.id.vehicle_chooser_motor);
    bikeVehicleLayout = view.findViewById(R.id.vehicle_chooser_bike);
    pedestrianVehicleLayout = view.findViewById(R.id.vehicle_chooser_pedestrian);
    initViews();
    setListeners();
  }

  private void initViews() {
    initViewLayout(motorVehicleLayout, R.string.vehicle_chooser_drive, R.drawable.vehiculos_00000);
    initViewLayout(bikeVehicleLayout, R.string.vehicle_chooser_bike, R.drawable.bicicleta_00000);
    initViewLayout(pedestrianVehicleLayout, R.string.vehicle_chooser_pedestrian, R.drawable.peaton_00001);
  }

  /**
   * Also undoes showGoIconInView: the image returns to its first still frame and the go icon
   * becomes GONE, and a GONE view receives no clicks.
   */
  private void initViewLayout(View layout, @StringRes int infoString, @DrawableRes int initialVehicleRes) {
    TextView vehicleText = layout.findViewById(R.id.vehicle_chooser_vehicle_text);
    vehicleText.setText(infoString);
    vehicleText.setVisibility(View.VISIBLE);

    ImageView vehicleImage = layout.findViewById(R.id.vehicle_chooser_vehicle_image);
    vehicleImage.setImageResource(initialVehicleRes);
    vehicleImage.setVisibility(View.VISIBLE);

    layout.findViewById(R.id.vehicle_chooser_go_icon).setVisibility(View.GONE);
  }

  /**
   * Image taps start that panel's animation, and the other two panels are passed as restLayouts;
   * go-icon taps report the choice and only work once showGoIconInView has made that icon visible.
   */
  private void setListeners() {
    setListenersForView(motorVehicleLayout, new View.OnClickListener() {
      @Override public void onClick(View view) {
        animateView(motorVehicleLayout, R.drawable.vehicle_anim,
            bikeVehicleLayout, pedestrianVehicleLayout);
      }
    });
    setListenersForView(bikeVehicleLayout, new View.OnClickListener() {
      @Override public void onClick(View view) {
        animateView(bikeVehicleLayout, R.drawable.bike_anim,
            motorVehicleLayout, pedestrianVehicleLayout);
      }
    });
    setListenersForView(pedestrianVehicleLayout, new View.OnClickListener() {
      @Override public void onClick(View view) {
        animateView(pedestrianVehicleLayout, R.drawable.pedestrian_anim,
            motorVehicleLayout, bikeVehicleLayout);
      }
    });
    setGoListenersForView(motorVehicleLayout, new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.vehicleSelected();
      }
    });
    setGoListenersForView(bikeVehicleLayout, new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.bikeSelected();
      }
    });
    setGoListenersForView(pedestrianVehicleLayout, new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.pedestrianSelected();
      }
    });
  }

  private void setListenersForView(View layout, View.OnClickListener onClickListener) {
    layout.findViewById(R.id.vehicle_chooser_vehicle_image).setOnClickListener(onClickListener);
  }

  private void setGoListenersForView(View layout, View.OnClickListener onClickListener) {
    layout.findViewById(R.id.vehicle_chooser_go_icon).setOnClickListener(onClickListener);
  }

  private void animateView(final View layout, @DrawableRes int animRes, View ... restLayouts) {
    if (!isRunningAnimation) {
      isRunningAnimation = true;
      // Resetting every panel first means that only the panel now animating can end up showing its
      // go icon.
      initViews();

      CustomAnimationDrawable anim = getAnimation(animRes);
      ((ImageView) layout.findViewById(R.id.vehicle_chooser_vehicle_image)).setImageDrawable(anim);
      // The callback is attached before start so the end of the animation is not missed; it
      // releases the tap lock and then reveals the go icon.
      anim.setOnFinishCallback(new CustomAnimationDrawable.OnFinishCallback() {
        @Override public void onFinishAnimation() {
          isRunningAnimation = false;
          showGoIconInView(layout);
        }
      });
      anim.start();
    }
  }

  private void showGoIconInView(View layout) {
    layout.findViewById(R.id.vehicle_chooser_go_icon).setVisibility(View.VISIBLE);
    layout.findViewById(R.id.vehicle_chooser_vehicle_text).setVisibility(View.VISIBLE);
    // INVISIBLE rather than GONE keeps the image's space, so the panel layout does not shift when
    // the go icon appears.
    layout.findViewById(R.id.vehicle_chooser_vehicle_image).setVisibility(View.INVISIBLE);
  }

  private CustomAnimationDrawable getAnimation(@DrawableRes int animRes) {
    // Each res passed here must be an animation-list drawable, or the cast throws; getActivity
    // must be non-null, which holds while the click listeners of an attached view are running.
    AnimationDrawable animation = (AnimationDrawable) ContextCompat.getDrawable(getActivity(), animRes);
    return new CustomAnimationDrawable(animation);
  }
}
