/*
 * Shows the chat's photos in a swipeable full-screen preview and lets the user load an original,
 * save a photo to the DCIM folder, or add it to the online album. onCreate registers a sticky
 * PhotoMessageEvent that fills mImageData, then rebuilds the inherited mUris so its indexes match
 * that list. onBindViews reads mImageData and wires the buttons. onImgPageScroll records
 * mCurrentIndex, which showOrigin and saveToAlbum use to pick the photo. onLoadImage may swap an
 * mUris entry for a resized URL and keeps each page view weakly in mImageViewCache for showOrigin.
 */
package com.ixvirio.app.classes.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.ImagePreviewEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.ImageProgressListener;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.common.tools.UrlTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.ToastUtils;
import com.dorrotro.lib.utils.Utils;
import com.shizhefei.view.largeimage.LargeImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.event.PhotoMessageEvent;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.repository.ChatRepository;
import com.ixvirio.app.classes.chat.repository.api.ChatApi;
import com.ixvirio.app.classes.chat.repository.datasource.RemoteDatasource;
import com.ixvirio.app.common.assist.DefaultErrorHandleSubscriber;
import com.ixvirio.app.feature.photoalbum.view.event.AlbumPreviewEvent;
import com.ixvirio.localalbum.design.ImagePreviewManager;
import com.ixvirio.localalbum.view.activity.ImagePreviewActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片预览
 */
public class ChatPreviewManager extends ImagePreviewManager {
	public static final String KEY_IS_FEEDBACK = "is_feedback";
	private List<PhotoMessage> mImageData;
	/**
	 * Replaces the whole list with the one carried by the event rather than merging the two. Every
	 * later index lookup reads whichever list arrived last.
	 */
	private final PhotoMessageEvent mPhotoMessageEvent = photoMessages -> {
		mImageData = photoMessages;
	};
	private int mCurrentIndex;
	private boolean isFeedback;
	//加载本地图片时的默认图
	private ColorDrawable mDefDrawable;
	//显示原图按钮
	private Button mOriginBtn;

	protected ChatRepository chatRepository;

	@Override
	public void onBindViews(ViewGroup container) {
		initData();
		initView(container);
	}

	@Override
	public LinkedList<String> onCreate(ImagePreviewActivity activity) {
		LinkedList<String> uris = super.onCreate(activity);
		mImageData = new LinkedList<>();

		// The size check below reads mImageData right after this registration. If no event has
		// replaced it by then, it is still the empty list from the previous line.
		EventBus.registerSticky(mPhotoMessageEvent);

		if(null == uris) {
			uris = new LinkedList<>();
		}

		// Keeps uris and mImageData index-aligned. For example, 3 URIs from the base class and 5
		// photos clear the list and add the 5 photo URLs in order. Equal sizes keep the base list
		// unchanged.
		if(uris.size() != mImageData.size()) {
			uris.clear();

			for(PhotoMessage photoMessage : mImageData) {
				uris.add(photoMessage.getUrl());
			}
		}

		return uris;
	}

	private void initData() {
		this.isFeedback = mActivity.getIntent().getBooleanExtra(KEY_IS_FEEDBACK, false);
		mDefDrawable = new ColorDrawable(Color.BLACK);

		// finish() does not return from here, so onBindViews still runs initView on an empty list.
		if(mImageData.isEmpty()) {
			mActivity.finish();
		}
	}

	private void initView(ViewGroup container) {
		// Passing container as the root attaches the layout into it. The returned view is
		// therefore the container, and the buttons are found inside it.
		View rootView = LayoutInflater.from(mActivity).inflate(R.layout.layout_chat_image_preview, container);

		mOriginBtn = (Button) rootView.findViewById(R.id.btn_origin);
		View saveToAlbumBtn = rootView.findViewById(R.id.btn_save_to_album);

		if(isFeedback) {
			saveToAlbumBtn.setVisibility(View.GONE);
		}

		saveToAlbumBtn.setOnClickListener((view) -> saveToAlbum());

		mOriginBtn.setOnClickListener(this::showOrigin);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Besides removing this manager's listener, this clears any sticky AlbumPreviewEvent and
		// ImagePreviewEvent still held by the bus.
		EventBus.unregisterSticky(AlbumPreviewEvent.class);
		EventBus.unregisterSticky(ImagePreviewEvent.class);
		EventBus.unregister(mPhotoMessageEvent);
	}

	@Override
	public void onImgClick(String img) {
		LogUtil.d("onImgClick img:{}", img);

		// Guards against a second tap finishing an activity that is already closing.
		if(mActivity != null && !mActivity.isFinishing()) {
			mActivity.finish();
			mActivity.overridePendingTransition(com.ixvirio.app.R.anim.activity_close_enter,com.ixvirio.app.R.anim.activity_close_exit);
		}
	}

	@Override
	public void onImgLongClick(String img) {
		super.onImgLongClick(img);
		new BottomSheet.BottomActionSheetBuilder(mActivity)
				.addAction(R.string.chat_add_2_album, (dialog,which) -> {
					dialog.dismiss();
					saveToAlbum();
				})
				.addAction(R.string.chat_save_2_sdcard, (dialog,which) -> {
					dialog.dismiss();
					// Works on the foreground activity rather than mActivity. If that activity is
					// not a BaseCompatActivity or is finishing, the action does nothing.
					final Activity currentActivity = AppUtils.currentActivity();
					if (currentActivity instanceof BaseCompatActivity && !currentActivity.isFinishing()) {
						BaseCompatActivity baseActivity = (BaseCompatActivity) currentActivity;
						// Without storage permission this only requests it and stops, so the user
						// has to choose the action again after granting it.
						if (!baseActivity.checkPermissionStorage()) {
							baseActivity.requestPermissionStorage();
							return;
						}
						if (img.startsWith("file://")){     //本地路径
							String path = img.substring(7);
							if (path.startsWith(AppTools.getDCIMPath())) {
								ToastUtils.showShort(R.string.photo_already_in_sdcard);
								return;
							}

							copyFile(baseActivity, new File(path), img);
						} else {
							ImageTools.downloadImage(currentActivity, img, true,null);
						}
					}

				}).build()
				.show();


	}

	@Override
	public void onImgPageScroll(int position) {
		LogUtil.d("onImgPageScroll index:{}", position);

		// Ignores positions outside the list. mCurrentIndex therefore always stays a valid index
		// for a list that has not changed since.
		if (mImageData.isEmpty() || position < 0 || position >= mImageData.size()) {
			return;
		}

		PhotoMessage imgModel = mImageData.get(position);
		String uri = imgModel.getUrl();
		mCurrentIndex = position;
		String sizeStr = convertImageSize(mImageData.get(position).getImageSize());
		LogUtil.d("size:{} origin:{} uri:{}", sizeStr, imgModel.isOriginal(), uri);

		// The button appears only for an original photo that Glide has not yet cached on disk. Its
		// label includes the size text from convertImageSize.
		if (!imgModel.isOriginal() || GlideAppTools.hasDiskCacheFile(uri)) {
			//非原图，或在缓存中存在，则隐藏显示原图按钮
			mOriginBtn.setVisibility(View.GONE);
		} else {
			LogUtil.d("显示原图按钮");
			mOriginBtn.setVisibility(View.VISIBLE);
			mOriginBtn.setText(mActivity.getString(R.string.album_origin, sizeStr));
		}
	}

	@Override
	public boolean onLoadImage(View view, int defIndex, ImageProgressListener listener) {
		LogUtil.d("onLoadImage:{} index:{} mCurrentIndex:{}", view, defIndex, mCurrentIndex);

		// An index past the list is logged and reported to Bugly. It still returns true, so the
		// page is left without a load.
		if(defIndex >= mImageData.size()) {
			String errorLog = String.format(Locale.getDefault(), "onLoadImage:%s index:%s mCurrentIndex:%s", view, defIndex, mCurrentIndex);
			LogUtil.w(true, "onLoadImage:{} index:{} mCurrentIndex:{}", view, defIndex, mCurrentIndex);
			CrashReport.postCatchedException(new Exception(errorLog));
			return true;
		}

		PhotoMessage model = mImageData.get(defIndex);
		String uri = model.getUrl();
		boolean originSrc = model.isOriginal();
		String size = convertImageSize(model.getImageSize());
		// The URI and progress listener are stored as tags on the page view itself.
		view.setTag(R.id.id_uri, uri);
		view.setTag(R.id.id_listener, listener);

		if (originSrc && !GlideAppTools.hasDiskCacheFile(uri)) {
			//若是原图，但是缓存没找到，就从远程加载指定大小的图片
			int[] qualitys = getQuality(model.getWidth(), model.getHeight());
			// A quality of 100 keeps the original URL. Any other value builds a resized URL and
			// writes it into mUris, so saveToAlbum later fetches that same resized URL.
			if (qualitys[2] != 100) {
				uri = ImageTools.getImageUrl(model.getUrl(), qualitys[0], qualitys[1], qualitys[2]);
				mUris.set(defIndex, uri);
			}
		}

		SimpleLoadingListener<Bitmap> loadingListener = new SimpleLoadingListener<Bitmap>() {
			@Override
			public void onLoadingStarted() {
				super.onLoadingStarted();
				((LargeImageView)view).setImage(mDefDrawable);
			}

			@Override
			public void onLoadingComplete(Bitmap bitmap) {
				super.onLoadingComplete(bitmap);

				if (mActivity != null && !mActivity.isFinishing()) {
					((LargeImageView)view).setImage(bitmap);
				}
			}
		};
		// A weak reference lets a page view be collected after it leaves the pager. showOrigin
		// then finds null and skips loading.
		mImageViewCache.put(defIndex, new WeakReference<View>(view));
		LogUtil.d("size:{} origin: {} uri:{}", size, originSrc, uri);

		//对图片加载进行监听
		GlideApp.with(mActivity)
				.asBitmap()
				.load(new GlideUriBuilder(uri, listener).build())
				.placeholder(mDefDrawable)
				.addListener(loadingListener)
				.override(1080,1920)
				.submit();

		return true;
	}

	/**
	 * 显示原图
	 *
	 * @param view
	 */
	private void showOrigin(View view) {
		PhotoMessage imgModel = mImageData.get(mCurrentIndex);
		final String uri = imgModel.getUrl();
		LogUtil.d("showOrigin:{}", uri);
		// mUris gets the full URL back before the view lookup, so a later save uses the original
		// even if no view is found.
		mUris.set(mCurrentIndex, uri);
		final View currentView = mImageViewCache.get(mCurrentIndex) != null ? mImageViewCache.get(mCurrentIndex).get() : null;
		if (currentView instanceof LargeImageView) {
			// Loads the full image with a blocking spinner. On success it shows a toast, swaps the
			// bitmap into the page and hides the original button.
			final LargeImageView imageView = (LargeImageView) currentView;
			//若果是原图，但是缓存没找到，就加载滤道的大图
			GlideApp.with(mActivity)
					.asBitmap()
					.load(new GlideUriBuilder(uri, true).build())
					.addListener(new SimpleLoadingListener<Bitmap>() {
						@Override
						public void onLoadingStarted() {
							super.onLoadingStarted();

							if (mActivity != null && !mActivity.isFinishing()) {
								mActivity.showBlockLoading();
							}
						}

						@Override
						public void onLoadingComplete(Bitmap bitmap) {
							super.onLoadingComplete(bitmap);
							ToastUtils.showShort(Utils.getApp().getString(R.string.album_origin_image_loaded));
							imageView.setImage(bitmap);

							if (mActivity != null && !mActivity.isFinishing()) {
								mOriginBtn.setVisibility(View.GONE);
								mActivity.hideBlockLoading();
							}
						}

						@Override
						public void onLoadingFailed(Exception e) {
							super.onLoadingFailed(e);

							if (mActivity != null && !mActivity.isFinishing()) {
								mActivity.hideBlockLoading();
							}
						}
					})
					.override(1080,1920)
					.submit();
		}

	}

	private int[] getQuality(int w, int h) {
		int[] qualitys = new int[3];
		qualitys[0] = w;
		qualitys[1] = h;
		// Caps the width at 1280 and scales the height with integer division to keep the aspect
		// ratio. For example, 2560x1440 becomes 1280x720. The quality is looked up from the
		// uncapped width.
		if (w > 1280) {
			qualitys[0] = 1280;
			qualitys[1] = 1280 * h / w;
		}
		qualitys[2] = ImageTools.getQualityWithConfig(w);
		return qualitys;
	}

	/**
	 * 大小转换
	 *
	 * @param size
	 * @return
	 */
	private String convertImageSize(long size) {
		StringBuilder builder = new StringBuilder();
		float sizeResult;
		// Bytes are truncated to whole kilobytes. For example, 3,500,000 bytes gives 3417, which
		// is above 1024, so it becomes "3.34M". Exactly 1024 KB stays "1024K", and under 1024
		// bytes gives "0K".
		int tmpSize = (int) (size / 1024.0f);
		String unit = "K";
		sizeResult = tmpSize * 1.0f;
		DecimalFormat decimalFormat = new DecimalFormat("0");
		String result = decimalFormat.format(sizeResult);
		if (sizeResult > 1024) {
			decimalFormat = new DecimalFormat("0.00");
			result = decimalFormat.format(sizeResult / 1024);
			unit = "M";
		}
		builder.append(result).append(unit);
		return builder.toString();
	}

	private void saveToAlbum() {
		final Activity activity = AppUtils.currentActivity();
		// The permission check applies only when the foreground activity is a BaseCompatActivity.
		// Otherwise the save continues without any check.
		if (activity instanceof BaseCompatActivity) {
			BaseCompatActivity baseActivity = (BaseCompatActivity) activity;
			if (!baseActivity.checkPermissionStorage()) {
				baseActivity.requestPermissionStorage();
				return;
			}

		}

		final PhotoMessage imgModel = mImageData.get(mCurrentIndex);
		// Uses the mUris entry, which may be the resized URL set by onLoadImage, not the photo's
		// own URL.
		final String imageUrl = mUris.get(mCurrentIndex);
		GlideApp.with(mActivity)
			.asBitmap()
			.load(new GlideUriBuilder(imageUrl).build())
			.addListener(new SimpleLoadingListener<Bitmap>() {
				@Override
				public void onLoadingComplete(Bitmap bitmap) {
					super.onLoadingComplete(bitmap);
					final File diskCacheFile = GlideAppTools.getDiskCacheFile(imageUrl);
					// The upload is marked original only when Glide has a disk cache file for the
					// URL just loaded.
					boolean isOrigin = null != diskCacheFile && diskCacheFile.exists();
					int width = imgModel.getWidth(), height = imgModel.getHeight();

					// The dimensions of the decoded bitmap win over the stored ones, and the
					// stored ones are used only when no bitmap is given.
					if (bitmap != null) {
						width = bitmap.getWidth();
						height = bitmap.getHeight();
					}

					// Sends the photo's image key, not its URL, as the album entry's url.
					uploadToAlbum(imgModel.getImageKey(), width, height, isOrigin);
				}
			})
			.override(1080,1920)
			.submit();
	}

	private void copyFile(BaseCompatActivity activity, File sourceFile, String imgUrl) {
		activity.showBlockLoading();
		AppTools.getAppExecutors().backThread().execute(() -> {
			String fileName = UrlTools.getLastPath(imgUrl);
			// Names without a .jpg, .png or .jpeg ending get the URL's MD5 and ".jpg" appended.
			// For example, "abc" becomes "abc" + md5 + ".jpg", which keeps names of different URLs
			// apart.
			if (!fileName.endsWith(".jpg")
					&& !fileName.endsWith(".png")
					&& !fileName.endsWith(".jpeg")) {
				fileName += Md5Utils.encrypt(imgUrl) + ".jpg";
			}

			final String imagePath = AppTools.getDCIMPath() + File.separator + fileName;

			// An existing target file is never overwritten. The user is only told it is already
			// saved.
			if (FileUtils.isFileExists(imagePath)) {
				AppTools.getAppExecutors().mainThread().execute(() -> {
					activity.hideBlockLoading();
					ToastUtils.showShort(R.string.photo_already_in_sdcard);
				});
				return;
			}

			if (!FileUtils.isFileExists(sourceFile)) {
				//下载失败
				AppTools.getAppExecutors().mainThread().execute(() -> {
					activity.hideBlockLoading();
					ToastUtils.showShort(R.string.download_failed);
				});
				return;
			}

			File desFile = new File(imagePath);
			final boolean isSuccessed = FileUtils.copyFile(sourceFile, desFile);

			// UI feedback runs on the main thread, and it is skipped if the activity finished
			// during the copy.
			AppTools.getAppExecutors().mainThread().execute(() -> {
				if (!activity.isFinishing()) {
					activity.hideBlockLoading();
					if (isSuccessed) {
						//保存完成后，刷新相册
						ImageTools.addImageToGallery(imagePath);
						ToastUtils.showShort(R.string.download_done);
					} else {
						ToastUtils.showShort(R.string.download_failed);
					}
				}
			});
		});
	}

	public void uploadToAlbum(String url, int width, int height, boolean isOrginal) {
		// The repository is created on the first upload and reused afterwards.
		if (chatRepository == null) {
			chatRepository = new ChatRepository(new RemoteDatasource(new ChatApi()));
		}
		JSONObject json = new JSONObject();

		if (mActivity instanceof BaseCompatActivity && !mActivity.isFinishing()) {
			mActivity.showBlockLoading();
		}

		// A JSONException is only printed. The request is still sent with whatever fields were put
		// before the failure, and fsize is always 0.
		try {
			json.put("height", height);
			json.put("is_origin", isOrginal ? 1 : 0);
			json.put("width", width);
			json.put("url", url);
			json.put("fsize", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Loading is shown and hidden only when mActivity is a BaseCompatActivity. Both results
		// show a 1.5-second tip.
		chatRepository.addPhotoFromChat(json.toString(), new DefaultErrorHandleSubscriber<String>() {
			@Override
			public void onNext(String o) {
				if (mActivity instanceof BaseCompatActivity && !mActivity.isFinishing()) {
					mActivity.hideBlockLoading();

					TipDialogTools.showOk(mActivity, R.string.album_upload_success2, 1500L);
				}
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
				if (mActivity instanceof BaseCompatActivity && !mActivity.isFinishing()) {
					mActivity.hideBlockLoading();

					TipDialogTools.showError(mActivity, R.string.album_upload_fail, 1500L);
				}
			}
		});
	}
}
