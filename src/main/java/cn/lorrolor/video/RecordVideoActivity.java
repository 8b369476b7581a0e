package cn.lorrolor.video;

// SKELETON
public class RecordVideoActivity {
}
