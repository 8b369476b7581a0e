/*
 * Collects photos of the front and back of an ID card and submits them, Base64-encoded, with the
 * closing reason passed in through startActivity. Tapping an image records selectIndex and opens a
 * popup that launches the camera (request 13) or the gallery (request 12). onActivityResult
 * decodes the bitmap, and setBitmapSize picks a JPEG quality. testJpeg writes
 * idcard_<selectIndex>.xm under getAppFileDirectory/idcard, and callUpdateImageView stores that
 * path in filePath0 or filePath1 and shows it. On start, initFilePath reloads any files already in
 * that folder. onSubmit needs both paths and posts with enterType 0, and a "1000" reply deletes
 * the folder's contents and opens CloseAnAccountSubmittedActivity.
 */
package com.sysaro.xianmai.personalcenter.CloseAnAccount;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Base64;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.NativeUtil;
import net.zalvovan.util.XmImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传有效证件
 */
public class UploadIdCardActivity extends BaseOfActivity implements View.OnClickListener {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;               //布局
    @ViewInject(R.id.title)
    private TextView title;                                     //标题
    @ViewInject(R.id.iv_idcard_0)
    private ImageView ivIdCard0;
    @ViewInject(R.id.iv_idcard_1)
    private ImageView ivIdCard1;
    /**
     * Built on the first popWindow call and reused after that.
     */
    private PopupWindow popupWindow;
    /**
     * Decides which file name and which ImageView the next returned picture goes to, so it must be
     * set before the picker opens; the result arrives later in onActivityResult.
     */
    private int selectIndex = 0;        // 当前选中操作框
    private PopupWindow dialog;
    /**
     * The file paths stay null until a picture exists for that side; onSubmit refuses to send
     * while either is empty.
     */
    private String cancelReason,
            filePath0, filePath1;

    /**
     * 跳转
     */
    public static void startActivity(Context context, String cancelReason) {
        Intent intent = new Intent(context, UploadIdCardActivity.class);
        intent.putExtra("cancelReason", cancelReason);
        context.startActivity(intent);
    }

    /**
     * 临时证件的父目录
     */
    public static String getAppFileDirectory(Context context) {
        // Resolves to the app's internal files directory plus "/tempIdCardFile"; the images
        // themselves sit one level deeper, in "idcard".
        return context.getFilesDir() + "/tempIdCardFile";
    }

    /**
     * 清空
     */
    public static void delTempFile() {
        // When the folder exists, only its contents are removed, not the folder itself. Deletion
        // stops at the first child that cannot be removed, and every exception is swallowed.
        try {
            File idcardFile = new File(getAppFileDirectory(MyApplication.getInstance()));
            if (idcardFile.isDirectory()) {
                String[] children = idcardFile.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(idcardFile, children[i]));
                    if (!success) {
                        break;
                    }
                }
            } else {
                idcardFile.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: all children are removed before the directory itself, and it returns false as
     * soon as any descendant fails, leaving the rest in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_idcard);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }

    public void initialize() {
        getIntentData();
        setTitle();
        initFilePath();
    }

    private void initFilePath() {
        // Checks idcard_0.xm and idcard_1.xm; a file left from an earlier visit sets its path, so
        // it is shown again and counts as uploaded for onSubmit.
        for (int i = 0; i < 2; i++) {
            String imgName = "idcard_" + i + ".xm";
            // The folder is created here so later writes in testJpeg find it, even though this
            // loop only reads.
            File parentFile = new File(getAppFileDirectory(MyApplication.getInstance()) + File.separator + "idcard");
            if (!parentFile.exists())
                parentFile.mkdirs();
            File file = new File(parentFile, imgName);
            if (file.exists()) {
                if (i == 0) {
                    filePath0 = file.getAbsolutePath();
                } else if (i == 1) {
                    filePath1 = file.getAbsolutePath();
                }
            }
        }
        if (!TextUtils.isEmpty(filePath0)) {
            XmImageLoader.loadImage(getActivity(), ivIdCard0, filePath0, true);
        }
        if (!TextUtils.isEmpty(filePath1)) {
            XmImageLoader.loadImage(getActivity(), ivIdCard1, filePath1, true);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Forwarded unchanged as cancel_reason in onSubmit.
        cancelReason = intent.getStringExtra("cancelReason");
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText(getString(R.string.uploadIdCard));
    }

    @Override
    public void Failure(Message msg, int enterType, Throwable e, Object[] object) {
        switch (enterType) {
        // Only enterType 0 is used in this activity, matching the request in onSubmit.
        case 0: //提交
                Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 服务器获取参数
     */
    @Override
    public void Success(Message msg, int enterType, String data, Object[] object) {
        JSONObject JSONObject;
        switch (enterType) {
        case 0: //提交
                    try {
                        JSONObject = new JSONObject(data);
                        String code = JSONObject.getString("code");     //判定代码
                        String message = JSONObject.getString("message");     //消息

                        if ("1000".equals(code)) {
                            // The temporary images are removed on success, so a later visit starts
                            // with empty slots instead of reloading them through initFilePath.
                            delTempFile();
                            startActivity(new Intent(this, CloseAnAccountSubmittedActivity.class));
                            finish();
                        } else if ("5001".equals(code)) {
                            //强制更新弹窗
                            MyDialog.popupForbidden(getActivity(), getActivity(), "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(getActivity(), getActivity(), "提示", message, "",
                                    "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
        }
    }

    private void onSubmit() {
        // Both sides use the same message, so the user is not told which image is missing.
        if (TextUtils.isEmpty(filePath0)) {
            MyDialog.popupDialog(this, this, "提示", "请上传本人有效身份证", "",
                    "确定", true, false);
            return;
        }
        if (TextUtils.isEmpty(filePath1)) {
            MyDialog.popupDialog(this, this, "提示", "请上传本人有效身份证", "",
                    "确定", true, false);
            return;
        }
        String fileBase64_0 = file2Base64(filePath0);
        String fileBase64_1 = file2Base64(filePath1);
        // file2Base64 returns null when the file is gone or reading threw, for example when a
        // stored path points to a deleted file.
        if (fileBase64_0 == null || fileBase64_1 == null) {
            MyDialog.popupDialog(this, this, "提示", "请上传本人有效身份证", "",
                    "确定", true, false);
            return;
        }

        String url_1 = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.cancel_by_service);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("cancel_reason", cancelReason);
        params.put("identity_card_front", fileBase64_0);
        params.put("identity_card_back", fileBase64_1);
        // Sent without a progress popup, so the submit button stays active while the request is
        // pending.
        getKeep(null, url_1, params, 0, null, this);
    }


    /** 把文件转化为base64字符串 */
    private String file2Base64(String filePath) {
        File file = new File(filePath);
        String base64 = null;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer is sized from available() and filled by one read call, and the bytes
                // are then encoded with the app's Base64 helper.
                byte[] bToByte = new byte[fis.available()];
                fis.read(bToByte);
                base64 = Base64.encode(bToByte);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return base64;
    }

    /**
     * 上传图片出现的弹窗
     */
    private void popWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_listview, null);

            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);

            // The popup covers the whole screen; a tap on the root layout outside the list
            // dismisses it.
            popupWindow = new PopupWindow(view, metric.widthPixels, metric.heightPixels);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The alpha byte 0x55 (85 of 255) gives a translucent black that dims the screen
            // behind the list.
            ColorDrawable dw = new ColorDrawable(0x55000000);
            popupWindow.setBackgroundDrawable(dw);

            LinearLayout linearLayout_root_pop = (LinearLayout) view.findViewById(R.id.linearLayout_root_pop);
            linearLayout_root_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            ListView listView = (ListView) view.findViewById(R.id.listView);

            //数据
            List<String> dataList = new ArrayList<String>();
            dataList.add("相机拍摄");
            dataList.add("相册选择");

            //创建adapter
            listView.setAdapter(new AddLVAdapter(dataList, this));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 opens the camera with request 13 and position 1 the gallery with
                    // request 12, the two codes onActivityResult handles. The popup closes after
                    // either choice.
                    switch (position) {
                    case 0://相机拍摄
                                NativeUtil.openCarmera(getActivity(), 13, 2);
                                break;
                    case 1://相册选择
                                NativeUtil.openPicPickActivity(getActivity(), 12, 2);
                            break;
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
        // Opened only if it is not already showing, because the same instance is reused.
        if (!popupWindow.isShowing()) {
            View viewPo = popupWindow.getContentView();
            popupWindow.showAtLocation(viewPo, Gravity.TOP, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 12://选择图片，进行界面显示
                    if (resultCode == Activity.RESULT_OK) {
                        // With RESULT_OK the gallery result carries the picked image's Uri; other
                        // result codes are ignored.
                        Uri originalUri = data.getData();
                        ContentResolver contentResolver = getContentResolver();
                        try {
                            int maxWidth = OtherStatic.getScreenWidth(getActivity());
                            // The height limit is set to the screen width, so the decoded bitmap
                            // is bounded by a square one screen width wide.
                            int maxHeight = maxWidth;
                            Bitmap bitmap = NativeUtil.decodeSampledBitmapFromUri(getActivity(), originalUri, maxWidth, maxHeight);
                            setBitmapSize(bitmap, false);
                        } catch (FileNotFoundException e) {
                            Log.e("Exception", e.getMessage(), e);
                            MyDialog.popupDialog(this, this, "提示", "获取不到图片，请重试(-0201)", "",
                                    "确定", true, false);
                        }
                    }
                    break;
        case 13://下面用于处理照相返回的图片
                    if (resultCode == Activity.RESULT_OK) {
                        Bitmap bitmap = NativeUtil.getCarmeraTempBitmap(this);
                        // true is passed as isCamera so the compression step knows the bitmap came
                        // from the camera.
                        setBitmapSize(bitmap, true);    //保存文件
                    }
                    break;
        }
    }

    /**缩小照片精度(压缩)*/
    private void setBitmapSize(Bitmap bitmap, boolean isCamera) {
        if (bitmap != null) {
            Other other = new Other();
            int size = other.getBitmapSize(bitmap);
            // The size Other.getBitmapSize reports is compared with 512000: a value of 600000
            // gives quality 50, while 400000 keeps quality 100.
            int quality = 512000 < size ? 50 : 100;
            String fileName = testJpeg(bitmap, quality, isCamera);
            // An empty name means testJpeg has already shown its own error dialog, so nothing is
            // updated.
            if (!TextUtils.isEmpty(fileName)) {
                callUpdateImageView(fileName);
            }
        }
    }

    /**
     * 替换显示
     */
    private void callUpdateImageView(String fileName) {
        ImageView ivShow = null;
        // The path is built the same way testJpeg builds it, so it points to the file just
        // written.
        String filePath = getAppFileDirectory(MyApplication.getInstance()) + File.separator + "idcard" + File.separator + fileName;
        switch (selectIndex) {
            case 0:
                ivShow = ivIdCard0;
                filePath0 = filePath;
                break;
            case 1:
                ivShow = ivIdCard1;
                filePath1 = filePath;
                break;
            // Any other index shows the picture in the first view without recording a path.
            default:
                ivShow = ivIdCard0;
                break;
        }
        XmImageLoader.loadImage(getActivity(), ivShow, filePath, true);
    }

    /**压缩并保存照片，返回文件名*/
    private String testJpeg(Bitmap bitmap, int quality, boolean isCamera) {
        String fileName = "";
        // The name depends only on selectIndex, so choosing a new picture for a side overwrites
        // its previous file.
        fileName = "idcard_" + selectIndex + ".xm";
        try {
            File parentFile = new File(getAppFileDirectory(MyApplication.getInstance()) + File.separator + "idcard");
            if (!parentFile.exists())
                parentFile.mkdirs();
            File file = new File(parentFile, fileName);
            String success = NativeUtil.myCompressBitmap(bitmap, quality, file.getAbsolutePath(), isCamera, 200);
            // NativeUtil.myCompressBitmap reports success as the string "1"; any other value is
            // handled as a failure below.
            if ("1".equals(success)) {
                if (file.exists()) {
                    // 1048576 bytes is 1 MiB; a larger file is deleted, the user is told to choose
                    // another, and "" is returned.
                    if (file.length() > 1048576) {
                        MyDialog.popupDialog(this, this, "提示", "图片过大，请换一张(-0202)", "",
                                "确定", true, false);
                        file.delete();
                    } else {
                        return fileName;
                    }
                }
            } else {
                // A partly written file is removed so initFilePath will not find it on the next
                // visit.
                if (file.exists()) {
                    file.delete();
                }
                MyDialog.popupDialog(this, this, "提示", "处理图片出错，请重试(-0204)", "",
                        "确定", true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyDialog.popupDialog(this, this, "提示", (e.getMessage() != null ? e.getMessage() : e.toString()) + "(-0101)", "",
                    "确定", true, false);
        }
        // Every failure path ends here with "", which setBitmapSize treats as "show nothing".
        return "";
    }

    /**
     * 按钮事件
     */
    @OnClick({ R.id.back, R.id.submit, R.id.iv_idcard_0, R.id.iv_idcard_1 })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        case R.id.submit:
            onSubmit();
            break;
        case R.id.confirm:
            finish();
            break;
        case R.id.cancel:
            dialog.dismiss();
            break;
        case R.id.iv_idcard_0:
            // The slot is chosen before the picker opens so the returned picture fills the image
            // that was tapped.
            selectIndex = 0;
            popWindow();
            break;
        case R.id.iv_idcard_1:
            selectIndex = 1;
            popWindow();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
