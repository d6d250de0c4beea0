package history;
public class EditHistory {}
