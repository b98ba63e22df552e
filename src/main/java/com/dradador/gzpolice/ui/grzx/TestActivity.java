/*
 * Shows a screen with one button that, when tapped, sets the jump flag in shared preferences,
 * returns RESULT_OK to the calling activity and closes this screen.
 */
package com.dradador.gzpolice.ui.grzx;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.BaseActivity;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.util.LogUtil;

public class TestActivity extends BaseActivity {

	private static final String TAG = "TestActivity";
	private Button btn_commit;

	@Override
	protected int getLayout() {
		return R.layout.activity_test;
	}

	@Override
	protected void initialize() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i("TestActivity---onCreate   btn_commit");
				SharePrefManager.setJump(true);
				// The caller receives RESULT_OK in onActivityResult only if it started this
				// activity with startActivityForResult.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

}
