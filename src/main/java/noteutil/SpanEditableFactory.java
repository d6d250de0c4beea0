package noteutil;
public class SpanEditableFactory {}
