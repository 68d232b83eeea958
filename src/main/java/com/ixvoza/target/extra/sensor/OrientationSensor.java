package com.ixvoza.target.extra.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.welnevik.comobity.extra.OrientationStatus;

/**
 * Combines a gravity or accelerometer vector with a magnetic vector into azimuth and pitch. Each
 * sensor event pushes them to the callback once both vectors exist.
 */
public class OrientationSensor implements SensorEventListener {

	SensorManager sensorManager;
	boolean orientationOk;
	float[] magneticVector;
	float[] gravityVector;
	int magneticFieldAccuracy;
	int gravityAccuracy;
	float azimuthRadians;
	float pitchRadians;
	float pitchAxisRadians;
	float gravitySize;
	float magneticSize;
	float[] eastVector;
	float[] northVector;
	OrientationStatus.OrientationChangedCallback callback;

	public static final int SENSOR_UNAVAILABLE = -1;

	/**
	 * Enumeration showing the status of this class
	 * 
	 */
	public static enum Status {

		GRAVITY_UNAVAILABLE, MAGNETIC_FIELD_UNAVAILABLE, GRAVITY_AND_MAGNETIC_FIELD_UNAVAILABLE, SUCCESS;

	}

	/**
	 * Constructor of the OrientationSensor class
	 * 
	 * @param sensorManager
	 *            the SensorManager associated to the sensors to interact with
	 * @param callback
	 *            a callback to notify when the new orientation has been detected
	 */
	public OrientationSensor(SensorManager sensorManager,
			OrientationStatus.OrientationChangedCallback callback) {
		this.sensorManager = sensorManager;
		this.callback = callback;
		this.magneticVector = null;
		this.gravityVector = null;
		this.eastVector = new float[3];
		this.northVector = new float[3];
		this.orientationOk = false;
	}

	/**
	 * Method to register to the required sensors to detect the azimuth and the
	 * pitch of the device
	 * 
	 * @param sensorSpeed
	 *            variable to set up the speed to listen to the sensors
	 * @return the current status
	 */
	public Status register(int sensorSpeed) {
		// Zero vectors are set here, so the first event from either sensor already reaches
		// updateOrientation. The missing one stays zero, which fails the validity check.
		this.gravityVector = new float[3];
		this.magneticVector = new float[3];
		this.orientationOk = false;
		this.gravityAccuracy = this.registerSensor(sensorSpeed,
				Sensor.TYPE_GRAVITY);
		// Falls back to the raw accelerometer when there is no gravity sensor. Its readings
		// include the device's own acceleration.
		if (this.gravityAccuracy == SENSOR_UNAVAILABLE) {
			this.gravityAccuracy = this.registerSensor(sensorSpeed,
					Sensor.TYPE_ACCELEROMETER);
		}
		this.magneticFieldAccuracy = this.registerSensor(sensorSpeed,
				Sensor.TYPE_MAGNETIC_FIELD);
		return checkCurrentStatus();
	}

	private Status checkCurrentStatus() {
		Status status = Status.SUCCESS;
		if (gravityAccuracy == SENSOR_UNAVAILABLE
				&& magneticFieldAccuracy == SENSOR_UNAVAILABLE) {
			status = Status.GRAVITY_AND_MAGNETIC_FIELD_UNAVAILABLE;
		} else if (gravityAccuracy == SENSOR_UNAVAILABLE) {
			status = Status.GRAVITY_UNAVAILABLE;
		} else if (magneticFieldAccuracy == SENSOR_UNAVAILABLE) {
			status = Status.MAGNETIC_FIELD_UNAVAILABLE;
		}
		return status;
	}

	/**
	 * Returns -1 (SENSOR_UNAVAILABLE) when no default sensor exists. Otherwise accuracy is taken
	 * as HIGH until onAccuracyChanged reports otherwise.
	 */
	private int registerSensor(int sensorSpeed, int sensorType) {
		int accuracy = SENSOR_UNAVAILABLE;
		Sensor sensor = this.sensorManager.getDefaultSensor(sensorType);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, sensorSpeed);
			accuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
		}
		return accuracy;
	}

	public void unregister() {
		this.magneticVector = null;
		this.gravityVector = null;
		this.orientationOk = false;
		// Unregisters this listener from every sensor it was registered on.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		switch (sensorType) {
		case Sensor.TYPE_GRAVITY:
		case Sensor.TYPE_ACCELEROMETER:
			if (this.gravityVector == null) {
				this.gravityVector = new float[3];
			}
			// The framework owns event.values, so its three components are copied into this
			// object's array.
			System.arraycopy(event.values, 0, this.gravityVector, 0,
					this.gravityVector.length);
			this.gravitySize = (float) Math.sqrt(this.gravityVector[0]
					* this.gravityVector[0] + this.gravityVector[1]
					* this.gravityVector[1] + this.gravityVector[2]
					* this.gravityVector[2]);
			for (int i = 0; i < this.gravityVector.length; i++) {
				// Scaled to unit length, while the raw magnitude stays in gravitySize for the
				// validity check. A zero reading divides by zero and leaves NaN components.
				this.gravityVector[i] /= this.gravitySize;
			}
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			if (this.magneticVector == null) {
				this.magneticVector = new float[3];
			}
			System.arraycopy(event.values, 0, this.magneticVector, 0,
					this.magneticVector.length);
			this.magneticSize = (float) Math.sqrt(this.magneticVector[0]
					* this.magneticVector[0] + this.magneticVector[1]
					* this.magneticVector[1] + this.magneticVector[2]
					* this.magneticVector[2]);
			for (int i = 0; i < this.magneticVector.length; i++) {
				this.magneticVector[i] /= this.magneticSize;
			}
			break;
		}
		this.updateOrientation();
	}

	private void updateOrientation() {
		// Both vectors are unit length, so eastNorm is the sine of the angle between them.
		if (this.gravityVector != null && this.magneticVector != null) {
			// Compute the east vector: magnetic cross gravity (in floating
			// point)
			// This vector is normal to both the gravity and the magnetic field.
			// (i.e. parallel to the ground/sealevel
			float eastX = (this.magneticVector[1] * this.gravityVector[2])
					- (this.magneticVector[2] * this.gravityVector[1]);
			float eastY = (this.magneticVector[2] * this.gravityVector[0])
					- (this.magneticVector[0] * this.gravityVector[2]);
			float eastZ = (this.magneticVector[0] * this.gravityVector[1])
					- (this.magneticVector[1] * this.gravityVector[0]);

			// normalize the east vector
			float eastNorm = (float) Math.sqrt(eastX * eastX + eastY * eastY
					+ eastZ * eastZ);

			// if east norm is 0, device is not valid (probably freefalling or
			// in a very strong magnetic field.
			if (this.gravitySize * this.magneticSize * eastNorm < 0.1) {
				// The raw sizes scale the threshold. With gravity 9.81 and a field of 45, eastNorm
				// must reach about 0.1 / (9.81 * 45) ≈ 0.00023.
				this.orientationOk = false;
			} else {
				eastX /= eastNorm;
				eastY /= eastNorm;
				eastZ /= eastNorm;
				this.eastVector[0] = eastX;
				this.eastVector[1] = eastY;
				this.eastVector[2] = eastZ;

				// Calculate north: subtract the projection of m onto g from m
				// to get a component perpendicular to g. (nG = g.m)
				float nG = this.gravityVector[0] * this.magneticVector[0]
						+ this.gravityVector[1] * this.magneticVector[1]
						+ this.gravityVector[2] * this.magneticVector[2];
				// Removing the part of m along g leaves the field's horizontal part, perpendicular
				// to gravity.
				float northX = this.magneticVector[0] - this.gravityVector[0]
						* nG;
				float northY = this.magneticVector[1] - this.gravityVector[1]
						* nG;
				float northZ = this.magneticVector[2] - this.gravityVector[2]
						* nG;
				float northNorm = (float) Math.sqrt(northX * northX + northY
						* northY + northZ * northZ);
				// normalize the north vector
				this.northVector[0] = northX / northNorm;
				this.northVector[1] = northY / northNorm;
				this.northVector[2] = northZ / northNorm;

				// We use east and north to calculate our orientation
				float azimuthDividend = this.eastVector[1]
						- this.northVector[0];
				float azimuthDivisor = this.eastVector[0]
						+ this.northVector[1];
				// Lying flat facing north gives E=(1,0,0) and N=(0,1,0), so atan2(0, 2) = 0. If
				// either argument is exactly zero, the result is forced to 0.
				this.azimuthRadians = (azimuthDividend != 0
						&& azimuthDivisor != 0 ? (float) Math.atan2(
						azimuthDividend, azimuthDivisor) : 0);
				
				// After normalisation, gravityVector[2] is the cosine of the tilt: 1 when face up
				// gives 0, and -1 gives π. A value rounded just past 1 or -1 is held to it, as acos
				// gives NaN outside that range.
				this.pitchRadians = (float) Math
						.acos(Math.max(-1f, Math.min(1f, this.gravityVector[2])));

				// calculate pitch axis

				float aximuth_plus_two_pitch_axis_dividend = -this.eastVector[1] - this.northVector[0];
				float aximuth_plus_two_pitch_axis_divisor = this.eastVector[0] - this.northVector[1];
				float aximuth_plus_two_pitch_axis_radians = (aximuth_plus_two_pitch_axis_dividend != 0 && aximuth_plus_two_pitch_axis_divisor != 0 ? (float) Math
						.atan2(aximuth_plus_two_pitch_axis_dividend,
								aximuth_plus_two_pitch_axis_divisor)
						: 0);
				this.pitchAxisRadians = (float) ((aximuth_plus_two_pitch_axis_radians - this.azimuthRadians) / 2.0);
				this.orientationOk = true;
			}
			// A new array is sent on every event, and index 2 stays 0. When orientationOk is
			// false, the previous azimuth and pitch are sent again.
			float[] orientation = new float[3];
			orientation[0] = this.azimuthRadians;
			orientation[1] = this.pitchRadians;
			if (this.callback != null)
				this.callback.onOrientationHasChanged(orientation);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		int sensorType = sensor.getType();
		switch (sensorType) {
		case Sensor.TYPE_GRAVITY:
			// Only gravity and magnetic types update accuracy; accelerometer accuracy changes are
			// not recorded.
			this.gravityAccuracy = accuracy;
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			this.magneticFieldAccuracy = accuracy;
			break;
		}
	}

}
