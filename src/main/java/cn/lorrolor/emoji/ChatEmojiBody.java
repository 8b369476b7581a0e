/*
 * Immutable pair of a drawable resource id and the text it stands for.
 */
package cn.lorrolor.emoji;

/**
 * 一个表情: 图片资源与对应的文字
 */
public class ChatEmojiBody {
    private final int id;
    private final String character;

    public ChatEmojiBody(int id, String character) {
        this.id = id;
        this.character = character;
    }

    public int getId() {
        return id;
    }

    public String getCharacter() {
        return character;
    }
}
