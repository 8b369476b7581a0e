package cn.lorrolor.ntalkerchatpush.umpush.report;

// SKELETON
public class PushReportTaskManager {
}
