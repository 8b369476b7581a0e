package com.sysaro.xianmai.tool;

public class MiniProgramUtil {
}
