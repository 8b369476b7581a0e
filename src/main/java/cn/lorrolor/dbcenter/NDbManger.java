package cn.lorrolor.dbcenter;

// SKELETON
public class NDbManger {
}
