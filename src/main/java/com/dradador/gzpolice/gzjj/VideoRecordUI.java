/*
 * Full-screen activity that either records a video to a file path given by the caller or plays
 * that file back, chosen by an intent flag. The static launcher packs the flag and the path into
 * the intent. onCreate reads them, shows one of two layouts, wires the record buttons and, in
 * playback mode, starts playback. A recording ends either through the recorder's finish callback
 * or through the stop button. Both show the file size and finish the activity, returning result 6
 * only when the user confirms saving.
 */
package com.dradador.gzpolice.gzjj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.widget.MovieRecorderView;

import java.io.File;
import java.text.DecimalFormat;

public class VideoRecordUI extends Activity {


	private VideoView playView;

	/**
	 * 开始录制BTN
	 */
	private Button startBtn;
	/**
	 * 停止录制BTN
	 */
	private Button stopBtn;
	
	/**
	 * Defaults to recording; onCreate overwrites it from the "is_record" extra, which also
	 * defaults to true.
	 */
	private boolean isRecord=true;//开始为录制
	/**
	 * Target file for recording and source for playback; the record handler splits it into a
	 * parent directory and a file name.
	 */
	private String savePath;
	private RelativeLayout recordLayout;
	private RelativeLayout playLayout;
	private MovieRecorderView movieRV;
	
	
	/**
	 * A requestCode of 0 launches with startActivity, so no result reaches the caller; any other
	 * value uses startActivityForResult, and the caller can see result code 6 on save.
	 */
	public static void  startVideoRecordUIForResult(Activity context,boolean isRecord,String savePath,int requestCode) {
		
		
		Intent intent=new Intent(context, VideoRecordUI.class);
		intent.putExtra("is_record", isRecord);
		intent.putExtra("play_path", savePath);
		if (requestCode==0) {
			context.startActivity(intent);
			
		}else {
			context.startActivityForResult(intent,requestCode);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout must be set before initViews looks up views, and initViews must run before
		// initEvents because the listeners capture those views.
		setContentView(R.layout.lorlario_video_ui);
		
		isRecord=getIntent().getBooleanExtra("is_record", true);
		savePath=getIntent().getStringExtra("play_path");
		initViews();
		initEvents();
		init();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the recorder on every destroy, including playback mode where recording never
		// started.
		movieRV.stop();
	}
	private void init() {
		// playView is assigned here rather than in initViews; onPause relies on it being set,
		// which holds because init runs inside onCreate.
		playView=(VideoView) findViewById(R.id.play_surfaceV);
		if (!isRecord) {
			
			play();
		}
	}

	private void initViews() {
		movieRV = (MovieRecorderView) findViewById(R.id.moive_rv);
		startBtn = (Button) findViewById(R.id.start_btn);
		stopBtn = (Button) findViewById(R.id.stop_btn);
		
		recordLayout=(RelativeLayout) findViewById(R.id.record_layout);
		playLayout=(RelativeLayout) findViewById(R.id.play_layout);
		// Exactly one layout is visible: the recording controls when isRecord is true, the video
		// player otherwise.
		recordLayout.setVisibility(isRecord?View.VISIBLE:View.GONE);
		playLayout.setVisibility(isRecord?View.GONE:View.VISIBLE);
	}
	
	private void initEvents() {
	
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Disabled so a second tap cannot start another recording; it is enabled again
				// only after a too-short recording is discarded.
				startBtn.setEnabled(false);
				final File file=new File(savePath);
				movieRV.record(file.getParent(), file.getName(),
						new MovieRecorderView.OnRecordFinishListener() {

							@Override
							public void onRecordFinish() {
								AlertDialog.Builder builder=new AlertDialog.Builder(VideoRecordUI.this);
								builder.setTitle("录制结束");
								// Size is shown in KB below 1 MiB and in M otherwise, with one
								// decimal; for example 524288 bytes gives 512.0KB and 3145728
								// bytes gives 3.0M.
								builder.setMessage("当前文件大小："+(file.length()<1024*1024?mDescimalFormat.format(file.length()/1024.0)+"KB":(""+mDescimalFormat.format(file.length()/1024.0/1024.0)+"M"))+",点击确定保存");
								// The button labelled confirm sets result 6 before finishing; the
								// cancel button below finishes without setting a result, so the
								// caller receives RESULT_CANCELED.
								builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										setResult(6);
                                       finish();										
									}
								});
								builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
                                        finish();										
									}
								});
								Dialog dialog=builder.create();
								// The back key and outside taps cannot dismiss the dialog, so the
								// user must pick one of the two buttons, both of which finish the
								// activity.
								dialog.setCancelable(false);
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
								
							}
						});
			}
		});
		stopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movieRV.stop();
				// A recorded time below 10 is rejected: the dialog asks the user to record again,
				// and the handler returns before the save dialog.
				if (movieRV.getRecordTime()<10) {
					AlertDialog.Builder builder=new AlertDialog.Builder(VideoRecordUI.this);
					builder.setTitle("录制结束");
					builder.setMessage("对不起，您当前录制的视频时长低于10秒，请重新录制");
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							try {
								// Reinitialises the camera for a new take; a failure is only
								// printed, and the start button is enabled either way.
								movieRV.initCamera();
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							startBtn.setEnabled(true);
						}
					});
					Dialog dialog=builder.create();
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					return;
					
				}
				// Same size dialog and result handling as the finish callback in the start
				// listener.
				final File file=new File(savePath);
				AlertDialog.Builder builder=new AlertDialog.Builder(VideoRecordUI.this);
				builder.setTitle("录制结束");
				builder.setMessage("当前文件大小："+(file.length()<1024*1024?mDescimalFormat.format(file.length()/1024.0)+"KB":(""+mDescimalFormat.format(file.length()/1024.0/1024.0)+"M"))+",点击确定保存");
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setResult(6);
                       finish();										
					}
				});
				builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
                        finish();										
					}
				});
				Dialog dialog=builder.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				
				
			}
		});
	}
	
	
	/**
	 * 保留一位小数
	 */
	protected DecimalFormat mDescimalFormat = new DecimalFormat("######0.0");


	@Override
	protected void onPause() {
		// Runs in both modes; in recording mode the video view is only hidden.
		playView.pause();
		super.onPause();
	}
	private void play() {
		// Plays the same path that recording mode writes to.
		playView.setVideoPath(savePath);
		playView.start();
	}
}
