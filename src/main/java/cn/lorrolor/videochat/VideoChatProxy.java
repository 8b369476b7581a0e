package cn.lorrolor.videochat;

// SKELETON
public class VideoChatProxy {
}
