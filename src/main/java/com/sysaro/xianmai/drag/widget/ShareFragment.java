/*
 * Shows a bottom-anchored share dialog listing WeChat, QQ, save-to-album and caller-supplied
 * buttons, and carries out the chosen action through ShareSDK or by saving an image to the album.
 * A caller must call setData first: it stores the ShareWebBean, listener, dismiss callback and
 * mini-program flag, and fills items. onAttach then builds the cached root view, a grid adapter
 * over items, and the preview: a URL loaded by XmImageLoader, a Base64 string decoded into
 * bitmapData, or the caller's shareView placed into rl_image. A tapped item runs setAction, which
 * picks the platform or save path by the item's label, while createSp chooses image or webpage
 * content from bitmapData, shareView and the text fields; onDestroy detaches the root view and
 * reports dismissal through the callback.
 */
package com.sysaro.xianmai.drag.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OneKeyShareDismissCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.tools.utils.BitmapHelper;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.DemoApplication;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ScreenUtils;
import com.sysaro.xianmai.tool.SdCardUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class ShareFragment extends DialogFragment {
    /**
     * Built once in onAttach and returned by onCreateView; onAttach skips rebuilding while this is
     * non-null, so a reused instance keeps its first layout and items.
     */
    private View rootView;
    /**
     * Display order of the grid equals insertion order in setData: built-in entries first, then
     * any caller buttons appended at the end.
     */
    ArrayList<Item> items = new ArrayList<>();//分享项目操作
    /**
     * Copied from webBean in setData; used as the webpage link and as the mini-program share URL.
     */
    private String url;
    ImageView imageView;
    /**
     * Set only when showImageData is non-URL text; when non-null, createSp always shares this
     * bitmap as image data instead of a link or a view capture.
     */
    private Bitmap bitmapData;//展示图片解码后的位图
    RelativeLayout rl_image;
    private ShareWebBean webBean;
    /**
     * Default listener; setData overwrites this field with the caller's listener, so it is used
     * only when the caller passes null or setData is never called.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {//分享监听
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (bitmapData != null) {
                bitmapData.isRecycled();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (bitmapData != null) {
                bitmapData.isRecycled();
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (bitmapData != null) {
                bitmapData.isRecycled();
            }
        }
    };
    OneKeyShareDismissCallback oneKeyShareDismissCallback;
    /**
     * When true, setData offers only the WeChat friend item, and setAction shares a mini-program
     * card instead of normal content.
     */
    boolean iSMiniProgram;//是否是打开小程序

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_share_dqg, null, false);
            RelativeLayout rl_cannel = rootView.findViewById(R.id.fragment_share_cancel);
            RecyclerView recycler_view = rootView.findViewById(R.id.recyclerView);
            // Four columns per row; ShareItemHolder.bindData sets each cell to a quarter of the
            // screen width to match.
            recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
            recycler_view.setAdapter(new BaseQuickAdapter<Item, ShareItemHolder>(R.layout.item_share_item, items) {
                @Override
                protected void convert(@NonNull ShareItemHolder helper, Item item) {
                    helper.bindData(item);
                }
            });
            ((BaseQuickAdapter) recycler_view.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // setAction runs before dismiss, so share calls start while the dialog is
                    // still up; the save branch posts its work with a delay and runs after
                    // dismissal has been requested.
                    setAction(items.get(position), view);
                    dismiss();
                }
            });
            rl_cannel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            imageView = rootView.findViewById(R.id.image);
            rl_image = rootView.findViewById(R.id.rl_image);
            // Preview choice: non-empty showImageData wins; text starting with "http" is loaded as
            // a remote image, any other text is treated as Base64 and decoded into bitmapData.
            if (!TextUtils.isEmpty(webBean.getShowImageData())) {
                imageView.setVisibility(View.VISIBLE);
                if (webBean.getShowImageData().startsWith("http")) {
                    XmImageLoader.loadImage(getContext(), imageView, webBean.getShowImageData());
                } else {
                    bitmapData = stringToBitmap(webBean.getShowImageData());
                    imageView.setImageBitmap(bitmapData);
                }
            } else {
                // A view that already has a parent cannot be added to another one, so the caller's
                // view is placed only if it is free.
                if (webBean.getShareView() != null && webBean.getShareView().getParent() == null) {
                    rl_image.addView(webBean.getShareView());
                    // From here on, captures for sharing or saving use the inner view with id
                    // rrl_share rather than the whole view that was added.
                    webBean.setShareView(webBean.getShareView().findViewById(R.id.rrl_share));
                }
            }
        }


    }

    /**
     * Maps the item's label to an action code: 0 WeChat friend, 1 Moments, 2 WeChat favorite, 3
     * save to album; every other label, including the QQ ones and caller buttons, stays -1 and
     * falls to the default branch.
     */
    private void setAction(Item item, View view) {
        int type = -1;
        switch (item.name) {
            case "微信好友":
                type = 0;
                break;
            case "微信朋友圈":
                type = 1;
                break;
            case "微信收藏":
                type = 2;
                break;
            case "保存相册":
                type = 3;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                if (iSMiniProgram) {
                    // Mini-program parameters come from fields on the application object; when no
                    // image is set there, a fixed image URL is used instead.
                    String userName = ((MyApplication) getContext().getApplicationContext()).xcx_userName;
                    String path = ((MyApplication) getContext().getApplicationContext()).xcx_path;
                    String img = ((MyApplication) getContext().getApplicationContext()).xcx_img;
                    if (TextUtils.isEmpty(img)) {
                        img = "http://cms-bucket.ws.126.net/2020/0812/1f89ffb6j00qexbic0033c0010000k9c.jpg";
                    }
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    sp.setWxUserName(userName);
                    // The mini-program type is 0 or 2 depending on the
                    // DemoApplication.VERSIONS_STATE flag.
                    sp.setWxMiniProgramType(DemoApplication.VERSIONS_STATE ? 0 : 2);
                    sp.setWxPath(path);//小程序页面路径
                    sp.setTitle(webBean.getShareTitle());
                    sp.setText(webBean.getShareContent());
                    sp.setImageUrl(img);
                    sp.setUrl(url);
                    Log.e("分享小程序", "\nusername = " + userName + "\npath = " + path + "\nimg = " + img + "\nurl = " + url + "\nsetWxMiniProgramType = " + (DemoApplication.VERSIONS_STATE ? 0 : 2));
                    Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
                    weibo.setPlatformActionListener(platformActionListener);
                    // 执行分享
                    weibo.share(sp);
                } else {
                    // 2.设置分享内容
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    // Fills type, text, link and image by the rules in createSp; the same helper
                    // serves all three WeChat targets.
                    createSp(shareParams);
                    // 3.分享
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(platformActionListener);
                    wechat.share(shareParams);
                }
                break;
            case 1:
                // 2.设置分享内容
                Platform.ShareParams shareParams1 = new Platform.ShareParams();
                createSp(shareParams1);
                // 3.分享
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(platformActionListener);
                wechatMoments.share(shareParams1);
                break;
            case 2:
                Platform.ShareParams shareParams2 = new Platform.ShareParams();
                createSp(shareParams2);
                Platform wechatFavorite = ShareSDK.getPlatform(WechatFavorite.NAME);
                wechatFavorite.setPlatformActionListener(platformActionListener);
                wechatFavorite.share(shareParams2);
                break;
            case 3://保存图片
                // Empty showImageData means the preview came from shareView or nothing, so the
                // save works from the shareView capture or falls back to a download of saveImage.
                if (TextUtils.isEmpty(webBean.getShowImageData())) {
                    // The Runnable runs 200 ms later on the looper of the thread that tapped the
                    // item, after dismiss has been requested.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (webBean.getShareView() != null) {
                                if (SdCardUtil.avaiableMedia()) {
                                    try {
                                        // Captures the view at its current laid-out width and
                                        // height; the file name is "viewShare" plus the current
                                        // milliseconds plus ".png", saved at quality 100.
                                        Bitmap shareBit = BitmapHelper.captureView(webBean.getShareView(), webBean.getShareView().getWidth(), webBean.getShareView().getHeight());
                                        String path = "viewShare" + System.currentTimeMillis() + ".png";
                                        boolean save = OtherStatic.saveBmpToAlbum(webBean.getActivity(), shareBit, path, 100);//保存到相册
                                        // The captured bitmap belongs only to this block, so it is
                                        // recycled right after saving, before the result dialog is
                                        // shown.
                                        shareBit.recycle();

                                        Boolean saveViewToAlbum = save;
                                        MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", saveViewToAlbum ? "已保存到手机相册" : "保存失败", "", "确定", true, false);

                                    } catch (Throwable throwable) {
                                        // Any Throwable from capture or saving, including
                                        // out-of-memory errors, is reported with the same failure
                                        // dialog.
                                        MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", "保存失败", "", "确定", true, false);
                                        throwable.printStackTrace();
                                    }
                                } else {
                                    MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", "没有SD卡，不能完成操作", "", "确定", true, false);
                                }
                            } else {
                                // With no shareView, the download source is saveImage, falling
                                // back to shareIcon when saveImage is empty; if both are empty
                                // nothing is saved.
                                if (TextUtils.isEmpty(webBean.getSaveImage())) {
                                    webBean.setSaveImage(webBean.shareIcon);
                                }
                                if (webBean == null || TextUtils.isEmpty(webBean.getSaveImage())) {
                                    return;
                                }
                                // One-slot array so the anonymous callbacks can set and later read
                                // the progress popup created in onStart.
                                final PopupWindow[] loadingPopupWindow = new PopupWindow[1];
                                MyDialog loadingDialog = new MyDialog();
                                // Takes the text after the last slash; e.g. "img/photo.webp?v=2"
                                // gives "photo.webp?v=2", which lacks .png or .jpg, so dots and
                                // question marks are removed and ".png" is added, giving
                                // "photowebpv=2.png".
                                String pictureFileName = webBean.getSaveImage().substring(webBean.getSaveImage().lastIndexOf("/") + 1);
                                if (!pictureFileName.endsWith(".png") && !pictureFileName.endsWith(".jpg")) {
                                    pictureFileName = pictureFileName.replaceAll("\\.", "").replaceAll("\\?", "") + ".png";//图片名称
                                }
                                XmImageLoader.downloadImage(webBean.getActivity(), webBean.getSaveImage(), pictureFileName, new XmImageLoader.XmImageDownloader() {
                                    @Override
                                    public void onStart() {
                                        // The progress popup exists only after onStart fires;
                                        // onSuccess and onFailure dismiss it and then show the
                                        // result dialog.
                                        loadingPopupWindow[0] = loadingDialog.popupProgressDialog(webBean.getActivity());
                                    }

                                    @Override
                                    public void onSuccess() {
                                        loadingPopupWindow[0].dismiss();
                                        MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", "已保存到手机相册", "", "确定", true, false);
                                    }

                                    @Override
                                    public void onFailure() {
                                        loadingPopupWindow[0].dismiss();
                                        MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", "保存失败", "", "确定", true, false);
                                    }
                                });
                            }
                        }
                    }, 200);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A URL preview is downloaded to the album with the same progress and
                            // naming steps as the saveImage path above.
                            if (webBean.getShowImageData().startsWith("http")) {
                                final PopupWindow[] loadingPopupWindow = new PopupWindow[1];
                                MyDialog loadingDialog = new MyDialog();
                                String pictureFileName = webBean.getShowImageData().substring(webBean.getShowImageData().lastIndexOf("/") + 1);
                                if (!pictureFileName.endsWith(".png") && !pictureFileName.endsWith(".jpg")) {
                                    pictureFileName = pictureFileName.replaceAll("\\.", "").replaceAll("\\?", "") + ".png";//图片名称
                                }
                                XmImageLoader.downloadImage(webBean.getActivity(), webBean.getShowImageData(), pictureFileName, new XmImageLoader.XmImageDownloader() {
                                    @Override
                                    public void onStart() {
                                        loadingPopupWindow[0] = loadingDialog.popupProgressDialog(webBean.getActivity());
                                    }

                                    @Override
                                    public void onSuccess() {
                                        loadingPopupWindow[0].dismiss();
                                        MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", "已保存到手机相册", "", "确定", true, false);
                                    }

                                    @Override
                                    public void onFailure() {
                                        loadingPopupWindow[0].dismiss();
                                        MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", "保存失败", "", "确定", true, false);
                                    }
                                });
                            } else {
                                // A Base64 preview that failed to decode leaves bitmapData null,
                                // and the save then does nothing.
                                if (bitmapData == null) {
                                    return;
                                }

                                if (SdCardUtil.avaiableMedia()) {
                                    try {
                                        String path = "viewShare" + System.currentTimeMillis() + ".png";
                                        boolean save = OtherStatic.saveBmpToAlbum(webBean.getActivity(), bitmapData, path, 100);//保存到相册
                                        // Recycles bitmapData after saving, so the preview bitmap
                                        // cannot be drawn or shared again afterwards.
                                        bitmapData.recycle();

                                        Boolean saveViewToAlbum = save;
                                        MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", saveViewToAlbum ? "已保存到手机相册" : "保存失败", "", "确定", true, false);

                                    } catch (Throwable throwable) {
                                        MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", "保存失败", "", "确定", true, false);
                                        throwable.printStackTrace();
                                    }
                                } else {
                                    MyDialog.popupDialog(webBean.getActivity(), webBean.getActivity(), "提示", "没有SD卡，不能完成操作", "", "确定", true, false);
                                }
                            }
                        }
                    }, 200);

                }

                break;
            default:
                // Caller-supplied buttons carry their own listener, called with the tapped grid
                // cell; built-in items made from a label alone have none.
                if (item.onClickListener != null) {
                    item.onClickListener.onClick(view);
                }

                break;
        }

    }

    /**
     * Decision order: decoded bitmapData first; else with no shareView, image-only sharing of the
     * icon URL when title, content and url are all empty, otherwise a webpage card; else a capture
     * of shareView as image data.
     */
    private void createSp(Platform.ShareParams shareParams) {
        if (bitmapData == null) {
            if (webBean.getShareView() == null) {
                if (TextUtils.isEmpty(webBean.getShareTitle()) && TextUtils.isEmpty(webBean.getShareContent()) && TextUtils.isEmpty(url)) {
                    shareParams.setShareType(Platform.SHARE_IMAGE);//分享类型
                    shareParams.setImageUrl(webBean.getShareIcon());
                } else {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);//分享类型
                    shareParams.setTitle(webBean.getShareTitle());// 标题
                    shareParams.setText(webBean.getShareContent());// 内容
                    shareParams.setImageUrl(webBean.getShareIcon());// 图片网络地址
                    shareParams.setUrl(url);// 点击跳转的链接
                }
            } else {
                shareParams.setShareType(Platform.SHARE_IMAGE);
                Bitmap shareBit = null;
                try {
                    // A failed capture is printed and leaves shareBit null, so the params end with
                    // image type set but no image data.
                    shareBit = BitmapHelper.captureView(webBean.getShareView(), webBean.getShareView().getWidth(), webBean.getShareView().getHeight());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (shareBit != null) {
                    shareParams.setImageData(shareBit);//传图片参数
                }
            }

        } else {//分享内容是解码后的展示图片
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImageData(bitmapData);//传图片参数
        }
    }


    /**
     * 读取assets下的txt文件，返回utf-8 String
     *
     * @param fileName 不包括后缀
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");

            return new StringBuffer(text).toString();

        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }

    /**
     * Only the exact "data:image/jpeg;base64," prefix is removed; any decoding exception is caught
     * and printed, so bad input or input that BitmapFactory cannot read yields null.
     */
    public static Bitmap stringToBitmap(String string) {
// 将Base64字符串转换成Bitmap类型
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(string)) {
            // TextUtils.isEmpty guards the replace, so null or empty text goes straight to
            // decoding.
            string = string.replace("data:image/jpeg;base64,", "");
        }
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog becomes visible; the dismiss listener set here is empty, and
        // the dismiss callback is instead fired from onDestroy.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        //设置dialog关闭的监听
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        //点击dialog外部区域，dialog消失
        dialog.setCanceledOnTouchOutside(true);
        //设置dialog的宽度，高度自定义
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full screen width and content height, combined with bottom gravity, makes the dialog a
        // sheet along the bottom edge.
        window.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        //底部显示，设置半透明背景
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.translucent_background));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this happens before the
        // cached rootView is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉dialog的标题，需要在onCreateView中设置
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (oneKeyShareDismissCallback != null) {
            // The dismiss callback is posted to the activity's UI thread rather than called
            // directly.
            webBean.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    oneKeyShareDismissCallback.onDismiss();
                }
            });
        }
    }

    /**
     * Must be called before the dialog is shown; it sets every field onAttach and setAction read,
     * and appends to items without clearing them, so a second call adds duplicates.
     */
    public void setData(ShareWebBean webBean, PlatformActionListener platformActionListener, ArrayList<String> showShareType, List<OtherStatic.ItemButton> listButton, OneKeyShareDismissCallback oneKeyShareDismissCallback, boolean iSMiniProgram) {
        this.webBean = webBean;
        this.iSMiniProgram = iSMiniProgram;
        this.url = webBean.getUrl();
        this.platformActionListener = platformActionListener;
        this.oneKeyShareDismissCallback = oneKeyShareDismissCallback;
        // Mini-program mode ignores showShareType and offers only the WeChat friend item; caller
        // buttons are still appended below.
        if (!this.iSMiniProgram) {
            if (showShareType == null) {
                items.add(new Item("微信好友"));
                items.add(new Item("微信朋友圈"));
                items.add(new Item("QQ好友"));
                items.add(new Item("QQ空间"));
                // With no type list, the save item is offered only when there is a saveImage path
                // or the view-save flag is set.
                if (!TextUtils.isEmpty(this.webBean.getSaveImage()) || this.webBean.isSaveViewToLoacal()) {
                    items.add(new Item("保存相册"));
                }
            } else {
                // Keys are mapped in list order; e.g. ["timeline", "save", "foo"] adds Moments
                // then save, and skips the unknown "foo". Repeated keys add repeated items.
                for (int i = 0; i < showShareType.size(); i++) {
                    int tempType = -1;
                    switch (showShareType.get(i)) {
                        case "wechat":
                            tempType = 0;
                            break;
                        case "timeline":
                            tempType = 1;
                            break;
                        case "qqfriend":
                            tempType = 2;
                            break;
                        case "qqzone":
                            tempType = 3;
                            break;
                        case "wechatCollect":
                            tempType = 4;
                            break;
                        case "save":
                            tempType = 5;
                            break;
                        default:
                            break;
                    }
                    switch (tempType) {
                        case 0:
                            items.add(new Item("微信好友"));

                            break;
                        case 1:
                            items.add(new Item("微信朋友圈"));

                            break;
                        case 2:
                            items.add(new Item("QQ好友"));

                            break;
                        case 3:
                            items.add(new Item("QQ空间"));

                            break;
                        case 4:
                            items.add(new Item("微信收藏"));

                            break;
                        case 5:
                            items.add(new Item("保存相册"));
                            break;
                        default:
                            break;
                    }

                }
            }
        } else {
            items.add(new Item("微信好友"));
        }
        // Caller buttons come after the built-in items and use their own icon, since their labels
        // usually match none of the built-in names.
        if (listButton != null) {

            for (OtherStatic.ItemButton itemButton : listButton) {
                Item item = new Item(itemButton.getName(), itemButton.getOnClickListener(), itemButton.getIconId());
                items.add(item);
            }
        }

    }

    /**
     * Input for the dialog: text, link and images to share, the view to capture, and the activity
     * used for every result dialog and download.
     */
    public static class ShareWebBean {
        private Activity activity;//activity 弹出dialog的activity
        private String url;//分享链接
        private String shareTitle;//分享标题
        private String shareContent;//分享内容
        private String shareIcon;//分享图片
        private String saveImage;//保存图片路径
        private View shareView;//需截图分享的视图
        private boolean isSaveViewToLoacal;//是否显示保存相册
        /**
         * Either a URL starting with "http" or Base64 image text; when non-empty it takes priority
         * over shareView for both preview and saving.
         */
        private String showImageData;//分享中展示分享内容的图片

        public ShareWebBean(Activity activity, String url, String shareTitle, String shareContent, String shareIcon, String saveImage, View shareView, boolean isSaveViewToLoacal, String showImageData) {
            this.activity = activity;
            this.url = url;
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;
            this.shareIcon = shareIcon;
            this.saveImage = saveImage;
            this.shareView = shareView;
            this.isSaveViewToLoacal = isSaveViewToLoacal;
            this.showImageData = showImageData;
        }

        public void setShareView(View shareView) {
            this.shareView = shareView;
        }

        public String getShowImageData() {
            return showImageData;
        }

        public View getShareView() {
            return shareView;
        }

        public boolean isSaveViewToLoacal() {
            return isSaveViewToLoacal;
        }

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public String getSaveImage() {
            return saveImage;
        }

        public void setSaveImage(String saveImage) {
            this.saveImage = saveImage;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public void setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
        }
    }

    /**
     * The label is the key for both the icon and the action; iconId and onClickListener matter
     * only for caller-supplied buttons.
     */
    public static class Item {
        private String name;
        private View.OnClickListener onClickListener;
        private int iconId;

        public Item(String name) {
            this.name = name;
        }

        public Item(String name, View.OnClickListener onClickListener, int iconId) {
            this.name = name;
            this.onClickListener = onClickListener;
            this.iconId = iconId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public int getIconId() {
            return iconId;
        }
    }

    public static class ShareItemHolder extends BaseViewHolder {

        View icon;
        TextView tvName;


        public ShareItemHolder(@NonNull View convertView) {
            super(convertView);
            icon = convertView.findViewById(R.id.icon);
            tvName = convertView.findViewById(R.id.tv_name);
        }

        public void bindData(Item t) {
            // Width is a quarter of the screen, matching the four-column grid set up in onAttach.
            itemView.getLayoutParams().width = ScreenUtils.getScreenWidth(itemView.getContext()) / 4;
            tvName.setText(t.name);
            int type = -1;
            // Same labels as in setAction, but mapped to icon codes: 0 friend, 1 Moments, 2 QQ
            // friend, 3 QQ space, 4 favorite, 5 save.
            switch (t.name) {
                case "微信好友":
                    type = 0;
                    break;
                case "微信朋友圈":
                    type = 1;
                    break;
                case "微信收藏":
                    type = 4;
                    break;
                case "QQ好友":
                    type = 2;
                    break;
                case "QQ空间":
                    type = 3;
                    break;
                case "保存相册":
                    type = 5;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0:
                    icon.setBackgroundResource(R.drawable.ssdk_oks_classic_wechat);
                    break;
                case 1:
                    icon.setBackgroundResource(R.drawable.ssdk_oks_classic_wechatmoments);
                    break;
                case 4:
                    icon.setBackgroundResource(R.drawable.ssdk_oks_classic_wechatfavorite);
                default:

                    break;
                case 2:
                    icon.setBackgroundResource(R.drawable.ssdk_oks_classic_qq);
                    break;
                case 3:
                    icon.setBackgroundResource(R.drawable.ssdk_oks_classic_qzone);
                    break;
                case 5:
                    icon.setBackgroundResource(R.drawable.ic_share_save);
                    break;
            }
            // Only labels matching none of the built-in names keep -1 and take the caller's iconId
            // as background.
            switch (type) {
                case -1://其他单独icon
                    icon.setBackgroundResource(t.getIconId());

                    break;
                default:

                    break;
            }
        }
    }
}
