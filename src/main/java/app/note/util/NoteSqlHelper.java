/*
 * Appends a user filter to a raw SQL string. Guests match rows whose userId is null or empty, and
 * a logged-in user matches their quoted id; forCurrentUser picks one by login state. Both look for
 * an existing WHERE case-insensitively and then append AND or WHERE.
 */
package app.note.util;

import com.pridelor.libbase.login.UserInfoManager;

public class NoteSqlHelper {
    public static String forGuest(String baseSql) {
        String sql;
        // The filter goes at the very end, so baseSql must end with its conditions. For example,
        // "SELECT * FROM note WHERE deleted=0" becomes "… WHERE deleted=0 AND (userId IS NULL OR
        // userId = '' )".
        if (baseSql.toLowerCase().contains(" where ")) {
            // 已有 WHERE，直接加 AND 条件
            sql = baseSql + " AND (userId IS NULL OR userId = '' )";
        } else {
            // 没有 WHERE，加 WHERE 条件
            sql = baseSql + " WHERE (userId IS NULL OR userId = '' )";
        }
        return sql;
    }

    public static String forUser(String baseSql) {
        String sql;
        if (baseSql.toLowerCase().contains(" where ")) {
            // 已有 WHERE，直接加 AND 条件
            sql = baseSql + " AND userId = " + quote(UserInfoManager.getInstance().getUserId());
        } else {
            // 没有 WHERE，加 WHERE 条件
            sql = baseSql + " WHERE userId = " + quote(UserInfoManager.getInstance().getUserId());
        }
        return sql;
    }

    public static String forCurrentUser(String baseSql) {
        String sql;
        if (UserInfoManager.getInstance().isLoggedIn()) {
            sql = forUser(baseSql);
        } else {
            sql = forGuest(baseSql);
        }
        return sql;
    }

    public static String quote(String userId) {
        // 转义单引号，防止 SQL 注入
        return "'" + String.valueOf(userId).replace("'", "''") + "'";
    }
}
