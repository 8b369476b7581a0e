package cn.lorrolor.picture;

// SKELETON
public class ShowPictureActivity {
}
