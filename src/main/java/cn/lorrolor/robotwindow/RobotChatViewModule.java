package cn.lorrolor.robotwindow;

// SKELETON
public class RobotChatViewModule {
}
