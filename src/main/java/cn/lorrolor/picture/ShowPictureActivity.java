/*
 * Full-screen single-image viewer built in code. One ImageView fills the window and scales the
 * picture to fit. The image is loaded through ImageShow from the local path and source passed as
 * intent extras. Any tap on the image finishes the activity.
 */
package cn.lorrolor.picture;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.lorrolor.utils.imageutil.ImageShow;

import com.lorrolor.xnchatui.R;

/**
 * 看一张大图: 有本地文件 (picturelocal) 显示本地文件, 否则加载 picturesource; 点击关闭
 */
public class ShowPictureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setId(R.id.xn_big_picture);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        String local = getIntent().getStringExtra("picturelocal");
        String source = getIntent().getStringExtra("picturesource");
        // The same placeholder drawable is passed for both resource arguments; an absent extra
        // arrives as null.
        ImageShow.getInstance(this).DisplayImageNoPlace(local, source, imageView,
                R.drawable.nt_pic_download_default, R.drawable.nt_pic_download_default, 3);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
