package cn.lorrolor.chatoperator.voice;

// SKELETON
public class VoiceModelImpl {
}
