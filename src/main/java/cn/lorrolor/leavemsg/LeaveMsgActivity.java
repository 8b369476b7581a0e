package cn.lorrolor.leavemsg;

// SKELETON
public class LeaveMsgActivity {
}
