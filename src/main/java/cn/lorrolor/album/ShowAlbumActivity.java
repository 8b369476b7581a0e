package cn.lorrolor.album;

// SKELETON
public class ShowAlbumActivity {
}
