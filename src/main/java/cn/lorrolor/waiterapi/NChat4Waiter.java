package cn.lorrolor.waiterapi;

// SKELETON
public class NChat4Waiter {
}
