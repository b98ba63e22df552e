/*
 * Runs a camera liveness check and returns its outcome to the caller. onCreate reads options from
 * the launching intent, then builds the camera, the overlay views and the sound player. Each
 * onResume checks camera permission and starts detection. The engine reports back through
 * beginAction, endAction, readyLight and update, which drive prompts, sounds, the progress ring
 * and the background colour. A final status stops the camera and ends through finishWithCancel,
 * finishWithLive, finishWithNotLive or finishWithError; these share the finished flag, so only the
 * first one sets a "result" Bundle holding errorCode and errorMessage under RESULT_OK.
 */
package com.dravelin.ivs.easy.app;

import a.NotchHelper;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionConfig;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.CryptoUtils;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.FaceType;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveConfig;
import com.dravelin.ivs.alg.LiveException;
import com.dravelin.ivs.alg.LiveStatus;
import com.dravelin.ivs.camera.CameraConfig;
import com.dravelin.ivs.camera.LiveCallback;
import com.dravelin.ivs.camera.LiveCamera;
import com.dravelin.ivs.camera.MLiveView;
import com.dravelin.ivs.easy.view.FaceLayerView;
import com.dravelin.ivs.easy.view.HookAnimationView;
import com.dravelin.ivs.easy.view.RoundProgressBarView;

import d.AppUtils;
import d.LiveServerClient;
import d.ScreenUtils;
import d.SoundPlayer;
import d.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Registered as the LiveCallback in startLiveDetect, so the engine's action, light and status
 * reports arrive at the overridden methods below.
 */
public class LiveDetectActivity extends Activity implements LiveCallback {
	private static final String TAG = "LiveDetectActivity";

	/**
	 * Set by the first finishWithCancel, finishWithLive, finishWithNotLive or finishWithError
	 * call; later calls return at once. A timeout, a back press and onPause that land together
	 * therefore produce a single result.
	 */
	private boolean finished;
	private RelativeLayout previewContainer;
	private LiveCamera liveCamera;
	private LiveConfig liveConfig;
	private HookAnimationView actionSuccessView;
	private RoundProgressBarView progressBar;
	private ValueAnimator progressAnimator;
	private RelativeLayout faceRingLayout;
	private RelativeLayout remindContainer;
	private TextView remindText;
	private TextView toastText;
	private ImageView maskRing;
	private FaceLayerView faceLayer;
	private Action lastAction;

	private String license;
	private ServerLiveConfig serverConfig;
	private String encryptKey;

	private boolean openSound;
	private boolean useBackCamera;
	private boolean saveSnapshot;
	private boolean useEnglish;
	private String actionList;
	/**
	 * Seconds allowed per action. readIntentExtras keeps 3 to 30 and replaces anything else with
	 * 8. It is multiplied by 1000 both for each ActionConfig timeout and for the progress
	 * animator's duration, so the ring and the engine share one time limit.
	 */
	private int actionTimeout = 8;
	private boolean saveActionPhoto;
	private String actionFolder;
	private String saveFolder;
	/**
	 * Defaults to 640x480, or 1280x720 when highQualityPixel is set. The layout code sizes the
	 * preview container from this ratio and moves the top margin when the size is 1280x720.
	 */
	private int previewWidth = 640;
	private int previewHeight = 480;
	private String videoPath;
	/**
	 * Used only with the back camera. It is seeded from preferences in initViews, updated by the
	 * slider, applied after startLive and stored again in onPause.
	 */
	private float zoomFactor;

	private SoundPlayer soundPlayer;
	/**
	 * Brightness read at creation. onResume forces full brightness and onPause puts this value
	 * back.
	 */
	private float brightness;
	/**
	 * Time of the last toast update. showFaceTip changes the toast text at most once every 500 ms.
	 */
	private long lastToastTime = 0L;
	private NotchHelper notchHelper = NotchHelper.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must come before initCamera and initViews, because both read the license, preview size,
		// flags and liveConfig that this sets.
		readIntentExtras();

		// 获取并记录当前亮度
		brightness = ScreenUtils.getBrightness(this);

		// Stays null unless this preference exists. When it is set, finishWithLive and
		// finishWithNotLive also write the face image into this folder.
		saveFolder = PreferenceManager.getDefaultSharedPreferences(this).getString("HSFaceLiveSaveFolder", null);

		// Camera before views, because layoutPreview adds the preview only when liveCamera exists.
		// If camera creation fails, finishWithError(2) runs before the views and sound exist; the
		// null checks in stopSound and hideActionSuccess let it do so.
		initCamera();
		initViews();
		initSound();
	}
	
	/**
	 * The null check lets a finish path run before initSound has created the player.
	 */
	private void stopSound() {
		if (null != soundPlayer) {
			soundPlayer.release();
		}
	}

	/**
	 * Clears the field, so later calls, onDestroy and every liveCamera null check skip it once it
	 * is gone.
	 */
	private void destroyCamera() {
		if (null != liveCamera) {
			liveCamera.destroy();
			liveCamera = null;
		}
	}

	private void cancelProgressAnim() {
		if (null != progressAnimator) {
			progressAnimator.cancel();
		}
	}

	/**
	 * Builds a fixed folder under the external cache dir. An existing folder is passed to
	 * AppUtils.clearDir and a missing one is created. The returned path becomes actionFolder,
	 * which the finish paths write action images into and report in the result.
	 */
	private String createActionFolder() {
		File externalCacheDir = this.getExternalCacheDir();
		String randFolder = "exampleLiveActionFolder";
		String actionFolder = externalCacheDir.getPath() + File.separator + randFolder;
		File file = new File(actionFolder);
		if (file.exists()) {
			AppUtils.clearDir(actionFolder, false);
		} else {
			AppUtils.makeDir(actionFolder);
		}
		return actionFolder;
	}

	/**
	 * Turns each character of actionList into a digit that indexes Action.values(). For example
	 * "13" gives the actions at indices 1 and 3, each with actionTimeout*1000 ms (8 s gives 8000)
	 * and a 2000 ms preparation. A non-digit or an index past the enum throws, and the exception
	 * is rethrown as LiveException naming that character. startLiveDetect reports that as code 7.
	 */
	private ArrayList<ActionConfig> buildActionConfigs() throws LiveException {
		ArrayList<ActionConfig> actionConfigs = new ArrayList<>();
		int i = 0;
		while (true) {
			if (i >= actionList.length()) {
				break;
			}
			char c = actionList.charAt(i);
			try {
				int actionIndex = Integer.parseInt("" + c);
				Action action = Action.values()[actionIndex];

				ActionConfig config = new ActionConfig();
				config.action = action;
				config.actionTimeout = actionTimeout * 1000;
				config.prepareInterval = 2000; // 固定2秒的准备时间
				actionConfigs.add(config);
				// The index moves only after a successful parse; a failure leaves the loop through
				// the throw.
				i++;
			} catch (Exception e) {
				e.printStackTrace();
				throw new LiveException("sdk can not parse action: " + c);
			}
		}
		return actionConfigs;
	}

	/**
	 * Sizes the preview container from screen size and preview ratio. On a phone the width is
	 * screen height /5*3 and the height follows the ratio. For example, a screen height of 1920 at
	 * 640x480 gives width 1152, height 1152*640/480 = 1536 and left margin (1920-1152)/2 = 384. On
	 * a tablet the height is four fifths of the screen width instead.
	 */
	private void layoutPreview() {
		previewContainer = (RelativeLayout) findViewById(AppUtils.getResId(this, "id", "face_preview_container"));
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();

		if (ScreenUtils.isTablet(this)) {
			layoutParams.height = ScreenUtils.getScreenWidth(this) * 4 / 5;
			layoutParams.width = layoutParams.height * previewHeight / previewWidth;
		} else {
			// The division comes before the multiplication, so a remainder is dropped first:
			// 1922/5*3 is 384*3 = 1152.
			layoutParams.width = ScreenUtils.getScreenHeight(this) / 5 * 3;
			layoutParams.height = layoutParams.width * previewWidth / previewHeight;
		}

		if (previewHeight == 720 && previewWidth == 1280) {
			layoutParams.topMargin = ScreenUtils.getScreenWidth(this) / 16;
		} else {
			layoutParams.topMargin = ScreenUtils.getScreenWidth(this) / 8;
		}

		layoutParams.leftMargin = (ScreenUtils.getScreenHeight(this) - layoutParams.width) / 2;
		previewContainer.setLayoutParams(layoutParams);

		// The preview is added only when the camera was created, so a failed init leaves the
		// container empty.
		if (null != liveCamera) {
			MLiveView liveView = liveCamera.getPreview(this);
			liveView.showFaceLocation = false;
			RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			previewContainer.addView(liveView, mLayoutParams);
		}
	}

	/**
	 * Creates the animator once and restarts it for every action. Each start resets the bar to 0
	 * of 1000 and runs a linear 0 to 1000 over actionTimeout seconds. The duration is fixed at
	 * creation, which is fine because actionTimeout is set only once in onCreate.
	 */
	private void startProgressAnim() {
		progressBar.setProgress(0);
		progressBar.setMaxProgress(1000);

		if (progressAnimator == null) {
			progressAnimator = ValueAnimator.ofInt(0, 1000);
			progressAnimator.setDuration(actionTimeout * 1000L);
			progressAnimator.setInterpolator(new LinearInterpolator()); // 匀速动画
			progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					if (null != progressBar) {
						progressBar.setProgress((Integer) animator.getAnimatedValue());
					}
				}
			});
		}
		progressAnimator.start();
	}

	/**
	 * Refusal ends the activity with code 3, the same code used when the camera will not open.
	 */
	private void checkCameraPermission() {
		requestCameraPermission(new PermissionCallback() {
			@Override
			public void onPermissionResult(final boolean granted) {
				if (granted) {
					startLiveDetect();
				} else {
					finishWithError(3);
				}
			}
		});
	}

	/**
	 * Runs on every onResume through the permission check, and needs liveCamera, so nothing
	 * happens after a failed init.
	 */
	private void startLiveDetect() {
		if (liveCamera != null) {
			try {
				ArrayList<ActionConfig> actionConfigs = buildActionConfigs();
                // lastAction is recorded only with more than two actions. For example "1234"
                // stores the action built from '3'. With one or two actions it stays null, and
                // endAction always plays the ordinary pass sound.
                if (actionConfigs.size() > 2) {
				    lastAction = actionConfigs.get(actionConfigs.size() - 2).action; // 倒数第二个动作
                }
				liveCamera.startLive(actionConfigs, this);
				// Zoom is applied after startLive, using the value loaded or chosen in initViews.
				if (useBackCamera) {
					liveCamera.setZoomFactor(zoomFactor);
				}
			} catch (LiveException e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

                // Exception messages that contain "camera" become code 3 (open camera fail). Any
                // other message, including null, becomes code 7 (config parameter error).
                if (null != e.getMessage() && e.getMessage().contains("camera")) {
                    finishWithError(3);
				} else {
					finishWithError(7);
                }
			}
		}
	}

	/**
	 * Shows the tick view and runs its animation with 1000 as the argument. showActionPrompt hides
	 * it again when the next action begins.
	 */
	private void showActionSuccess() {
		if (null != actionSuccessView) {
			actionSuccessView.setVisibility(View.VISIBLE);
			actionSuccessView.startTickAnim(1000);
		}
	}

	protected void hideActionSuccess() {
		if (null != actionSuccessView) {
			actionSuccessView.setVisibility(View.GONE);
			actionSuccessView.clearAnimation();
		}
	}

	/**
	 * Re-runs the container sizing from layoutPreview and the overlay geometry from initViews so
	 * the layout follows a configuration change. It neither re-adds the preview nor redraws the
	 * hint rect, so the values here must stay in step with those two methods.
	 */
	private void relayoutViews() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();

		if (ScreenUtils.isTablet(this)) {
			layoutParams.height = ScreenUtils.getScreenWidth(this) * 4 / 5;
			layoutParams.width = layoutParams.height * previewHeight / previewWidth;
		} else {
			layoutParams.width = ScreenUtils.getScreenHeight(this) / 5 * 3;
			layoutParams.height = layoutParams.width * previewWidth / previewHeight;
		}

		if (previewHeight == 720 && previewWidth == 1280) {
			layoutParams.topMargin = ScreenUtils.getScreenWidth(this) / 16;
		} else {
			layoutParams.topMargin = ScreenUtils.getScreenWidth(this) / 8;
		}

		layoutParams.leftMargin = (ScreenUtils.getScreenHeight(this) - layoutParams.width) / 2;

		previewContainer.setLayoutParams(layoutParams);

		int innerLiveRectWidth;
		int leftMargin;
		int topMargin;

		innerLiveRectWidth = layoutParams.width;
		leftMargin = layoutParams.leftMargin;
		// On a phone the square's side is the container width, centred vertically. With the
		// 1152x1536 example, the square's top is topMargin + (1536-1152)/2 = topMargin + 192.
		topMargin = layoutParams.topMargin + (layoutParams.height - innerLiveRectWidth) / 2;

		// A tablet uses a square three quarters of the container width, centred both ways.
		if (ScreenUtils.isTablet(this)) {
			innerLiveRectWidth = layoutParams.width * 3 / 4;
			leftMargin = layoutParams.leftMargin + (layoutParams.width - innerLiveRectWidth) / 2;
			topMargin = layoutParams.topMargin + (layoutParams.height - innerLiveRectWidth) / 2;
		}

		faceLayer.drawHollowRect(new RectF(leftMargin, topMargin, leftMargin + innerLiveRectWidth, topMargin + innerLiveRectWidth));

		RelativeLayout.LayoutParams maskRingParams = (RelativeLayout.LayoutParams) maskRing.getLayoutParams();
		// The mask ring is 1.2 times the side and centred on the square. A side of 1152 gives 1152
		// + 230 = 1382, left at square left - 115 and top at square top - (1382-1152)/2 = square
		// top - 115.
		maskRingParams.leftMargin = leftMargin - innerLiveRectWidth / 10;
		maskRingParams.width = innerLiveRectWidth + innerLiveRectWidth / 5;
		maskRingParams.height = innerLiveRectWidth + innerLiveRectWidth / 5;
		maskRingParams.topMargin = topMargin - (maskRingParams.height - innerLiveRectWidth) / 2;
		maskRing.setLayoutParams(maskRingParams);

		RelativeLayout.LayoutParams faceRingParams = (RelativeLayout.LayoutParams) faceRingLayout.getLayoutParams();
		// The face ring extends one pixel past the square on every side.
		faceRingParams.topMargin = topMargin - 1;
		faceRingParams.leftMargin = leftMargin - 1;
		faceRingParams.width = innerLiveRectWidth + 2;
		faceRingParams.height = innerLiveRectWidth + 2;
		faceRingLayout.setLayoutParams(faceRingParams);

		RelativeLayout.LayoutParams remindParams = (RelativeLayout.LayoutParams) remindContainer.getLayoutParams();
		// The prompt container is 1.5 times the side wide, shifted left by a quarter side. It sits
		// a quarter side above the square in English, or a tenth inside its top otherwise.
		remindParams.topMargin = useEnglish ? (topMargin - innerLiveRectWidth / 4) : (topMargin + innerLiveRectWidth / 10);
		remindParams.width = innerLiveRectWidth + innerLiveRectWidth / 2;
		remindParams.leftMargin = leftMargin - innerLiveRectWidth / 4;
		remindContainer.setLayoutParams(remindParams);
	}

	@Override
	public void beginAction(Action action) {
		showActionTip(action);
		showActionPrompt(action);
	}

	@Override
	public void endAction(Action action, ActionStatus status) {
		// Any pass snaps the progress ring to full. A Still pass only shows the detecting text.
		// Other passes show the tick, clear the text and play a sound, a different one when the
		// action is lastAction. Timeout ends with code 4 and Mutex with code 6. Any other status
		// is ignored.
		if (status == ActionStatus.ActionPass) {
			endProgressAnim();
			if (action == Action.Still) {
				int stillTextId = AppUtils.getResId(this, "string", useEnglish ? "liveDetectTextEn" : "liveDetectText");
				remindText.setText(stillTextId);
				remindText.setVisibility(View.VISIBLE);
			} else {
				showActionSuccess();
				remindText.setText("");
				if (lastAction != null && action == lastAction) { // 倒数第二个动作
					// In every soundPlayer call here, the English clip index is the Chinese one
					// plus 7.
					soundPlayer.play(useEnglish ? 14 : 7);
				} else {
					soundPlayer.play(useEnglish ? 13 : 6);
				}
			}
		} else if (status == ActionStatus.ActionTimeout) {
			// Live detection stops before finishing, so no more callbacks drive the views while
			// finishWithError tears down.
			if (null != liveCamera) {
				liveCamera.stopLive();
			}
			finishWithError(4);
		} else if (status == ActionStatus.ActionMutex) {
			if (null != liveCamera) {
				liveCamera.stopLive();
			}
			finishWithError(6);
		}
	}

	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed execute");
		finishWithCancel();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(TAG, "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp:"
				+ newConfig.screenWidthDp);
		Log.i(TAG, "screenHeight:" + ScreenUtils.getScreenHeight(this) + ", screenWidth:"
				+ ScreenUtils.getScreenWidth(this));
		relayoutViews();
	}

	@Override
	public void readyLight(LightColor color) {
		Log.i(TAG, "begin light :" + color);
		if (null != faceLayer) {
			faceLayer.updateBgColor(lightColorToArgb(color));
		}
	}

	@Override
	public void update(final FaceQuality faceQuality, final LiveStatus status) {
		showFaceTip(faceQuality.faceType);
		if (status == LiveStatus.SysError) {
			if (null != liveCamera) {
				liveCamera.stopLive();
			}
			finishWithError(9);
		} else if (status == LiveStatus.FaceBad) {
			if (null != liveCamera) {
				liveCamera.stopLive();
			}
			finishWithError(5);
		} else if (status == LiveStatus.Live) {
			if (null != liveCamera) {
				liveCamera.stopLive();
			}
			finishWithLive(faceQuality);
		} else if (status == LiveStatus.NotLive) {
			if (null != liveCamera) {
				liveCamera.stopLive();
			}
			finishWithNotLive(faceQuality);
		}
	}

	/**
	 * Called from the server client's callback. Posting to the UI thread makes setResult and
	 * finish run there whatever thread the callback uses. It does not check finished, because
	 * finishWithLive set that flag before sending the request.
	 */
	private void finishWithServerResult(final byte[] liveImage, final byte[] cropImage,
										final RectF faceRect, final int errorCode, final String errorMessage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("errorCode", errorCode);
				// A code with no text of its own keeps the server's message.
				String codeMessage = errorMessage(errorCode);
				// Codes 0 to 10 use the local text. For any other code errorMessage returns "", so
				// the server's message is passed on.
				bundle.putString("errorMessage", TextUtils.isEmpty(codeMessage) ? errorMessage : codeMessage);
				bundle.putByteArray("liveImage", liveImage);
				bundle.putByteArray("cropImage", cropImage);
				bundle.putParcelable("faceRect", faceRect);
				bundle.putString("actionFolder", actionFolder);
				intent.putExtra("result", bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Code 8 result. It stops live detection but leaves the camera for onDestroy to release.
	 * onPause also calls this, so leaving the screen ends the session unless another outcome came
	 * first.
	 */
	private void finishWithCancel() {
		if (finished) return;

		finished = true;
		liveCamera.stopLive();
		stopSound();
		cancelProgressAnim();
		hideActionSuccess();

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("errorCode", 8);
		bundle.putString("errorMessage", errorMessage(8));
		intent.putExtra("result", bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Tears down sound, animator, tick and camera, then builds the face rect as x, y, x+width,
	 * y+height. It saves images when asked and returns code 0 directly, or after server
	 * verification when hasServerConfig holds.
	 */
	private void finishWithLive(final FaceQuality faceQuality) {
		if (finished) return;

		finished = true;

		stopSound();
		cancelProgressAnim();
		hideActionSuccess();
		destroyCamera();

		float faceX = faceQuality.x;
		float faceY = faceQuality.y;
		float faceWidth = faceQuality.width;
		float faceHeight = faceQuality.height;
		final RectF faceRect = new RectF(faceX, faceY, faceX + faceWidth, faceY + faceHeight);
		final byte[] liveData = faceQuality.faceData;
		final byte[] cropData = faceQuality.cropData;

		if (saveFolder != null) {
			String time = buildTimestamp();
			// The "-0" suffix marks a live result; finishWithNotLive saves with "-1".
			String local = saveFolder + File.separator + time + "-0.jpg";
			saveBytesToFile(faceQuality.faceData, local);
		}

		// The first len-1 images are named by their action digit; the rest get the last digit plus
		// a counter. For actionList "123" and five images this gives hisp-action-1.jpg,
		// hisp-action-2.jpg, then hisp-action-3-0.jpg, -3-1 and -3-2.
		if (saveActionPhoto) {
			for (int i = 0; i < faceQuality.actionImages.size(); i++) {
				if (i < actionList.length() - 1) {
					String actionImagePath = actionFolder + File.separator + String.format(Locale.getDefault(), "hisp-action-%s.jpg", actionList.charAt(i));
					saveBytesToFile(faceQuality.actionImages.get(i), actionImagePath);
				} else {
					String actionImagePath = actionFolder + File.separator + String.format(Locale.getDefault(), "hisp-action-%s-%d.jpg", actionList.charAt(actionList.length() - 1), i - (actionList.length() - 1));
					saveBytesToFile(faceQuality.actionImages.get(i), actionImagePath);
				}
			}
		}

		if (hasServerConfig()) {
			// Only the full face image goes to the server. It is encrypted with encryptKey and a
			// freshly generated key, then Base64-encoded with NO_WRAP so the string has no line
			// breaks. No result is set until verify calls back; the callback then sets the result
			// from the server's code and message, returned with the images.
			LiveServerClient serverClient = new LiveServerClient(serverConfig.liveUrl.startsWith("https"));
			byte[] encryptData = CryptoUtils.encrypt(liveData, encryptKey, CryptoUtils.generateKey());
			String encryptedImageData = Base64.encodeToString(encryptData, Base64.NO_WRAP);
			serverClient.verify(encryptedImageData, encryptKey, serverConfig, (errorCode, errorMessage) -> finishWithServerResult(liveData, cropData, faceRect, errorCode, errorMessage));
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("errorCode", 0);
			bundle.putString("errorMessage", errorMessage(0));
			bundle.putByteArray("liveImage", liveData);
			bundle.putByteArray("cropImage", cropData);
			bundle.putParcelable("faceRect", faceRect);
			bundle.putString("actionFolder", actionFolder);
			intent.putExtra("result", bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * True only when a config was passed and appId, appKey and liveUrl are all non-empty. A
	 * partial config falls back to the local code 0 result.
	 */
	private boolean hasServerConfig() {
		if (serverConfig == null) {
			return false;
		}
		if (TextUtils.isEmpty(serverConfig.appId)) {
			return false;
		}
		if (TextUtils.isEmpty(serverConfig.appKey)) {
			return false;
		}
		return (!TextUtils.isEmpty(serverConfig.liveUrl));
	}

	/**
	 * Same teardown and image saving as finishWithLive, but with the "-1" file suffix and code 1.
	 * There is no server step.
	 */
	private void finishWithNotLive(final FaceQuality faceQuality) {
		if (finished) return;

		finished = true;

		stopSound();
		cancelProgressAnim();
		hideActionSuccess();
		destroyCamera();

		float faceX = faceQuality.x;
		float faceY = faceQuality.y;
		float faceWidth = faceQuality.width;
		float faceHeight = faceQuality.height;
		RectF faceRect = new RectF(faceX, faceY, faceX + faceWidth, faceY + faceHeight);

		if (saveFolder != null) {
			String time = buildTimestamp();
			String local = saveFolder + File.separator + time + "-1.jpg";
			saveBytesToFile(faceQuality.faceData, local);
		}

		if (saveActionPhoto) {
			for (int i = 0; i < faceQuality.actionImages.size(); i++) {
				if (i < actionList.length() - 1) {
					String actionImagePath = actionFolder + File.separator + String.format(Locale.getDefault(), "hisp-action-%s.jpg", actionList.charAt(i));
					saveBytesToFile(faceQuality.actionImages.get(i), actionImagePath);
				} else {
					String actionImagePath = actionFolder + File.separator + String.format(Locale.getDefault(), "hisp-action-%s-%d.jpg", actionList.charAt(actionList.length() - 1), i - (actionList.length() - 1));
					saveBytesToFile(faceQuality.actionImages.get(i), actionImagePath);
				}
			}
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("errorCode", 1);
		bundle.putString("errorMessage", errorMessage(1));
		bundle.putByteArray("liveImage", faceQuality.faceData);
		bundle.putByteArray("cropImage", faceQuality.cropData);
		bundle.putParcelable("faceRect", faceRect);
		bundle.putString("actionFolder", actionFolder);
		intent.putExtra("result", bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Result with only a code and its message, no images. It covers init (2), camera (3), timeout
	 * (4), face (5), action (6), config (7) and system (9) failures.
	 */
	private void finishWithError(int errorCode) {
		if (finished) return;

		finished = true;

		stopSound();
		cancelProgressAnim();
		hideActionSuccess();
		destroyCamera();

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("errorCode", errorCode);
		bundle.putString("errorMessage", errorMessage(errorCode));
		intent.putExtra("result", bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Maps codes 0 to 10 to English or Chinese text. Any other code gives "", which
	 * finishWithServerResult treats as "use the server's message".
	 */
	private String errorMessage(int errorCode) {
		if (0 == errorCode) {
			return useEnglish ? "live detect pass" : "活体检测通过";
		} else if (1 == errorCode) {
			return useEnglish ? "live detect fail" : "活体检测未通过";
		} else if (2 == errorCode) {
			return useEnglish ? "live init fail" : "SDK初始化失败";
		} else if (3 == errorCode) {
			return useEnglish ? "open camera fail" : "摄像头打开失败";
		} else if (4 == errorCode) {
			return useEnglish ? "detect timeout fail" : "检测超时失败";
		} else if (5 == errorCode) {
			return useEnglish ? "face detect error" : "人脸检测异常失败";
		} else if (6 == errorCode) {
			return useEnglish ? "action is incorrect" : "动作不规范失败";
		} else if (7 == errorCode) {
			return useEnglish ? "config parameter error" : "参数设置错误失败";
		} else if (8 == errorCode) {
			return useEnglish ? "interrupt while detect" : "检测中断退出";
		} else if (9 == errorCode) {
			return useEnglish ? "system error, please try again later" : "系统异常，请稍后使用";
		} else if (10 == errorCode) {
			return useEnglish ? "server error, please try again later" : "活体云服务出现异常";
		}
		return "";
	}

	/**
	 * The prompt text shows only for a valid face, and a valid face hides the toast at once. The
	 * toast text changes at most every 500 ms. The timer restarts after any report inside that
	 * window, including a valid one, so a valid frame also delays the next toast.
	 */
	private void showFaceTip(FaceType type) {
		if (type == FaceType.HS_FACE_TYPE_VALID) {
			remindText.setVisibility(View.VISIBLE);
			toastText.setVisibility(View.GONE);
		} else {
			remindText.setVisibility(View.GONE);
		}

		if ((System.currentTimeMillis() - lastToastTime) > 500) {
			if (type == FaceType.HS_FACE_TYPE_NULL) {
				int faceNullTextId = AppUtils.getResId(this, "string", useEnglish ? "faceNullTextEn" : "faceNullText");
				toastText.setText(faceNullTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_MULTI) {
				int faceMultiTextId = AppUtils.getResId(this, "string", useEnglish ? "faceMultiTextEn" : "faceMultiText");
				toastText.setText(faceMultiTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_OUTSIDE) {
				int faceOutsideTextId = AppUtils.getResId(this, "string", useEnglish ? "faceOutsideTextEn" : "faceOutsideText");
				toastText.setText(faceOutsideTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_FAR) {
				int faceFarTextId = AppUtils.getResId(this, "string", useEnglish ? "faceFarTextEn" : "faceFarText");
				toastText.setText(faceFarTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_CLOSE) {
				int faceCloseTextId = AppUtils.getResId(this, "string", useEnglish ? "faceCloseTextEn" : "faceCloseText");
				toastText.setText(faceCloseTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_YAW || type == FaceType.HS_FACE_TYPE_PITCH || type == FaceType.HS_FACE_TYPE_ROLL) {
				int faceYawTextId = AppUtils.getResId(this, "string", useEnglish ? "faceYawTextEn" : "faceYawText");
				toastText.setText(faceYawTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_BLUR) {
				int faceBlurTextId = AppUtils.getResId(this, "string", useEnglish ? "faceBlurTextEn" : "faceBlurText");
				toastText.setText(faceBlurTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_MASK) {
				int faceMaskTextId = AppUtils.getResId(this, "string", useEnglish ? "faceMaskTextEn" : "faceMaskText");
				toastText.setText(faceMaskTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_LIGHT) {
				int faceLightTextId = AppUtils.getResId(this, "string", useEnglish ? "faceLightTextEn" : "faceLightText");
				toastText.setText(faceLightTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_OCCLUSION) {
				int faceOcclusionTextId = AppUtils.getResId(this, "string", useEnglish ? "faceOcclusionTextEn" : "faceOcclusionText");
				toastText.setText(faceOcclusionTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_GLASSES) {
				int faceGlassesTextId = AppUtils.getResId(this, "string", useEnglish ? "faceGlassesTextEn" : "faceGlassesText");
				toastText.setText(faceGlassesTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_MOVING) {
				int faceMovingTextId = AppUtils.getResId(this, "string", useEnglish ? "faceMovingTextEn" : "faceMovingText");
				toastText.setText(faceMovingTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_MOUTH_OPEN) {
				int faceMouthOpenTextId = AppUtils.getResId(this, "string", useEnglish ? "faceMouthOpenTextEn" : "faceMouthOpenText");
				toastText.setText(faceMouthOpenTextId);
				toastText.setVisibility(View.VISIBLE);
			} else if (type == FaceType.HS_FACE_TYPE_EYES_CLOSE) {
				int faceEyesCloseTextId = AppUtils.getResId(this, "string", useEnglish ? "faceEyesCloseTextEn" : "faceEyesCloseText");
				toastText.setText(faceEyesCloseTextId);
				toastText.setVisibility(View.VISIBLE);
			}
			lastToastTime = System.currentTimeMillis();
		}
	}

	/**
	 * Builds a packed ARGB int, with +0.5f rounding each channel to the nearest byte so 1.0
	 * becomes 255. For LightRed this is 255<<24 | 255<<16 = 0xFFFF0000; the shift into the top
	 * byte sets the sign bit, the normal int form of an opaque colour.
	 */
	private int lightColorToArgb(LightColor lightColor) {
		float[] rgb = new float[3];
		float alpha = 1.0f;
		if (lightColor == LightColor.LightWhite) {
			rgb[0] = 1.0f;
			rgb[1] = 1.0f;
			rgb[2] = 1.0f;
		} else if (lightColor == LightColor.LightRed) {
			rgb[0] = 1.0f;
			rgb[1] = 0.0f;
			rgb[2] = 0.0f;
		} else if (lightColor == LightColor.LightGreen) {
			rgb[0] = 0.0f;
			rgb[1] = 1.0f;
			rgb[2] = 0.0f;
		} else if (lightColor == LightColor.LightBlue) {
			rgb[0] = 0.0f;
			rgb[1] = 0.0f;
			rgb[2] = 1.0f;
		} else {
			rgb[0] = 0.0f;
			rgb[1] = 0.0f;
			rgb[2] = 0.0f;
			alpha = 0.0f;
		}
		// unknown colors are fully transparent, known ones opaque
		return (int) (alpha * 255 + 0.5f) << 24 | (int) (rgb[0] * 255 + 0.5f) << 16 | (int) (rgb[1] * 255 + 0.5f) << 8 | (int) (rgb[2] * 255 + 0.5f);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy execute");
		// 释放相机资源
		destroyCamera();
		System.gc();
	}

	/**
	 * Write failures, and null bytes, are only printed, so a save never stops a finish path from
	 * returning its result.
	 */
	private static void saveBytesToFile(byte[] bytes, String path) {
		// 保存到文件
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(bytes);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the buffer from available() and reads it in one call. It returns null when the asset
	 * cannot be opened or reports no bytes.
	 */
	private static byte[] readAssetBytes(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			int available = in.available();
			if (available > 0) {
				byte[] bytes = new byte[available];
				in.read(bytes);
				in.close();
				return bytes;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private String buildTimestamp() {
		// Millisecond precision keeps two saves within the same second from sharing a name.
		return (new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())).format(new Date());
	}
	
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		this.license = intent.getStringExtra("license");
		this.serverConfig = (ServerLiveConfig) intent.getSerializableExtra("serverConfig");
		// A new key is generated for each activity, and finishWithLive passes the same key to
		// encrypt and to verify.
		this.encryptKey = CryptoUtils.generateKey();
		this.openSound = intent.getBooleanExtra("openSound", true);
		this.useBackCamera = intent.getBooleanExtra("isCameraBack", false);
		this.saveSnapshot = intent.getBooleanExtra("isSnapshot", false);

		int timeout = intent.getIntExtra("actionTimeout", 8);
		// Clamps out-of-range timeouts to 8 rather than to the nearest bound: 2 gives 8, 30 stays
		// 30, and 31 gives 8.
		if (timeout < 3 || timeout > 30) {
			this.actionTimeout = 8;
		} else {
			this.actionTimeout = timeout;
		}
		
		String actions = intent.getStringExtra("actionList");
		if (StringUtils.isValid(actions)) {
			this.actionList = actions;
		} else {
			// A string that fails StringUtils.isValid becomes "1", a single action.
			this.actionList = "1";
		}

		this.useEnglish = intent.getBooleanExtra("useEnglish", false);

		boolean highQualityPixel = intent.getBooleanExtra("highQualityPixel", false);
		if (highQualityPixel) {
			this.previewHeight = 720;
			this.previewWidth = 1280;
		}

		this.saveActionPhoto = intent.getBooleanExtra("saveActionPhoto", false);

		videoPath = intent.getStringExtra("videoPath");

		this.liveConfig = new LiveConfig();
		// 人脸大小
		this.liveConfig.minFaceSize = highQualityPixel ? 120 : 80;
		this.liveConfig.maxFaceSize = highQualityPixel ? 280 : 180;

		this.liveConfig.checkOcclusion = intent.getBooleanExtra("checkOcclusion", true);
		this.liveConfig.openLightLive = intent.getBooleanExtra("openLightLive", false);

		this.liveConfig.openSnapshotMode = this.saveSnapshot;

		this.liveConfig.needActionImage = this.saveActionPhoto;

		this.liveConfig.needMultiImage = intent.getBooleanExtra("saveMultiPhoto", false);

		this.liveConfig.checkMultiFace = true;

		this.liveConfig.checkMouthClose = true;

		this.liveConfig.checkGlassesWear = false;

		this.liveConfig.checkMaskWear = false;
		// 人脸边距
		this.liveConfig.leftPadding = 30;
		this.liveConfig.topPadding = 30;
		this.liveConfig.rightPadding = 30;
		this.liveConfig.bottomPadding = 30;
	}

	private void initSound() {
		soundPlayer = new SoundPlayer(this);
		// Volume 0 when sound is off, so play calls elsewhere need no check of openSound.
		soundPlayer.setVolume(openSound ? 0.8f : 0);
	}

	private void initCamera() {
		// An intent license wins. Otherwise the asset's bytes become the license in the default
		// charset; if the asset is missing the license stays null and goes to LiveCamera as is.
		if (license == null) {
			// 从assets中读出lic字符串
			byte[] bytes = readAssetBytes(this, "Mobile_Live.lic");
			if (bytes != null) {
				license = new String(bytes);
			}
		}
		try {
			CameraConfig cameraConfig = new CameraConfig();
			// "0" selects the back camera and "1" the front.
			cameraConfig.camId = useBackCamera ? "0" : "1";
			cameraConfig.previewWidth = previewWidth;
			cameraConfig.previewHeight = previewHeight;
			cameraConfig.videoPath = videoPath;
			liveCamera = new LiveCamera(this, license, null, cameraConfig);
		} catch (LiveException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			// liveCamera stays null, so the config step, the preview view and startLiveDetect all
			// skip it.
			finishWithError(2);
		}
		if (liveCamera != null) {
			liveCamera.setLiveConfig(liveConfig);
		}
		// Without saveActionPhoto, actionFolder stays null and the result bundles carry a null
		// path.
		if (saveActionPhoto) {
			actionFolder = createActionFolder();
		}
	}
	
	private void adaptNotchScreen() {
		Log.i(TAG, Build.MODEL + "is not notchScreen device");
		// Applies notch handling only when the helper reports a notch.
		if (notchHelper.hasNotch(this)) {
			notchHelper.applyNotch(this);
		}
	}
	
	/**
	 * Inflates the layout and sizes the preview, then places the overlay from the container's
	 * params with the same geometry as relayoutViews. The hint rect is drawn only in Chinese mode.
	 * The back-camera zoom slider and an optional custom view are stacked below the mask ring.
	 */
	private void initViews() {
		setContentView(AppUtils.getResId(this, "layout", "activity_livedetectv2"));
		adaptNotchScreen();
		layoutPreview();
		previewContainer = (RelativeLayout) findViewById(AppUtils.getResId(this, "id", "face_preview_container"));
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
		faceLayer = (FaceLayerView) findViewById(AppUtils.getResId(this, "id", "face_mask_layer"));

		int innerLiveRectWidth;
		int leftMargin;
		int topMargin;

		innerLiveRectWidth = layoutParams.width;
		leftMargin = layoutParams.leftMargin;
		topMargin = layoutParams.topMargin + (layoutParams.height - innerLiveRectWidth) / 2;

		if (ScreenUtils.isTablet(this)) {
			innerLiveRectWidth = layoutParams.width * 3 / 4;
			leftMargin = layoutParams.leftMargin + (layoutParams.width - innerLiveRectWidth) / 2;
			topMargin = layoutParams.topMargin + (layoutParams.height - innerLiveRectWidth) / 2;
		}

		faceLayer.drawHollowRect(new RectF(leftMargin, topMargin, leftMargin + innerLiveRectWidth, topMargin + innerLiveRectWidth));
		if (!useEnglish) {
			faceLayer.drawHintRect(new RectF(leftMargin, topMargin, leftMargin + innerLiveRectWidth, topMargin + innerLiveRectWidth));
		}
		
		maskRing = (ImageView) findViewById(AppUtils.getResId(this, "id", "face_mask_ring"));
		RelativeLayout.LayoutParams maskRingParams = (RelativeLayout.LayoutParams) maskRing.getLayoutParams();
		maskRingParams.leftMargin = leftMargin - innerLiveRectWidth / 10;
		maskRingParams.width = innerLiveRectWidth + innerLiveRectWidth / 5;
		maskRingParams.height = innerLiveRectWidth + innerLiveRectWidth / 5;
		maskRingParams.topMargin = topMargin - (maskRingParams.height - innerLiveRectWidth) / 2;
		maskRing.setLayoutParams(maskRingParams);
		
		faceRingLayout = (RelativeLayout) findViewById(AppUtils.getResId(this, "id", "face_ring_rl"));
		RelativeLayout.LayoutParams faceRingParams = (RelativeLayout.LayoutParams) faceRingLayout.getLayoutParams();
		faceRingParams.topMargin = topMargin - 1;
		faceRingParams.leftMargin = leftMargin - 1;
		faceRingParams.width = innerLiveRectWidth + 2;
		faceRingParams.height = innerLiveRectWidth + 2;
		faceRingLayout.setLayoutParams(faceRingParams);
		
		progressBar = (RoundProgressBarView) findViewById(AppUtils.getResId(this, "id", "face_progress_bar"));
		actionSuccessView = (HookAnimationView) findViewById(AppUtils.getResId(this, "id", "face_action_success"));
		remindContainer = (RelativeLayout) findViewById(AppUtils.getResId(this, "id", "face_remind_container"));
		RelativeLayout.LayoutParams remindParams = (RelativeLayout.LayoutParams) remindContainer.getLayoutParams();
		remindParams.topMargin = useEnglish ? (topMargin - innerLiveRectWidth / 4) : (topMargin + innerLiveRectWidth / 10);
		remindParams.width = innerLiveRectWidth + innerLiveRectWidth / 2;
		remindParams.leftMargin = leftMargin - innerLiveRectWidth / 4;
		remindContainer.setLayoutParams(remindParams);
		remindText = (TextView) findViewById(AppUtils.getResId(this, "id", "face_remind_text"));
		remindText.setText(AppUtils.getResId(this, "string", useEnglish ? "facePrepareTextEn" : "facePrepareText"));
		remindText.setTextColor(this.getResources().getColor(AppUtils.getResId(this, "color", useEnglish ? "remindTextColorEn" : "remindTextColor")));
		toastText = (TextView) findViewById(AppUtils.getResId(this, "id", "face_toast_text"));
		toastText.setTextColor(this.getResources().getColor(AppUtils.getResId(this, "color", useEnglish ? "toastTextColorEn" : "toastTextColor")));
		Button quitButton = (Button) findViewById(AppUtils.getResId(this, "id", "face_quit_button"));
		quitButton.setContentDescription(useEnglish ? "return" : "返回");
		quitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithCancel();
			}
		});

		int extraViewTop;
		extraViewTop = maskRingParams.topMargin + maskRingParams.height;
		if (useBackCamera) {
			LinearLayout sliderLayout = (LinearLayout) findViewById(AppUtils.getResId(this, "id", "face_slider_ll"));
			sliderLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams sliderParams = (RelativeLayout.LayoutParams) sliderLayout.getLayoutParams();
			sliderParams.topMargin = extraViewTop + maskRingParams.height / 5;
			sliderLayout.setLayoutParams(sliderParams);
			SeekBar seekBar = (SeekBar) findViewById(AppUtils.getResId(this, "id", "face_camera_slider"));
			// The stored zoom is raised to at least 8: a stored 3 becomes 8 and a stored 12 stays
			// 12. The slider then shows the integer part.
			float storedZoom = PreferenceManager.getDefaultSharedPreferences(this).getFloat("hs_camera_back_zoom_key", 0f);
			zoomFactor = Math.max(storedZoom, 8f);
			seekBar.setProgress((int) zoomFactor);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (null != liveCamera) {
						// Moving the slider zooms the running camera at once and keeps zoomFactor
						// for onPause to store.
						liveCamera.setZoomFactor(progress);
					}
					zoomFactor = progress;
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});

			// With the slider shown, the custom view goes below the slider instead of directly
			// below the ring.
			extraViewTop = sliderParams.topMargin + sliderParams.height;
		}

		// The custom view layout is optional. Any exception while finding or inflating it is
		// logged, and the screen works without it.
		try {
			RelativeLayout customContainer = (RelativeLayout) findViewById(AppUtils.getResId(this, "id", "face_custom_container"));
			LayoutInflater inflater = LayoutInflater.from(this);
			View customView = inflater.inflate(AppUtils.getResId(this, "layout", "sdk_user_custom_view"), null);
			RelativeLayout.LayoutParams customParams = (RelativeLayout.LayoutParams) customContainer.getLayoutParams();
			customParams.topMargin = extraViewTop;
			customContainer.setLayoutParams(customParams);
			customContainer.addView(customView);
		} catch (Exception e) {
			Log.i(TAG, "sdk not find sdk_user_custom_view.xml");
		}
	}
	
	/**
	 * Hides the previous tick, sets the prompt for the new action and restarts the progress ring.
	 * In snapshot mode Still shows the detecting text instead of keep-still. Any other action only
	 * hides the tick.
	 */
	private void showActionPrompt(Action action) {
		hideActionSuccess();
		if (action == Action.Still) {
			int stillTextId;
			if (saveSnapshot) {
				stillTextId = AppUtils.getResId(this, "string", useEnglish ? "liveDetectTextEn" : "liveDetectText");
			} else {
				stillTextId = AppUtils.getResId(this, "string", useEnglish ? "keepStillTextEn" : "keepStillText");
			}
			remindText.setText(stillTextId);
			remindText.setVisibility(View.VISIBLE);
			startProgressAnim();
		}
		if (action == Action.Nod) {
			int nodTextId = AppUtils.getResId(this, "string", useEnglish ? "nodHeadTextEn" : "nodHeadText");
			remindText.setText(nodTextId);
			remindText.setVisibility(View.VISIBLE);
			startProgressAnim();
		}
		if (action == Action.Shake) {
			int shakeTextId = AppUtils.getResId(this, "string", useEnglish ? "shakeHeadTextEn" : "shakeHeadText");
			remindText.setText(shakeTextId);
			remindText.setVisibility(View.VISIBLE);
			startProgressAnim();
		}
		if (action == Action.Blink) {
			int blinkTextId = AppUtils.getResId(this, "string", useEnglish ? "blinkEyeTextEn" : "blinkEyeText");
			remindText.setText(blinkTextId);
			remindText.setVisibility(View.VISIBLE);
			startProgressAnim();
		}
		if (action == Action.OpenMouth) {
			int openMouthTextId = AppUtils.getResId(this, "string", useEnglish ? "openMouthTextEn" : "openMouthText");
			remindText.setText(openMouthTextId);
			remindText.setVisibility(View.VISIBLE);
			startProgressAnim();
		}
	}
	
	private void showActionTip(Action action) {
		// In snapshot mode Still plays no sound. For each action, the English clip index is the
		// Chinese one plus 7.
		if (action == Action.Still && !saveSnapshot) {
			soundPlayer.play(useEnglish ? 8 : 1);
		} else if (action == Action.Nod) {
			soundPlayer.play(useEnglish ? 9 : 2);
		} else if (action == Action.Shake) {
			soundPlayer.play(useEnglish ? 10 : 3);
		} else if (action == Action.Blink) {
			soundPlayer.play(useEnglish ? 11 : 4);
		} else if (action == Action.OpenMouth) {
			soundPlayer.play(useEnglish ? 12 : 5);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause execute");
		ScreenUtils.setBrightness(this, brightness);
		if (useBackCamera) {
			PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("hs_camera_back_zoom_key", zoomFactor).apply();
		}
		finishWithCancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume execute");
		ScreenUtils.setBrightness(this, 1.0f);
		checkCameraPermission();
	}

	private interface PermissionCallback {
		void onPermissionResult(boolean granted);
	}

	/**
	 * Only checks the current grant and never asks the user. The callback runs synchronously.
	 * Before API 23 permissions are granted at install time, so the callback receives true.
	 */
	private void requestCameraPermission(final PermissionCallback callback) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int result = checkPermission(Manifest.permission.CAMERA, android.os.Process.myPid(),
					android.os.Process.myUid());
			callback.onPermissionResult(result == PackageManager.PERMISSION_GRANTED);
		} else {
			callback.onPermissionResult(true);
		}
	}

	/**
	 * end() jumps the animator to its final value of 1000, so the ring shows full on a pass.
	 * cancelProgressAnim uses cancel(), which stops where it is.
	 */
	private void endProgressAnim() {
		if (null != progressAnimator) {
			progressAnimator.end();
		}
	}
}
