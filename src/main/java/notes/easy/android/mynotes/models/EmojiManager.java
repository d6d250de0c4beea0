package notes.easy.android.mynotes.models; public class EmojiManager {}
