package app.message; public class SortChangedMessage {}
