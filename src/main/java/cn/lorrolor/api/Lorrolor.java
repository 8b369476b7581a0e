package cn.lorrolor.api;

// SKELETON
public class Lorrolor {
}
