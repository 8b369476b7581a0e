/*
 * Shows a swipeable, full-screen gallery of chat images and lets the user save the current one to
 * the public Pictures folder. A caller starts it through one of the static startActivity helpers.
 * They put the image set, a message id and, in one overload, the tapped view's screen bounds into
 * the intent. onCreate copies the set into a list, gives it and the bounds to the pager adapter,
 * and opens the page whose message id matches. The adapter reports taps and long presses back
 * through the listener this activity implements. Saving runs on a pool thread through Glide and
 * posts its result toast back to the UI thread.
 */
package cn.lorrolor.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.picture.adapter.ViewPagerImagedapter;
import cn.lorrolor.picture.dialog.SaveImageDialog;
import cn.lorrolor.uiview.ImgListBean;
import cn.lorrolor.uiview.dragdismisslayout.Location;
import cn.lorrolor.uiview.dragdismisslayout.LocationUtil;
import cn.lorrolor.utils.imageutil.BitmapUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.lorrolor.nttools.FileUtil;
import com.lorrolor.xnchatui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class ShowPictureListActivity extends NBaseActivity implements ViewPager.OnPageChangeListener, ViewPagerImagedapter.ImgPagerClicklistener {
    /**
     * Index of the page opened first; parseNmsgList resets and sets it.
     */
    private int position = 0;
    private ViewPager act_examinedigimage_vp;
    private TextView act_examinebigimage_tv_number;
    private ArrayList<ImgListBean> imgListBeans;
    /**
     * Intent extra keys shared by both startActivity overloads and onCreate, so they must stay in
     * step.
     */
    private static final String KEY_PICTURE_LIST = "KEY_PICTURE_LIST";
    private static final String KEY_PICTURE_MSG = "KEY_PICTURE_MSG";
    /**
     * Hidden while a save runs and shown again when it ends, so it cannot be tapped a second time
     * mid-save.
     */
    private ImageView imgDownLoad;

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_show_list_bigimg;
    }

    /**
     * Starts the viewer without source bounds, so onCreate reads -1 for x, y, width and height and
     * hands those to the adapter. The set goes in as a Serializable extra, and LinkedHashSet keeps
     * the caller's insertion order as page order.
     */
    public static void startActivity(Context context, LinkedHashSet<ImgListBean> list, String msgId) {
        Intent intent = new Intent(context, ShowPictureListActivity.class);
        intent.putExtra(KEY_PICTURE_MSG, msgId);
        intent.putExtra(KEY_PICTURE_LIST, list);
        context.startActivity(intent);
    }

    public static void startActivity(View view, Context context, LinkedHashSet<ImgListBean> list, String msgId) {
        // Records the tapped view's raw screen position and measured size, so each page's
        // DragDismissLayout gets the bounds of that view.
        Location location = LocationUtil.getRawLocation(view);
        Intent intent = new Intent(context, ShowPictureListActivity.class);
        intent.putExtra(KEY_PICTURE_MSG, msgId);
        intent.putExtra(KEY_PICTURE_LIST, list);
        intent.putExtra("x", location.x);
        intent.putExtra("y", location.y);
        intent.putExtra("width", view.getMeasuredWidth());
        intent.putExtra("height", view.getMeasuredHeight());
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so other contexts get the default
        // transition; exit animation 0 means no animation for the outgoing screen.
        if (context instanceof Activity) {
            int enterAnim = R.anim.image_display_enter;
            int exitAnim = 0;
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act_examinebigimage_tv_number = findViewById(R.id.act_examinebigimage_tv_number);
        act_examinedigimage_vp = findViewById(R.id.act_examinedigimage_vp);
        imgDownLoad = findViewById(R.id.item_iv_download);

        //传递过来的图片
        Intent intent = getIntent();
        imgListBeans = new ArrayList<>();
        // The list extra must be present, because a null set would make the addAll below throw.
        LinkedHashSet<ImgListBean> imgListBeanList = (LinkedHashSet<ImgListBean>) intent.getSerializableExtra(KEY_PICTURE_LIST);
        String strMsgId = intent.getStringExtra(KEY_PICTURE_MSG);
        int x = getIntent().getIntExtra("x", -1);
        int y = getIntent().getIntExtra("y", -1);
        int width = getIntent().getIntExtra("width", -1);
        int height = getIntent().getIntExtra("height", -1);
        imgListBeans.addAll(imgListBeanList);

        // The ArrayList gives the index access the pager needs, and the adapter holds this same
        // list object.
        ViewPagerImagedapter imagedapter = new ViewPagerImagedapter(this, imgListBeans, x, y, width, height);
        act_examinedigimage_vp.setAdapter(imagedapter);
        act_examinedigimage_vp.addOnPageChangeListener(this);

        // Runs after setAdapter because ViewPager ignores setCurrentItem until it has an adapter
        // with pages.
        parseNmsgList(imgListBeans, strMsgId);

        imagedapter.setImgPagerClicklistener(this);

        imgDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the page currently shown, not the one first opened.
                downloadClick(imgListBeans.get((act_examinedigimage_vp.getCurrentItem())));
            }
        });
    }


    /**
     * Scans every item and keeps the last index whose message id equals strMsgId, falling back to
     * 0 when none matches. strMsgId must not be null, since equals is called on it. Example: ids
     * [a, b, b] with strMsgId b gives position 2 and the label 3/3.
     */
    private void parseNmsgList(ArrayList<ImgListBean> list, String strMsgId) {
        position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (strMsgId.equals(list.get((i)).getMsgId())) {
                position = i;
            }
        }
        act_examinedigimage_vp.setCurrentItem(position);
        act_examinebigimage_tv_number.setText(String.format("%d/%d", position + 1, list.size()));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the 1-based counter in step on every swipe, in the same format parseNmsgList
        // writes.
        act_examinebigimage_tv_number.setText((position + 1) + "/" + imgListBeans.size());
    }

    @Override
    public void onLongClick(View view, ImgListBean path) {

        String fileName = path.getRemotePath();
        if (TextUtils.isEmpty(path.getRemotePath())) {
            fileName = path.getLocalPath();
        }
        new SaveImageDialog(ShowPictureListActivity.this, fileName).show();


    }

    @Override
    public void onClick(View view) {
        // A single tap on the photo closes the viewer.
        finish();
    }

    @Override
    public void downloadClick(ImgListBean bean) {
        // Restored in every outcome branch of saveImageToSD, including the exception path.
        imgDownLoad.setVisibility(View.GONE);
        String savaName = bean.getRemotePath();

        // The source is the remote path unless it is empty, then the local path. The file name is
        // the local path's last segment, e.g. /sdcard/chat/abc.jpg gives abc.jpg. With no local
        // path it is empty, and saveImageToSD then uses the Glide cache file's name.
        saveImageToSD(ShowPictureListActivity.this, (TextUtils.isEmpty(savaName)) ? bean.getLocalPath() : savaName, (!TextUtils.isEmpty(bean.getLocalPath()) ? (bean.getLocalPath().substring(bean.getLocalPath().lastIndexOf("/") + 1, bean.getLocalPath().length())) : ""));

    }

    /**
     * Work runs on an NtThreadPools thread because futureTarget.get() blocks until Glide has
     * fetched the image.
     */
    private void saveImageToSD(Activity activity, String sourceUrl, String picName) {
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the application context so the Glide request is not bound to this
                    // activity's lifecycle.
                    final Context context = activity.getApplicationContext();
                    // downloadOnly at SIZE_ORIGINAL fetches the unscaled image into Glide's disk
                    // cache and returns a future for that file.
                    FutureTarget<File> futureTarget = Glide.with(context)
                            .load(sourceUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // Trailing slash lets the file name be appended directly.
                    String savePath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + "/";
                    final File path = new File(savePath);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    // get() blocks and throws if the load fails, which sends control to the catch
                    // below.
                    String destinationFile = savePath + ((TextUtils.isEmpty(picName)) ? futureTarget.get().getName() : picName);
                    // The returned code picks the toast below; any other value shows nothing but
                    // still restores the button.
                    final int result = FileUtil.copyFile(futureTarget.get(), destinationFile);
                    ShowPictureListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            switch (result) {
                                case 0: {//保存成功
                                    ShowPictureListActivity.this.toast(context.getResources().getString(R.string.xn_tt_savepicture_success));
                                    BitmapUtil.scanPhoto(context, new File(destinationFile));
                                    break;
                                }
                                case 1: {//保存失败,但是有SDcardpath
                                    // Appends the target directory path to the failure message.
                                    ShowPictureListActivity.this.toast(context.getResources().getString(R.string.xn_tt_savepicture_fail_1) + path);
                                    break;
                                }
                                case 2: {//保存失败
                                    ShowPictureListActivity.this.toast(context.getResources().getString(R.string.xn_tt_savepicture_fail));
                                    break;
                                }
                                default:
                                    break;
                            }
                            imgDownLoad.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from Glide, directory creation or the copy ends here; the UI
                    // thread shows the generic failure and restores the button.
                    e.printStackTrace();
                    ShowPictureListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ShowPictureListActivity.this.toast(ShowPictureListActivity.this.getResources().getString(R.string.xn_tt_savepicture_fail));
                            imgDownLoad.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

}
