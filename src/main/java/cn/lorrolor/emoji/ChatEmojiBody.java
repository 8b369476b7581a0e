package cn.lorrolor.emoji;

// SKELETON
public class ChatEmojiBody {
}
