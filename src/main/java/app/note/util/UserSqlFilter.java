package app.note.util; public class UserSqlFilter {}
