/*
 * Shows the installed app version and asks the server whether a newer build exists. onCreate binds
 * the version label and the website button, then requests upgrade info through a static
 * repository. When an update is available, the download URL is stored, the update dialog is shown,
 * and only then does the status label become clickable to start the download. Install results come
 * back through onActivityResult to VersionUtils, and the back key finishes with a slide-right
 * transition.
 */
package com.ixvirio.app.classes.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.VersionUpgradeEntity;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.utils.VersionUtils;

public class UpdateActivity extends LoveTitleBarActivity {

	/**
	 * Static, so a single repository is built at class load and shared by every instance of this
	 * activity.
	 */
	static AccountRepository accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

	private TextView textView_update;	//升级
	/**
	 * Empty until onNext reports an update. The status label only gets its click listener after
	 * this is set, so a label tap never downloads with the empty value.
	 */
	private String updateUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindListener();
		//爱意更新检查
		doAIUpdateCheck();
	}

	@Override
	public int getContentLayout() {
		return R.layout.settings_update;
	}

	public void bindListener(){
		//版本号
		TextView textView_version = (TextView) findViewById(R.id.textView_version);
		textView_version.setText(getString(R.string.about_version) + AppUtils.getAppVersionName());
		
		//检查更新
		textView_update = (TextView) findViewById(R.id.textView_version_update);
		textView_update.setText(getString(R.string.about_update_app1));
		
		//官方网站
		View imageButton_go_web = findViewById(R.id.imageButton_go_web);
		imageButton_go_web.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.imageButton_go_web) {
				try{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// Any exception while opening the official URL, such as no app able to handle
					// it, is printed and swallowed.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse(AppTools.getOfficialUrl()));
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}catch(Exception e){
					e.printStackTrace();
				}
			}else if(v.getId() == R.id.textView_version_update){
				ToastUtils.showLong(R.string.downloading);
				startDownload(updateUrl);
			}
		}
	};

	//检查版本
	private void checkNewVersion() {

		accountRepository.checkVersionUpgrade(new DefaultSubscriber<VersionUpgradeEntity>() {
			@Override
			public void onCompleted() {
				super.onCompleted();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// On a failed check, the label shows the check-failed text and stays unclickable.
				textView_update.setText(R.string.about_check_failed);
			}

			@Override
			public void onNext(VersionUpgradeEntity upgradeEntity) {
				super.onNext(upgradeEntity);
				// With no update available, the label is set and the method returns without
				// storing a URL or attaching the listener.
				if(!upgradeEntity.is_update){
					textView_update.setText(getString(R.string.about_update_app3));
					return;
				}
				updateUrl = upgradeEntity.url;
				// force == 1 is passed as the forced-update flag to the dialog.
				VersionUtils.showUpdateDialog(UpdateActivity.this, upgradeEntity.content, upgradeEntity.new_ver, upgradeEntity.url, upgradeEntity.code,upgradeEntity.force == 1);
				textView_update.setText(getString(R.string.about_update_app2));
				textView_update.setOnClickListener(listener);
			}
		});
	}
	
	
	/**
	 * 下载最新安装包
	 */
	private void startDownload(String updateUrl) {
		// VersionUtils receives this activity in a static field before the download service
		// starts.
		VersionUtils.mContext = this;
		VersionUtils.startDownloadService(updateUrl);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity with the slide-right transition instead of the
		// default.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);	
	}

	/**
	 * 爱意更新检查
	 */
	private void doAIUpdateCheck(){
		// Logs the build flavor and asks the server for a newer version.
		LogUtil.d("doAIUpdateCheck {}", AppTools.getFlavor());
		checkNewVersion();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d("应用安装返回结果：{}", requestCode);
		// Only VersionUtils.REQUEST_CODE_APP_INSTALL triggers VersionUtils.checkInstallApk. Other
		// results are just logged.
		if (requestCode == VersionUtils.REQUEST_CODE_APP_INSTALL) {
			LogUtil.d("应用安装");
			VersionUtils.checkInstallApk();
		}
	}
}
