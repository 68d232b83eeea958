/*
 * Shows the radar screen: the main incidence icon and text, a group count, a direction arrow,
 * distance circles, the travel-mode icon, and a day or night colour scheme. The presenter drives
 * the screen through the contract methods, and any broadcast matching BroadcastHelper's filter is
 * passed on to it while the fragment is resumed. The action and the incidence list are read from
 * the arguments in onAttach and reach the presenter only on the first view creation. onPause
 * stores the screen into stateBundle, and a later onViewCreated restores that instead of
 * restarting the presenter. The host activity must implement HomeContract, which receives the
 * back-button, background and day/night calls.
 */
package com.welnevik.comobity.ui.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnevik.comobity.AppConstants;
import com.welnevik.comobity.R;
import com.welnevik.comobity.contract.ui.activity.HomeContract;
import com.welnevik.comobity.contract.ui.fragment.RadarContract;
import com.welnevik.comobity.domain.constants.SessionMode;
import com.welnevik.comobity.ui.base.BaseFragment;
import com.welnevik.comobity.ui.presenter.fragment.RadarPresenter;
import com.welnevik.comobity.ui.view.custom.DistanceCircleImage;
import com.welnevik.comobity.ui.view.custom.StateIcon;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;
import com.welnevik.comobity.ui.view.utils.TransitionAnimation;

import java.util.ArrayList;

public class RadarFragment extends BaseFragment<RadarPresenter> implements RadarContract {
  /**
   * Each key is prefixed with the class's simple name because saveState writes into a Bundle that
   * the circles view and the incidence icon also write their own state into.
   */
  private static final String BUNDLE_EXTRA_TEXT = RadarFragment.class.getSimpleName() + "_bundle_extra_text";
  private static final String BUNDLE_EXTRA_GROUP_SIZE =
    RadarFragment.class.getSimpleName() + "_bundle_extra_group_size";
  private static final String BUNDLE_EXTRA_INCIDENCES =
    RadarFragment.class.getSimpleName() + "_bundle_extra_incidences";
  private static final String BUNDLE_EXTRA_ACTION = RadarFragment.class.getSimpleName() + "_bundle_extra_action";
  private static final String BUNDLE_EXTRA_LIGHTS = RadarFragment.class.getSimpleName() + "_bundle_extra_lights";
  private static final String BUNDLE_EXTRA_TEXT_SIZE =
    RadarFragment.class.getSimpleName() + "_bundle_extra_text_size";
  private static final String BUNDLE_EXTRA_NIGHT_MODE =
    RadarFragment.class.getSimpleName() + "_bundle_extra_night_mode";

  private View container;
  private TextView radarMainIncidenceText;
  private TextView radarMainGroupSize;
  private StateIcon radarMainIncidenceIcon;
  private ImageView angleIncidenceIcon;
  private DistanceCircleImage radarCirclesImage;
  private ImageView selectedModeIcon;

  /**
   * While true, setMainIconAndText and updateMainIncidenceDistance drop updates so the lights
   * message stays on screen; showDayStyle or the delayed runnable from setTurnOffLightMessage
   * clears it.
   */
  private boolean isTurnOnLightsMessageOnScreen = false;
  private boolean isNightMode = false;

  /**
   * Filled in onPause and read in onViewCreated; it is a plain field, so it is non-null only when
   * this same instance has its view recreated after a pause.
   */
  private Bundle stateBundle;
  private HomeContract homeContract;
  private ArrayList<Parcelable> bundleIncidencesParcelables;
  private String bundleAction;
  /**
   * Bearing of the main incidence from the last updateMainIncidenceDistance call, added to the
   * device orientation in fixOrientation.
   */
  private int incidenceDegrees = 0;

  /**
   * Registered in onResume and unregistered in onPause, so broadcasts reach the presenter only
   * while the fragment is resumed.
   */
  private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      presenter.onBroadcastReceived(intent);
    }
  };

  /**
   * Carries only an action, so obtainArguments reads the incidence list as null.
   */
  public static RadarFragment newInstance(String action) {
    RadarFragment radarFragment = new RadarFragment();

    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_EXTRA_ACTION, action);
    radarFragment.setArguments(bundle);

    return radarFragment;
  }

  /**
   * Presets the action to the incidences-received broadcast action, so the presenter gets this
   * list together with that action in onViewCreated.
   */
  public static RadarFragment newInstance(ArrayList<Parcelable> incidences) {
    RadarFragment radarFragment = new RadarFragment();

    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_EXTRA_ACTION, BroadcastHelper.BROADCAST_ON_INCIDENCES_RECEIVED);
    bundle.putParcelableArrayList(RadarFragment.BUNDLE_EXTRA_INCIDENCES, incidences);
    radarFragment.setArguments(bundle);

    return radarFragment;
  }

  /**
   * No arguments, so obtainArguments sets both the action and the incidence list to null.
   */
  public static RadarFragment newInstance() {
    return new RadarFragment();
  }

  @Override protected RadarPresenter getPresenter() {
    return new RadarPresenter(this);
  }

  /**
   * Arguments are read here, before any view exists; a host that does not implement HomeContract
   * fails at attach time instead of at the first homeContract call in onResume.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    obtainArguments(getArguments());
    try {
      homeContract = (HomeContract) activity;
    } catch (ClassCastException e) {
      throw new IllegalStateException("Activity must implement HomeContract");
    }
  }

  /**
   * Both fields are reset to null when there are no arguments, so values from an earlier attach
   * are not carried over.
   */
  private void obtainArguments(Bundle bundle) {
    if (bundle != null) {
      bundleIncidencesParcelables = bundle.getParcelableArrayList(BUNDLE_EXTRA_INCIDENCES);
      bundleAction = bundle.getString(BUNDLE_EXTRA_ACTION);
    } else {
      bundleIncidencesParcelables = null;
      bundleAction = null;
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_radar_layout, container, false);
  }

  /**
   * The views must be looked up before recoverState, which writes to them; the presenter is
   * started only when there is no saved state, so a recreated view keeps what it showed before the
   * pause.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    container = view.findViewById(R.id.radar_container);
    radarMainIncidenceIcon = view.findViewById(R.id.radar_main_incidence_icon);
    radarMainIncidenceText = view.findViewById(R.id.radar_main_incidence_text);
    radarMainGroupSize = view.findViewById(R.id.radar_main_group_number);
    selectedModeIcon = view.findViewById(R.id.radar_mode_icon);
    radarCirclesImage = view.findViewById(R.id.radar_mode_circles);
    angleIncidenceIcon = view.findViewById(R.id.radar_mode_angle_icon);
    recoverState(stateBundle);
    if (stateBundle == null) {
      presenter.onViewCreated(bundleIncidencesParcelables, bundleAction);
    }
  }

  /**
   * Every registration here has a matching release in onPause: orientation updates and the
   * broadcast receiver.
   */
  @Override public void onResume() {
    super.onResume();
    presenter.requestDayTime();
    presenter.registerForOrientationChanges();
    homeContract.showBackButton();
    homeContract.showIncidenceIconBackground();
    getActivity().registerReceiver(broadcastReceiver, BroadcastHelper.getIntentFilter());
  }

  /**
   * Saved text size -1 is the default used when the key is missing, and it leaves the layout's
   * size in place; the size is restored in pixels because getTextSize returns pixels. Night style
   * is restored without animation. The lights message is shown again with false, so the flag ends
   * up false and the next incidence update replaces the message. With no saved state the circles
   * start idle.
   */
  private void recoverState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      radarMainIncidenceText.setText(savedInstanceState.getString(BUNDLE_EXTRA_TEXT));
      float savedTextSize = savedInstanceState.getFloat(BUNDLE_EXTRA_TEXT_SIZE, -1);
      if (savedTextSize != -1) {
        radarMainIncidenceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, savedTextSize);
      }
      radarMainGroupSize.setText(savedInstanceState.getString(BUNDLE_EXTRA_GROUP_SIZE));
      radarCirclesImage.onRecoverState(savedInstanceState);
      radarMainIncidenceIcon.onRecoverState(savedInstanceState);
      isTurnOnLightsMessageOnScreen = savedInstanceState.getBoolean(BUNDLE_EXTRA_LIGHTS, false);
      isNightMode = savedInstanceState.getBoolean(BUNDLE_EXTRA_NIGHT_MODE, false);
      if (isNightMode) {
        showNightStyle(false);
      }
      if (isTurnOnLightsMessageOnScreen) {
        setTurnOnLightsMessage(false);
      }
    } else {
      showWithoutNotificationCircles();
    }
  }

  /**
   * The text size is stored in pixels (getTextSize), which is why recoverState restores it with
   * COMPLEX_UNIT_PX.
   */
  public void saveState(Bundle outState) {
    radarCirclesImage.onSaveInstanceState(outState);
    radarMainIncidenceIcon.onSaveInstanceState(outState);
    outState.putString(BUNDLE_EXTRA_GROUP_SIZE, radarMainGroupSize.getText().toString());
    outState.putString(BUNDLE_EXTRA_TEXT, radarMainIncidenceText.getText().toString());
    outState.putFloat(BUNDLE_EXTRA_TEXT_SIZE, radarMainIncidenceText.getTextSize());
    outState.putBoolean(BUNDLE_EXTRA_LIGHTS, isTurnOnLightsMessageOnScreen);
    outState.putBoolean(BUNDLE_EXTRA_NIGHT_MODE, isNightMode);
  }

  /**
   * State is captured before presenter.clear, so it holds what was on screen when the pause began.
   */
  @Override public void onPause() {
    super.onPause();
    stateBundle = new Bundle();
    saveState(stateBundle);
    presenter.unregisterForOrientationChanges();
    presenter.clear();
    getActivity().unregisterReceiver(broadcastReceiver);
  }

  /**
   * Night mode uses the plain drawables and day mode the "_negro" ones; the choice is made only
   * when the icon is set, and neither showDayStyle nor showNightStyle swaps it afterwards.
   */
  @Override public void showVehicleIcon() {
    setModeIcon(isNightMode ? R.drawable.ic_coche_parado : R.drawable.ic_coche_parado_negro);
  }

  @Override public void showBikeIcon() {
    setModeIcon(isNightMode ? R.drawable.ic_bici : R.drawable.ic_bici_negro);
  }

  @Override public void showPedestrianIcon() {
    setModeIcon(isNightMode ? R.drawable.ic_persona_andando : R.drawable.ic_persona_andando_negro);
  }

  private void setModeIcon(@DrawableRes int drawableResId) {
    selectedModeIcon.setImageResource(drawableResId);
  }

  /**
   * The isAdded guard keeps presenter calls that arrive while the fragment is detached from
   * reaching getResources, which throws when there is no host.
   */
  @Override public void showGpsLostError() {
    if (isAdded()) {
      radarMainIncidenceIcon.errorGpsLost();
      radarMainIncidenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDimensionDps(R.dimen.vial_text_normal));
      radarMainIncidenceText.setText(R.string.radar_gps_lost_error_text);
    }
  }

  @Override public void showNoneConnectivityError() {
    if (isAdded()) {
      radarMainIncidenceIcon.errorNoneConnectivity();
      radarMainIncidenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDimensionDps(R.dimen.vial_text_normal));
      radarMainIncidenceText.setText(R.string.radar_none_connectivity_error_text);
    }
  }

  @Override public void showConnectionError() {
    if (isAdded()) {
      radarMainIncidenceIcon.errorConnection();
      radarMainIncidenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDimensionDps(R.dimen.vial_text_normal));
      radarMainIncidenceText.setText(R.string.radar_connection_error_text);
    }
  }

  @Override public void updateMainIncidence(int mode, int state, int groupSize, String notifText) {
    setMainIconAndText(mode, state, groupSize, notifText);
  }

  /**
   * A group size of -1 fails the groupSize > 0 test in setMainIcon, so the count is hidden; mode
   * and state -1 go to changeState unchanged.
   */
  @Override public void clearMainIncidence() {
    setMainIconAndText(-1, -1, -1, "");
  }

  private void setMainIconAndText(int mode, int state, int groupSize, String notifText) {
    // Skipped while detached or while the lights message is blocking updates.
    if (isAdded() && !isTurnOnLightsMessageOnScreen) {
      setMainIcon(mode, state, groupSize);
      radarMainIncidenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDimensionDps(R.dimen.vial_text_normal));
      radarMainIncidenceText.setText(notifText);
    }
  }

  private void setMainIcon(int mode, int state, int groupSize) {
    // For example, groupSize 3 shows "3"; 0 or a negative value empties the text and uses
    // INVISIBLE, which keeps the count's layout space.
    if (groupSize > 0) {
      radarMainGroupSize.setText(String.format("%d", groupSize));
      radarMainGroupSize.setVisibility(View.VISIBLE);
    } else {
      radarMainGroupSize.setText("");
      radarMainGroupSize.setVisibility(View.INVISIBLE);
    }
    radarMainIncidenceIcon.changeState(mode, state);
  }

  @Override
  public void updateMainIncidenceDistance(int mode, int state, int groupSize, int distance,
      int mobileOrientationDegrees, int degrees) {
    // incidenceDegrees is stored before fixOrientation reads it, and showAngleIcon must come first
    // because rotateAngleIncidenceIcon only rotates a visible arrow.
    if (isAdded() && !isTurnOnLightsMessageOnScreen) {
      setMainIcon(mode, state, groupSize);
      radarMainIncidenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDimensionDps(R.dimen.vial_text_big));
      radarMainIncidenceText.setText(getString(R.string.radar_distance_text, distance));
      incidenceDegrees = degrees;
      showAngleIcon();
      fixOrientation(mobileOrientationDegrees);
    }
  }

  /**
   * Converts a dimension from pixels back to density-independent units, truncated to int; for
   * example, 36 px at density 2.0 gives 18, which callers pass with COMPLEX_UNIT_SP.
   */
  private int getDimensionDps(@DimenRes int dimen) {
    return  (int) (getResources().getDimension(dimen) / getResources().getDisplayMetrics().density);
  }

  @Override public void fixOrientation(float deviceOrientationDegrees) {
    if (isAdded()) {
      // For example, incidence 300° and device 90° give 390 % 360 = 30°; a negative sum stays
      // negative under Java's %, and setRotation accepts that.
      rotateAngleIncidenceIcon((incidenceDegrees + deviceOrientationDegrees) % 360f);
    }
  }

  @Override public void hideAngleIcon() {
    if (isAdded()) {
      angleIncidenceIcon.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void showAngleIcon() {
    if (isAdded()) {
      angleIncidenceIcon.setVisibility(View.VISIBLE);
    }
  }

  private void rotateAngleIncidenceIcon(float degrees) {
    // A hidden arrow is not rotated and keeps its old angle until it is rotated again while
    // visible.
    if (angleIncidenceIcon.getVisibility() == View.VISIBLE) {
      angleIncidenceIcon.setRotation(degrees);
    }
  }

  /**
   * Only the day style clears the lights flag, so switching to day also releases the block on
   * incidence updates.
   */
  @Override public void showDayStyle(boolean shouldAnimate) {
    if (isAdded()) {
      isNightMode = false;
      radarMainIncidenceIcon.setNightMode(false);
      if (shouldAnimate) {
        TransitionAnimation.colorTransition(container, R.color.comobity_black_background,
          R.color.comobity_white_background);
      } else {
        container.setBackgroundColor(getResources().getColor(R.color.comobity_white_background));
      }
      radarMainIncidenceText.setTextColor(getResources().getColor(R.color.comobity_text_color));
      angleIncidenceIcon.setImageResource(R.drawable.ic_angulo_posicion_negro);
      isTurnOnLightsMessageOnScreen = false;
      homeContract.showDayStyle();
    }
  }

  @Override public void showNightStyle(boolean shouldAnimate) {
    if (isAdded()) {
      isNightMode = true;
      radarMainIncidenceIcon.setNightMode(true);
      if (shouldAnimate) {
        TransitionAnimation.colorTransition(container, R.color.comobity_white_background,
          R.color.comobity_black_background);
      } else {
        container.setBackgroundColor(getResources().getColor(R.color.comobity_black_background));
      }
      radarMainIncidenceText.setTextColor(getResources().getColor(R.color.comobity_text_white_color));
      angleIncidenceIcon.setImageResource(R.drawable.ic_angulo_posicion_blanco);
      homeContract.showNightStyle();
    }
  }

  @Override public void setTurnOnLightsMessage(boolean dismissWithDelay) {
    // With false the message is shown but does not block later updates; with true, updates are
    // blocked until SHORT_LIGHTS_MESSAGE_TIME has passed.
    isTurnOnLightsMessageOnScreen = dismissWithDelay;
    radarMainIncidenceIcon.turnOnLights();
    radarMainIncidenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDimensionDps(R.dimen.vial_text_normal));
    radarMainIncidenceText.setText(presenter.getSessionMode() == SessionMode.BIKE ?
      R.string.radar_turn_on_lights_bike : R.string.radar_turn_on_lights);
    radarMainGroupSize.setText("");
    radarMainGroupSize.setVisibility(View.INVISIBLE);
    if (dismissWithDelay) {
      setTurnOffLightMessage(AppConstants.SHORT_LIGHTS_MESSAGE_TIME);
    }
  }

  private void setTurnOffLightMessage(long delayed) {
    // The runnable only clears the flag; the message itself stays until the next incidence update
    // replaces it.
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        isTurnOnLightsMessageOnScreen = false;
      }
    }, delayed);
  }

  @Override public void showErrorCircles() {
    radarCirclesImage.setStateError();
  }

  @Override public void showWithoutNotificationCircles() {
    radarCirclesImage.setStateIdle();
  }

  @Override public void showDistanceCircles(int distance) {
    radarCirclesImage.distanceHasChanged(distance);
  }
}
