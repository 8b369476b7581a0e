package cn.lorrolor.emoji;

// SKELETON
public class EmojiAdapter {
}
