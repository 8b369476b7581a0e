package cn.lorrolor.nsettings;

// SKELETON
public class LocalConfig {
}
