package app.note.util;

/**
 * The current user's SQL filter of NoteSqlHelper, under the name its callers use.
 */
public class UserSqlFilter extends NoteSqlHelper {
}
