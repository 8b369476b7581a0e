/*
 * Sets up an ImageWatcher viewer that loads images through XmImageLoader, opens a full-screen menu
 * on long press, and forwards one state change to a dismiss listener. A long press both shows the
 * menu and starts a QrTask that decodes the pressed image in the background. When the decoded text
 * is an http link, the task stores it in qrCodeRes and sets isQrcode. It then rebuilds the shared
 * menuData list and refreshes menuAdapter, so an open menu can gain or lose the QR entry after it
 * appears. Menu entry 0 downloads the image to the gallery, and entry 1 opens qrCodeRes in another
 * app.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import byc.imagewatcher.ImageWatcher;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.myview.MyDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import net.zalvovan.util.NativeUtil;
import net.zalvovan.util.XmImageLoader;

/**
 * @description: 图片预览传送门
 */
public class ImageWatcherHelper {
    /**
     * Written only by QrTask.onPostExecute; initMenuData reads it to decide whether the second
     * entry, handled as position 1, exists.
     */
    private boolean isQrcode =false;
    /**
     * Rebuilt in place by initMenuData, both when the menu opens and when a QrTask finishes, so
     * the list and the adapter stay on one object.
     */
    private ArrayList<String> menuData = new ArrayList<>();
    private AddLVAdapter menuAdapter;
    /**
     * 保存图片时显示的加载框
     * */
    private PopupWindow loadingPopupWindow;

    /**
     * Loader, index provider and listeners are attached before imageWatcher.show, so they are in
     * place when the first image loads; index selects which entry of uriList is shown first.
     */
    public void show(Activity activity, ImageWatcher imageWatcher, ArrayList<Uri> uriList, int index
            , ImageWatcher.IndexProvider indexProvider
            ,ImageWatcherListener imageWatcherListener){
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, Uri uri, ImageWatcher.LoadCallback loadCallback) {
                XmImageLoader.loadImage(context,uri.toString(),new XmImageLoader.ImageLoadCallback() {
                    @Override
                    public void onSucceed(Bitmap bitmap) {
                        // The failure callback reports the failure to loadCallback with no error drawable.
                        loadCallback.onResourceReady(new BitmapDrawable(bitmap));
                    }

                    @Override
                    public void onFail(String msg) {
                        loadCallback.onLoadFailed(null);
                    }
                });
            }
        });

        imageWatcher.setTranslucentStatus(0);

        imageWatcher.setIndexProvider(indexProvider);
        /***
         * 这里设置长按监听
         * view
         * uri
         * position
         * */
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView view, Uri uri, int pos) {
                // 拿到 view, 做想做的即可
                if (view == null) return;
                // The save entry uses the string form of uriList at pos, not the uri argument
                // passed to this listener.
                popWindow(activity,uriList.get(pos).toString());
                // Each long press starts its own task on a new cached thread pool, so overlapping
                // presses each update isQrcode and qrCodeRes; whichever finishes last sets the
                // final menu.
                new QrTask(view).executeOnExecutor(Executors.newCachedThreadPool());
            }
        });

        imageWatcher.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clickTargetImageView, int pos, Uri uri, float animatedValue, int actionTag) {
            }

            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int pos, Uri uri, int actionTag) {
                // Only action tag 4 reaches the listener; tag 3 and every other tag do nothing.
                if (actionTag == 3) {
                } else if (actionTag == 4) {
                    if (imageWatcherListener!=null){
                        imageWatcherListener.onDissmiss();
                    }
                }
            }
        });
        imageWatcher.show(uriList, index);
    }
    public interface ImageWatcherListener{
        void onDissmiss();
    }


    /**
     * 图片长按事件选择菜单
     * */
    private PopupWindow popupWindowMenu = null;

    //点击的时候弹出pop选择框
    public void popWindow(Activity activity, String url) {
        // A new menu is built only when none is showing, so a long press while the menu is open
        // starts a QrTask but builds no second popup.
        if (popupWindowMenu == null || !popupWindowMenu.isShowing()) {//show/hide
            View pop = LayoutInflater.from(activity).inflate(R.layout.pop_listview, null);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup covers the whole screen, so taps outside the list land on the root layout,
            // whose click handler dismisses it.
            int screenW = dm.widthPixels;
            int screenH = dm.heightPixels;

            //2.获取popWind
            popupWindowMenu = new PopupWindow(pop, screenW, screenH);
            //3.是否获取焦点(用于pop的边界是否可点击状态)
            popupWindowMenu.setFocusable(true);
            //4.设置点击空白处能否消失
            popupWindowMenu.setOutsideTouchable(true);//setFocusable失效---要配合popupWind.setBackgroundDrawable使用
            //5.由于setFocusable(true)背景点击会隐藏popWindow，设置setOutsideTouchable(true) 点击外面空白处，失效，此时需要配合setBackgrounfDraeble()生效！
            popupWindowMenu.setBackgroundDrawable(new ColorDrawable(0x55000000));
            // 6,显示弹出框
            try {
                popupWindowMenu.showAtLocation(pop, Gravity.TOP, 0, 0);

                LinearLayout root = (LinearLayout) pop.findViewById(R.id.linearLayout_root_pop);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindowMenu.dismiss();
                    }
                });
                ListView listView = (ListView) pop.findViewById(R.id.listView);
                initMenuData();
                if (menuData.isEmpty()){
                    initMenuData();
                }
                // QrTask later changes menuData and calls notifyDataSetChanged on this adapter, so
                // the newest one must be held in the field.
                menuAdapter = new AddLVAdapter(menuData, activity);

                listView.setAdapter(menuAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // Positions follow initMenuData's order: 0 is save, and 1 is the QR entry,
                        // present only while isQrcode is true.
                        switch (position){
                            case 0:
                                popupWindowMenu.dismiss();
                                //保存到相册
                                if (TextUtils.isEmpty(url)) {
                                    return;
                                }
                                //判断是否有sdcard路径 无法保存
                                if (NativeUtil.avaiableMedia()) {
                                    //获取网络图片的文件名
                                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                                    XmImageLoader.downloadImage(activity, url, fileName, new XmImageLoader.XmImageDownloader() {
                                        @Override
                                        public void onSuccess() {
                                            // loadingPopupWindow is assigned in onStart, so these
                                            // two callbacks rely on onStart having run before
                                            // them.
                                            loadingPopupWindow.dismiss();
                                            MyDialog.popupDialog(activity, activity, "提示", "已保存到手机相册", "", "确定", true, false);
                                        }

                                        @Override
                                        public void onFailure() {
                                            loadingPopupWindow.dismiss();
                                            MyDialog.popupDialog(activity, activity, "提示", "保存失败", "", "确定", true, false);
                                        }

                                        @Override
                                        public void onStart() {
                                            //显示进度，之后下载回调中关闭
                                            MyDialog myDialog = new MyDialog();
                                            loadingPopupWindow = myDialog.popupProgressDialog(activity);
                                        }
                                    });
                                } else {
                                    MyDialog.popupDialog(activity, activity, "提示", "没有SD卡，不能保存图片", "", "确定", true, false);
                                }
                                break;
                            case 1:
                                //前往扫码打开接口
                                goToQrCodeUrl(activity);
                                break;

                        }
                    }
                });
            } catch (Exception e) {
                // If showing or wiring the popup throws, the field is cleared so the next long
                // press builds a fresh menu.
                popupWindowMenu = null;
            }
        }
    }
    private void initMenuData(){
        menuData.clear();
        menuData.add("保存到相册");
        if (isQrcode) {
            menuData.add("识别图片二维码");
        }
    }
    /**goToUrl
     * @param activity
     */
    private void goToQrCodeUrl(Activity activity) {
        // qrCodeRes holds the last http link a QrTask decoded; if no app can handle the intent, a
        // dialog is shown.
        Uri uri = Uri.parse(qrCodeRes);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyDialog.popupDialog(activity, activity, "提示", "找不到系统浏览器", "", "确定", true, false);
        }

    }
    private String qrCodeRes;
    /**
     * Snapshots the long-pressed ImageView on the main thread, decodes a QR code off it, then refreshes
     * the menu entries on the main thread.
     */
    class QrTask extends AsyncTask<Object, Object, String> {
        /**
         * Marks a failed snapshot for onPostExecute, so it is not confused with a null or empty
         * decode result.
         */
        final String type_image_bitmap_get_error = "type_image_bitmap_get_error";
        ImageView imageView;
        /**
         * Taken in onPreExecute on the main thread, where reading the view's drawing cache must
         * happen; doInBackground only reads this copy.
         */
        Bitmap snapshot;

        public QrTask(ImageView imageView) {
            super();
            this.imageView = imageView;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //先把控件像素化
            imageView.setDrawingCacheEnabled(true);
            // createBitmap copies the drawing cache so the cache can be turned off afterwards; a
            // null cache throws NullPointerException and leaves snapshot null.
            try {
                //再把像素化的控件变为bitmap
                snapshot = Bitmap.createBitmap(imageView.getDrawingCache());
            } catch (NullPointerException e) {

            }
            imageView.setDrawingCacheEnabled(false);
        }

        @Override
        protected String doInBackground(Object... params) {
            Bitmap bitmap = snapshot;
            if (bitmap == null) {
                return type_image_bitmap_get_error;
            } else {
                // Decoding runs off the main thread; the copy is recycled right after, because
                // nothing else uses it.
                String res = QRCodeDecoder.syncDecodeQRCode(bitmap);
                bitmap.recycle();
                return res;
            }
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Reset first so that a failed snapshot or a result that is not a link removes a QR
            // entry left by an earlier image.
            isQrcode =false;
            if (!type_image_bitmap_get_error.equals(string)) {
                // Decoded text that starts with http is kept as the link; plain text or text in
                // any other scheme is dropped.
                if (!TextUtils.isEmpty(string) && (string.startsWith("http") || string.startsWith("https"))) {//识别为有效的二维码
                    isQrcode=true;
                    qrCodeRes=string;
                }
            }
            // Rebuilds menuData in place, and refreshes the list only if a menu has been opened
            // and set menuAdapter.
            initMenuData();
            if (menuAdapter!=null){
                menuAdapter.notifyDataSetChanged();
            }
            cancel(true);
        }
    }


}
